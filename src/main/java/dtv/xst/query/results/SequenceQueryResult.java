package dtv.xst.query.results;

import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.impl.DaoMapping;

/**
 * A query result row: the value a sequence query returns.
 */
public class SequenceQueryResult
    extends DefaultQueryResult {

  /** @return the returnValue */
  public long getReturnValue() {
    return (Long) DaoMapping.convert(get("returnValue"), long.class);
  }
}
