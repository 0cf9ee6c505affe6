package dtv.logbuilder;

import static org.junit.jupiter.api.Assertions.*;

import dtv.cheetah.RunningWebApp;
import dtv.data2.access.DataFactory;
import dtv.pos.common.TransactionHelper;
import dtv.pos.framework.op.LogPersistablesOp;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.trn.IPosLogData;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosLogDataId;
import dtv.xst.dao.trn.PosTransactionId;

import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * The transaction log as the program wires it (bean logBuilder of spring/framework.xml): the op
 * that logs the objects a POS event saves writes the entry of a transaction through the
 * configured writer, which stores it as the POSLog data of that transaction.
 */
public class PosLogBuilderTest {

  /** The web application, started before the tests of this class and stopped after them. */
  @RegisterExtension
  static final RunningWebApp APP = new RunningWebApp();

  @Test
  public void savedTransactionIsLoggedAsItsPosLogData()
      throws Exception {
    PosTransactionId id = new PosTransactionId();
    id.setOrganizationId(1L);
    id.setRetailLocationId(101);
    id.setBusinessDate(new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-17"));
    id.setWorkstationId(1);
    id.setTransactionSequence(42);
    IPosTransaction transaction = DataFactory.createObject(id, IPosTransaction.class);
    transaction.setTransactionStatusCode("COMPLETE");
    TransactionHelper.getPersistables().addObject(transaction);

    LogPersistablesOp op = new LogPersistablesOp();
    InjectionHammer.forceAtInjectProcessing(op);
    IOpResponse response = op.handleOpExec(null);
    assertTrue(response.getOpStatus().isComplete());

    PosLogDataId logId = new PosLogDataId();
    logId.setOrganizationId(1L);
    logId.setRetailLocationId(101L);
    logId.setBusinessDate(id.getBusinessDate());
    logId.setWorkstationId(1L);
    logId.setTransactionSequence(42L);
    String log = ((IPosLogData) DataFactory.getObjectById(logId)).getPoslogData();
    assertTrue(log.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<POSLog>"), log);
    assertTrue(log.contains("<Entry type=\"PosTransaction\" action=\"Add\" trainingMode=\"false\">"), log);
    assertTrue(log.contains("<TransactionStatusCode>COMPLETE</TransactionStatusCode>"), log);
    assertTrue(log.contains("<TransactionSequence>42</TransactionSequence>"), log);
    assertTrue(log.endsWith("</Entry>\n</POSLog>"), log);
  }
}
