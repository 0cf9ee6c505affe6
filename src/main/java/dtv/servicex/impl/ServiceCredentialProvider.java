package dtv.servicex.impl;

import dtv.util.security.ICredentialProvider;

/**
 * Gives the credentials of outside services from the system properties
 * <code>dtv.servicex.&lt;serviceId&gt;.username</code> and
 * <code>dtv.servicex.&lt;serviceId&gt;.password</code> (the password may be stored encrypted;
 * callers decrypt it).
 */
public class ServiceCredentialProvider
    implements ICredentialProvider {

  private static final String PROPERTY_PREFIX = "dtv.servicex.";

  /** {@inheritDoc} */
  @Override
  public ServiceCredentials getCredentials(String argServiceId) {
    String prefix = PROPERTY_PREFIX + argServiceId + ".";
    return new ServiceCredentials(System.getProperty(prefix + "username"), System.getProperty(prefix + "password"));
  }
}
