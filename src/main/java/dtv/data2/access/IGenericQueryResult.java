package dtv.data2.access;

/**
 * A query result that is read field by field, without a class of its own (reports).
 */
public interface IGenericQueryResult
    extends IQueryResult {
}
