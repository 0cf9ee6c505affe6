package dtv.pos.iframework.ui;

import java.awt.event.MouseEvent;

/**
 * Decides whether a component or action answers a touch.
 */
public interface ITouchResponsivenessRule {

  /**
   * Tells whether a touch is answered.
   *
   * @param argEvent the mouse event of the touch; may be <code>null</code> when no touch is at hand
   * @return <code>true</code> if the touch is answered
   */
  boolean isResponsive(MouseEvent argEvent);
}
