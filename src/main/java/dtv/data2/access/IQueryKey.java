package dtv.data2.access;

/**
 * Names a query shipped with the program and the type of its results.
 * @param <A> the result type
 */
public interface IQueryKey<A> {

  /**
   * Returns the name of the query.
   * @return the name
   */
  String getName();

  /**
   * Returns the type of the results.
   * @return the result class
   */
  Class<A> getResultClass();
}
