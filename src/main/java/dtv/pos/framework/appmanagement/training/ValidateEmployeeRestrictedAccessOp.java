/*
 * Outside training mode, and only when the system configuration restricts employee access, stops a
 * signed-in employee whose training status names RESTRICTED_TRAINEE. The first run shows a notice
 * prompt and moves to the PROMPTING state. A later execution in that state returns a silent error,
 * while other users complete normally.
 */
package dtv.pos.framework.appmanagement.training;

import dtv.data2.ITrainingModeHelper;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;

/**
 * Prompts and stops employees whose training status is restricted trainee when
 * training mode is not active.
 */
public class ValidateEmployeeRestrictedAccessOp extends AbstractPromptOp {

    /**
     * Compared by reference with getOpState, so the state check works only with this same
     * instance.
     */
    protected final IOpState PROMPTING = new OpState("PROMPTING");

    @Inject
    private ITrainingModeHelper _trainingModeHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return "RESTRICTED_TRAINING_EMPLOYEE_NOTICE";
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        boolean allowAccess = true;
        IOpResponse response = HELPER.completeResponse();
        ISystemUser isu = _stationState.getSystemUser();
        if (!(getOpState() == PROMPTING) && (isu instanceof IEmployee)) {
            IEmployee employee = (IEmployee) isu;
            String trainingStatus = employee.getTrainingStatusEnum();
            // forName trims and upper-cases the status, so " restricted_trainee " matches. A null
            // or unknown status gives null, which leaves access allowed; an unknown name also logs
            // a warning.
            if (AssistanceTypes.RESTRICTED_TRAINEE.equals(AssistanceTypes.forName(trainingStatus))) {
                allowAccess = false;
            }
        }

        // The prompt is raised only from the initial null state; in PROMPTING the next branch
        // returns the silent error.
        if (!allowAccess && getOpState() == null) {
            setOpState(PROMPTING);
            response = getPromptResponse(argEvent, getDefaultPromptKey(), getPromptArgs(argEvent));
        } else if (getOpState() == PROMPTING) {
            response = HELPER.silentErrorResponse();
        }
        return response;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // In training mode the check is skipped whatever the configuration says.
        if (_trainingModeHelper.isTrainingMode()) {
            return false;
        }
        return _sysConfig.isRestrictEmployeeAccess();
    }
}
