/*
 * Base of the simulated signature capture services, which also act as the callback of the capture
 * window. The window reads settings through get and hands over the finished points through
 * signatureComplete. Those points replace the stored array and are reported as a data event. Until
 * clearInput empties the array, the getters return copies of it or its bytes. The maximum
 * coordinates are fixed in doOpen, from configured sizes or the screen size. Access to the point
 * array is synchronized because the window reports from its own thread.
 */
package dtv.hardware.service.sigcap;

import dtv.hardware.service.AbstractDeviceService;
import dtv.hardware.service.DtvJposEntry;

import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;

import jpos.JposException;
import jpos.services.EventCallbacks;
import jpos.services.SignatureCaptureService13;

/**
 * Base of the simulated JavaPOS signature capture devices: holds the captured points and delivers
 * them as a data event when the capture window reports the end of a signature.
 */
public abstract class AbstractSigcapService
    extends AbstractDeviceService
    implements SignatureCaptureService13, ISigcapCallback {

  /**
   * Stays false, because the setter rejects true.
   */
  private boolean realTimeDataEnabled_ = false;
  private Point[] pointArray_ = new Point[0];
  /**
   * Both maxima are zero until doOpen runs, and stay zero when no size is configured and no
   * display exists.
   */
  private int maximumX_ = 0;
  private int maximumY_ = 0;

  protected AbstractSigcapService(DtvJposEntry argEntry) {
    super(argEntry);
  }

  /** {@inheritDoc} */
  @Override
  public synchronized void clearInput() {
    setDataCount(0);
    pointArray_ = new Point[0];
  }

  /** {@inheritDoc} */
  @Override
  public Object get(String argName, Object argDefault, boolean argRequired) {
    // The type of the default picks the getProp overload and so the result type. A default of 5
    // yields an Integer, while any other non-Boolean default is turned into a String, or null.
    if (argDefault instanceof Integer) {
      return getProp(argName, (Integer) argDefault, argRequired);
    }
    if (argDefault instanceof Boolean) {
      return getProp(argName, (Boolean) argDefault, argRequired);
    }
    return getProp(argName, (argDefault == null) ? null : argDefault.toString(), argRequired);
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapDisplay()
      throws JposException {
    verifyOpen();
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapRealTimeData()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapUserTerminated()
      throws JposException {
    verifyOpen();
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public int getMaximumX()
      throws JposException {
    verifyOpen();
    return maximumX_;
  }

  /** {@inheritDoc} */
  @Override
  public int getMaximumY()
      throws JposException {
    verifyOpen();
    return maximumY_;
  }

  /** {@inheritDoc} */
  @Override
  public synchronized Point[] getPointArray()
      throws JposException {
    verifyOpen();
    return pointArray_.clone();
  }

  /**
   * The points as raw data: x and y of each point as two-byte little-endian values.
   */
  @Override
  public synchronized byte[] getRawData()
      throws JposException {
    verifyOpen();
    // Each point takes four bytes, and only the low 16 bits of each coordinate are kept. For
    // example, x = 300 (0x012C) is written as 0x2C then 0x01.
    ByteArrayOutputStream out = new ByteArrayOutputStream(pointArray_.length * 4);
    for (Point p : pointArray_) {
      out.write(p.x & 0xFF);
      out.write((p.x >> 8) & 0xFF);
      out.write(p.y & 0xFF);
      out.write((p.y >> 8) & 0xFF);
    }
    return out.toByteArray();
  }

  /** {@inheritDoc} */
  @Override
  public boolean getRealTimeDataEnabled()
      throws JposException {
    verifyOpen();
    return realTimeDataEnabled_;
  }

  /** {@inheritDoc} */
  @Override
  public void setRealTimeDataEnabled(boolean argRealTimeDataEnabled)
      throws JposException {
    verifyOpen();
    if (argRealTimeDataEnabled) {
      throw makeNotSupportedException("real time data");
    }
    realTimeDataEnabled_ = false;
  }

  /** {@inheritDoc} */
  @Override
  public synchronized void signatureComplete(Point[] argPoints, boolean argCancelled) {
    // a cancelled capture is reported with an empty point array
    pointArray_ = argCancelled ? new Point[0] : argPoints.clone();
    // The count is set to 1 rather than increased, so a second capture before the application
    // reads replaces the first points.
    setDataCount(1);
    fireDataEvent(0);
  }

  /** {@inheritDoc} */
  @Override
  protected void doOpen(String argLogicalDeviceName, EventCallbacks argEventCallbacks)
      throws Exception {
    super.doOpen(argLogicalDeviceName, argEventCallbacks);
    int width = getProp("width", -1);
    int height = getProp("height", -1);
    // The screen fills only the missing dimension. For example, width 800 with no height on a
    // 1920x1080 screen gives 800x1080.
    if (((width <= 0) || (height <= 0)) && !GraphicsEnvironment.isHeadless()) {
      java.awt.Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
      width = (width <= 0) ? screen.width : width;
      height = (height <= 0) ? screen.height : height;
    }
    // Clamps the -1 default that is left when running headless to zero.
    maximumX_ = Math.max(width, 0);
    maximumY_ = Math.max(height, 0);
  }

  /** {@inheritDoc} */
  @Override
  protected String getDeviceType() {
    return "SignatureCapture";
  }
}
