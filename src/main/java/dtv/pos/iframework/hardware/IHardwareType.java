package dtv.pos.iframework.hardware;

/**
 * A kind of hardware device as it is used by the application: its family (e.g. a scanner) and the
 * use it is put to (e.g. reading items).
 */
public interface IHardwareType {

  /**
   * Gets the device family.
   *
   * @return the family
   */
  String getFamily();

  /**
   * Gets the use of the device.
   *
   * @return the use
   */
  String getUse();
}
