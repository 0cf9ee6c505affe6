package dtv.pos.iframework.action;

/**
 * An action that runs an operation chain.
 */
public interface IXstChainAction extends IXstAction {
}
