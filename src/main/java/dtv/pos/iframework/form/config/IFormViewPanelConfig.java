package dtv.pos.iframework.form.config;

import java.util.List;

/**
 * The configuration of a panel of a form view.
 *
 * @param <T> the type of the configurations of the panel's components
 */
public interface IFormViewPanelConfig<T extends IFormComponentConfig> extends IFormComponentConfig {

  /**
   * Gets the configurations of the panel's components.
   *
   * @return the children
   */
  List<T> getChildren();
}
