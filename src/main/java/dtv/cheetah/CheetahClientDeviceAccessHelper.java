package dtv.cheetah;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import dtv.data2.access.DataFactory;
import dtv.data2.access.pm.PmTypeHelper;
import dtv.xst.dao.ctl.ICheetahClientDeviceAccess;
import oracle.retail.xstore.passwd.IPasswordHasherSet;

/**
 * Issues the secrets mobile client devices sign in to the hardware service with. Only the hash of
 * a secret is stored; a secret is valid for a number of days (Spring property
 * <code>secretLifetimeDays</code>).
 */
public class CheetahClientDeviceAccessHelper {

  private static final int SECRET_BYTES = 32;
  private static final SecureRandom RANDOM = new SecureRandom();

  @Inject
  private IPasswordHasherSet _passwordHasher;

  private int _secretLifetimeDays = 30;

  /**
   * Sets the number of days a secret is valid.
   *
   * @param argDays the number of days
   */
  public void setSecretLifetimeDays(int argDays) {
    _secretLifetimeDays = argDays;
  }

  /**
   * Issues a new secret for a device: its hash and expiration date are stored on the access record,
   * which is saved.
   *
   * @param argAccess the access record of the device
   * @return the new secret
   */
  public String changeSecret(ICheetahClientDeviceAccess argAccess) {
    byte[] bytes = new byte[SECRET_BYTES];
    RANDOM.nextBytes(bytes);
    String secret = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);

    argAccess.setSecretHash(_passwordHasher.hash(secret.toCharArray()));
    argAccess.setSecretExpirationDate(
        new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(_secretLifetimeDays)));
    DataFactory.makePersistent(argAccess, PmTypeHelper.LIVE_PM_TYPE);
    return secret;
  }
}
