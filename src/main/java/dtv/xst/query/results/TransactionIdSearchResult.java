package dtv.xst.query.results;

/**
 * A query result row: the id of a transaction found by a search.
 */
public class TransactionIdSearchResult
    extends DefaultTransactionSummaryModel {
}
