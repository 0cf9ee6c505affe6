/*
 * Switches the view output locale to the logged-in system user's preferred locale, then finishes
 * in a single pass with a complete response.
 */
package dtv.pos.framework.op;

import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;

import org.apache.commons.lang3.LocaleUtils;

/**
 * Sets the view locale based on the logged in user
 *
 */
public class AssertLocaleOp extends Operation {

    @Inject
    private LocaleManager _localeManager;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISystemUser user = _stationState.getSystemUser();
        // LocaleUtils parses the stored locale string, so "en_US" becomes language en and country
        // US; only the VIEW output context is changed.
        _localeManager.setLocale(LocaleUtils.toLocale(user.getPreferredLocale()), OutputContextType.VIEW);
        return HELPER.completeResponse();
    }

}
