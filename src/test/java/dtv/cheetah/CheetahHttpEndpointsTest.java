package dtv.cheetah;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.micros_retail.xm.cheetah.data.field.SignatureField;

import dtv.cheetah.RunningWebApp.Client;
import dtv.hardware.sigcap.ISignature;
import dtv.hardware.sigcap.Signature;
import dtv.hardware.types.HardwareType;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.scope.WorkstationScope;
import dtv.pos.framework.scope.WorkstationScope.TemporaryWorkstationScopeHandler;
import dtv.pos.framework.scope.WorkstationScope.WorkstationScopeKey;

import java.awt.Point;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.UpgradeException;
import org.eclipse.jetty.websocket.client.ClientUpgradeRequest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.web.context.WebApplicationContext;

/**
 * The HTTP endpoints of the running web application besides the client websocket: /preconnect,
 * /image, /signature, /report and the login of /hardwareservice.
 */
public class CheetahHttpEndpointsTest {

  private static final HttpClient HTTP = HttpClient.newHttpClient();
  /** The web application, started before the tests of this class and stopped after them. */
  @RegisterExtension
  static final RunningWebApp APP = new RunningWebApp();

  /** An approved device posts its client info and gets the store's mobile servers. */
  @Test
  public void preconnectListsTheServersForAnApprovedDevice()
      throws Exception {
    RunningWebApp.approveDevice("preconnect-device", 152);
    HttpResponse<String> response = HTTP.send(HttpRequest.newBuilder(APP.uri("http", "/preconnect"))
        .POST(HttpRequest.BodyPublishers.ofString("{\"retailLocationId\":101,\"workstationId\":152,"
            + "\"formFactor\":\"tablet\",\"clientAppVersion\":\"test\",\"installationToken\":\"preconnect-device\"}"))
        .build(), HttpResponse.BodyHandlers.ofString());
    assertEquals(200, response.statusCode(), response.body());
    JsonNode answer = new ObjectMapper().readTree(response.body());
    assertTrue(answer.path("cheetahError").isNull(), response.body());
    assertEquals("DEFAULT MOBILE SERVER", answer.path("servers").path(0).path("alias").asText(), response.body());
  }

  /** An image named by its UI resource key comes back as the image file. */
  @Test
  public void imageIsServedByItsResourceKey()
      throws Exception {
    HttpResponse<byte[]> response = HTTP.send(HttpRequest.newBuilder(APP.uri("http", "/image?imageId=_iconApplicationIcon16"))
        .build(), HttpResponse.BodyHandlers.ofByteArray());
    assertEquals(200, response.statusCode());
    assertEquals("image/png", response.headers().firstValue("Content-Type").orElse(null));
    assertArrayEquals(getClass().getResourceAsStream("/images/app16.png").readAllBytes(), response.body());
  }

  /** The signature a form field shows is served as a PNG to the workstation that shows it. */
  @Test
  public void signatureOfAFormFieldIsServedAsPng()
      throws Exception {
    WebApplicationContext context = APP.getContext();
    // the workstation's beans as a connected client has them (promoted to the official scope)
    TemporaryWorkstationScopeHandler temporary = WorkstationScope.bindCurrentThreadToTemporaryWorkstationScope(101, 150);
    WorkstationScopeKey key = temporary.getWorkstationScopeKey();
    temporary.destroy();
    WorkstationScope.bindCurrentThreadToScope(key);
    try {
      SignatureField field = context.getBean(CheetahFieldDataBuilder.class)
          .createSignatureField(new SignatureModel(), "signature", "signature");

      HttpResponse<byte[]> response = HTTP.send(HttpRequest.newBuilder(
          APP.uri("http", "/signature?storeId=101&wkstnId=150&signatureId=" + field.getValue())).build(),
          HttpResponse.BodyHandlers.ofByteArray());
      assertEquals(200, response.statusCode());
      assertEquals("image/png", response.headers().firstValue("Content-Type").orElse(null));
      assertEquals("PNG", new String(response.body(), 1, 3, StandardCharsets.US_ASCII));
    }
    finally {
      WorkstationScope.destroyOfficialScope(key);
    }
  }

  /** A generated report is served once as a PDF; a second request finds it gone. */
  @Test
  public void reportIsServedOnceAsPdf()
      throws Exception {
    PDDocument report = new PDDocument();
    report.addPage(new PDPage());
    Util.putReport("test-report", report);
    URI reportUri = APP.uri("http", "/report?storeId=101&wkstnId=150&reportId=test-report");

    HttpResponse<byte[]> response = HTTP.send(HttpRequest.newBuilder(reportUri).build(), HttpResponse.BodyHandlers.ofByteArray());
    assertEquals(200, response.statusCode());
    assertEquals("application/pdf", response.headers().firstValue("Content-Type").orElse(null));
    assertEquals("%PDF", new String(response.body(), 0, 4, StandardCharsets.US_ASCII));
    assertEquals(404, HTTP.send(HttpRequest.newBuilder(reportUri).build(), HttpResponse.BodyHandlers.discarding()).statusCode());
  }

  /**
   * A hardware client of an approved device gets its secret by the handshake, then opens the
   * websocket with it and authenticates its connection.
   */
  @Test
  public void hardwareClientHandshakesThenConnects()
      throws Exception {
    RunningWebApp.approveDevice("hardware-device", 151);
    HttpResponse<String> handshake = handshake("101/151/hardware-device", "h1");
    assertEquals(200, handshake.statusCode(), handshake.body());
    JsonNode answer = new ObjectMapper().readTree(handshake.body());
    assertEquals("h1", answer.path("replyTo").asText());
    String secret = answer.path("params").path("Data").asText();
    assertFalse(secret.isEmpty(), handshake.body());

    Client client = new Client();
    ClientUpgradeRequest request = new ClientUpgradeRequest();
    request.setHeader("Authorization", basic("101/151/hardware-device", secret));
    Session session = APP.getWebSocketClient().connect(client, APP.uri("ws", "/hardwareservice"), request).get(10, TimeUnit.SECONDS);
    session.getRemote().sendString(
        "{\"id\":\"a1\",\"subject\":\"CONNECTION\",\"command\":\"Authenticate\",\"params\":{\"Token\":\"hw-token\"}}");
    JsonNode reply = new ObjectMapper().readTree(client.poll(10000));
    assertEquals("a1", reply.path("replyTo").asText());
    assertEquals("Success", reply.path("result").asText());
    session.close();
  }

  /**
   * An approved device that the manager admits at another workstation keeps that workstation, so
   * its hardware client handshakes under the new one.
   */
  @Test
  public void hardwareClientOfADeviceMovedByTheManagerHandshakes()
      throws Exception {
    RunningWebApp.approveDevice("moved-device", 152);
    Client tablet = APP.open("moved-device", 153, "manager", "manager1");
    assertTrue(tablet.poll(60000).contains("\"__typeName\":\"InitialScreenState\""));
    tablet.close();
    HttpResponse<String> handshake = handshake("101/153/moved-device", "h2");
    assertEquals(200, handshake.statusCode(), handshake.body());
  }

  /** Without the login the hardware websocket is refused. */
  @Test
  public void hardwareServiceRefusesAClientWithoutLogin()
      throws Exception {
    ExecutionException ex = assertThrows(ExecutionException.class,
        () -> APP.getWebSocketClient().connect(new Client(), APP.uri("ws", "/hardwareservice"), new ClientUpgradeRequest()).get(10, TimeUnit.SECONDS));
    assertEquals(401, ((UpgradeException) ex.getCause()).getResponseStatusCode());
  }

  /** The handshake of a hardware client of the device that the login names. */
  private static HttpResponse<String> handshake(String argLogin, String argMessageId)
      throws Exception {
    return HTTP.send(HttpRequest.newBuilder(APP.uri("http", "/hardwareservice"))
        .header("Authorization", basic(argLogin, ""))
        .header("Content-Type", "application/json")
        .POST(HttpRequest.BodyPublishers.ofString(
            "{\"id\":\"" + argMessageId + "\",\"subject\":\"CONNECTION\",\"command\":\"Handshake\"}"))
        .build(), HttpResponse.BodyHandlers.ofString());
  }

  private static String basic(String argUser, String argPassword) {
    return "Basic " + Base64.getEncoder().encodeToString((argUser + ":" + argPassword).getBytes(StandardCharsets.UTF_8));
  }

  /** A form model with a signature drawn on the client, made as the client's SigCap action makes it. */
  public static class SignatureModel
      extends BasicEditModel {
    public ISignature getSignature() {
      return new Signature(true, HardwareType.forUse("SignatureCapture", "XstoreM"),
          new Point[] {new Point(10, 10), new Point(60, 40), new Point(-1, -1)}, true, false);
    }
  }
}
