package dtv.ui;

/**
 * Components implementing this interface can have their ModelEnabled property
 * updated by controlling classes.
 * 
 */
public interface IModelEnabled {

  /**
   * Update the model enabled state of the component.
   * 
   * @param argEnabled Enable or disable the data model?
   */
  void setModelEnabled(boolean argEnabled);
}
