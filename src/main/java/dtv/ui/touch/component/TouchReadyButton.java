/*
 * A Swing button that carries a swipe helper built for itself by SwipableDecorator and lets
 * callers switch swipe handling on and off. Every constructor calls initButton after the JButton
 * constructor, so swipable_ is set before any other method here can run, and setSwipeEnabled keeps
 * the flag and the helper's registration in step.
 */
package dtv.ui.touch.component;

import dtv.ui.touch.ISwipable;
import dtv.ui.touch.ITouchReady;
import dtv.ui.touch.SwipableDecorator;

import java.beans.ConstructorProperties;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

public class TouchReadyButton extends JButton implements ITouchReady {

  private static final long serialVersionUID = 1L;

  private ISwipable swipable_;
  private boolean isSwipeEnabled_;

  public TouchReadyButton() {
    super();
    initButton();
  }

  public TouchReadyButton(Action action) {
    super(action);
    initButton();
  }

  public TouchReadyButton(Icon icon) {
    super(icon);
    initButton();
  }

  @ConstructorProperties({"text"})
  public TouchReadyButton(String text) {
    super(text);
    initButton();
  }

  public TouchReadyButton(String text, Icon icon) {
    super(text, icon);
    initButton();
  }

  @Override
  public ISwipable getSwipable() {
    return swipable_;
  }

  @Override
  public boolean isSwipeEnabled() {
    return isSwipeEnabled_;
  }

  @Override
  public void setSwipeEnabled(boolean isSwipeEnabled) {
    setSwipeEnabled(isSwipeEnabled, true);
  }

  @Override
  public void setSwipeEnabled(boolean isSwipeEnabled, boolean replaceIfExists) {
    // Acting only on a change keeps register and deregister paired: the flag starts false, so the
    // first enable registers once and a repeated call with the same value does nothing.
    if (isSwipeEnabled != isSwipeEnabled_) {
      isSwipeEnabled_ = isSwipeEnabled;
      if (isSwipeEnabled) {
        swipable_.register(replaceIfExists);
      } else {
        swipable_.deregister();
      }
    }
  }

  protected final void initButton() {
    swipable_ = SwipableDecorator.makeSwipable(this);
  }

}
