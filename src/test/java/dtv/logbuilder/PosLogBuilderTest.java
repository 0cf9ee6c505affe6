package dtv.logbuilder;

import static org.junit.jupiter.api.Assertions.*;

import dtv.cheetah.RunningWebApp;
import dtv.data2.access.DataFactory;
import dtv.pos.common.TransactionHelper;
import dtv.pos.framework.op.LogPersistablesOp;
import dtv.pos.framework.scope.WorkstationScope;
import dtv.pos.framework.scope.WorkstationScope.TemporaryWorkstationScopeHandler;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.security.StationState;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.trn.IPosLogData;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosLogDataId;
import dtv.xst.dao.trn.PosTransactionId;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * The transaction log as the program wires it (bean logBuilder of spring/framework.xml): the op
 * that logs the objects a POS event saves writes the entry of a transaction through the
 * configured writers, which store it as the POSLog data of that transaction and as a row of
 * TRN_LOG_TRICKLE of the workstation, numbered for the whole store.
 */
public class PosLogBuilderTest {

  /** The web application, started before the tests of this class and stopped after them. */
  @RegisterExtension
  static final RunningWebApp APP = new RunningWebApp();

  @Test
  public void savedTransactionIsLoggedAsItsPosLogDataAndTrickleRow()
      throws Exception {
    logTransaction(131, 42);
    logTransaction(132, 43);

    PosLogDataId logId = new PosLogDataId();
    logId.setOrganizationId(1L);
    logId.setRetailLocationId(101L);
    logId.setBusinessDate(new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-17"));
    logId.setWorkstationId(131L);
    logId.setTransactionSequence(42L);
    String log = ((IPosLogData) DataFactory.getObjectById(logId)).getPoslogData();
    assertTrue(log.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<POSLog>"), log);
    assertTrue(log.contains("<Entry type=\"PosTransaction\" action=\"Add\" trainingMode=\"false\">"), log);
    assertTrue(log.contains("<TransactionStatusCode>COMPLETE</TransactionStatusCode>"), log);
    assertTrue(log.contains("<TransactionSequence>42</TransactionSequence>"), log);
    assertTrue(log.endsWith("</Entry>\n</POSLog>"), log);

    // and a trickle row for each, not yet posted, numbered for the store
    List<String> rows = new ArrayList<>();
    try (Connection conn = DriverManager.getConnection("jdbc:h2:" + System.getProperty("dtv.data2.dir") + "/xstore", "sa", "");
        ResultSet rs = conn.createStatement().executeQuery("SELECT LOG_TRICKLE_ID, WORKSTATION_ID, LOG_TYPE, POSTED_FLAG, LOG_DATA"
            + " FROM TRN_LOG_TRICKLE ORDER BY WORKSTATION_ID")) {
      while (rs.next()) {
        String data = rs.getString(5);
        rows.add(rs.getString(1) + " " + rs.getLong(2) + " " + rs.getString(3) + " " + rs.getBoolean(4) + " "
            + data.substring(data.indexOf("<TransactionSequence>")).substring(21, 23));
      }
    }
    assertEquals(List.of("1 131 POSLOG false 42", "2 132 POSLOG false 43"), rows);
  }

  /** Logs a transaction on a workstation of store 101 as the op does at the end of a POS event. */
  private static void logTransaction(int argWorkstationId, long argSequence)
      throws Exception {
    TemporaryWorkstationScopeHandler scope = WorkstationScope.bindCurrentThreadToTemporaryWorkstationScope(101, argWorkstationId);
    try {
      StationState station = APP.getContext().getBean(StationState.class);
      station.setRetailLocationId(101);
      station.setWorkstationId(argWorkstationId);
      PosTransactionId id = new PosTransactionId();
      id.setOrganizationId(1L);
      id.setRetailLocationId(101);
      id.setBusinessDate(new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-17"));
      id.setWorkstationId(argWorkstationId);
      id.setTransactionSequence(argSequence);
      IPosTransaction transaction = DataFactory.createObject(id, IPosTransaction.class);
      transaction.setTransactionStatusCode("COMPLETE");
      TransactionHelper.getPersistables().addObject(transaction);

      LogPersistablesOp op = new LogPersistablesOp();
      InjectionHammer.forceAtInjectProcessing(op);
      IOpResponse response = op.handleOpExec(null);
      assertTrue(response.getOpStatus().isComplete());
      TransactionHelper.getPersistables().clear();
    }
    finally {
      scope.destroy();
    }
  }
}
