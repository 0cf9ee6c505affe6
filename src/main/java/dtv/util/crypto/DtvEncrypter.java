package dtv.util.crypto;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.SecretKey;

/**
 * Encrypts configured secrets with a named AES key (see {@link DtvDecrypter} for the way back).
 * Getting the encrypter of a key makes the key when it does not exist yet.
 */
public final class DtvEncrypter {

  private static final Map<String, DtvEncrypter> _instances = new ConcurrentHashMap<>();

  private final SecretKey _key;

  /**
   * Returns the encrypter of the named key, making the key when it does not exist yet.
   */
  public static DtvEncrypter getInstance(String argKeyName) {
    return _instances.computeIfAbsent(argKeyName, name -> new DtvEncrypter(DtvCryptoKeys.getKey(name)));
  }

  /**
   * Tells whether the text is an encrypted text.
   */
  public static boolean isEncrypted(String argText) {
    return (argText != null) && argText.startsWith(DtvCryptoKeys.PREFIX);
  }

  private DtvEncrypter(SecretKey argKey) {
    _key = argKey;
  }

  /**
   * Encrypts the text.
   *
   * @return the encrypted text, or <code>null</code> for <code>null</code>
   */
  public String encrypt(String argPlain) {
    return (argPlain == null) ? null : DtvCryptoKeys.encrypt(_key, argPlain);
  }
}
