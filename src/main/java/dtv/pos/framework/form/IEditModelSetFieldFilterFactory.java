package dtv.pos.framework.form;

/**
 * Looks up set-field filters by name; callers do not know the filter's value type.
 */
public interface IEditModelSetFieldFilterFactory {

    /**
     * Returns the set-field filter with the given name.
     * 
     * @param responderName the name of the filter
     * @return the filter
     */
    public IEditModelSetFieldFilter<?> getSetFieldFilter(String responderName);
}
