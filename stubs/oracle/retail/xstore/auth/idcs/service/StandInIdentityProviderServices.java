/*
 * STAND-IN for the client of the identity provider (an outside sign-in service), which cannot be
 * reached from this program. It never discovers a configuration and so never lets anyone sign in
 * through the identity provider.
 */
package oracle.retail.xstore.auth.idcs.service;

import java.util.Map;

/**
 * Stand-in identity provider services: every request is refused as if the provider were down.
 */
public class StandInIdentityProviderServices
    implements IIdentityProviderServices {

  @Override
  public Map<String, String> getIDPConfiguration(ConfigurationDiscoveryRequest argRequest) {
    throw new IdentityProviderUnavailableException("No identity provider is available (stand-in); discovery at "
        + argRequest.getDiscoveryUrl() + " was not attempted.");
  }
}
