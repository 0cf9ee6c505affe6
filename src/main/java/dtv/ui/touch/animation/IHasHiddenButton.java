/*
 * A container that hosts a HiddenButton: it supplies the slid-in x and receives the button's
 * presses.
 */
package dtv.ui.touch.animation;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public interface IHasHiddenButton {

  public HiddenButton getHiddenButton();

  public Action getHiddenButtonAction();

  public int getHiddenButtonX();

  public void hiddenButtonPressed(ActionEvent argE);

  public void setHiddenButtonAction(Action argAction);
}
