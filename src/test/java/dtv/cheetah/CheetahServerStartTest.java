package dtv.cheetah;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import dtv.cheetah.RunningWebApp.Client;

import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * Starts the web application (src/main/webapp) in Jetty as the server runs it and connects a
 * client the way a tablet does: websocket <code>/cheetah</code>, sub-protocol
 * <code>cheetah-json</code>, first message <code>StartConnection</code>. The server answers with
 * its initial screen: the sign-in prompt, which a user of the store answers to reach the menu.
 */
public class CheetahServerStartTest {

  /** The web application, started before the tests of this class and stopped after them. */
  @RegisterExtension
  static final RunningWebApp APP = new RunningWebApp();

  @Test
  public void startConnectionGetsTheSignInScreen()
      throws Exception {
    Client client = APP.connect("test-device-1", 101);
    JsonNode state = client.next();
    assertEquals("InitialScreenState", state.path("__typeName").asText());
    assertEquals("Store 101", state.path("initData").path("generalConfigs").path("storeName").asText());
    JsonNode prompt = state.path("screen").path("interaction");
    assertEquals("TextPrompt", prompt.path("__typeName").asText());
    assertEquals("Sign in", prompt.path("title").asText());
    assertEquals("Enter your user ID.", prompt.path("description").asText());
    client.close();
  }

  /** A user of the store with the sign-in privilege answers both prompts and gets the menu. */
  @Test
  public void userSignsInAndGetsTheMenu()
      throws Exception {
    RunningWebApp.createUser("2001", "secret-2001");
    Client client = APP.connect("test-device-2", 102);
    JsonNode state = client.answer(client.next(), "2001");
    assertEquals("Enter your password.", state.path("screen").path("interaction").path("description").asText());
    state = client.answer(state, "secret-2001");
    JsonNode menu = state.path("screen").path("interaction");
    assertEquals("MenuInteraction", menu.path("__typeName").asText(), state.toString());
    assertEquals("Menu", menu.path("title").asText());
    client.close();
  }

  /** A wrong password gets the error prompt instead of the menu. */
  @Test
  public void wrongPasswordGetsTheErrorPrompt()
      throws Exception {
    RunningWebApp.createUser("2002", "secret-2002");
    Client client = APP.connect("test-device-3", 103);
    JsonNode state = client.answer(client.answer(client.next(), "2002"), "not-the-password");
    JsonNode prompt = state.path("screen").path("interaction");
    assertEquals("Error", prompt.path("title").asText(), state.toString());
    assertTrue(prompt.path("description").asText().contains("The sign-in failed."), state.toString());
    client.close();
  }

  /** The sign-in screen shows the tablet's branding, an image that /image serves. */
  @Test
  public void signInScreenShowsTheBranding()
      throws Exception {
    Client client = APP.connect("test-device-4", 104);
    JsonNode activity = client.next().path("screen").path("activity");
    assertEquals("LoginActivity", activity.path("__typeName").asText(), activity.toString());
    String imageKey = activity.path("brandingImageKey").asText();
    assertEquals("_imageTabletMainLogo", imageKey);
    HttpResponse<byte[]> image = HttpClient.newHttpClient().send(
        HttpRequest.newBuilder(APP.uri("http", "/image?imageId=" + imageKey)).build(),
        HttpResponse.BodyHandlers.ofByteArray());
    assertEquals(200, image.statusCode());
    assertEquals("image/png", image.headers().firstValue("Content-Type").orElse(""));
    client.close();
  }

  /** The quick items and quick launch tabs are listed and give their HTML contents. */
  @Test
  public void infoTabsShowTheirContents()
      throws Exception {
    Client client = APP.connect("test-device-5", 105);
    JsonNode state = client.next();
    JsonNode pages = state.path("screen").path("information").path("pages");
    assertEquals("QUICK_ITEMS", pages.path(0).path("id").asText(), pages.toString());
    assertEquals("Quick launch", pages.path(1).path("title").asText(), pages.toString());
    assertTrue(htmlOfTab(client, state, "QUICK_ITEMS").contains(">Gift card</div>"));
    assertTrue(htmlOfTab(client, state, "QUICK_LAUNCH").contains("href=\"https://www.example.com/\""));
    client.close();
  }

  private static String htmlOfTab(Client argClient, JsonNode argState, String argInfoId)
      throws Exception {
    ObjectNode command = new ObjectMapper().createObjectNode();
    command.put("__typeName", "GetHtmlInfo");
    command.put("clientScreenId", argState.path("screenId").asInt());
    command.put("reqId", 1);
    command.put("infoId", argInfoId);
    argClient.send(command.toString());
    JsonNode response = argClient.next();
    assertFalse(response.path("error").asBoolean(), response.toString());
    return response.path("htmlContent").path("html").asText();
  }
}
