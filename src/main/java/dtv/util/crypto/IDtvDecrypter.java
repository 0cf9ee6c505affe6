package dtv.util.crypto;

/**
 * Decrypts the secrets that a {@link DtvEncrypter} of the same key encrypted.
 */
public interface IDtvDecrypter {

  /**
   * Decrypts an encrypted text.
   *
   * @throws IllegalArgumentException when the text is not encrypted with this key
   */
  String decrypt(String argEncrypted);

  /**
   * Decrypts the value when it is an encrypted text (see {@link DtvEncrypter#isEncrypted(String)});
   * gives any other value as text, unchanged.
   *
   * @return the plain text, or <code>null</code> for <code>null</code>
   */
  String decryptIfEncrypted(Object argValue);
}
