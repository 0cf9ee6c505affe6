package dtv.hardware.fiscal;

import dtv.hardware.AbstractDtvJposDevice;
import dtv.hardware.types.HardwareType;

import java.util.concurrent.locks.ReentrantLock;

import jpos.config.JposEntry;

/**
 * Base of JavaPOS devices that may be reached through the remote hardware service, and whose
 * work for several workstations must not interleave: one piece of work at a time holds the
 * processing lock.
 *
 * @param <A> the callback type of the hardware type
 */
public abstract class AbstractDtvRemotableJposDevice<A>
    extends AbstractDtvJposDevice<A> {

  /** Name of the registry entry property naming the device on the remote hardware service. */
  public static final String REMOTE_DEVICE_PROPERTY = "oracle.remoteDevice";

  /** Held while the device does one piece of work (e.g. printing a document). */
  protected final ReentrantLock _processing = new ReentrantLock(true);

  /**
   * Constructor.
   *
   * @param argType the hardware type the device serves
   * @param argDefaultJposEntryKey the registry entry opened when the configuration names none
   */
  protected AbstractDtvRemotableJposDevice(HardwareType<A> argType, String argDefaultJposEntryKey) {
    super(argType, argDefaultJposEntryKey);
  }

  /**
   * Tells whether the device is reached through the remote hardware service, i.e. its registry
   * entry names a remote device.
   *
   * @return true for a remote device
   */
  protected boolean isRemote() {
    JposEntry entry = lookUpJposEntry();
    return (entry != null) && entry.hasPropertyWithName(REMOTE_DEVICE_PROPERTY);
  }
}
