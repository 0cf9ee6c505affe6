package dtv.hardware.keyboard;

import dtv.hardware.types.HardwareType;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.hardware.IInput;

/**
 * Text entered on the keyboard, as input to be told apart by the input rules.
 */
public class KeyboardInput
    implements IInput {

  private static final IHardwareType KEYBOARD = HardwareType.forUse("KEYBOARD", "KEYBOARD");

  private final String _data;

  /**
   * Constructor.
   *
   * @param argData the entered text
   */
  public KeyboardInput(String argData) {
    _data = argData;
  }

  /** @return the entered text */
  public String getData() {
    return _data;
  }

  /** {@inheritDoc} */
  @Override
  public IHardwareType getSourceType() {
    return KEYBOARD;
  }

  /** {@inheritDoc} */
  @Override
  public boolean isError() {
    return (_data == null) || _data.isEmpty();
  }

  /** {@inheritDoc} */
  @Override
  public String toString() {
    return "KeyboardInput[" + _data + "]";
  }
}
