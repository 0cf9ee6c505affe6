package dtv.pos.framework;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.JsonNode;

import dtv.cheetah.RunningWebApp;
import dtv.cheetah.RunningWebApp.Client;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * The op-chain engine of a station as the web app runs it, driven by a client over the websocket
 * through the shipped chains (OpChainConfig.xml, ApplicationConfig.xml): MOBILE_HOME, the default
 * chain, waits in its sign-in op, which stacks the SECURITY chain for the prompts.
 */
public class ModeControllerTest {

  /** The web application, started before the tests of this class and stopped after them. */
  @RegisterExtension
  static final RunningWebApp APP = new RunningWebApp();

  @BeforeAll
  public static void signUpUser() {
    RunningWebApp.createUser("3001", "secret-3001");
  }

  /**
   * A failed sign-in is an op error with a message: the error prompt is shown first and the chains
   * wait; its acknowledgement cancels them and the station is back in the default chain, which
   * starts over with the first sign-in prompt.
   */
  @Test
  public void opErrorIsShownThenTheChainsFallBackToTheDefaultChain()
      throws Exception {
    Client client = APP.connect("engine-device-1", 111);
    JsonNode state = client.answer(client.answer(client.next(), "3001"), "wrong-password");
    JsonNode error = state.path("screen").path("interaction");
    assertEquals("NotifyPrompt", error.path("__typeName").asText(), state.toString());
    assertEquals("Error", error.path("title").asText());
    assertNull(client.poll(500), "the chains went on before the error was acknowledged");

    state = client.act(state, error.path("theAcceptAction").path("actionKey").asText());
    JsonNode prompt = state.path("screen").path("interaction");
    assertEquals("TextPrompt", prompt.path("__typeName").asText(), state.toString());
    assertEquals("Enter your user ID.", prompt.path("description").asText());
    client.close();
  }

  /**
   * The sign-in op waits while the SECURITY chain it stacks prompts; when that chain completes, the
   * default chain below goes on to the menu. A started chain (the reset of the workstation)
   * replaces the waiting default chain; when it ends the default chain runs again, now asking for
   * a sign-in since the reset signed the user out.
   */
  @Test
  public void stackedChainReturnsToTheChainBelowAndAStartedChainReplacesIt()
      throws Exception {
    Client client = APP.connect("engine-device-2", 112);
    JsonNode state = client.answer(client.answer(client.next(), "3001"), "secret-3001");
    assertEquals("MenuInteraction", state.path("screen").path("interaction").path("__typeName").asText(),
        state.toString());

    client.send("{\"__typeName\":\"ResetWorkstation\"}");
    state = client.next();
    JsonNode prompt = state.path("screen").path("interaction");
    assertEquals("TextPrompt", prompt.path("__typeName").asText(), state.toString());
    assertEquals("Enter your user ID.", prompt.path("description").asText());
    client.close();
  }
}
