package dtv.pos.iframework.action;

/**
 * An action that answers the current prompt or form with data (accept, cancel, a selection...).
 */
public interface IXstDataAction extends IXstAction {
}
