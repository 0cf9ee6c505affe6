/*
 * Signs users in on a tablet of the running app and reads the next screen state as JSON. Each user
 * is created first and given database rows through update, before the tablet connects and signs
 * in. The sign-in takes two answers, user ID then password. The challenge-question setting is
 * changed on the app's shared configuration object, so the test sets it back to false in a finally
 * block.
 */
package dtv.pos.framework.security.op;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.JsonNode;
import com.micros.xstore.config.impl.SysConfigMgr;
import com.micros.xstore.config.settings.SettingType;

import dtv.cheetah.RunningWebApp;
import dtv.cheetah.RunningWebApp.Client;
import dtv.data2.access.impl.jdbc.JDBCDataSourceMgr;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * What follows a sign-in on the tablet (chain MOBILE_HOME): the question of challenge questions for
 * a user who has answered none (when setting LoginSecurity---ChallengeQuestionsEnabled is on), and
 * the locale the user prefers.
 */
public class AfterSignInTest {

  @RegisterExtension
  static final RunningWebApp APP = new RunningWebApp();

  @Test
  public void userWithoutAnswersIsAskedForChallengeQuestionsAndOneWithAnswersIsNot()
      throws Exception {
    RunningWebApp.createUser("3101", "secret-3101");
    RunningWebApp.createUser("3102", "secret-3102");
    // Only user 3102 gets an answer row, so 3101 is the one user here with none.
    update("INSERT INTO HRS_EMPLOYEE_ANSWERS (ORGANIZATION_ID, EMPLOYEE_ID, CHALLENGE_CODE, ANSWER)"
        + " VALUES (1, ?, 'FIRST_PET', 'answer')", "3102");
    SettingType enabled = APP.getContext().getBean(SysConfigMgr.class)
        .getConfigObject("LoginSecurity---ChallengeQuestionsEnabled");
    enabled.setValue("true");
    try {
      Client tablet = APP.connect("after-sign-in-a", 141);
      // The first answer goes to the user ID prompt, the second to the password prompt.
      JsonNode state = tablet.answer(tablet.answer(tablet.next(), "3101"), "secret-3101");
      assertEquals("You have not answered your challenge questions. Answer them now?",
          state.path("screen").path("interaction").path("description").asText(), state.toString());
      // Declining the question still leads on to the menu.
      state = tablet.choose(state, "No");
      assertEquals("MenuInteraction", state.path("screen").path("interaction").path("__typeName").asText());

      // The same tablet signs out through the menu and signs in as 3102, who has an answer and so
      // goes straight to the menu.
      state = tablet.answer(tablet.answer(tablet.choose(state, "Sign out"), "3102"), "secret-3102");
      assertEquals("MenuInteraction", state.path("screen").path("interaction").path("__typeName").asText(),
          state.toString());
      tablet.close();
    }
    finally {
      enabled.setValue("false");
    }
  }

  @Test
  public void signedInUserGetsTheLocaleHePrefers()
      throws Exception {
    RunningWebApp.createUser("3103", "secret-3103");
    update("UPDATE HRS_EMPLOYEE SET PREFERRED_LOCALE = 'fr_CA' WHERE EMPLOYEE_ID = ?", "3103");
    Client tablet = APP.connect("after-sign-in-b", 142);
    JsonNode state = tablet.next();
    // The locale differs before sign-in, so the later match can only come from the signed-in user.
    assertNotEquals("fr_CA", state.path("screen").path("locale").asText());
    state = tablet.answer(tablet.answer(state, "3103"), "secret-3103");
    assertEquals("fr_CA", state.path("screen").path("locale").asText(), state.toString());
    tablet.close();
  }

  private static void update(String argSql, String argEmployeeId)
      throws Exception {
    try (Connection conn = JDBCDataSourceMgr.getInstance().getConnection("Local");
        PreparedStatement stmt = conn.prepareStatement(argSql)) {
      // Both statements take the employee ID as their single parameter.
      stmt.setString(1, argEmployeeId);
      stmt.executeUpdate();
      // The change is committed before the tablet signs in and reads it.
      conn.commit();
    }
  }
}
