/*
 * Decrypts text with a named key and caches one decrypter per key name, so each key is looked up
 * once. decryptIfEncrypted unwraps EncString content, decrypts only text that starts with the
 * encrypted prefix, and returns any other value as plain text.
 */
package dtv.util.crypto;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.SecretKey;

/**
 * Decrypts the secrets that {@link DtvEncrypter} encrypted with the same named key.
 */
public final class DtvDecrypter
    implements IDtvDecrypter {

  private static final Map<String, DtvDecrypter> _instances = new ConcurrentHashMap<>();

  private final SecretKey _key;

  /**
   * Returns the decrypter of the named key.
   */
  public static IDtvDecrypter getInstance(String argKeyName) {
    return _instances.computeIfAbsent(argKeyName, name -> new DtvDecrypter(DtvCryptoKeys.getKey(name)));
  }

  private DtvDecrypter(SecretKey argKey) {
    _key = argKey;
  }

  @Override
  public String decrypt(String argEncrypted) {
    return DtvCryptoKeys.decrypt(_key, argEncrypted);
  }

  @Override
  public String decryptIfEncrypted(Object argValue) {
    if (argValue == null) {
      return null;
    }
    // A value that is not an EncString goes through toString, so an Integer 42 comes back as "42".
    String text = (argValue instanceof EncString) ? EncString.getSensitiveData((EncString) argValue) : argValue.toString();
    return DtvEncrypter.isEncrypted(text) ? decrypt(text) : text;
  }
}
