/*
 * Shows the ERROR_INFO form, backed by a new ErrorInfoModel on each call to createModel, and is
 * offered only while the injected error helper finds every email setting needed for an error
 * report present.
 */
package dtv.pos.framework.email;

import dtv.pos.framework.op.AbstractFormOp;

import javax.inject.Inject;

public class PromptErrorInfoOp extends AbstractFormOp<ErrorInfoModel> {
    private static final String _formKey = "ERROR_INFO";

    @Inject
    private IErrorHelper _errorHelper;

    /**
     * @see dtv.pos.iframework.op.IOp#isOperationApplicable()
     */
    @Override
    public boolean isOperationApplicable() {
        return _errorHelper.isEmailAvailable();
    }

    @Override
    protected ErrorInfoModel createModel() {
        return new ErrorInfoModel();
    }

    /**
     * @return the _formKey value
     */
    @Override
    protected String getFormKey() {
        return _formKey;
    }
}
