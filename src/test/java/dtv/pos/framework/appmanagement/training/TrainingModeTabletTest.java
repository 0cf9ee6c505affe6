/*
 * Drives tablet sessions of the running web app through sign-in and the main menu to check that
 * training mode is held per tablet. Each test opens its own clients on distinct device names and
 * numbers, signs in through the user and password prompts with signIn, and then reads the returned
 * JSON screen state. menuOptions lists the menu labels and description reads a prompt's text. The
 * screen context's trainingMode flag shows the mode, so a state from one tablet says nothing about
 * the other. Each test closes its clients at its end.
 */
package dtv.pos.framework.appmanagement.training;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.JsonNode;

import dtv.cheetah.RunningWebApp;
import dtv.cheetah.RunningWebApp.Client;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * Training mode as tablets reach it through the menu: the entry that enters it, the one that leaves
 * it (hidden until training mode is on), the tablet's own training mode, and the restricted trainee
 * (seeded user "trainee") who is turned away outside training mode.
 */
public class TrainingModeTabletTest {

  @RegisterExtension
  static final RunningWebApp APP = new RunningWebApp();

  @Test
  public void oneTabletEntersAndLeavesTrainingModeAndTheOtherStaysOutOfIt()
      throws Exception {
    Client tabletA = APP.open("training-a", 121, "manager", "manager1");
    JsonNode stateA = signIn(tabletA, "manager", "manager1");
    // Outside training mode the exit entry is absent, so the menu has three labels in the menu's
    // own order.
    assertEquals(List.of("Enter training mode", "Report an error", "Sign out"), menuOptions(stateA));

    stateA = tabletA.choose(stateA, "Enter training mode");
    assertEquals("Do you want to continue?", description(stateA));
    // Accepting the confirmation returns to the menu, which now has four entries with "Exit
    // training mode" second.
    stateA = tabletA.choose(stateA, "Yes");
    assertEquals(List.of("Enter training mode", "Exit training mode", "Report an error", "Sign out"), menuOptions(stateA));
    assertTrue(stateA.path("screen").path("context").path("trainingMode").asBoolean(), stateA.toString());

    // Tablet B signs in after tablet A entered training mode. Its three-entry menu and false flag
    // show that A's mode did not reach B.
    Client tabletB = APP.open("training-b", 122, "manager", "manager1");
    JsonNode stateB = signIn(tabletB, "manager", "manager1");
    assertEquals(List.of("Enter training mode", "Report an error", "Sign out"), menuOptions(stateB));
    assertFalse(stateB.path("screen").path("context").path("trainingMode").asBoolean(), stateB.toString());

    // Leaving training mode restores the three-entry menu and clears the flag, and this happens on
    // A alone.
    stateA = tabletA.choose(stateA, "Exit training mode");
    assertEquals(List.of("Enter training mode", "Report an error", "Sign out"), menuOptions(stateA));
    assertFalse(stateA.path("screen").path("context").path("trainingMode").asBoolean(), stateA.toString());
    tabletA.close();
    tabletB.close();
  }

  /** Declining the confirmation cancels the chain: the tablet is back on the menu, not in training. */
  @Test
  public void declinedConfirmationLeavesTheTabletOutOfTrainingMode()
      throws Exception {
    Client tablet = APP.open("training-c", 123, "manager", "manager1");
    // Chains sign-in, the menu choice and the "No" answer. Each call takes the state returned by
    // the call inside it.
    JsonNode state = tablet.choose(tablet.choose(signIn(tablet, "manager", "manager1"), "Enter training mode"), "No");
    assertEquals(List.of("Enter training mode", "Report an error", "Sign out"), menuOptions(state));
    assertFalse(state.path("screen").path("context").path("trainingMode").asBoolean(), state.toString());
    tablet.close();
  }

  @Test
  public void restrictedTraineeIsSignedOutUnlessTheTabletIsInTrainingMode()
      throws Exception {
    Client tablet = APP.open("training-d", 124, "manager", "manager1");
    // With the tablet outside training mode the trainee gets this message and then, after OK, the
    // user ID prompt again, so the trainee is never signed in.
    JsonNode state = signIn(tablet, "trainee", "trainee1");
    assertEquals("You may sign in only while the tablet is in training mode.", description(state));
    state = tablet.choose(state, "OK");
    assertEquals("Enter your user ID.", description(state));

    // The overload that takes a state continues from the user ID prompt already in hand instead of
    // reading a fresh state with next().
    state = tablet.choose(signIn(state, tablet, "manager", "manager1"), "Enter training mode");
    // Signs the manager out of the training menu. The tablet stays in training mode, so the
    // trainee then reaches the four-entry menu.
    state = tablet.choose(tablet.choose(state, "Yes"), "Sign out");
    state = signIn(state, tablet, "trainee", "trainee1");
    assertEquals(List.of("Enter training mode", "Exit training mode", "Report an error", "Sign out"), menuOptions(state));
    tablet.close();
  }

  private static JsonNode signIn(Client argTablet, String argUser, String argPassword)
      throws Exception {
    // Reads the tablet's next state and hands it to the other overload. Use this overload only
    // when no state is in hand yet, as right after opening a client.
    return signIn(argTablet.next(), argTablet, argUser, argPassword);
  }

  private static JsonNode signIn(JsonNode argState, Client argTablet, String argUser, String argPassword)
      throws Exception {
    // The inner answer fills the user ID and returns the password prompt, which the outer answer
    // fills.
    return argTablet.answer(argTablet.answer(argState, argUser), argPassword);
  }

  private static String description(JsonNode argState) {
    return argState.path("screen").path("interaction").path("description").asText();
  }

  private static List<String> menuOptions(JsonNode argState) {
    JsonNode menu = argState.path("screen").path("interaction");
    // If the screen is not a menu, the loop below would quietly give an empty list. This assertion
    // fails first instead and shows the whole state.
    assertEquals("MenuInteraction", menu.path("__typeName").asText(), argState.toString());
    List<String> labels = new ArrayList<>();
    // path() on a missing node gives a node with nothing to iterate, so a menu without options
    // yields an empty list rather than an exception.
    for (JsonNode option : menu.path("rootMenu").path("menuOptions")) {
      labels.add(option.path("action").path("label").asText());
    }
    return labels;
  }
}
