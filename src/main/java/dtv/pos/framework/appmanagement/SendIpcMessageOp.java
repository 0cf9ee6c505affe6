package dtv.pos.framework.appmanagement;

import dtv.data2.ITrainingModeHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.EnvironmentHelper;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

/**
 * Sends an IPC message to another host.
 */
public class SendIpcMessageOp extends Operation {

    protected static final IOpState SHOWING_ERROR = new OpState("SHOWING_ERROR");

    private String _errorPromptKey = "ERROR_SENDING_IPC";
    /**
     * Parameters collected from configuration. They persist across executions, and a repeated name
     * keeps its last value.
     */
    private final Map<String, String> _messages = new HashMap<>();

    @Inject
    private ITrainingModeHelper _trainingModeHelper;
    @Inject
    private EnvironmentHelper _environmentHelper;

    /**
     * Called when the operation executes.
     *
     * @param argEvent the event
     * @return complete or prompt user
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // This is the second pass, after the error prompt was shown. It completes without
        // resending.
        if (SHOWING_ERROR.equals(getOpState())) {
            return HELPER.completeResponse();
        }
        try {
            // Written on every execution, so it overrides any configured parameter named
            // isRollingClose.
            _messages.put("isRollingClose",
                    Boolean.toString(ConfigurationMgr.getRollingCloseType().enabled()));
            _environmentHelper.sendIpcMessage(_messages, Optional.of(_stationState.getCurrentBusinessDate()));
        } catch (Exception ex) {
            // Any failure moves the op to SHOWING_ERROR, so the next execution completes instead
            // of retrying.
            setOpState(SHOWING_ERROR);
            return getFailureResponse();
        }
        return HELPER.completeResponse();
    }


    /**
     * Is this operation applicable to run?
     *
     * @return true or false
     */
    @Override
    public boolean isOperationApplicable() {
        // Skipped when the environment helper is disabled or the station is in training mode.
        return super.isOperationApplicable()
        && _environmentHelper.isEnabled()
        && !_trainingModeHelper.isTrainingMode();
    }

    /**
     * Record the parameters into a message and add them to the list you'll send.  Note what you
     * send will override anything already present in the message provided by the environment
     * settings.
     *
     * @param argName  - parameter name
     * @param argValue - parameter value
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // The name matches case-insensitively; every other parameter is added to the message as
        // given.
        if ("ErrorPromptKey".equalsIgnoreCase(argName)) {
            _errorPromptKey = argValue;
        } else {
            _messages.put(argName, argValue);
        }
    } // end - setParameter()

    /**
     * Determines and returns the operation response to use in the case of failure.
     *
     * @return prompt response
     */
    protected IOpResponse getFailureResponse() {
        return HELPER.getPromptResponse(_errorPromptKey);
    }



}
