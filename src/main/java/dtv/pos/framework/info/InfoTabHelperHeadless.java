package dtv.pos.framework.info;

import dtv.pos.framework.ui.model.InfoTabHelper;

/**
 * Headless variant where marking a tab as updated does nothing.
 */
public class InfoTabHelperHeadless extends InfoTabHelper {

    /** {@inheritDoc} */
    @Override
    public void setTabUpdated(String argTab) {
        // Not necessary to do anything for a headless session
    }
}
