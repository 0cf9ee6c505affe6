package dtv.pos.framework.op.req;

import dtv.pos.iframework.form.IEditModel;

/**
 * Asks the UI to show a form.
 */
public class ShowFormRequest extends AbstractFormRequest {

    private static final long serialVersionUID = 1L;

    /**
     * Creates the request.
     *
     * @param argFormKey the key of the form
     * @param argEditModel the model the form shows, or null
     */
    public ShowFormRequest(String argFormKey, IEditModel argEditModel) {
        super(OpRequestType.SHOW_FORM, argFormKey, argEditModel);
    }
}
