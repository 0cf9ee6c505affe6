/*
 * Supplies form enum values for AssistanceTypes, wrapped by TrainingModeStringWrapper. setConfig
 * decides whether a leading null entry is offered, and getValues builds the shared lists once and
 * then caches this instance's choice.
 */
package dtv.pos.framework.appmanagement.training;

import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.iframework.form.IEnumLoader;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.form.config.IFormValueEnumConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Enum loader for the {@link AssistanceTypes} values.
 */

@SuppressWarnings("rawtypes")
public class TrainingModeEnumLoader implements IEnumLoader {

    /**
     * Shared by all loaders and built lazily on the first getValues call of any instance.
     */
    private static List<AssistanceTypes> VALUES;
    private static List<AssistanceTypes> VALUES_PLUS_NULL;
    private final IValueWrapperFactory valueWrapperFactory_ =
            ValueWrapperFactory.makeWrapperFactory(TrainingModeStringWrapper.class);
    private boolean isNullAllowed_;
    private List<? extends Object> values_;

    @Override
    public List<? extends Object> getValues() {
        if (VALUES == null) {
            VALUES = Arrays.asList(AssistanceTypes.getInstances());
            VALUES_PLUS_NULL = new ArrayList<AssistanceTypes>();
            // The null goes first, so a blank option comes before the sorted types.
            VALUES_PLUS_NULL.add(null);
            VALUES_PLUS_NULL.addAll(VALUES);
        }
        // The choice is cached on the first call, so setConfig must run before getValues; a later
        // setConfig no longer changes the result.
        if (values_ == null) {
            if (isNullAllowed_) {
                values_ = VALUES_PLUS_NULL;
            } else {
                values_ = VALUES;
            }
        }
        return values_;
    }

    @Override
    public IValueWrapperFactory getWrapperFactory() {
        return valueWrapperFactory_;
    }

    @Override
    public void setConfig(IFormValueEnumConfig argConfig) {
        isNullAllowed_ = argConfig.isNullAllowed();
    }

}
