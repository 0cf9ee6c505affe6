package dtv.pos.iframework.hardware;

/**
 * Raw input from a hardware device (a scan, a swipe...), before it is translated into an event.
 */
public interface IInput {

  /**
   * Tells whether the device reported an error instead of data.
   *
   * @return <code>true</code> on error
   */
  boolean isError();

  /**
   * Gets the device the input comes from.
   *
   * @return the hardware type
   */
  IHardwareType getSourceType();
}
