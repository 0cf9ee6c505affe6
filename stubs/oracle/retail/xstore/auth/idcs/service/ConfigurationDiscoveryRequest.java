/*
 * STAND-IN for the client of the identity provider (an outside sign-in service); see
 * IDPServiceProperties.
 */
package oracle.retail.xstore.auth.idcs.service;

import oracle.retail.xstore.auth.idcs.config.IDPServiceProperties;

/**
 * Asks the identity provider for its configuration. The discovery address is the
 * "discoveryUrl" setting of idp.properties.
 */
public class ConfigurationDiscoveryRequest {

  private final String _discoveryUrl = IDPServiceProperties.get("discoveryUrl");

  /** @return the discovery address, or null if not configured */
  public String getDiscoveryUrl() {
    return _discoveryUrl;
  }
}
