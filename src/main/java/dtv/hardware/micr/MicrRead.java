package dtv.hardware.micr;

import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.hardware.IInput;

/**
 * The magnetic ink line read from a check.
 */
public class MicrRead
    implements IInput {

  private final IHardwareType _source;
  private final String _rawData;

  /**
   * Constructor.
   *
   * @param argSource the reader
   * @param argRawData the characters read
   */
  public MicrRead(IHardwareType argSource, String argRawData) {
    _source = argSource;
    _rawData = argRawData;
  }

  /** @return the characters read */
  public String getRawData() {
    return _rawData;
  }

  /** {@inheritDoc} */
  @Override
  public IHardwareType getSourceType() {
    return _source;
  }

  /** @return true if nothing could be read */
  @Override
  public boolean isError() {
    return (_rawData == null) || _rawData.trim().isEmpty();
  }

  /** {@inheritDoc} */
  @Override
  public String toString() {
    return "MicrRead[" + _source + "]";
  }
}
