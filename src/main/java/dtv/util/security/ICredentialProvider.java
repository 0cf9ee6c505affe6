package dtv.util.security;

/**
 * Gives the credentials (user name and password) to use for an outside service.
 */
public interface ICredentialProvider {

  /**
   * Returns the credentials of the service.
   *
   * @param argServiceId the id of the service, e.g. "SMTP"
   * @return the credentials, or <code>null</code> when none are configured
   */
  ServiceCredentials getCredentials(String argServiceId);

  /**
   * A user name and password for a service. Either may be an encrypted text (see
   * {@link dtv.util.crypto.IDtvDecrypter#decryptIfEncrypted(Object)}).
   */
  public static class ServiceCredentials {

    private final String _userName;
    private final String _password;

    /**
     * Makes empty credentials.
     */
    public ServiceCredentials() {
      this(null, null);
    }

    /**
     * @param argUserName the user name
     * @param argPassword the password
     */
    public ServiceCredentials(String argUserName, String argPassword) {
      _userName = argUserName;
      _password = argPassword;
    }

    /**
     * Returns the password, or <code>null</code>.
     */
    public String getPassword() {
      return _password;
    }

    /**
     * Returns the user name, or <code>null</code>.
     */
    public String getUserName() {
      return _userName;
    }

    @Override
    public String toString() {
      return "ServiceCredentials[" + _userName + "]";
    }
  }
}
