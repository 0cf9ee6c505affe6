package dtv.pos.framework.html;

import dtv.pos.iframework.action.IXstAction;

/**
 * Supplies the action for each tab of the single content that getContentId names.
 */
public interface ITabActionAssembler {

    /**
     * Returns the content ID this assembler serves.
     * @return the contentId
     */
    String getContentId();

    /**
     * Returns the action for the specified tab.
     * @return the action for the specified tabId
     */
    IXstAction getTabAction(String tabId);
}
