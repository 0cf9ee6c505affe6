package dtv.hardware;

/**
 * Knows the implementation used for a device family when the device configuration names none.
 */
public interface IHardwareFamilyTypeMgr {

  /**
   * Gets the default implementation of a device family.
   *
   * @param argFamilyType the device family (e.g. "Scanner")
   * @return the implementation class, or null if the family has none
   */
  Class<?> getDefaultImplementationClass(String argFamilyType);
}
