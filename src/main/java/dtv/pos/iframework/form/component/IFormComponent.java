package dtv.pos.iframework.form.component;

import javax.swing.JComponent;

import dtv.pos.framework.ui.config.ResolvedFieldConfig;
import dtv.pos.iframework.form.config.IFormComponentConfig;
import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.pos.iframework.ui.model.IFormModel;

/**
 * A component of a form view, set up from its configuration and showing a form model.
 *
 * @param <T> the type of the form model
 */
public interface IFormComponent<T extends IFormModel> extends IXstViewComponent {

  /**
   * Gets the configuration of the component.
   *
   * @return the configuration
   */
  IFormComponentConfig getConfig();

  /**
   * Sets the configuration of the component.
   *
   * @param argConfig the configuration
   */
  void setConfig(IFormComponentConfig argConfig);

  /**
   * Gets the component that holds this component's parts.
   *
   * @return the container
   */
  JComponent getContainer();

  /**
   * Sets the component up from its configuration.
   *
   * @param argConfig the configuration
   */
  void init(IFormComponentConfig argConfig);

  /**
   * Sets the component up from the resolved configuration of its field.
   *
   * @param argFieldConfig the field configuration
   */
  void init(ResolvedFieldConfig argFieldConfig);

  /**
   * Sets the model the component shows.
   *
   * @param argModel the form model
   */
  void setModel(T argModel);
}
