package dtv.util.password;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import dtv.util.crypto.EncString;

/**
 * The user name and password of an HTTP Basic authorization: the Base64 text of
 * "user-name:password".
 */
public class BasicAuthCredentials {

  private final String _userName;
  private final EncString _password;

  /**
   * @param argEncoded the Base64 text after "Basic " in the Authorization header
   * @throws IllegalArgumentException when the text is not Base64 of "user-name:password"
   */
  public BasicAuthCredentials(String argEncoded) {
    String decoded = new String(Base64.getDecoder().decode(argEncoded.trim()), StandardCharsets.UTF_8);
    int colon = decoded.indexOf(':');
    if (colon < 0) {
      throw new IllegalArgumentException("basic credentials without ':'");
    }
    _userName = decoded.substring(0, colon);
    _password = EncString.valueOf(decoded.substring(colon + 1));
  }

  /**
   * Returns the password.
   */
  public EncString getPassword() {
    return _password;
  }

  /**
   * Returns the user name.
   */
  public String getUserName() {
    return _userName;
  }
}
