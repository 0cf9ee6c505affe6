package dtv.xst.query.results;

import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.impl.DaoMapping;

/**
 * A query result row: the summary of a transaction.
 */
public class DefaultTransactionSummaryModel
    extends DefaultQueryResult {

  /** @return the transactionSequence */
  public long getTransactionSequence() {
    return (Long) DaoMapping.convert(get("transactionSequence"), long.class);
  }
}
