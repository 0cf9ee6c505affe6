package dtv.pos.framework.sequence;

import static org.junit.jupiter.api.Assertions.*;

import dtv.cheetah.RunningWebApp;
import dtv.util.sequence.SequenceFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * Transaction numbers as the running program hands them out: the sequence factory that the web app
 * creates numbers a workstation's transactions one after the other, and a look ahead uses none.
 */
public class PosSequenceFactoryTest {

  /** The web application, started before the tests of this class and stopped after them. */
  @RegisterExtension
  static final RunningWebApp APP = new RunningWebApp();

  @Test
  public void transactionNumbersFollowOneAnother() {
    long first = Long.parseLong(SequenceFactory.getNextStringValue("TRANSACTION"));
    assertEquals(first + 1, SequenceFactory.peekNextLongValue("TRANSACTION"));
    assertEquals(first + 1, Long.parseLong(SequenceFactory.getNextStringValue("TRANSACTION")));
  }
}
