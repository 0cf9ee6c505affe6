/*
 * Contract for components that accept swipes: switching swipe support on or off, taking mouse
 * listeners, and handing out their ISwipable.
 */
package dtv.ui.touch;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public interface ITouchReady {

    public boolean isSwipeEnabled();

    public void setSwipeEnabled(boolean swipeEnabled);

    public void setSwipeEnabled(boolean addListener, boolean replaceOtherSimilarRegisrations);

    public void addMouseListener(MouseListener l);

    public void addMouseMotionListener(MouseMotionListener l);

    public ISwipable getSwipable();

}
