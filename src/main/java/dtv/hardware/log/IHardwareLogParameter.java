package dtv.hardware.log;

/**
 * A named value of a hardware log entry. The value is rendered with toString when the entry is
 * written, so it may compute its text late.
 */
public interface IHardwareLogParameter {

  /** @return the name */
  String getName();

  /** @return the value */
  Object getValue();
}
