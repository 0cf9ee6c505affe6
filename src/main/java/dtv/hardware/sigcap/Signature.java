package dtv.hardware.sigcap;

import dtv.hardware.types.HardwareType;
import dtv.pos.iframework.hardware.IHardwareType;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

/**
 * A captured signature.
 */
public class Signature
    implements ISignature {

  private final boolean _accepted;
  private final IHardwareType _source;
  private final Point[] _points;
  private final boolean _flipHorizontal;
  private final boolean _flipVertical;

  /**
   * Constructor.
   *
   * @param argAccepted true if the signer accepted the signature, false if the capture was
   *          cancelled
   * @param argSource the capturing device
   * @param argPoints the points; (-1,-1) ends a stroke
   * @param argFlipHorizontal true if the points are mirrored left to right
   * @param argFlipVertical true if the points are mirrored top to bottom
   */
  public Signature(boolean argAccepted, IHardwareType argSource, Point[] argPoints, boolean argFlipHorizontal,
      boolean argFlipVertical) {
    _accepted = argAccepted;
    _source = argSource;
    _points = (argPoints == null) ? new Point[0] : argPoints.clone();
    _flipHorizontal = argFlipHorizontal;
    _flipVertical = argFlipVertical;
  }

  /**
   * Makes an accepted signature from its text form: points "x,y" separated by ';' or white space,
   * where "-1,-1" ends a stroke.
   *
   * @param argPointData the points as text
   * @param argSourceFamily the device family of the capturing device
   * @throws IllegalArgumentException if the text holds something else than points
   */
  public Signature(String argPointData, String argSourceFamily) {
    this(true, HardwareType.forUse(argSourceFamily, argSourceFamily), parsePoints(argPointData), false, false);
  }

  /**
   * Writes points in the text form read by {@link #Signature(String, String)}.
   *
   * @param argPoints the points
   * @return the text
   */
  public static String toPointData(Point[] argPoints) {
    StringBuilder sb = new StringBuilder();
    for (Point p : argPoints) {
      if (sb.length() > 0) {
        sb.append(';');
      }
      sb.append(p.x).append(',').append(p.y);
    }
    return sb.toString();
  }

  private static Point[] parsePoints(String argPointData) {
    if ((argPointData == null) || argPointData.trim().isEmpty()) {
      return new Point[0];
    }
    List<Point> points = new ArrayList<>();
    for (String pair : argPointData.trim().split("[;\\s]+")) {
      String[] xy = pair.split(",");
      if (xy.length != 2) {
        throw new IllegalArgumentException("not a point: " + pair);
      }
      points.add(new Point(Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim())));
    }
    return points.toArray(new Point[points.size()]);
  }

  /** {@inheritDoc} */
  @Override
  public Point[] getPoints() {
    return _points.clone();
  }

  /** {@inheritDoc} */
  @Override
  public IHardwareType getSourceType() {
    return _source;
  }

  /** @return true if the capture was cancelled or has no points */
  @Override
  public boolean isError() {
    return !_accepted || (_points.length == 0);
  }

  /** {@inheritDoc} */
  @Override
  public boolean isFlipHorizontal() {
    return _flipHorizontal;
  }

  /** {@inheritDoc} */
  @Override
  public boolean isFlipVertical() {
    return _flipVertical;
  }

  /** {@inheritDoc} */
  @Override
  public String toString() {
    return "Signature[" + _source + ", " + _points.length + " points]";
  }
}
