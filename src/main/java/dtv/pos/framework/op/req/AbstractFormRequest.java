package dtv.pos.framework.op.req;

import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.FormTabKey;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.req.IOpRequest;

/**
 * Asks the UI to show or change a form, filled from an edit model.
 */
public abstract class AbstractFormRequest implements IOpRequest {

    private static final long serialVersionUID = 1L;

    /** Request key of the form requests. */
    public static final String UI_REQUEST_KEY = "FORM";

    private final String _formKey;
    private final transient IEditModel _editModel;
    private final OpRequestType _requestType;
    private DataActionGroupKey _actionGroup;
    private FormTabKey _tabKey;
    private boolean _editable = true;
    private boolean _shouldIncludeScanHint;

    /**
     * Creates a form request.
     *
     * @param argRequestType show or change the form
     * @param argFormKey the key of the form
     * @param argEditModel the model the form shows
     */
    protected AbstractFormRequest(OpRequestType argRequestType, String argFormKey, IEditModel argEditModel) {
        _requestType = argRequestType;
        _formKey = argFormKey;
        _editModel = argEditModel;
    }

    /** @return the key of the form */
    public String getFormKey() {
        return _formKey;
    }

    /** @return the model the form shows */
    public IEditModel getEditModel() {
        return _editModel;
    }

    /** @return the name of the {@link OpRequestType} of this request */
    public String getRequestType() {
        return _requestType.name();
    }

    /** @return the group of actions the form offers, or null for the default group */
    public DataActionGroupKey getActionGroup() {
        return _actionGroup;
    }

    /** @param argActionGroup the group of actions the form offers */
    public void setActionGroup(DataActionGroupKey argActionGroup) {
        _actionGroup = argActionGroup;
    }

    /** @return the tab of the form to show first, or null */
    public FormTabKey getTabKey() {
        return _tabKey;
    }

    /** @param argTabKey the tab of the form to show first */
    public void setTabKey(FormTabKey argTabKey) {
        _tabKey = argTabKey;
    }

    /** @return true if the user may edit the form */
    public boolean isEditable() {
        return _editable;
    }

    /** @param argEditable true if the user may edit the form */
    public void setEditable(boolean argEditable) {
        _editable = argEditable;
    }

    /** @return true if the UI should hint that a barcode can be scanned */
    public boolean getShouldIncludeScanHint() {
        return _shouldIncludeScanHint;
    }

    /** @param argShouldIncludeScanHint true to hint that a barcode can be scanned */
    public void setShouldIncludeScanHint(boolean argShouldIncludeScanHint) {
        _shouldIncludeScanHint = argShouldIncludeScanHint;
    }

    /** {@inheritDoc} */
    @Override
    public String getUiRequestKey() {
        return UI_REQUEST_KEY;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + _formKey + ", " + _requestType + "]";
    }
}
