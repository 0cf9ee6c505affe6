package dtv.pos.framework.op;

import static org.junit.jupiter.api.Assertions.*;

import dtv.cheetah.RunningWebApp;
import dtv.cheetah.RunningWebApp.Client;
import dtv.data2.access.DataFactory;
import dtv.logbuilder.CalculateTlogSequenceWorker;
import dtv.pos.common.OpExecutionException;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.DefaultTransactionHelper;
import dtv.pos.framework.ModeController;
import dtv.pos.framework.scope.WorkstationScope;
import dtv.pos.framework.scope.WorkstationScope.TemporaryWorkstationScopeHandler;
import dtv.pos.framework.scope.WorkstationScope.WorkstationScopeKey;
import dtv.pos.framework.worker.WorkFailedException;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ITaxLineItem;
import dtv.xst.dao.trl.RetailTransactionLineItemId;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * The ops and workers that store the transaction of a tablet (no chain of the program runs them
 * yet), run on the tablet's workstation: a transaction is stored and cleared from the station on
 * request, a retail sale whose objects cannot be stored is stored cancelled, a transaction in
 * process is saved apart from the finished ones, and the lines get their order in the log.
 */
public class TransactionPersistenceTest {

  /** The web application, started before the tests of this class and stopped after them. */
  @RegisterExtension
  static final RunningWebApp APP = new RunningWebApp();

  private static WorkstationScopeKey _tablet;

  @BeforeAll
  public static void connectTablet()
      throws Exception {
    Client client = APP.connect("persist-tablet", 141);
    client.next();
    TemporaryWorkstationScopeHandler temporary = WorkstationScope.bindCurrentThreadToTemporaryWorkstationScope(101, 141);
    _tablet = temporary.getWorkstationScopeKey();
    temporary.destroy();
  }

  /** The test works on the tablet's station, as its engine does. */
  @BeforeEach
  public void bindToTablet() {
    WorkstationScope.bindCurrentThreadToScope(_tablet);
  }

  @Test
  public void transactionIsStoredAndClearedOnRequest()
      throws Exception {
    IRetailTransaction sale = TransactionHelper.createTransaction(TransactionType.RETAIL_SALE);
    assertSame(sale, currentTransaction());

    PersistCurrentTransactionOp op = injected(new PersistCurrentTransactionOp());
    op.setParameter("clearTransaction", "true");
    assertTrue(op.handleOpExec(null).getOpStatus().isComplete());

    assertNull(currentTransaction());
    assertEquals("RETAIL_SALE null", stored("TRL_RETAIL_TRANSACTION", sale));
  }

  @Test
  public void saleWhoseObjectsCannotBeStoredIsStoredCancelled()
      throws Exception {
    IRetailTransaction sale = TransactionHelper.createTransaction(TransactionType.RETAIL_SALE);
    // a note has no table: it cannot be stored
    TransactionHelper.addPersistable(TransactionHelper.createNote("cannot be stored"));

    PersistCurrentRetailTransactionWorker worker = injected(new PersistCurrentRetailTransactionWorker());
    WorkFailedException failure = assertThrows(WorkFailedException.class, worker::performWork);
    assertTrue(failure.getCause() instanceof OpExecutionException, String.valueOf(failure.getCause()));
    assertEquals("RETAIL_SALE CANCEL", stored("TRL_RETAIL_TRANSACTION", sale));
  }

  @Test
  public void transactionInProcessIsSavedApartFromFinishedOnes()
      throws Exception {
    IPosTransaction tran = TransactionHelper.createTransaction(TransactionType.TENDER_CONTROL);

    assertTrue(injected(new PersistTranInProcessOp()).handleOpExec(null).getOpStatus().isComplete());

    assertNull(DataFactory.getObjectByIdNoThrow(tran.getObjectId()));
    IPosTransaction saved = DataFactory.getObjectById(tran.getObjectId(), DefaultTransactionHelper.TEMP_STORAGE_PM_TYPE);
    assertEquals("TENDER_CONTROL", saved.getTransactionTypeCode());
  }

  @Test
  public void tlogOrderPutsTaxLinesLast()
      throws Exception {
    IRetailTransaction sale = TransactionHelper.createTransaction(TransactionType.RETAIL_SALE);
    IRetailTransactionLineItem item1 = line(sale, 1, ISaleReturnLineItem.class);
    IRetailTransactionLineItem tax = line(sale, 2, ITaxLineItem.class);
    IRetailTransactionLineItem item3 = line(sale, 3, ISaleReturnLineItem.class);

    injected(new CalculateTlogSequenceWorker()).performWork();

    assertEquals(1, item1.getTLogSequence());
    assertEquals(2, item3.getTLogSequence());
    assertEquals(3, tax.getTLogSequence());
  }

  private static IPosTransaction currentTransaction() {
    return ModeController.getCurrent().getTransactionScope().getTransaction();
  }

  private static <T extends IRetailTransactionLineItem> T line(IPosTransaction argTran, int argSequence,
      Class<T> argType) {
    RetailTransactionLineItemId id = new RetailTransactionLineItemId();
    id.setOrganizationId(1L);
    id.setRetailLocationId(101L);
    id.setBusinessDate(((PosTransactionId) argTran.getObjectId()).getBusinessDate());
    id.setWorkstationId(141L);
    id.setTransactionSequence(argTran.getTransactionSequence());
    id.setRetailTransactionLineItemSequence(argSequence);
    T line = DataFactory.createObject(id, argType);
    argTran.getRetailTransactionLineItems().add(line);
    return line;
  }

  /** The type and status of the transaction as stored in its table. */
  private static String stored(String argTable, IPosTransaction argTran)
      throws Exception {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:" + System.getProperty("dtv.data2.dir") + "/xstore", "sa", "");
        ResultSet rs = conn.createStatement().executeQuery("SELECT TRANSACTION_TYPE_CODE, TRANSACTION_STATUS_CODE FROM "
            + argTable + " WHERE WORKSTATION_ID = 141 AND TRANSACTION_SEQUENCE = " + argTran.getTransactionSequence())) {
      return rs.next() ? rs.getString(1) + " " + rs.getString(2) : null;
    }
  }

  /** Injects an op or worker the way the engine does. */
  private static <T> T injected(T argTarget) {
    InjectionHammer.forceAtInjectProcessing(argTarget);
    return argTarget;
  }
}
