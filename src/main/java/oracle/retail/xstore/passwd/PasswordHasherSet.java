/*
 * Makes and checks PBKDF2 password hashes. hash uses the preferred id, a new 16-byte salt and the
 * fixed iteration count, and writes all of them into the stored form. verify reads the algorithm,
 * iteration count, salt and hash length back from that form, so stored hashes still verify after
 * ITERATIONS or HASH_BITS change. Both go through the private pbkdf2 helper.
 */
package oracle.retail.xstore.passwd;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Hashes passwords with PBKDF2. The stored form is
 * {@code $<algorithm id>$<iterations>$<salt, Base64>$<hash, Base64>}; the set knows the ids
 * "pbkdf2-sha256" (used for new hashes) and "pbkdf2-sha512".
 */
public class PasswordHasherSet
    implements IPasswordHasherSet {

  /**
   * Maps the id written in the stored form to the algorithm name that SecretKeyFactory takes;
   * verify rejects any id that is not a key here.
   */
  private static final Map<String, String> ALGORITHMS = new LinkedHashMap<>();
  static {
    ALGORITHMS.put("pbkdf2-sha256", "PBKDF2WithHmacSHA256");
    ALGORITHMS.put("pbkdf2-sha512", "PBKDF2WithHmacSHA512");
  }
  private static final String PREFERRED_ID = "pbkdf2-sha256";
  private static final int ITERATIONS = 210000;
  private static final int SALT_BYTES = 16;
  /**
   * Applies to new hashes only: 256 bits give 32 hash bytes, and verify instead derives the length
   * from the stored hash, e.g. 32 decoded bytes become 256 bits.
   */
  private static final int HASH_BITS = 256;

  private final SecureRandom _random = new SecureRandom();

  /** {@inheritDoc} */
  @Override
  public String hash(char[] argPassword) {
    byte[] salt = new byte[SALT_BYTES];
    _random.nextBytes(salt);
    byte[] hash = pbkdf2(ALGORITHMS.get(PREFERRED_ID), argPassword, salt, ITERATIONS, HASH_BITS);
    Base64.Encoder b64 = Base64.getEncoder();
    return "$" + PREFERRED_ID + "$" + ITERATIONS + "$" + b64.encodeToString(salt) + "$" + b64.encodeToString(hash);
  }

  /** {@inheritDoc} */
  @Override
  public boolean verify(String argStoredHash, char[] argPassword) {
    // Example: "$pbkdf2-sha256$210000$salt$hash" splits into "", "pbkdf2-sha256", "210000", "salt"
    // and "hash". Base64 has no "$", so the fields cannot split further. A null hash yields no
    // parts and fails the check below.
    String[] parts = (argStoredHash == null) ? new String[0] : argStoredHash.split("\\$");
    // "$id$iterations$salt$hash" splits into an empty first part and four fields
    if (parts.length != 5 || !parts[0].isEmpty() || !ALGORITHMS.containsKey(parts[1])) {
      throw new IllegalArgumentException("Unknown password hash form");
    }
    // A non-numeric count here, or bad Base64 on the next lines, throws rather than returning
    // false; both are IllegalArgumentException.
    int iterations = Integer.parseInt(parts[2]);
    byte[] salt = Base64.getDecoder().decode(parts[3]);
    byte[] expected = Base64.getDecoder().decode(parts[4]);
    byte[] actual = pbkdf2(ALGORITHMS.get(parts[1]), argPassword, salt, iterations, expected.length * 8);
    // The comparison takes the same time wherever the bytes first differ.
    return MessageDigest.isEqual(expected, actual);
  }

  private static byte[] pbkdf2(String argAlgorithm, char[] argPassword, byte[] argSalt, int argIterations,
      int argBits) {
    PBEKeySpec spec = new PBEKeySpec(argPassword, argSalt, argIterations, argBits);
    try {
      return SecretKeyFactory.getInstance(argAlgorithm).generateSecret(spec).getEncoded();
    }
    catch (GeneralSecurityException ex) {
      throw new IllegalStateException("Password hashing with " + argAlgorithm + " is not available", ex);
    }
    finally {
      // Clears the spec's own copy of the password whether hashing succeeds or fails; the caller's
      // array is left as it is.
      spec.clearPassword();
    }
  }
}
