package dtv.pos.iframework.ui;

import dtv.ui.ComponentID;

/**
 * Keeps the view components assembled for a screen by their ids.
 */
public interface IComponentRegistry {

  /**
   * Registers a component.
   *
   * @param argId the id of the component
   * @param argComponent the component
   */
  void registerComponent(ComponentID argId, IXstViewComponent argComponent);

  /**
   * Gets a registered component.
   *
   * @param argId the id of the component
   * @return the component, or <code>null</code> if none is registered under the id
   */
  IXstViewComponent getComponent(ComponentID argId);
}
