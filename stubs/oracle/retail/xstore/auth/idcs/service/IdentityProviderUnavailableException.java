/*
 * STAND-IN for the client of the identity provider (an outside sign-in service); see
 * IDPServiceProperties.
 */
package oracle.retail.xstore.auth.idcs.service;

/**
 * Thrown when the identity provider cannot be reached.
 */
public class IdentityProviderUnavailableException
    extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public IdentityProviderUnavailableException(String argMessage) {
    super(argMessage);
  }
}
