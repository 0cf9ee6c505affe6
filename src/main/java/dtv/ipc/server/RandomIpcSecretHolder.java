package dtv.ipc.server;

import java.security.SecureRandom;
import java.util.Base64;

import dtv.util.crypto.EncString;

/**
 * An IPC secret holder whose secret is drawn at random when the program starts; peers learn it
 * from this program over an authenticated channel.
 */
public class RandomIpcSecretHolder
    extends AbstractIpcSecretHolder {

  private static final int SECRET_BYTES = 32;

  /** {@inheritDoc} */
  @Override
  protected EncString createSecret() {
    byte[] bytes = new byte[SECRET_BYTES];
    new SecureRandom().nextBytes(bytes);
    return EncString.valueOf(Base64.getUrlEncoder().withoutPadding().encodeToString(bytes));
  }
}
