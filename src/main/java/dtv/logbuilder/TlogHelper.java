package dtv.logbuilder;

import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Helps build the transaction log.
 */
public class TlogHelper {

  /**
   * Numbers the lines of a transaction in transaction log order: the lines are sorted with the
   * comparator and get TLog sequences 1, 2, 3, ... in that order. The line list of the transaction
   * keeps its own order.
   *
   * @param argTransaction the transaction
   * @param argLineOrder the order of the lines in the log
   */
  public void calculateSequence(IPosTransaction argTransaction,
      Comparator<? super IRetailTransactionLineItem> argLineOrder) {
    List<IRetailTransactionLineItem> lines = new ArrayList<>(argTransaction.getRetailTransactionLineItems());
    lines.sort(argLineOrder);
    int sequence = 1;
    for (IRetailTransactionLineItem line : lines) {
      line.setTLogSequence(sequence++);
    }
  }
}
