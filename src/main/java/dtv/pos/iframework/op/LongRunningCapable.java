package dtv.pos.iframework.op;

/**
 * This interface has to be implemented be Ops executing 3rd party hardware synchronously and that
 * should show a busy dialog.
 * 
 * With this applied at the Op, XSTORE has to show a busy dialog while executing those Ops.
 * 
 * 
 */
public interface LongRunningCapable {

    /**
     * is used to decide if the busy dialog is opened.
     * 
     * @return true if operation is long running, false otherwise
     */
    public boolean isLongRunning();

    /**
     * The hook for the Op to provide a own text for the busy dialog
     * 
     * @return message to be displayed on busy dialog
     */
    public String getLongRunningMessage();
}
