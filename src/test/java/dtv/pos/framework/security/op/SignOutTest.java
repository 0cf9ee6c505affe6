/*
 * Opens a tablet for a user, signs in by answering the ID and then the password prompt, and checks
 * the prompt shown after the sign-out. The idle test shortens the configured wait to 2 seconds
 * only while the tablet connects. It then puts back the value it read before, so later tablets get
 * the old wait.
 */
package dtv.pos.framework.security.op;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.JsonNode;
import com.micros.xstore.config.impl.SysConfigMgr;
import com.micros.xstore.config.settings.SettingType;

import dtv.cheetah.RunningWebApp;
import dtv.cheetah.RunningWebApp.Client;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * Signing out: through the menu entry, and automatically once the tablet has had no input for the
 * configured wait (setting AutoLogout---WaitTimeInSeconds). Either way the tablet shows the
 * sign-in prompt.
 */
public class SignOutTest {

  @RegisterExtension
  static final RunningWebApp APP = new RunningWebApp();

  @Test
  public void signOutEntryReturnsToTheSignInPrompt()
      throws Exception {
    Client tablet = APP.open("sign-out-a", 131, "manager", "manager1");
    JsonNode state = tablet.answer(tablet.answer(tablet.next(), "manager"), "manager1");
    state = tablet.choose(state, "Sign out");
    assertEquals("Enter your user ID.", state.path("screen").path("interaction").path("description").asText(),
        state.toString());
    tablet.close();
  }

  @Test
  public void idleTabletIsSignedOutAfterTheConfiguredWait()
      throws Exception {
    SettingType wait = APP.getContext().getBean(SysConfigMgr.class).getConfigObject("AutoLogout---WaitTimeInSeconds");
    String configuredWait = wait.getValue();
    wait.setValue("2");
    Client tablet;
    JsonNode state;
    try {
      // the tablet's timer takes the wait when the tablet connects
      tablet = APP.open("sign-out-b", 132, "manager", "manager1");
      state = tablet.next();
    }
    finally {
      // The previous value goes back even if opening the tablet fails; this tablet keeps the 2
      // seconds it took.
      wait.setValue(configuredWait);
    }
    state = tablet.answer(tablet.answer(state, "manager"), "manager1");
    assertEquals("MenuInteraction", state.path("screen").path("interaction").path("__typeName").asText());

    // next() returns only when the server sends a new state, which here is the automatic sign-out.
    long signedIn = System.currentTimeMillis();
    state = tablet.next();
    assertEquals("Enter your user ID.", state.path("screen").path("interaction").path("description").asText(),
        state.toString());
    // 1500 ms, not 2000, because the wait counts from the last input, which came before signedIn
    // was read.
    assertTrue(System.currentTimeMillis() - signedIn >= 1500, "signed out before the wait was over");
    tablet.close();
  }
}
