/*
 * Enum loader for country form fields that offers no choices of its own, since its value list is a
 * shared empty list. What it adds is the wrapper factory, which wraps each value in a
 * CountryValueWrapper. Any configuration passed in is ignored.
 */
package dtv.pos.framework.location;

import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.iframework.form.IEnumLoader;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.form.config.IFormValueEnumConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Enum loader whose values are wrapped as countries by {@link CountryValueWrapper}.
 */

public class CountryEnumLoader implements IEnumLoader {

    /**
     * Built once for the class and handed out by every instance, so all loaders share one factory.
     */
    private static final IValueWrapperFactory COUNTRY_WRAPPER = ValueWrapperFactory
            .makeWrapperFactory(CountryValueWrapper.class);
    /**
     * Nothing in this class adds to it, so each caller receives the same empty list.
     */
    private static final List<? extends Object> DEFAULT_VALUES = new ArrayList<>();

    @Override
    public List<? extends Object> getValues() {
        return DEFAULT_VALUES;
    }

    @Override
    public IValueWrapperFactory getWrapperFactory() {
        return COUNTRY_WRAPPER;
    }

    @Override
    public void setConfig(IFormValueEnumConfig argConfig) {
        // do nothing
    }

}
