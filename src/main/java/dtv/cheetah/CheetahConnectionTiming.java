package dtv.cheetah;

/**
 * The timings a mobile client is given for its connection to the server: how long to wait before
 * reconnecting, and how long to wait for a screen from the server. Set by the Spring
 * configuration.
 */
public class CheetahConnectionTiming {

  private int _reconnectDelaySeconds;
  private int _expectNormalCheetahScreenTimeoutSeconds;
  private int _expectStartupCheetahScreenTimeoutSeconds;

  /**
   * Gets how long the client waits before it reconnects after losing the connection.
   *
   * @return the delay in seconds
   */
  public int getReconnectDelaySeconds() {
    return _reconnectDelaySeconds;
  }

  /**
   * Sets how long the client waits before it reconnects after losing the connection.
   *
   * @param argSeconds the delay in seconds
   */
  public void setReconnectDelaySeconds(int argSeconds) {
    _reconnectDelaySeconds = argSeconds;
  }

  /**
   * Gets how long the client waits for the answer screen to an action.
   *
   * @return the timeout in seconds
   */
  public int getExpectNormalCheetahScreenTimeoutSeconds() {
    return _expectNormalCheetahScreenTimeoutSeconds;
  }

  /**
   * Sets how long the client waits for the answer screen to an action.
   *
   * @param argSeconds the timeout in seconds
   */
  public void setExpectNormalCheetahScreenTimeoutSeconds(int argSeconds) {
    _expectNormalCheetahScreenTimeoutSeconds = argSeconds;
  }

  /**
   * Gets how long the client waits for the first screen after it connects.
   *
   * @return the timeout in seconds
   */
  public int getExpectStartupCheetahScreenTimeoutSeconds() {
    return _expectStartupCheetahScreenTimeoutSeconds;
  }

  /**
   * Sets how long the client waits for the first screen after it connects.
   *
   * @param argSeconds the timeout in seconds
   */
  public void setExpectStartupCheetahScreenTimeoutSeconds(int argSeconds) {
    _expectStartupCheetahScreenTimeoutSeconds = argSeconds;
  }
}
