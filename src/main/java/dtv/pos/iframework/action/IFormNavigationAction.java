package dtv.pos.iframework.action;

/**
 * An action that moves between the pages (tabs) of a form.
 */
public interface IFormNavigationAction extends IXstAction {
}
