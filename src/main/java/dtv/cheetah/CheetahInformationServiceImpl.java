/*
 * Serves HTML for Cheetah information tabs. getHtmlInformation hands the id straight to the
 * injected content manager. refreshTabAfterUserInteraction matches the tab id against the injected
 * ContentInfo list and the injected tab action assemblers. When an assembler yields an action,
 * that action is posted as a REFRESH_INTERACTIVE_TAB event and an empty HtmlContent is returned.
 * Otherwise the tab's own HTML builder rebuilds the content from the context data.
 */
package dtv.cheetah;

import com.micros_retail.xm.cheetah.api.IInformationService;
import com.micros_retail.xm.cheetah.data.HtmlContent;

import dtv.event.EventDescriptor;
import dtv.event.EventEnum;
import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.framework.html.ContentInfo;
import dtv.pos.framework.html.ITabActionAssembler;
import dtv.pos.iframework.action.IXstAction;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

import oracle.retail.xstore.util.htmlgen.IHtmlContentManager;

public class CheetahInformationServiceImpl implements IInformationService {
    public final static EventEnum REFRESH_INTERACTIVE_TAB = new EventEnum("REFRESH_INTERACTIVE_TAB");

    @Inject
    private IHtmlContentManager _infoTabContentManager;

    @Inject
    private List<ContentInfo> _tabContentInfoList;

    @Inject
    private List<ITabActionAssembler> _tabActionAssemblers;

    /**
     * Each service instance owns its own eventor, with itself as the event source, and posts
     * REFRESH_INTERACTIVE_TAB through it.
     */
    private final Eventor _eventor = new DefaultEventor(new EventDescriptor(
            "dtv.hardware.input.CheetahInformationService", this));

    /**
     * @see IInformationService#getHtmlInformation(String)
     */
    @Override
    public HtmlContent getHtmlInformation(String argInfoId) throws Exception {
        HtmlContent content = _infoTabContentManager.getHtmlContent(argInfoId);
        return content;
    }

    /**
     * @see IInformationService#refreshTabAfterUserInteraction(String, String)
     */
    @Override
    public HtmlContent refreshTabAfterUserInteraction(String argInfoId, String argContextData) throws Exception {
        // Only the first ContentInfo with a matching id is used; later duplicates are ignored.
        Optional<ContentInfo> tabContentInfo = _tabContentInfoList.stream().filter(
                tci -> argInfoId.equals(tci.getContentId())).findFirst();
        // The tab must have content info even when an assembler exists, so an unknown id fails
        // here before any assembler is consulted.
        if (!tabContentInfo.isPresent()) {
            throw new RuntimeException("An interactive tab cannot exist without corresponding content info");
        }

        // Check if this tab has an action that needs to be performed, otherwise assume the UI
        // should just be refreshed
        Optional<ITabActionAssembler> tabActionAssembler = _tabActionAssemblers.stream().filter(
                tah -> argInfoId.equals(tah.getContentId())).findFirst();

        if (tabActionAssembler.isPresent()) {
            IXstAction action = tabActionAssembler.get().getTabAction(argContextData);
            if (action != null) {
                // The action is handed to event listeners rather than run here, and the caller
                // gets an empty page instead of rebuilt HTML.
                _eventor.post(REFRESH_INTERACTIVE_TAB, action);
                return new HtmlContent();
            }
        }
        // This is reached when no assembler matches or the assembler returns null, for example
        // when the context data calls for no action.
        return tabContentInfo.get().getHtmlBuilder().buildHtmlContent(argContextData);
    }
}
