package dtv.xst.query.results;

/**
 * A query result row: a suspended transaction found by a search.
 */
public class SuspendedTransSearchResult
    extends DefaultTransactionSummaryModel {
}
