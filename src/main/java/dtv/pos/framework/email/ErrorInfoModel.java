package dtv.pos.framework.email;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.CodeEnumValueWrapper;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.ICodeValue;

import java.util.List;

/**
 * A bean to collect error data as form fields
 */
public class ErrorInfoModel extends BasicEditModel {

    /**
     * Shared by all instances; it wraps the code values offered for the module field.
     */
    private static final IValueWrapperFactory _codeValueWrapperFactory = ValueWrapperFactory
            .makeWrapperFactory(CodeEnumValueWrapper.class);

    private static final String NAME_FIELD = "userName";
    private static final String DESCRIPTION_FIELD = "errorDescription";
    private static final String MODULE_FIELD = "errorModule";

    private String _userName = null;
    private String _errorDescription = null;
    private String _errorModule = null;

    /**
     * Constructor.
     */
    public ErrorInfoModel() {
        // Adds the form fields; the model is usable only after initializeFieldState has run.
        super(FF.getTranslatable("_errorInfoTitle"), FF.getTranslatable("_errorInfoInstructions"));

        // The field names must match the bean properties (userName, errorDescription, errorModule)
        // so the form can read and write them through the getters and setters.
        addField(NAME_FIELD, String.class);

        addField(DESCRIPTION_FIELD, String.class);

        // The module choices are the "MODULE_NAME" code values of the configured organization. If
        // the list is empty the optional field simply has no choices.
        List<? extends ICodeValue> moduleNames =
                CodeLocator.getCodeValues(ConfigurationMgr.getOrganizationId(), "MODULE_NAME");

        addField(EditModelField.makeFieldDefUnsafe(this, MODULE_FIELD, String.class, 2,
                null, ICardinality.OPTIONAL, moduleNames, null, _codeValueWrapperFactory, null));

        // Must run after every addField call so that all fields, including the module list, get
        // their initial state.
        initializeFieldState();
    }

    /**
     * @return the errorDescription value
     */
    public String getErrorDescription() {
        return _errorDescription;
    }

    /**
     * @return the errorModule value
     */
    public String getErrorModule() {
        return _errorModule;
    }

    /**
     * @return the userName value
     */
    public String getUserName() {
        return _userName;
    }

    /**
     * Sets the errorDescription value.
     *
     * @param argErrorDescription the new errorDescription value
     */
    public void setErrorDescription(String argErrorDescription) {
        _errorDescription = argErrorDescription;
    }

    /**
     * Sets the errorModule value.
     *
     * @param argErrorModule the new errorModule value
     */
    public void setErrorModule(String argErrorModule) {
        _errorModule = argErrorModule;
    }

    /**
     * Sets the userName value.
     *
     * @param argUserName the new userName value
     */
    public void setUserName(String argUserName) {
        _userName = argUserName;
    }
}
