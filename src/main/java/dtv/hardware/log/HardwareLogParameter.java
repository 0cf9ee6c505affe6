package dtv.hardware.log;

/**
 * A named value of a hardware log entry.
 */
public class HardwareLogParameter
    implements IHardwareLogParameter {

  private final String _name;
  private final Object _value;

  /**
   * Constructor.
   *
   * @param argName the name
   * @param argValue the value, rendered with toString when the entry is written
   */
  public HardwareLogParameter(String argName, Object argValue) {
    _name = argName;
    _value = argValue;
  }

  /** {@inheritDoc} */
  @Override
  public String getName() {
    return _name;
  }

  /** {@inheritDoc} */
  @Override
  public Object getValue() {
    return _value;
  }

  /** {@inheritDoc} */
  @Override
  public String toString() {
    return _name + "=" + _value;
  }
}
