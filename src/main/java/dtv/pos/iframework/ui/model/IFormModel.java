package dtv.pos.iframework.ui.model;

import dtv.pos.iframework.IModel;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.form.IEditModel;

/**
 * The model of a form view: the edit model it shows and the actions offered with it.
 */
public interface IFormModel extends IModel {

  /**
   * Gets the edit model the form shows.
   *
   * @return the edit model
   */
  IEditModel getEditModel();

  /**
   * Sets what the form shows.
   *
   * @param argEditModel the edit model
   * @param argActionGroup the group of actions offered with the form
   * @param argEditable <code>true</code> if the form can be edited
   */
  void setValues(IEditModel argEditModel, DataActionGroupKey argActionGroup, boolean argEditable);
}
