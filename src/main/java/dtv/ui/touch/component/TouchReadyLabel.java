/*
 * A Swing label with the same swipe support as the other touch-ready components. Each constructor
 * builds the swipe helper through initLabel after JLabel is set up, and the two setSwipeEnabled
 * overloads register or deregister that helper only when the enabled flag changes.
 */
package dtv.ui.touch.component;

import dtv.ui.touch.ISwipable;
import dtv.ui.touch.ITouchReady;
import dtv.ui.touch.SwipableDecorator;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class TouchReadyLabel extends JLabel implements ITouchReady {

  private static final long serialVersionUID = 1L;

  private ISwipable swipable_;
  private boolean isSwipeEnabled_;

  public TouchReadyLabel() {
    super();
    initLabel();
  }

  public TouchReadyLabel(Icon icon) {
    super(icon);
    initLabel();
  }

  public TouchReadyLabel(Icon icon, int horizontalAlignment) {
    super(icon, horizontalAlignment);
    initLabel();
  }

  public TouchReadyLabel(String text) {
    super(text);
    initLabel();
  }

  public TouchReadyLabel(String text, Icon icon, int horizontalAlignment) {
    super(text, icon, horizontalAlignment);
    initLabel();
  }

  public TouchReadyLabel(String text, int horizontalAlignment) {
    super(text, horizontalAlignment);
    initLabel();
  }

  @Override
  public ISwipable getSwipable() {
    return swipable_;
  }

  @Override
  public final boolean isSwipeEnabled() {
    return isSwipeEnabled_;
  }

  public void setIcon(ImageIcon image) {
    // The cast makes overload resolution pick JLabel's setIcon(Icon); without it this call would
    // resolve back to this method and recurse forever.
    setIcon((Icon) image);
  }

  @Override
  public void setSwipeEnabled(boolean isSwipeEnabled) {
    setSwipeEnabled(isSwipeEnabled, true);
  }

  @Override
  public void setSwipeEnabled(boolean isSwipeEnabled, boolean replaceIfExists) {
    // Repeated calls with the same value are ignored, so register and deregister are never called
    // twice in a row.
    if (isSwipeEnabled != isSwipeEnabled_) {
      isSwipeEnabled_ = isSwipeEnabled;
      if (isSwipeEnabled) {
        swipable_.register(replaceIfExists);
      } else {
        swipable_.deregister();
      }
    }
  }

  protected final void initLabel() {
    swipable_ = SwipableDecorator.makeSwipable(this);
  }

}
