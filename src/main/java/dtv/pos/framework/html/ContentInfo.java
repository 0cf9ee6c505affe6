package dtv.pos.framework.html;

import dtv.event.IEventConstraint;
import dtv.event.IEventSource;

import java.util.List;

import javax.inject.Inject;

/**
 * Stores information for an HtmlContent that is used to define its refresh behavior.
 */
public class ContentInfo {

    /**
     * Custom refresh info to be set on this content builder.
     */
    public interface ICustomRefreshInfo {

        /**
         * The constraint with which refresh should be gated.
         * @return The {@link IEventConstraint}
         */
        IEventConstraint getEventConstraint();

        /**
         * The event on which to check for content refresh.
         * @return The {@link IEventSource}
         */
        IEventSource getEventDescriptor();
    }

    private String _contentId;

    /**
     * Minutes between timed refreshes; null disables timed refresh. This must stay null when the
     * content is dynamic, or init() throws.
     */
    private Long _refreshInterval;

    /**
     * Each string is matched as an event payload. Any match refreshes this content (see
     * HtmlContentManager.registerEventListener).
     */
    private List<String> _refreshSignals;

    private boolean _dynamic;
    private boolean _transactionBased;
    private boolean _interactive;
    /**
     * Optional. When set, the manager registers a refresh handler for its event source and
     * constraint during init.
     */
    private ICustomRefreshInfo _customRefreshInfo;

    /**
     * The builder is looked up by content ID on every getHtmlBuilder call, not held by this
     * object.
     */
    @Inject
    private ContentBuilderLocator _contentBuilderLocator;

    /**
     * Constructor requiring the "key" for the content in the HTML.
     * @param argContentId The content ID this info should service
     */
    public ContentInfo(String argContentId) {
        _contentId = argContentId;
    }

    /**
     * The Id of the content this class serves.
     * @return The content ID
     */
    public String getContentId() {
        return _contentId;
    }

    public ICustomRefreshInfo getCustomRefreshInfo() {
        return _customRefreshInfo;
    }

    /**
     * The HTML content builder that builds this content. The same builder is used when it is cached
     * version is required as when it is refreshed, thus guaranteeing the cached version is the exact
     * same as the dynamic version.
     *
     * @return The {@link IHtmlContentBuilder}
     */
    public IHtmlContentBuilder getHtmlBuilder() {
        // Returns whatever the locator maps to this ID. The caller caches the built content, not
        // this object.
        return _contentBuilderLocator.getContentBuilder(_contentId);
    }

    /**
     * Pause in minutes between refreshing of content. Use null for no automatic refresh.
     *
     * @return The refresh interval in minutes; null for no refresh.
     */
    public Long getRefreshInterval() {
        return _refreshInterval;
    }

    /**
     * A list of signals (event payloads) which define when this content needs to be refreshed.
     * @return The signals
     */
    public List<String> getRefreshSignals() {
        return _refreshSignals;
    }

    /**
     * Validates the configuration of this content.
     */
    public void init() {
        // The content is not allowed to both be dynamic and have interval based refreshing
        if (_dynamic && _refreshInterval != null) {
            // The setters accept any combination of values. This conflict is reported only when
            // init() runs, naming the content ID.
            throw new IllegalStateException(
                    "Content cannot both be dynamic and have a refresh interval specified. "
                            + "Please check the configuration for content ["
                            + _contentId + "].");
        }
    }

    /**
     * Is this a dynamic content? Dynamic content is rebuilt on every request instead of being cached.
     *
     * @return If the content is dynamic
     */
    public boolean isDynamic() {
        return _dynamic;
    }

    /**
     * Is this a interactive content?
     *
     * @return If the content is interactive
     */
    public boolean isInteractive() {
        return _interactive;
    }

    /**
     * Is this content based on the transaction state?
     *
     * @return If the content is based on transaction state
     */
    public boolean isTransactionBased() {
        return _transactionBased;
    }

    public void setCustomRefreshInfo(ICustomRefreshInfo argCustomRefreshInfo) {
        _customRefreshInfo = argCustomRefreshInfo;
    }

    public void setDynamic(boolean argDynamic) {
        _dynamic = argDynamic;
    }

    public void setInteractive(boolean argInteractive) {
        _interactive = argInteractive;
    }

    public void setRefreshInterval(Long argRefreshInterval) {
        this._refreshInterval = argRefreshInterval;
    }

    public void setRefreshSignals(List<String> argRefreshSignals) {
        _refreshSignals = argRefreshSignals;
    }

    public void setTransactionBased(boolean argTransactionBased) {
        _transactionBased = argTransactionBased;
    }
}
