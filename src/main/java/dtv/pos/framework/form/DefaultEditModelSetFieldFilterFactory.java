/*
 * Looks up set-field filters by field name in a map that starts empty and is swapped out whole by
 * setParameters.
 */
package dtv.pos.framework.form;

import java.util.HashMap;
import java.util.Map;

public class DefaultEditModelSetFieldFilterFactory implements IEditModelSetFieldFilterFactory {

    /**
     * <i>fieldMutators</i> Set-field filters keyed by field name
     */
    private Map<String, IEditModelSetFieldFilter<?>> fieldMutators;

    /**
     * Creates a new DefaultEditModelSetFieldFilterFactory
     */
    public DefaultEditModelSetFieldFilterFactory() {
        fieldMutators = new HashMap<String, IEditModelSetFieldFilter<?>>();

    }

    @Override
    public IEditModelSetFieldFilter<?> getSetFieldFilter(String argFieldName) {
        // Returns null when no filter is registered under the name.
        IEditModelSetFieldFilter<?> result = fieldMutators.get(argFieldName);
        return result;
    }

    public void setParameters(Map<String, IEditModelSetFieldFilter<?>> argParameters) {
        // Stores the caller's map reference, so any later changes to that map are seen here;
        // passing null makes every lookup throw.
        this.fieldMutators = argParameters;
    }

}
