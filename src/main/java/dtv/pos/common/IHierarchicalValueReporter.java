package dtv.pos.common;

/**
 * Any object that can report a value for an indicated node and action in a hierarchy.
 *
 * @param <V>   value to report
 * @param <N>   node type
 * @param <A>   action type
 */
public interface IHierarchicalValueReporter<V, N, A> {

    /**
     * Report the value indicated by the context node and or action.
     *
     * @param contextNode   where you are
     * @param contextAction parameter modifying traversal
     * @return V             the value result
     */
    V getHierarchicalValue(N contextNode, A contextAction);
}
