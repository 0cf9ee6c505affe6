package dtv.hardware.sigcap;

import dtv.pos.iframework.hardware.IInput;

import java.awt.Point;

/**
 * A captured signature: its points, where (-1,-1) ends a stroke, and how the device mirrors them.
 */
public interface ISignature
    extends IInput {

  /** @return the points */
  Point[] getPoints();

  /** @return true if the points are mirrored left to right */
  boolean isFlipHorizontal();

  /** @return true if the points are mirrored top to bottom */
  boolean isFlipVertical();
}
