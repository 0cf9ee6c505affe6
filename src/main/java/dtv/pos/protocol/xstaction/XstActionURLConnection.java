/*
 * Turns an xstaction URL whose query has the form tabId_TAB_data into a POS action plus an HTML
 * page. The constructor injects its fields and splits the query. It finds the tab action assembler
 * and content info whose content id equals the tab id, may post a tab-disable event, and fires the
 * assembler's action through the mode controller's event router. connect later renders the tab's
 * HTML for the same data, falling back to an empty html/body page. The action fires at
 * construction, before any content is read.
 */
package dtv.pos.protocol.xstaction;

import com.micros_retail.xm.cheetah.data.HtmlContent;

import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.framework.event.InfoTabDisableRequestDescriptor;
import dtv.pos.framework.html.ContentInfo;
import dtv.pos.framework.html.ITabActionAssembler;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.IXstAction;
import dtv.util.temp.InjectionHammer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Provider;

import oracle.retail.xstore.util.htmlgen.builder.Element;
import oracle.retail.xstore.util.htmlgen.builder.ElementFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class XstActionURLConnection extends URLConnection {

    private static final Logger LOG = LogManager.getLogger(XstActionURLConnection.class);
    /**
     * Splits the query into tab id and data, so a query of A_TAB_B gives tab id A and data B.
     */
    public static final String TAB_NAME_ELEMENT_ID_SEPARATOR = "_TAB_";

    @Inject
    private Provider<IModeController> _modeController;
    @Inject
    private Optional<List<ContentInfo>> _tabContentInfoList;
    @Inject
    private List<ITabActionAssembler> _tabActionAssemblers;
    @Inject
    private InfoTabDisableRequestDescriptor _infoTabDisableReqDescriptor;
    private String _data;
    private String _tabId;

    /**
     * Stays null until connect runs, and connect always leaves it non-null.
     */
    private InputStream _contentStream = null;

    protected XstActionURLConnection(URL argUrl) throws IOException {
        super(argUrl);
        // The injected fields are filled here, so they must not be read before this call.
        InjectionHammer.forceAtInjectProcessing(this);

        Eventor infoTabDisableEventor = new DefaultEventor(_infoTabDisableReqDescriptor);
        String query = argUrl.getQuery();

        // Process query (tab-name and the selected data)
        String[] vals = query == null ? new String[0] : query.split(TAB_NAME_ELEMENT_ID_SEPARATOR);
        // Exactly one separator is required, so a null query or A_TAB_B_TAB_C is rejected; split
        // drops trailing empty strings, so A_TAB_ yields one part and fails too.
        if (vals.length != 2) {
            throw new MalformedURLException("Invalid URL. URL query should contain both "
                + "tab name and data to process.");
        }
        _tabId = vals[0];
        _data = vals[1];

        // Get IXstAction for action to execute.
        Optional<ITabActionAssembler> tabActionAssembler = _tabActionAssemblers.stream()
            .filter(tah -> _tabId.equals(tah.getContentId())).findFirst();
        Optional<ContentInfo> contentInfo = _tabContentInfoList.flatMap(list -> list.stream()
            .filter(tci -> _tabId.equals(tci.getContentId())).findFirst());

        // Fire the action for the data.
        if (tabActionAssembler.isPresent()) {
            IXstAction action = tabActionAssembler.get().getTabAction(_data);
            if (action != null) {

                // The tab-disable event is posted only when the tab declares refresh signals, and
                // always before the action is fired.
                if (contentInfo.isPresent() && contentInfo.get().getRefreshSignals() != null
                    && !contentInfo.get().getRefreshSignals().isEmpty()) {
                    InfoTabDisableRequestDescriptor.InfoTabDisableRequestPayload payload = _infoTabDisableReqDescriptor
                        .getPayload(_tabId);
                    infoTabDisableEventor.post(_infoTabDisableReqDescriptor.getTabDisableEvent(),
                        payload);

                }
                // A missing assembler or a null action means nothing is fired, but the connection
                // is still created.
                _modeController.get().getEventRouter().fireEvent(action);
            }
        }

    }

    @Override
    public void connect() throws IOException {
        if (_tabContentInfoList.isPresent()) {
            Optional<ContentInfo> contentInfo = _tabContentInfoList.get().stream()
                .filter(tci -> _tabId.equals(tci.getContentId())).findFirst();
            if (contentInfo.isPresent()) {
                HtmlContent content;
                try {
                    // Any exception from the builder is logged and leaves the stream null, so the
                    // empty-page fallback below applies.
                    content = contentInfo.get().getHtmlBuilder().buildHtmlContent(_data);
                    _contentStream = new ByteArrayInputStream(
                        content.getHtml().getBytes(StandardCharsets.UTF_8));
                }
                catch (Exception e) {
                    LOG.warn("Unable to get content for key=" + _data, e);
                }
            }
        }
        if (_contentStream == null) {
            _contentStream = new ByteArrayInputStream(ElementFactory.html()
                .addChild(new Element[]{ElementFactory.body()})
                .getFormattedValue().getBytes(StandardCharsets.UTF_8));
        }
        connected = true;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (!connected) {
            connect();
        }
        return _contentStream;
    }

}
