/*
 * Gives the encrypter and decrypter of this package one cached AES key per name and the AES/GCM
 * encryption they share. encrypt draws a fresh IV, puts it in front of the cipher text, and
 * Base64-encodes the result behind the prefix. decrypt checks the prefix, splits the same layout
 * apart, and lets GCM verify the tag. A key is read or made on the first getKey for its name and
 * reused afterwards, so changing the property or file later has no effect in a running JVM.
 */
package dtv.util.crypto;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import dtv.util.FileUtils;

/**
 * The named AES keys of {@link DtvEncrypter} and {@link DtvDecrypter}. The key of a name is the
 * Base64 text of the system property <code>dtv.crypto.key.&lt;name&gt;</code>, else the content of
 * the file <code>keys/&lt;name&gt;.key</code> in the data directory, which is made with a new
 * random key when it is missing. Encrypted text is "ENC:" followed by the Base64 of the IV and the
 * AES/GCM cipher text.
 */
final class DtvCryptoKeys {

  static final String PREFIX = "ENC:";

  private static final String KEY_PROPERTY_PREFIX = "dtv.crypto.key.";
  private static final String TRANSFORMATION = "AES/GCM/NoPadding";
  private static final int IV_LENGTH = 12;
  private static final int TAG_BITS = 128;

  /**
   * computeIfAbsent on this map loads each name at most once even with concurrent callers.
   */
  private static final Map<String, SecretKey> _keys = new ConcurrentHashMap<>();
  private static final SecureRandom _random = new SecureRandom();

  static String decrypt(SecretKey argKey, String argEncrypted) {
    if ((argEncrypted == null) || !argEncrypted.startsWith(PREFIX)) {
      throw new IllegalArgumentException("not an encrypted text");
    }
    try {
      // The first IV_LENGTH bytes are the IV and the rest is cipher text followed by the 16-byte
      // tag, which doFinal checks, so a changed text or a wrong key fails there.
      byte[] data = Base64.getDecoder().decode(argEncrypted.substring(PREFIX.length()));
      Cipher cipher = Cipher.getInstance(TRANSFORMATION);
      cipher.init(Cipher.DECRYPT_MODE, argKey, new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
      byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
      return new String(plain, java.nio.charset.StandardCharsets.UTF_8);
    }
    catch (GeneralSecurityException | RuntimeException ex) {
      // Bad Base64, data too short, a wrong key and tampering all end up as this
      // IllegalArgumentException.
      throw new IllegalArgumentException("cannot decrypt the text with this key", ex);
    }
  }

  static String encrypt(SecretKey argKey, String argPlain) {
    try {
      byte[] iv = new byte[IV_LENGTH];
      // A new random IV per call makes equal plain texts encrypt differently; GCM must never reuse
      // an IV with the same key.
      _random.nextBytes(iv);
      Cipher cipher = Cipher.getInstance(TRANSFORMATION);
      cipher.init(Cipher.ENCRYPT_MODE, argKey, new GCMParameterSpec(TAG_BITS, iv));
      byte[] encrypted = cipher.doFinal(argPlain.getBytes(java.nio.charset.StandardCharsets.UTF_8));
      // Example: 5 bytes of plain text give 21 encrypted bytes (5 plus the 16-byte tag), so data
      // holds 33 bytes, which become 44 Base64 characters after "ENC:".
      byte[] data = new byte[IV_LENGTH + encrypted.length];
      System.arraycopy(iv, 0, data, 0, IV_LENGTH);
      System.arraycopy(encrypted, 0, data, IV_LENGTH, encrypted.length);
      return PREFIX + Base64.getEncoder().encodeToString(data);
    }
    catch (GeneralSecurityException ex) {
      throw new IllegalStateException("cannot encrypt", ex);
    }
  }

  static SecretKey getKey(String argName) {
    return _keys.computeIfAbsent(argName, DtvCryptoKeys::loadKey);
  }

  private static SecretKey loadKey(String argName) {
    // A key in the system property wins over the key file and is never written to it.
    String property = System.getProperty(KEY_PROPERTY_PREFIX + argName);
    if (property != null) {
      return new SecretKeySpec(Base64.getDecoder().decode(property.trim()), "AES");
    }
    File file = FileUtils.toXstoredataFile(new File("keys/" + argName + ".key"));
    try {
      // A missing file gets a new 256-bit key, written and then read back like an existing one;
      // text encrypted under an earlier, lost key file cannot be decrypted with it.
      if (!file.exists()) {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        FileUtils.writeFile(file, Base64.getEncoder().encodeToString(generator.generateKey().getEncoded()));
      }
      String text = new String(Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8);
      return new SecretKeySpec(Base64.getDecoder().decode(text.trim()), "AES");
    }
    catch (IOException | GeneralSecurityException ex) {
      // Since computeIfAbsent stores nothing when loading throws, the next getKey for this name
      // tries again.
      throw new IllegalStateException("cannot read or make key [" + argName + "] in " + file.getAbsolutePath(), ex);
    }
  }

  private DtvCryptoKeys() {}
}
