/*
 * Provides the base form operation for viewing, creating and editing one information record, with
 * subclasses supplying the record, its edit-model key and the prompt key. createModel decides
 * between an existing record and a fresh one, and sets two flags that drive the action group,
 * editability and the abort path. handleDataAction routes EDIT, NEW and ABORT_CHANGES, and while
 * the cancel prompt is showing it reads YES/NO as the answer to that prompt. A submitted form
 * commits its changes and returns to read-only display, after validation requires a start date no
 * earlier than the transaction date.
 */
package dtv.pos.framework.info;

import dtv.data2.access.IDataModel;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.EditModelMapper;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IDaoEditModel;
import dtv.pos.iframework.form.mapping.IEditModelKey;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.SimpleValidationResult;

import java.util.Date;

public abstract class AbstractMaintainInfoOp extends AbstractFormOp<IDaoEditModel> {

    private static final IXstActionKey EDIT = XstDataActionKey.valueOf("EDIT");
    private static final IXstActionKey NEW = XstDataActionKey.valueOf("NEW");
    private static final IXstActionKey ABORT_CHANGES = XstDataActionKey.valueOf("ABORT_CHANGES");

    /**
     * Set while the cancel-changes prompt is displayed; handleDataAction tests it before any other
     * key so YES and NO are treated as answers to that prompt.
     */
    private final IOpState LOSE_CHANGES_PROMPT = new OpState("LOSE_CHANGES_PROMPT");

    /**
     * True only between createModel building a fresh record and the next form commit.
     */
    private boolean _isNew = false;
    /**
     * Drives both isEditable and the EDIT/VIEW action group choice.
     */
    private boolean _isEditable = false;

    protected abstract void clearSelectedInfoValue();

    protected abstract IDataModel createInformation();

    @Override
    protected IDaoEditModel createModel() {
        IDataModel infoToMaintain = getSelectedInfoValue();

        // No selected value means create mode: a new record starts editable, while an existing one
        // opens read-only until the EDIT action.
        if (infoToMaintain == null) {
            _isNew = true;
            _isEditable = true;
            infoToMaintain = createInformation();
        } else {
            _isNew = false;
            _isEditable = false;
        }

        IEditModelKey key = getEditModelKey();
        // The new-record flag is passed on so the mapper knows whether the object is being created
        // or already exists.
        IDaoEditModel editModel = EditModelMapper.getInstance().mapDao(key, infoToMaintain, _isNew);
        _modeProvider.get().getStationModel().setPrimaryFormModelKey(getFormKey());
        return editModel;
    }

    @Override
    protected DataActionGroupKey getActionGroupKey() {
        return _isEditable ? DataActionGroupKey.EDIT : DataActionGroupKey.VIEW;
    }

    protected abstract String getCancelChangesPromptKey();

    protected abstract IEditModelKey getEditModelKey();

    protected abstract IDataModel getSelectedInfoValue();

    /**
     * Reverts the model, then for an existing record drops back to read-only view and redisplays;
     * a new record has no saved state to show, so a silent error response is returned instead.
     */
    protected IOpResponse handleAbortChanges() {
        getModel().revertChanges();
        if (!_isNew) {
            setOpState(AFTER_REQUEST);
            _isEditable = false;
            return handleDisplayAgain();
        }
        return HELPER.silentErrorResponse();
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IOpResponse response = null;

        if (LOSE_CHANGES_PROMPT.equals(getOpState())) {
            if (XstDataActionKey.YES.equals(argAction.getActionKey())) {
                response = handleAbortChanges();
            } else if (XstDataActionKey.NO.equals(argAction.getActionKey())) {
                setOpState(AFTER_REQUEST);
                response = handleDisplayAgain();
            }
        } else if (EDIT.equals(argAction.getActionKey())) {
            // Only the flag changes; the redisplay picks up the EDIT action group through
            // getActionGroupKey.
            _isEditable = true;
            response = handleDisplayAgain();
        } else if (ABORT_CHANGES.equals(argAction.getActionKey())) {
            // The prompt answer arrives later as a separate YES or NO data action handled by the
            // first branch.
            setOpState(LOSE_CHANGES_PROMPT);
            response = HELPER.getPromptResponse(getCancelChangesPromptKey());
        } else if (NEW.equals(argAction.getActionKey())) {
            response = handleNewInformation();
        } else {
            response = super.handleDataAction(argAction);
        }

        return response;
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        // After commit both flags are cleared, so a record created here is afterwards treated as
        // existing and shown read-only.
        getModel().commitChanges();
        _isNew = false;
        _isEditable = false;
        return handleDisplayAgain();
    }

    protected IOpResponse handleNewInformation() {
        // Clearing the op state and the selection makes the next createModel see null and build a
        // new record.
        setOpState(null);
        clearSelectedInfoValue();
        return HELPER.incompleteResponse();
    }

    @Override
    protected boolean isEditable() {
        return _isEditable;
    }

    @Override
    protected IValidationResultList validateForm(IDaoEditModel argModel) {
        IValidationResultList results = super.validateForm(argModel);
        // The date is checked only when base validation passed. Example: a start date equal to the
        // transaction date gives compareTo 0 and passes; a null or non-Date value leaves validDate
        // false and fails.
        if (results.isValid()) {
            // Ensure the start date is not in the past
            boolean validDate = false;
            Object value = argModel.getValue(IInfoEditModel.START_DATE_FIELD);
            if (value instanceof Date) {
                Date beginDate = (Date) value;
                validDate = beginDate.compareTo(_transDateProvider.getDate()) >= 0;
            }
            if (!validDate) {
                results.add(SimpleValidationResult.getFailed("_empInfoInvalidStartDate"));
            }
        }
        return results;
    }
}
