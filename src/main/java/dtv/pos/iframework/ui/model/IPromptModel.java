package dtv.pos.iframework.ui.model;

import dtv.i18n.IFormattable;
import dtv.pos.framework.ui.prompt.IPrompt;
import dtv.pos.iframework.IModel;

/**
 * The model of a prompt view: the prompt shown and the arguments of its texts.
 */
public interface IPromptModel extends IModel {

  /**
   * Gets the prompt shown.
   *
   * @return the prompt
   */
  IPrompt getPrompt();

  /**
   * Gets the arguments filled into the texts of the prompt.
   *
   * @return the arguments
   */
  IFormattable[] getPromptArgs();
}
