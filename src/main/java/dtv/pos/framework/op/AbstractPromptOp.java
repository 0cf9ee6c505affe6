package dtv.pos.framework.op;

import dtv.i18n.IFormattable;
import dtv.pos.framework.validation.ValidationHelper;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.IPromptOp;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.IValidationRule;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Base class of the ops that show a prompt and act on the user's answer: the first run shows the
 * prompt, the next event is handed to {@link #handlePromptResponse(IXstEvent)} (or, for a data
 * action, to {@link #handleDataAction(IXstDataAction)}).
 */
public abstract class AbstractPromptOp extends Operation implements IPromptOp {

    private static final long serialVersionUID = 1L;

    /** Prompt key of the message shown when validation fails. */
    protected static final String VALIDATION_ERROR_PROMPT_KEY = "VALIDATION_ERROR_MESSAGE";

    /** The state of the op once its prompt is shown. */
    protected final IOpState POST_PROMPT = new OpState("POST_PROMPT");

    /** The state of the op while the failure of its validation is shown. */
    protected final IOpState VALIDATION_FAILED = new OpState("VALIDATION_FAILED");

    @Inject
    private transient ValidationHelper _validationHelper;

    private String _promptKey;
    private List<IValidationRule> _validationRules = new ArrayList<>();

    protected AbstractPromptOp() {
        super();
    }

    protected AbstractPromptOp(boolean argWaitsForInput) {
        super(argWaitsForInput);
    }

    /**
     * {@inheritDoc} Shows the prompt on the first run and hands the answer on afterwards.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if ((getOpState() == null) || (getOpState() == VALIDATION_FAILED)) {
            setOpState(POST_PROMPT);
            return getPromptResponse(argEvent, getPromptKey(), getPromptArgs(argEvent));
        }
        IOpResponse response = null;
        if (argEvent instanceof IXstDataAction) {
            response = handleDataAction((IXstDataAction) argEvent);
        }
        if (response == null) {
            response = handlePromptResponse(argEvent);
        }
        if ((response != null) && response.getOpStatus().isComplete() && !getValidationRules().isEmpty()) {
            // the answer is checked against the rules; a failure is shown, then the prompt again
            IOpResponse check = runValidationCheck(argEvent, null);
            if (!check.getOpStatus().isComplete()) {
                setOpState(VALIDATION_FAILED);
                return check;
            }
        }
        return response;
    }

    /**
     * Handles a data action the user chose on the prompt; null hands the event to
     * {@link #handlePromptResponse(IXstEvent)}.
     *
     * @param argAction the action
     * @return the response, or null
     */
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argMsgArgs) {
        return HELPER.getPromptResponse(argPromptKey, argMsgArgs);
    }

    /**
     * Gets the values of the prompt's message; none by default.
     *
     * @param argEvent the event being handled
     * @return the values
     */
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        return new IFormattable[0];
    }

    /**
     * Gets the key of the prompt to show: the configured one, else the default one.
     *
     * @return the prompt key
     */
    protected String getPromptKey() {
        return (_promptKey != null) ? _promptKey : getDefaultPromptKey();
    }

    /** {@inheritDoc} */
    @Override
    public void setPromptKey(String argPromptKey) {
        _promptKey = argPromptKey;
    }

    /**
     * {@inheritDoc} Knows the {@value dtv.pos.iframework.op.IPromptOp#PARAM_PROMPT_KEY} parameter.
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_PROMPT_KEY.equalsIgnoreCase(argName)) {
            setPromptKey(argValue);
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    /** {@inheritDoc} */
    @Override
    public List<IValidationRule> getValidationRules() {
        return _validationRules;
    }

    /** {@inheritDoc} */
    @Override
    public void setValidationRules(List<IValidationRule> argValidationRules) {
        _validationRules = (argValidationRules == null) ? new ArrayList<>() : argValidationRules;
    }

    /**
     * {@inheritDoc} Applies the validation rules: a failure shows the validation error prompt with
     * the message of the first failed rule, success completes.
     */
    @Override
    public IOpResponse runValidationCheck(IXstEvent argEvent, String argAsyncMsgKey) {
        IValidationResultList results = _validationHelper.applyValidationRules(argEvent, getValidationRules());
        if (results.isValid()) {
            return HELPER.completeResponse();
        }
        return HELPER.getPromptResponse(VALIDATION_ERROR_PROMPT_KEY,
                new IFormattable[] {results.getInvalidResults()[0].getMessage()});
    }
}
