/*
 * Calls IPC services of the running application as form-encoded POSTs to service/method paths. The
 * Secret parameter is built from the application's own secret holder bean. The first test checks
 * the answer with the right, a missing and a wrong secret, and that the secret holder itself
 * cannot be called. The second test sends a lockout and then follows its effects into the employee
 * row, the password file and the log of the environment program.
 */
package dtv.ipc.server;

import static org.junit.jupiter.api.Assertions.*;

import dtv.cheetah.RunningWebApp;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IGenericQueryResult;
import dtv.data2.access.QueryKey;
import dtv.util.crypto.EncString;

import java.io.File;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * The IPC server of the running web application: the store's environment program calls its
 * services by name with the shared secret.
 */
public class IpcServerTest {

  /**
   * One client shared by every call of the class.
   */
  private static final HttpClient HTTP = HttpClient.newHttpClient();
  @RegisterExtension
  static final RunningWebApp APP = new RunningWebApp();

  private static HttpResponse<String> call(String argPath, String argForm)
      throws Exception {
    // The path is resolved against the running application, and the body is returned as a string.
    return HTTP.send(HttpRequest.newBuilder(APP.uri("http", argPath))
        .header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString(argForm)).build(), HttpResponse.BodyHandlers.ofString());
  }

  private static String secret() {
    // Decodes the held secret and URL-encodes it, so characters such as & or = in it cannot split
    // the form.
    String secret = EncString.getSensitiveData(APP.getContext().getBean(AbstractIpcSecretHolder.class).getSecret());
    return "Secret=" + URLEncoder.encode(secret, StandardCharsets.UTF_8);
  }

  /** With the secret the training-mode status comes back; without it, or with another, the call is refused. */
  @Test
  public void trainingModeStatusIsGivenOnlyWithTheSecret()
      throws Exception {
    HttpResponse<String> answer = call("/trainingModeStatus/isTrainingMode", secret());
    assertEquals(200, answer.statusCode());
    assertEquals("isTrainingMode=false", answer.body());
    assertEquals(403, call("/trainingModeStatus/isTrainingMode", "").statusCode());
    assertEquals(403, call("/trainingModeStatus/isTrainingMode", "Secret=guess").statusCode());
    // Even with the secret, the secret holder is not exposed as a callable service.
    assertEquals(404, call("/ipcSecretHolder/getSecret", secret()).statusCode());
  }

  /** A lockout message locks the user, writes the password file and tells the environment program of it. */
  @Test
  public void lockoutLocksTheUserAndWritesThePasswordFile()
      throws Exception {
    // Ten minutes ahead, in milliseconds, which is the unit LOCKED_UNTIL carries.
    long until = System.currentTimeMillis() + 600000;
    assertEquals(200, call("/lockout/Lockout", secret() + "&LOCKED_USER=manager&LOCKED_UNTIL=" + until).statusCode());
    // Reads employee "manager" of organization 1 through the named query and takes the first row.
    IGenericQueryResult manager = DataFactory.getObjectByQuery(new QueryKey<>("EMPLOYEE_BY_EMPLOYEE_ID",
        IGenericQueryResult.class), Map.of("argOrganizationId", 1L, "argEmployeeId", "manager")).get(0);
    assertEquals(Boolean.TRUE, manager.get("LOCKED_OUT"));
    // The stored lockout time must equal the sent value to the millisecond.
    assertEquals(until, ((Date) manager.get("LOCKED_OUT_TIMESTAMP")).getTime());
    File passwords = new File(System.getProperty("dtv.environment.passwordsFile"));
    assertTrue(Files.readString(passwords.toPath()).contains("manager"));
    // The update message names the password file by its canonical path, so the expected text is
    // built the same way.
    assertTrue(APP.getEnvironmentLog().contains("/xstore/UPDATE_PASSWDS {FILE=" + passwords.getCanonicalPath() + "}"),
        APP.getEnvironmentLog());
  }
}
