package dtv.hardware.sigcap;

import dtv.pos.iframework.hardware.IHardwareType;

import java.awt.Point;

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
