/*
 * Offers challenge-question setup when the feature is on and the station user has no stored
 * answers. A NO reply completes the op; any other data action routes to the
 * CHANGE_CHALLENGE_QUESTIONS chain.
 */
package dtv.pos.framework.security.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;

/**
 * Prompts the user to enter employee/person challenge questions if so
 * configured.
 */
public class PromptPasswordChallengeQuestionsOp extends AbstractPromptOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return "NO_CHALLENGE_QUESTIONS";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /**
     * Applies only when the feature is enabled and a user is present whose answers are null or
     * empty. A user with at least one answer is not prompted.
     */
    @Override
    public boolean isOperationApplicable() {
        ISystemUser emp = _stationState.getSystemUser();
        return _sysConfig.areEmployeeChallengeQuestionsEnabled()
                && emp != null
                && (emp.getEmployeeAnswers() == null || emp.getEmployeeAnswers().isEmpty());
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey key = argAction.getActionKey();
        // Any key other than NO, including an accept, opens the change chain.
        if (XstDataActionKey.NO.equals(key)) {
            return HELPER.completeResponse();
        } else {
            return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf(
                    "CHANGE_CHALLENGE_QUESTIONS"));
        }
    }

}
