package dtv.pos.framework.op.req;

/**
 * The kinds of form requests.
 */
public enum OpRequestType {
    /** Show a form. */
    SHOW_FORM,
    /** Change the form already shown. */
    CHANGE_FORM;
}
