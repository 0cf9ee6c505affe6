package dtv.data2.access;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import dtv.data2.access.exception.PersistenceException;
import dtv.xst.dao.com.ISequence;
import dtv.xst.dao.com.SequenceId;
import dtv.xst.dao.hrs.IEmployee;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The data layer as its callers use it: objects saved and loaded back by id, named queries with
 * parameters, and the not-found rules of the throwing and the NoThrow variants.
 */
public class DataFactoryTest {

  private static final IQueryKey<IEmployee> EMPLOYEE_BY_EMPLOYEE_ID =
      new QueryKey<>("EMPLOYEE_BY_EMPLOYEE_ID", IEmployee.class);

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
   * A saved object comes back by its id; saving a loaded object again updates its row; a list is
   * saved all or nothing.
   */
  @Test
  public void savedObjectLoadsBackByIdAndSavesAgainAsAnUpdate() {
    SequenceId id = sequenceId("DF_TEST_SAVE");
    assertNull(DataFactory.getObjectByIdNoThrow(id));
    assertThrows(ObjectNotFoundException.class, () -> DataFactory.getObjectById(id));

    ISequence created = DataFactory.createObject(id, ISequence.class);
    created.setSequenceNumber(41);
    DataFactory.makePersistent(created);

    ISequence loaded = DataFactory.getObjectById(id);
    assertEquals(41, loaded.getSequenceNumber());
    loaded.setSequenceNumber(42);
    DataFactory.makePersistent(loaded);
    assertEquals(42, ((ISequence) DataFactory.getObjectById(sequenceId("DF_TEST_SAVE"))).getSequenceNumber());
    // another mode is another row
    SequenceId training = sequenceId("DF_TEST_SAVE");
    training.setSequenceMode("TRAINING");
    assertNull(DataFactory.getObjectByIdNoThrow(training));

    // a list is persisted in one transaction: when one item fails, none is stored
    ISequence other = DataFactory.createObject(sequenceId("DF_TEST_ROLLBACK"), ISequence.class);
    other.setSequenceNumber(7);
    loaded.setSequenceNumber(43);
    Object never = DataFactory.createTransientObject(ISequence.class);
    assertThrows(PersistenceException.class, () -> DataFactory.makePersistent(Arrays.asList(other, loaded, never)));
    assertNull(DataFactory.getObjectByIdNoThrow(sequenceId("DF_TEST_ROLLBACK")));
    assertEquals(42, ((ISequence) DataFactory.getObjectById(sequenceId("DF_TEST_SAVE"))).getSequenceNumber());
  }

  /** A named query binds its parameters; a query that finds nothing throws, its NoThrow variant does not. */
  @Test
  public void namedQueryBindsParametersAndReportsNotFound() {
    for (String employeeId : new String[] {"DF-1", "DF-2"}) {
      IEmployee employee = DataFactory.createObject(IEmployee.class);
      employee.setOrganizationId(1L);
      employee.setEmployeeId(employeeId);
      employee.setLoginId("login-" + employeeId);
      DataFactory.makePersistent(employee);
    }

    List<IEmployee> found =
        DataFactory.getObjectByQuery(EMPLOYEE_BY_EMPLOYEE_ID, Collections.singletonMap("argEmployeeId", "DF-2"));
    assertEquals(1, found.size());
    assertEquals("DF-2", found.get(0).getEmployeeId());

    Map<String, Object> none = Collections.singletonMap("argEmployeeId", "DF-none");
    assertThrows(ObjectNotFoundException.class, () -> DataFactory.getObjectByQuery(EMPLOYEE_BY_EMPLOYEE_ID, none));
    assertTrue(DataFactory.getObjectByQueryNoThrow(EMPLOYEE_BY_EMPLOYEE_ID, none).isEmpty());
  }

  private static SequenceId sequenceId(String argSequenceId) {
    SequenceId id = new SequenceId();
    id.setOrganizationId(1L);
    id.setRetailLocationId(101);
    id.setWorkstationId(1);
    id.setSequenceId(argSequenceId);
    id.setSequenceMode("ACTIVE");
    return id;
  }
}
