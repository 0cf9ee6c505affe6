package dtv.util.sequence;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResult;
import dtv.data2.access.QueryKey;
import dtv.xst.query.results.SequenceQueryResult;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The store-wide sequences: the named query that the store-level sequence storage runs for the next
 * value (with the parameters it passes), under the limits that SequenceConfig.xml gives the
 * sequence.
 */
public class StoreLevelSequenceTest {

  private static final IQueryKey<IQueryResult> GET_NEXT_SEQUENCE_VALUE_STORE_LEVEL =
      new QueryKey<>("GET_NEXT_SEQUENCE_VALUE_STORE_LEVEL", IQueryResult.class);

  @BeforeAll
  public static void useDataDirectory()
      throws Exception {
    if (System.getProperty("dtv.data2.dir") == null) {
      System.setProperty("dtv.data2.dir", Files.createTempDirectory("mobile-pos-data").toString());
    }
    if (System.getProperty("dtv.location.organizationId") == null) {
      System.setProperty("dtv.location.organizationId", "1"); // as system.properties sets it
    }
  }

  /**
   * The first value follows the initial one, each value is stored, a look without increment stores
   * nothing, and past the maximum the sequence starts again after the initial value.
   */
  @Test
  public void nextValueAdvancesPersistsAndWraps() {
    SequenceConfig config = SequenceConfigHelper.getInstance().getSequence("TRANSACTION");
    assertEquals(999999999L, config.getMaximumValue());
    String id = "TEST_STORE_SEQ_" + System.nanoTime();

    assertEquals(1, next(id, config, true, config.getMaximumValue()));
    assertEquals(2, next(id, config, true, config.getMaximumValue()));
    assertEquals(3, next(id, config, false, config.getMaximumValue()));
    assertEquals(3, next(id, config, true, config.getMaximumValue()));
    // a sequence of at most 3 values starts again
    assertEquals(1, next(id, config, false, 3));
    assertEquals(1, next(id, config, true, 3));
    assertEquals(2, next(id, config, true, 3));
  }

  /** Runs the query as StoreLevelSequenceStrategy does. */
  private static long next(String argSequenceId, SequenceConfig argConfig, boolean argIncrement, long argMaximum) {
    Map<String, Object> params = new HashMap<>();
    params.put("argRetailLocationId", 101L);
    params.put("argSequenceId", argSequenceId);
    params.put("argWorkstationId", 0L);
    params.put("argSequenceMode", "ACTIVE");
    params.put("argSequenceValue", 0);
    params.put("argIncrement", argIncrement);
    params.put("argIncrementalValue", argConfig.getIncrement());
    params.put("argMaximumValue", argMaximum);
    params.put("argInitialValue", argConfig.getInitialValue());
    return ((SequenceQueryResult) DataFactory.getObjectByQuery(GET_NEXT_SEQUENCE_VALUE_STORE_LEVEL, params).get(0))
        .getReturnValue();
  }
}
