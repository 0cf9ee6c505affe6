/*
 * Maps each component UI type to a UI class name taken from properties, through one lazily created
 * shared instance. The map starts from the "componentUI" resource. setProperties replaces it with
 * the named file's properties, passing the default map along to ResourceUtils. Lookups use the
 * type's toString as the property key.
 */
package dtv.pos.ui.plaf.component;

import dtv.util.ResourceUtils;

import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PosComponentUIFactory {

    private static final Logger logger_ = LogManager.getLogger(PosComponentUIFactory.class);
    private static final String DEFAULT_PROPERTY_FILE = "componentUI";
    private static PosComponentUIFactory INSTANCE;
    /**
     * Kept apart from componentUIMap_ so that each setProperties call builds on the original
     * defaults rather than on the last file loaded.
     */
    private final Properties DEFAULT_COMPONENT_UI_MAP;
    private Properties componentUIMap_;

    public static PosComponentUIFactory getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PosComponentUIFactory();
        }

        return INSTANCE;
    }

    private PosComponentUIFactory() {
        logger_.debug("Creating component UI factory: " + this.getClass() + ".");

        DEFAULT_COMPONENT_UI_MAP = getDefaultProperties();
        componentUIMap_ = DEFAULT_COMPONENT_UI_MAP;
    }

    public String getComponentUIClassName(PosComponentUIType argType) {
        // A null type returns null without touching the map. Otherwise a name missing from the
        // properties also yields null.
        return argType != null ? componentUIMap_.getProperty(argType.toString()) : null;
    }

    public void setProperties(String argPropertyFileName) {
        componentUIMap_ = ResourceUtils.getProperties(argPropertyFileName, DEFAULT_COMPONENT_UI_MAP);
    }

    private Properties getDefaultProperties() {
        return ResourceUtils.getProperties(DEFAULT_PROPERTY_FILE);
    }
}
