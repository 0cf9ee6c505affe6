/*
 * Caches generated HTML per content ID and invalidates it on timers, on configured events and on
 * change requests. init indexes the injected ContentInfo list by ID and schedules fixed-delay
 * refresh tasks. It also registers custom event handlers and a request handler limited to known
 * IDs. registerEventListener adds handlers for refresh signals. Every trigger funnels into
 * refreshContent, which drops the cached copy and posts a change event; the next getHtmlContent
 * then rebuilds through the content's builder. init must run first, because lookups use the map it
 * fills and refreshContent posts through the eventor it creates.
 */
package dtv.pos.framework.html;

import com.micros_retail.xm.cheetah.data.HtmlContent;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.Eventor;
import dtv.event.IEventConstraint;
import dtv.event.IEventFinder;
import dtv.event.IEventSource;
import dtv.event.constraint.Constraints;
import dtv.event.constraint.PayloadClassConstraint;
import dtv.event.constraint.PayloadConstraint;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.framework.IHasFlowEventListener;
import dtv.pos.framework.event.InfoChangeDescriptor;
import dtv.pos.framework.event.InfoChangeRequestDescriptor;
import dtv.util.CompositeObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.inject.Inject;

import oracle.retail.xstore.util.htmlgen.IHtmlContentManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Default {@link IHtmlContentManager} implementation. It keeps a map of all HTML content generated.
 * It also takes care of automatic content refresh by setting up timers at init time.
 * Each HTML content has a builder assigned to it, {@link IHtmlContentBuilder}. This builder is used
 * for the original creation of the HTML, and any refresh processing.
 */
public class HtmlContentManager implements IHtmlContentManager, IHasFlowEventListener {

    private static final Logger LOG = LogManager.getLogger(HtmlContentManager.class);

    private final List<EventHandler> _signalHandlers = new ArrayList<>();
    /**
     * Filled only by init. If two entries share an ID, the later one replaces the earlier.
     */
    private Map<String, ContentInfo> _contentInfoMap = new HashMap<>();
    /**
     * Synchronized because refreshContent removes entries from executor threads and event handlers.
     */
    private Map<String, HtmlContent> _contentMap = Collections.synchronizedMap(new HashMap<>());

    @Inject
    private ScheduledExecutorService _executorService;

    @Inject
    private InfoChangeDescriptor _changeEventDescriptor;

    @Inject
    private InfoChangeRequestDescriptor _requestEventDescriptor;

    @Inject
    private List<ContentInfo> _contentInfo;
    @Inject
    private EventManager _eventManager;

    private Eventor _contentChangeEventor;

    /**
     * Reload event handler.
     */
    private EventHandler _reloadHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            // The cast holds because init registers this handler with a payload-class constraint
            // for this type.
            InfoChangeRequestDescriptor.InfoChangeRequestPayload payload = (InfoChangeRequestDescriptor.InfoChangeRequestPayload) argEvent.getPayload();
            refreshContent(payload.getInfoId());
        }
    };
    /**
     * Keeps each custom handler under its content ID; a later entry with the same ID replaces the
     * earlier one.
     */
    private Map<String, EventHandler> _customRefreshHandlers = new HashMap<>();

    /**
     * Synchronized with the removal in refreshContent, so a rebuild cannot interleave with an
     * invalidation.
     */
    @Override
    public synchronized HtmlContent getHtmlContent(String argContentKey) throws Exception {
        ContentInfo contentInfo = _contentInfoMap.get(argContentKey);
        HtmlContent htmlContent = null;

        if (contentInfo != null) {
            if (!_contentMap.containsKey(argContentKey)) {
                htmlContent = contentInfo.getHtmlBuilder().buildHtmlContent();
                // Dynamic content is never stored, so containsKey stays false and every call
                // rebuilds it.
                if (!contentInfo.isDynamic()) {
                    _contentMap.put(argContentKey, htmlContent);
                }
            } else {
                htmlContent = _contentMap.get(argContentKey);
            }
            return htmlContent;
        }

        // An unknown key is logged and then rejected with IllegalArgumentException rather than
        // returning null.
        LOG.warn("No HtmlContent found for contentKey=" + argContentKey);
        throw new IllegalArgumentException("No HtmlContent found for contentKey=" + argContentKey);
    }

    public void init() {
        _contentChangeEventor = new DefaultEventor(_changeEventDescriptor);

        for (ContentInfo contentInfo : _contentInfo) {
            _contentInfoMap.put(contentInfo.getContentId(), contentInfo);

            if (contentInfo.getRefreshInterval() != null) {

                Long refreshInterval = contentInfo.getRefreshInterval();

                ContentRefreshTask task = new ContentRefreshTask(contentInfo.getContentId());
                // The initial delay equals the interval. With an interval of 5, the first refresh
                // fires after 5 minutes and each later one 5 minutes after the previous run ends.
                _executorService.scheduleWithFixedDelay(task, refreshInterval, refreshInterval,
                        TimeUnit.MINUTES);
            }

            if (contentInfo.getCustomRefreshInfo() != null) {
                ContentInfo.ICustomRefreshInfo refreshInfo = contentInfo.getCustomRefreshInfo();
                EventHandler customHandler = new EventHandler() {
                    @Override
                    protected void handle(Event argEvent) {
                        refreshContent(contentInfo.getContentId());
                    }
                };
                _customRefreshHandlers.put(contentInfo.getContentId(), customHandler);
                _eventManager.registerEventHandler(customHandler, refreshInfo.getEventDescriptor(),
                        refreshInfo.getEventConstraint());
            }
        }

        // Matches only the request change event whose payload is the request payload type and
        // whose info ID is a configured content ID.
        IEventConstraint changeConstraint = Constraints.and(_requestEventDescriptor.getChangeEvent()
                        .toConstraint(),
                new PayloadClassConstraint(InfoChangeRequestDescriptor.InfoChangeRequestPayload.class),
                new MyContentConstraint(_contentInfoMap.keySet()));
        _eventManager.registerEventHandler(_reloadHandler, _requestEventDescriptor, changeConstraint);
    }

    public boolean isDynamicContent(String argContentKey) {
        ContentInfo contentInfo = _contentInfoMap.get(argContentKey);
        // Unknown keys report false instead of failing.
        return contentInfo != null ? contentInfo.isDynamic() : false;
    }

    public boolean isInteractiveContent(String argContentKey) {
        ContentInfo contentInfo = _contentInfoMap.get(argContentKey);
        return contentInfo != null ? contentInfo.isInteractive() : false;
    }

    @Override
    public void registerEventListener(IEventSource argEventSource) {
        // Inverts content-to-signals into signal-to-content IDs. For example, A with signals [x,
        // y] and B with [x] give x to [A, B] and y to [A], so one handler is registered per
        // distinct signal. Entries with null signal lists are skipped.
        Map<String, List<String>> groupedByEvent = _contentInfo.stream()
                .filter(e -> Objects.nonNull(e.getRefreshSignals()))
                .flatMap(e ->
                        e.getRefreshSignals().stream()
                                .map(f -> CompositeObject.make(f, e.getContentId())))
                .collect(Collectors.groupingBy(CompositeObject.TwoPiece::a,
                        Collectors.mapping(CompositeObject.TwoPiece::b, Collectors.toList())));


        for (Map.Entry<String, List<String>> entry : groupedByEvent.entrySet()) {
            EventHandler handler = new RefreshTriggerHandler(entry.getValue());
            // Each handler is gated by a payload constraint built from its signal string.
            IEventConstraint constraint = new PayloadConstraint(entry.getKey());
            _eventManager.registerEventHandler(handler, argEventSource, constraint);
            _signalHandlers.add(handler);
        }
    }

    /**
     * Drops the cached copy so the next getHtmlContent rebuilds it, then posts a change event for
     * the ID. The removal holds this object's lock so it cannot interleave with getHtmlContent; the
     * event is posted outside the lock. Unknown IDs still post an event.
     */
    protected void refreshContent(String argInfoId) {
        synchronized (this) {
            _contentMap.remove(argInfoId);
        }

        // The payload is built from the ID alone, so listeners learn which content changed, not
        // its new markup.
        InfoChangeDescriptor.InfoChangePayload payload = _changeEventDescriptor.getPayload(argInfoId);
        _contentChangeEventor.post(_changeEventDescriptor.getChangeEvent(), payload);
    }

    /**
     * Runs on the injected executor's threads; refreshContent supplies the locking it needs.
     */
    private class ContentRefreshTask implements Runnable {
        private String _contentKey;

        public ContentRefreshTask(String argContentKey) {
            _contentKey = argContentKey;
        }

        @Override
        public void run() {
            refreshContent(_contentKey);
        }
    }

    /**
     * Rejects any event whose payload is not a change-request payload, as well as requests for IDs
     * outside the set.
     */
    private static class MyContentConstraint implements IEventConstraint {
        Set<String> _infoIds;

        MyContentConstraint(Set<String> argInfoIds) {
            _infoIds = argInfoIds;
        }

        @Override
        public boolean isSatisfied(IEventFinder argCandidate) {
            Object payload = argCandidate.getBaseEvent().getPayload();
            if (payload instanceof InfoChangeRequestDescriptor.InfoChangeRequestPayload) {
                InfoChangeRequestDescriptor.InfoChangeRequestPayload changeLoad
                        = ((InfoChangeRequestDescriptor.InfoChangeRequestPayload) payload);
                return _infoIds.contains(changeLoad.getInfoId());
            }

            return false;
        }
    }

    /**
     * Shared by every content ID listening to one signal; each ID is invalidated in list order and
     * gets its own change event.
     */
    private class RefreshTriggerHandler extends EventHandler {
        private final List<String> _contentKeys;

        RefreshTriggerHandler(List<String> argContentKeys) {
            _contentKeys = argContentKeys;
        }

        @Override
        protected void handle(Event argEvent) {
            for (String key : _contentKeys) {
                refreshContent(key);
            }
        }
    }
}
