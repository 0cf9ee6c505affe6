package dtv.hardware.fiscal.elements;

import java.util.Arrays;

/**
 * Reads a data item of the fiscal printer (JavaPOS getData) into the response of the request,
 * under a key made of the data item and, if asked, its optional arguments.
 */
public class FiscalGetDataCommand
    extends AbstractFiscalCommand {

  /**
   * Makes the response key of a data item.
   *
   * @param argDataItem the data item
   * @param argOptArgs its optional arguments, or null when they are not part of the key
   * @return the key, e.g. "getData.20" or "getData.20.3"
   */
  public static String getKey(int argDataItem, int[] argOptArgs) {
    StringBuilder sb = new StringBuilder("getData.").append(argDataItem);
    if (argOptArgs != null) {
      for (int arg : argOptArgs) {
        sb.append('.').append(arg);
      }
    }
    return sb.toString();
  }

  private final int _dataItem;
  private final int[] _optArgs;
  private final String[] _data;
  private final boolean _optArgsInKey;
  private final boolean _appendResult;

  /**
   * Constructor.
   *
   * @param argDataItem the data item
   * @param argOptArgs its optional arguments, or null
   * @param argData the data argument, or null
   * @param argOptArgsInKey true if the optional arguments are part of the response key
   * @param argAppendResult true to append the value to one already stored under the key
   */
  public FiscalGetDataCommand(int argDataItem, int[] argOptArgs, String[] argData, boolean argOptArgsInKey,
      boolean argAppendResult) {
    _dataItem = argDataItem;
    _optArgs = (argOptArgs == null) ? null : argOptArgs.clone();
    _data = (argData == null) ? null : argData.clone();
    _optArgsInKey = argOptArgsInKey;
    _appendResult = argAppendResult;
  }

  /** {@inheritDoc} */
  @Override
  public String describe() {
    return "getData(" + _dataItem + ", " + Arrays.toString(_optArgs) + ")";
  }

  /** @return true to append the value to one already stored under the key */
  public boolean getAppendResult() {
    return _appendResult;
  }

  /** @return the data argument, or null */
  public String[] getData() {
    return (_data == null) ? null : _data.clone();
  }

  /** @return the data item */
  public int getDataItem() {
    return _dataItem;
  }

  /** @return the response key */
  public String getKey() {
    return getKey(_dataItem, _optArgsInKey ? _optArgs : null);
  }

  /** @return the optional arguments, or null */
  public int[] getOptArgs() {
    return (_optArgs == null) ? null : _optArgs.clone();
  }
}
