package dtv.pos.iframework.form;

import dtv.ui.model.IListModel;

/**
 * An edit model over a list: the list model holds the elements.
 *
 * @param <T> the type of the elements
 */
public interface IListEditModel<T> extends IEditModel {

  /**
   * Gets the list model.
   *
   * @return the list model
   */
  IListModel getModel();
}
