/*
 * A Swing panel that, like the touch-ready button and label, creates its swipe helper in initPanel
 * once the JPanel constructor returns and hands it out through getSwipable.
 */
package dtv.ui.touch.component;

import dtv.ui.touch.ISwipable;
import dtv.ui.touch.ITouchReady;
import dtv.ui.touch.SwipableDecorator;

import java.awt.LayoutManager;

import javax.swing.JPanel;

public class TouchReadyPanel extends JPanel implements ITouchReady  {

  private static final long serialVersionUID = 1L;

  private ISwipable swipable_;
  private boolean isSwipeEnabled_;

  public TouchReadyPanel() {
    super();
    initPanel();
  }

  public TouchReadyPanel(LayoutManager mgr) {
    super(mgr);
    initPanel();
  }

  @Override
  public ISwipable getSwipable() {
    return swipable_;
  }

  @Override
  public final boolean isSwipeEnabled() {
    return isSwipeEnabled_;
  }

  @Override
  public void setSwipeEnabled(boolean isSwipeEnabled) {
    setSwipeEnabled(isSwipeEnabled, true);
  }

  @Override
  public void setSwipeEnabled(boolean isSwipeEnabled, boolean replaceIfExists) {
    // Comparing with the stored flag first means enabling twice registers only once; the
    // one-argument overload passes true for replaceIfExists.
    if (isSwipeEnabled != isSwipeEnabled_) {
      isSwipeEnabled_ = isSwipeEnabled;
      if (isSwipeEnabled) {
        swipable_.register(replaceIfExists);
      } else {
        swipable_.deregister();
      }
    }
  }

  protected final void initPanel() {
    swipable_ = SwipableDecorator.makeSwipable(this);
  }

}
