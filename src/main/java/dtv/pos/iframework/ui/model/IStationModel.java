package dtv.pos.iframework.ui.model;

import dtv.event.IEventSource;
import dtv.pos.iframework.IModel;
import dtv.pos.iframework.type.ModelKey;
import dtv.ui.model.ICombinedListModel;

/**
 * Holds the models of a station (register): forms, menus, prompts, messages and the models kept
 * by key. It is the source of the events about the station (e.g. login and logout).
 */
public interface IStationModel extends IEventSource {

  /**
   * Gets the model of a form.
   *
   * @param argFormKey the key of the form
   * @return the form model
   */
  IFormModel getFormModel(String argFormKey);

  /**
   * Gets the list model shown in the transaction list area.
   *
   * @return the current list model, or <code>null</code> if none is shown
   */
  ICombinedListModel<?> getCurrentListModel();

  /**
   * Gets the model of the menus.
   *
   * @return the menu model
   */
  IMenuModel getMenuModel();

  /**
   * Gets the model of the messages shown to the user.
   *
   * @return the message model
   */
  IModel getMessageModel();

  /**
   * Gets a model kept by key.
   *
   * @param <T> the model type
   * @param argKey the key
   * @return the model, or <code>null</code> if there is none
   */
  <T> T getModel(ModelKey<T> argKey);

  /**
   * Gets the model of the notification prompt.
   *
   * @return the notify prompt model
   */
  INotifyPromptModel getNotifyPromptModel();

  /**
   * Sets the key of the prompt that is active.
   *
   * @param argPromptKey the prompt key
   */
  void setActivePromptKey(String argPromptKey);

  /**
   * Sets the key of the form shown as the primary form.
   *
   * @param argFormKey the form key
   */
  void setPrimaryFormModelKey(String argFormKey);
}
