package dtv.pos.iframework.ui.config;

import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.iframework.action.IXstAction;

/**
 * The configuration of an action.
 */
public interface IActionConfig {

  /**
   * Gets the configured action.
   *
   * @param argActionFactory the factory that makes the action, or <code>null</code> for the default
   *        factory
   * @return the action
   */
  IXstAction getAction(IXstActionFactory argActionFactory);
}
