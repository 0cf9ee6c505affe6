package oracle.retail.xstore.passwd;

/**
 * Hashes passwords and checks them against stored hashes. A stored hash names the algorithm it
 * was made with, so hashes of every algorithm of the set can be checked.
 */
public interface IPasswordHasherSet {

  /**
   * Hashes a password with the preferred algorithm and a new random salt.
   *
   * @param argPassword the password
   * @return the stored form of the hash, naming its algorithm
   */
  String hash(char[] argPassword);

  /**
   * Checks a password against a stored hash.
   *
   * @param argStoredHash the stored form of the hash
   * @param argPassword the password
   * @return true if the password matches
   * @throws IllegalArgumentException if the stored hash is not of a known form
   */
  boolean verify(String argStoredHash, char[] argPassword);
}
