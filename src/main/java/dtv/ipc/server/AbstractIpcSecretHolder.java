package dtv.ipc.server;

import dtv.util.crypto.EncString;

/**
 * Holds the secret that IPC peers of this program present to be trusted. The secret is obtained
 * from the subclass on first use and kept for the life of the program.
 */
public abstract class AbstractIpcSecretHolder {

  private EncString _secret = null;

  /**
   * Returns the IPC secret.
   *
   * @return the secret
   */
  public synchronized EncString getSecret() {
    if (_secret == null) {
      _secret = createSecret();
    }
    return _secret;
  }

  /**
   * Obtains the IPC secret.
   *
   * @return the secret
   */
  protected abstract EncString createSecret();
}
