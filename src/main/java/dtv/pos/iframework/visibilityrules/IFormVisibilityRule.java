package dtv.pos.iframework.visibilityrules;

import dtv.pos.iframework.form.IEditModel;

/**
 * A visibility rule that decides from the data of the form it is on.
 */
public interface IFormVisibilityRule extends IVisibilityRule {

  /**
   * Sets the model of the form the rule decides for.
   *
   * @param argEditModel the edit model
   */
  void setEditModel(IEditModel argEditModel);
}
