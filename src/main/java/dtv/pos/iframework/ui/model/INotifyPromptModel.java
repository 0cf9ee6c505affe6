package dtv.pos.iframework.ui.model;

/**
 * The model of a notification prompt (a message the user only acknowledges).
 */
public interface INotifyPromptModel extends IPromptModel {
}
