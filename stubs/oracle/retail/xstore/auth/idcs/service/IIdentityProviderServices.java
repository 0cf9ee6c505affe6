/*
 * STAND-IN for the client of the identity provider (an outside sign-in service); see
 * IDPServiceProperties.
 */
package oracle.retail.xstore.auth.idcs.service;

import java.util.Map;

/**
 * The services of the identity provider.
 */
public interface IIdentityProviderServices {

  /**
   * Fetches the configuration the identity provider publishes (its endpoints and keys).
   *
   * @param argRequest the request
   * @return the configuration entries by name
   * @throws IdentityProviderUnavailableException if the identity provider cannot be reached
   */
  Map<String, String> getIDPConfiguration(ConfigurationDiscoveryRequest argRequest);
}
