package dtv.pos.framework.sequence;

import static org.junit.jupiter.api.Assertions.*;

import dtv.hardware.service.RunningWebApp;
import dtv.util.sequence.SequenceFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Transaction numbers as the running program hands them out: the sequence factory that the web app
 * creates numbers a workstation's transactions one after the other, and a look ahead uses none.
 */
public class PosSequenceFactoryTest {

  private static RunningWebApp _app;

  @BeforeAll
  public static void startApp()
      throws Exception {
    _app = RunningWebApp.start();
  }

  @AfterAll
  public static void stopApp()
      throws Exception {
    _app.stop();
  }

  @Test
  public void transactionNumbersFollowOneAnother() {
    long first = Long.parseLong(SequenceFactory.getNextStringValue("TRANSACTION"));
    assertEquals(first + 1, SequenceFactory.peekNextLongValue("TRANSACTION"));
    assertEquals(first + 1, Long.parseLong(SequenceFactory.getNextStringValue("TRANSACTION")));
  }
}
