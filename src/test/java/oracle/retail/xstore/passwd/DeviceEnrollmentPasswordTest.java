package oracle.retail.xstore.passwd;

import static org.junit.jupiter.api.Assertions.*;

import dtv.cheetah.RunningWebApp.Client;
import dtv.cheetah.RunningWebApp;
import dtv.data2.access.DataFactory;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeePassword;
import dtv.xst.dao.hrs.IEmployeeStore;
import dtv.xst.dao.sec.IPrivilege;

import java.util.Arrays;
import java.util.Base64;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * The password check of the running server, on the path of a new device: its StartConnection
 * carries the sign-in of a user who may let devices in. The stored hash of the user's newest
 * password in effect decides; an older one no longer signs in.
 */
public class DeviceEnrollmentPasswordTest {

  /** The web application, started before the tests of this class and stopped after them. */
  @RegisterExtension
  static final RunningWebApp APP = new RunningWebApp();

  @Test
  public void newestPasswordLetsTheDeviceInOthersAreRefused()
      throws Exception {
    IPrivilege privilege = DataFactory.createObject(IPrivilege.class);
    privilege.setOrganizationId(1L);
    privilege.setPrivilegeType("CHEETAH_CLIENT_DEVICE_ACCESS");
    privilege.setGroupMembership(new byte[] {4});
    IEmployee employee = DataFactory.createObject(IEmployee.class);
    employee.setOrganizationId(1L);
    employee.setEmployeeId("3001");
    employee.setLoginId("mgr3001");
    employee.setGroupMembership(Base64.getEncoder().encodeToString(new byte[] {4}));
    IEmployeeStore store = DataFactory.createObject(IEmployeeStore.class);
    store.setOrganizationId(1L);
    store.setRetailLocationId(101);
    store.setEmployeeId("3001");
    DataFactory.makePersistent(Arrays.asList(privilege, employee, store,
        password("old-secret", 2 * 86400000L), password("new-secret", 60000L)));

    assertEquals("closed: CLIENT_ACCESS_BAD_CREDENTIALS", connect("enroll-1", 151, "mgr3001", "new-secrex"));
    assertEquals("closed: CLIENT_ACCESS_BAD_CREDENTIALS", connect("enroll-2", 152, "mgr3001", "old-secret"));
    String answer = connect("enroll-3", 153, "mgr3001", "new-secret");
    assertTrue(answer.contains("\"__typeName\":\"InitialScreenState\""), answer);
  }

  private static IEmployeePassword password(String argPassword, long argAgeMillis) {
    IEmployeePassword password = DataFactory.createObject(IEmployeePassword.class);
    password.setOrganizationId(1L);
    password.setEmployeeId("3001");
    password.setEffectiveDate(new Date(System.currentTimeMillis() - argAgeMillis));
    password.setPassword(new PasswordHasherSet().hash(argPassword.toCharArray()));
    return password;
  }

  /** Connects a device that the store has not let in yet; returns the first answer of the server. */
  private static String connect(String argToken, int argWorkstationId, String argUser, String argPassword)
      throws Exception {
    Client client = APP.open(argToken, argWorkstationId, argUser, argPassword);
    String answer = client.poll(60000);
    assertNotNull(answer, "no answer from the server");
    client.close();
    return answer;
  }
}
