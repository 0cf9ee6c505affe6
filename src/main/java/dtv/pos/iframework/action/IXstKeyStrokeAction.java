package dtv.pos.iframework.action;

import java.awt.Component;
import java.util.Collection;

/**
 * An action started by a key stroke that acts on a set of target components.
 */
public interface IXstKeyStrokeAction extends IXstAction {

  /**
   * Sets the components this action acts on.
   *
   * @param argTargets the target components
   */
  void setKeyStrokeTargets(Collection<Component> argTargets);
}
