package dtv.data2.access;

import java.util.List;

/**
 * The results of a query.
 * @param <A> the result type
 */
public interface IQueryResultList<A>
    extends List<A> {
}
