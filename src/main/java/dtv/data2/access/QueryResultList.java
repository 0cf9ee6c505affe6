package dtv.data2.access;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The plain {@link IQueryResultList}.
 * @param <A> the result type
 */
public class QueryResultList<A>
    extends ArrayList<A>
    implements IQueryResultList<A> {

  private static final long serialVersionUID = 1L;

  /** Constructs an empty list. */
  public QueryResultList() {
    super();
  }

  /**
   * Constructs a list holding the given results.
   * @param argResults the results
   */
  public QueryResultList(Collection<? extends A> argResults) {
    super(argResults);
  }
}
