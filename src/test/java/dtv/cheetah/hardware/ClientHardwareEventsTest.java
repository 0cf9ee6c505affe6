package dtv.cheetah.hardware;

import static org.junit.jupiter.api.Assertions.*;

import dtv.cheetah.RunningWebApp;
import dtv.cheetah.RunningWebApp.Client;
import dtv.hardware.msr.MsrSwipe;
import dtv.hardware.types.InputType;
import dtv.pos.framework.ModeController;
import dtv.pos.framework.scope.WorkstationScope;
import dtv.pos.iframework.event.IXstEvent;
import dtv.util.crypto.EncString;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.servlet.http.HttpServletRequest;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * Scans and card swipes of a tablet (command ProcessHardwareEvent), translated by the bean named by
 * their event type: a scan at the sign-in prompt is the user ID, a swipe reaches the card input
 * (the listeners of MSR events), and input that lacks its fields leaves the session open.
 */
public class ClientHardwareEventsTest {

  static {
    // the "config" key of this machine, as jetty:run has it, decrypts the card reader key's password
    try {
      Matcher m = Pattern.compile("-Ddtv\\.crypto\\.key\\.config=(\\S+)").matcher(Files.readString(Path.of(".mvn/jvm.config")));
      assertTrue(m.find());
      System.setProperty("dtv.crypto.key.config", m.group(1));
    }
    catch (java.io.IOException ex) {
      throw new IllegalStateException(ex);
    }
  }

  /** The web application, started before the tests of this class and stopped after them. */
  @RegisterExtension
  static final RunningWebApp APP = new RunningWebApp();

  private static String event(String argType, String... argKeysAndValues) {
    StringBuilder input = new StringBuilder();
    for (int i = 0; i < argKeysAndValues.length; i += 2) {
      input.append(i == 0 ? "" : ",").append('"').append(argKeysAndValues[i]).append("\":\"")
          .append(Base64.getEncoder().encodeToString(argKeysAndValues[i + 1].getBytes(StandardCharsets.UTF_8))).append('"');
    }
    return "{\"__typeName\":\"ProcessHardwareEvent\",\"clientScreenId\":0,\"eventType\":\"" + argType
        + "\",\"eventInput\":{" + input + "}}";
  }

  private static String description(JsonNode argState) {
    return argState.path("screen").path("interaction").path("description").asText();
  }

  @Test
  public void scanAtTheSignInPromptIsTheUserId()
      throws Exception {
    RunningWebApp.createUser("2101", "secret-2101");
    Client client = APP.connect("scan-device", 121);
    JsonNode state = client.next();
    client.send(event("SCAN", "barcode", "2101", "barcodeType", "Code 128"));
    state = client.next();
    assertEquals("Enter your password.", description(state), state.toString());
    state = client.answer(state, "secret-2101");
    assertEquals("MenuInteraction", state.path("screen").path("interaction").path("__typeName").asText(), state.toString());
    client.close();
  }

  @Test
  public void swipeReachesTheCardInputAsMsrEvent()
      throws Exception {
    Client client = APP.connect("swipe-device", 122);
    client.next();
    // listen for card input on the tablet's engine, as a card op does
    HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {HttpServletRequest.class}, (p, m, a) -> "storeId".equals(a[0]) ? "101" : "122");
    WorkstationScope.bindCurrentRequestThreadToScope(request);
    BlockingQueue<IXstEvent> swipes = new LinkedBlockingQueue<>();
    APP.getContext().getBean("modeController", ModeController.class).getEventRouter().addListener(swipes::add,
        InputType.INPUT_MSR_SWIPE);

    client.send(event("MSR", "msrTrack2", ";4111111111111111=3012?"));
    MsrSwipe swipe = (MsrSwipe) swipes.poll(30, TimeUnit.SECONDS).getData();
    assertEquals(";4111111111111111=3012?", EncString.getSensitiveData(swipe.getTrack(2)));

    // a Verifone reader encrypts tracks 2 and 1 (separated by GS) with the public key of keys/
    String pem = Files.readString(Path.of("keys/verifone-msr-public.pem")).replaceAll("-----[A-Z ]+-----|\\s", "");
    PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(pem)));
    Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding");
    cipher.init(Cipher.ENCRYPT_MODE, key);
    String blob1 = Base64.getEncoder().encodeToString(
        cipher.doFinal(";4111111111111111=3012?\u001d%B4111111111111111^TEST/CARD^3012?".getBytes(StandardCharsets.US_ASCII)));
    client.send(event("VERIFONE_MSR", "blob1", blob1, "blob2", ""));
    swipe = (MsrSwipe) swipes.poll(30, TimeUnit.SECONDS).getData();
    assertEquals("%B4111111111111111^TEST/CARD^3012?", EncString.getSensitiveData(swipe.getTrack(1)));
    assertEquals(";4111111111111111=3012?", EncString.getSensitiveData(swipe.getTrack(2)));
    client.close();
  }

  @Test
  public void inputLackingItsFieldsLeavesTheSessionOpen()
      throws Exception {
    Client client = APP.connect("broken-device", 123);
    JsonNode state = client.next();
    for (String type : new String[] {"SCAN", "MAGLINQ_SCAN", "MSR", "VERIFONE_MSR"}) {
      client.send(event(type));
      state = client.next();
      assertEquals("Enter your user ID.", description(state), type + ": " + state);
    }
    client.send("{\"__typeName\":\"ProcessHardwareEvent\",\"clientScreenId\":0,\"eventType\":\"SCAN\"}");
    assertEquals("Enter your user ID.", description(client.next()));
    client.close();
  }
}
