package dtv.hardware.fiscal.elements;

import java.util.Arrays;

/**
 * A vendor specific directIO call to the fiscal printer.
 */
public class FiscalJposDirectIOCommand
    extends AbstractFiscalCommand {

  private final int _command;
  private final int[] _data;
  private final Object _object;

  /**
   * Constructor.
   *
   * @param argCommand the directIO command
   * @param argData its numeric data
   * @param argObject its object argument
   */
  public FiscalJposDirectIOCommand(int argCommand, int[] argData, Object argObject) {
    _command = argCommand;
    _data = argData;
    _object = argObject;
  }

  /** {@inheritDoc} */
  @Override
  public String describe() {
    return "directIO(" + _command + ", " + Arrays.toString(_data) + ")";
  }

  /** @return the directIO command */
  public int getCommand() {
    return _command;
  }

  /** @return the numeric data */
  public int[] getData() {
    return _data;
  }

  /** @return the object argument */
  public Object getObject() {
    return _object;
  }
}
