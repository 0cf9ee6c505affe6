package dtv.pos.iframework.form;

/**
 * An edit model over persisted data objects.
 */
public interface IDaoEditModel extends IEditModel {

  /**
   * Puts the values of the model back as they were when it was set up.
   */
  void revertChanges();
}
