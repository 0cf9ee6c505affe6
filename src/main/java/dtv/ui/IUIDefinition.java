package dtv.ui;

/**
 * UIDefinition classes will provide the mappings from UI components to properties.
 *
 */
public interface IUIDefinition {

  /**
   * Retrieve and return a <code>ComponentPropertySetMap</code>.  This map will contain the mapping from component IDs
   * to property sets.
   *
   * @return An instance of a <code>ComponentPropertySetMap</code> containing a mapping of the UI definition provided
   * by the implementer.
   */
  public ComponentPropertySetMap getComponentUIDefinitionMap();

  /**
   * Provide an array containing the <code>UIDelegateDefinition</code> instances that define which UI delegates should
   * be replaced by other UI delegates.
   *
   * @return An array of <code>UIDelegateDefinition</code> instances defining specific UI delegates to be replaced.
   *
   * @see javax.swing.JComponent#updateUI
   * @see javax.swing.UIManager
   * @see javax.swing.UIDefaults
   */
  public UIDelegateDefinition[] getUIDelegateDefinitions();

}
