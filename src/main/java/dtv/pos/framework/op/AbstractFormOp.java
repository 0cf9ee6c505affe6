package dtv.pos.framework.op;

import dtv.i18n.IFormattable;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.req.ShowFormRequest;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.framework.validation.ValidationHelper;
import dtv.pos.framework.validation.ValidationResultList;
import dtv.pos.framework.validation.ValidationRuleListFactory;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.SimpleValidationResult;

import javax.inject.Inject;

/**
 * Base class of the ops that show a form for a model and act on the user's answer: ACCEPT
 * validates the form and hands it to {@link #handleFormResponse(IXstEvent)}, CANCEL ends the chain;
 * a failed validation is shown, with the message of the rule that failed, and then the form again.
 * The validation rules of the form are the rule list named by the op's parameter
 * {@value #PARAM_VALIDATIONS_BEAN}; each rule reads the value of a field from the scope, under a
 * value key named after the field.
 *
 * @param <T> the type of the model the form shows
 */
public abstract class AbstractFormOp<T extends IEditModel> extends Operation {

    private static final long serialVersionUID = 1L;

    /** Prompt key of the message shown when the form does not validate. */
    protected static final String VALIDATION_ERROR_PROMPT_KEY = "VALIDATION_ERROR_MESSAGE";
    /** Message key of a required field left empty. */
    protected static final String REQUIRED_FIELD_MESSAGE_KEY = "_requiredFieldMissing";
    /** Parameter naming the validation rule list of the form. */
    protected static final String PARAM_VALIDATIONS_BEAN = "ValidationsBean";

    /** The state of the op once its form is shown. */
    protected final IOpState AFTER_REQUEST = new OpState("AFTER_REQUEST");
    /** The state of the op while a validation failure is shown. */
    protected final IOpState VALIDATION_FAILED = new OpState("VALIDATION_FAILED");

    @Inject
    protected transient TransDateProvider _transDateProvider;
    @Inject
    private transient ValidationRuleListFactory _validationRuleListFactory;
    @Inject
    private transient ValidationHelper _validationHelper;

    private transient T _model;
    private String _validationsBean;

    /**
     * Creates the model the form shows.
     *
     * @return the model
     */
    protected abstract T createModel();

    /**
     * Gets the key of the form.
     *
     * @return the form key
     */
    protected abstract String getFormKey();

    /**
     * Gets the model the form shows.
     *
     * @return the model, or null before the form is shown
     */
    protected T getModel() {
        return _model;
    }

    /**
     * Gets the group of actions the form offers.
     *
     * @return the action group
     */
    protected DataActionGroupKey getActionGroupKey() {
        return DataActionGroupKey.DEFAULT;
    }

    /**
     * Tells whether the user may edit the form.
     *
     * @return true if the form can be edited
     */
    protected boolean isEditable() {
        return true;
    }

    /**
     * {@inheritDoc} Shows the form on the first run and handles the user's answers afterwards.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (getOpState() == null) {
            _model = createModel();
            if (_model == null) {
                return HELPER.silentErrorResponse();
            }
            setOpState(AFTER_REQUEST);
            return handleDisplayAgain();
        }
        if (getOpState() == VALIDATION_FAILED) {
            setOpState(AFTER_REQUEST);
            return handleDisplayAgain();
        }
        if (argEvent instanceof IXstDataAction) {
            IOpResponse response = handleDataAction((IXstDataAction) argEvent);
            if (response != null) {
                return response;
            }
        }
        return HELPER.incompleteResponse();
    }

    /**
     * Handles an action the user chose on the form: ACCEPT validates and completes the form,
     * CANCEL ends the chain.
     *
     * @param argAction the action
     * @return the response, or null to keep waiting
     */
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        if (XstDataActionKey.ACCEPT.equals(argAction.getActionKey())) {
            IValidationResultList results = validateForm(_model);
            if (!results.isValid()) {
                setOpState(VALIDATION_FAILED);
                IValidationResult failure = results.getInvalidResults()[0];
                return HELPER.getPromptResponse(VALIDATION_ERROR_PROMPT_KEY, new IFormattable[] {failure.getMessage()});
            }
            return handleFormResponse(argAction);
        }
        if (XstDataActionKey.CANCEL.equals(argAction.getActionKey())) {
            return HELPER.silentErrorResponse();
        }
        return null;
    }

    /**
     * Handles the accepted form; by default the op is done.
     *
     * @param argEvent the event that accepted the form
     * @return the response
     */
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /**
     * Shows the form (again) with the current model.
     *
     * @return the response
     */
    protected IOpResponse handleDisplayAgain() {
        ShowFormRequest request = new ShowFormRequest(getFormKey(), _model);
        request.setActionGroup(getActionGroupKey());
        request.setEditable(isEditable());
        IOpResponse response = HELPER.incompleteResponse();
        response.appendOpRequest(request);
        return response;
    }

    /**
     * {@inheritDoc} Knows the {@value #PARAM_VALIDATIONS_BEAN} parameter.
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_VALIDATIONS_BEAN.equalsIgnoreCase(argName)) {
            _validationsBean = argValue;
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Validates the form: its validation rules, then every required field must have a value.
     *
     * @param argModel the model of the form
     * @return the results
     */
    protected IValidationResultList validateForm(T argModel) {
        if (_validationsBean != null) {
            for (String key : argModel.getFieldKeys()) {
                setScopedValue(new ValueKey<>(key), argModel.getValue(key));
            }
            IValidationResultList results = _validationHelper.applyValidationRules(null,
                    _validationRuleListFactory.getRuleList(_validationsBean).getRules());
            for (String key : argModel.getFieldKeys()) {
                clearScopedValue(new ValueKey<>(key));
            }
            if (!results.isValid()) {
                return results;
            }
        }
        IValidationResultList results = new ValidationResultList();
        for (String key : argModel.getFieldKeys()) {
            if (argModel.isRequired(key) && (argModel.getValue(key) == null)) {
                results.add(SimpleValidationResult.getFailed(REQUIRED_FIELD_MESSAGE_KEY));
            }
        }
        return results;
    }
}
