package dtv.pos.iframework.form.config;

import java.net.URL;
import java.util.List;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.iframework.ui.SelectionMode;
import dtv.pos.iframework.ui.config.IRendererDefConfig;

/**
 * The configuration of a cell of a form view.
 */
public interface IFormViewCellConfig extends IFormComponentConfig {

  /**
   * Gets the configurations nested in the cell.
   *
   * @return the children; empty if there are none
   */
  List<IFormComponentConfig> getChildren();

  /**
   * Gets the class type of the cell's component (e.g. "FormLabel").
   *
   * @return the class type
   */
  String getClassType();

  /**
   * Gets the location of the data field configuration of the cell.
   *
   * @return the data configuration URL
   */
  URL getDataConfig();

  /**
   * Gets where the cell is placed when the form is edited.
   *
   * @return the layout location, or <code>null</code>
   */
  Object getEditableLayoutLocation();

  /**
   * Gets the formatter of the cell's value.
   *
   * @return the formatter type, or <code>null</code>
   */
  FormatterType getFormatterType();

  /**
   * Tells whether the cell is hidden on handheld devices.
   *
   * @return <code>true</code> if hidden
   */
  boolean getHideFromXstoreM();

  /**
   * Tells whether the values of other cells are refreshed when this cell's value changes.
   *
   * @return <code>true</code> to refresh dependent values
   */
  boolean getRefreshDependentValues();

  /**
   * Gets a renderer definition of the cell.
   *
   * @param argName the name of the renderer definition (e.g. "Cell", "ColumnHeader")
   * @return the renderer definition, or <code>null</code>
   */
  IRendererDefConfig getRendererDef(String argName);

  /**
   * Gets the field of the edit model that the cell's label links to.
   *
   * @return the resource link, or <code>null</code>
   */
  String getResourceLink();

  /**
   * Gets the selection mode of a list cell.
   *
   * @return the selection mode, or <code>null</code>
   */
  SelectionMode getSelectionMode();

  /**
   * Gets the text of the cell.
   *
   * @return the text
   */
  IFormattable getTextKey();

  /**
   * Gets the visibility group of the cell.
   *
   * @return the group, or <code>null</code>
   */
  String getVisibilityGroup();

  /**
   * Tells whether the cell's field must have a value.
   *
   * @return <code>true</code> if required
   */
  boolean isRequired();
}
