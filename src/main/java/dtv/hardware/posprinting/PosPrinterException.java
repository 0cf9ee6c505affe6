package dtv.hardware.posprinting;

/**
 * A document could not be printed.
 */
public class PosPrinterException
    extends Exception {

  private static final long serialVersionUID = 1L;

  private final transient Object _device;

  /**
   * Constructor.
   *
   * @param argDevice the printing device
   * @param argCause the failure
   */
  public PosPrinterException(Object argDevice, Exception argCause) {
    super("printing on " + argDevice + " failed: " + ((argCause == null) ? "" : argCause.getMessage()), argCause);
    _device = argDevice;
  }

  /** @return the printing device */
  public Object getDevice() {
    return _device;
  }
}
