package dtv.hardware;

/**
 * A device driven through a JavaPOS device control.
 */
public interface IDtvJposDevice
    extends IDtvDevice {

  /** @return the logical name of the JavaPOS registry entry the device opens */
  String getJposEntryKey();
}
