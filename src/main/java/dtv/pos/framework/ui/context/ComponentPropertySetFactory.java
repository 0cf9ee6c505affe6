/*
 * Turns configured component property sets into ComponentPropertySet objects, looked up by key.
 * getComponentPropertySet copies the set's name and component ID, then converts each configured
 * property into a name/value pair with buildPropertySetFromConfig. A value becomes a nested
 * component config, an icon, a color or the raw string. Icon keys are first resolved to a path
 * through the UI resource manager, then loaded through the shared "ui-image-cache", so later
 * lookups of the same path reuse the cached image.
 */
package dtv.pos.framework.ui.context;

import com.micros.xstore.config.ISingleElementConfigMgr;
import com.micros.xstore.config.componentproperty.ComponentPropertySetType;
import com.micros.xstore.config.componentproperty.ComponentPropertySets;
import com.micros.xstore.config.componentproperty.ComponentPropertyType;

import dtv.data2.cache.CacheManager;
import dtv.data2.cache.ICache;
import dtv.data2.cache.NotCachedException;
import dtv.pos.framework.ui.config.ViewComponentConfig;
import dtv.ui.ComponentPropertySet;
import dtv.ui.IUIResourceManager;
import dtv.ui.StringObjectPair;
import dtv.ui.UIResourceManager;
import dtv.util.ImageUtils;
import dtv.util.config.ParameterConfig;
import dtv.util.config.StringConfig;

import java.awt.Color;

import javax.swing.ImageIcon;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Factory for {@link ComponentPropertySet}. Loads component property sets from
 * the configuration and provides access to them by logical ID.
 */
public class ComponentPropertySetFactory {


    private static final Logger logger_ = LogManager.getLogger(ComponentPropertySetFactory.class);
    
    /** The property set configuration manager */
    private ISingleElementConfigMgr<ComponentPropertySets, ComponentPropertySetType> _componentPropertySetConfigMgr;

    /** If we need to lookup an image file, we want ez access to our image cache */
    private ICache _imageCache = CacheManager.getInstance().getCache("ui-image-cache", false);

    /**
     * Constructor.
     * 
     * @param argComponentPropertySetConfigMgr the configuration manager to pull properties from.
     */
    public ComponentPropertySetFactory(ISingleElementConfigMgr<ComponentPropertySets, ComponentPropertySetType> argComponentPropertySetConfigMgr) {
        _componentPropertySetConfigMgr = argComponentPropertySetConfigMgr;
    }

    /**
     * Retrieves property set associated with the specified key.
     * 
     * @param argPropertySetkey the key to retrieve.
     * @return the property set requested, or null if none is configured.
     */
    public ComponentPropertySet getComponentPropertySet(String argPropertySetkey) {
        // An unknown key yields no config object, and the caller then gets null rather than an
        // empty set.
        ComponentPropertySetType currentSet = _componentPropertySetConfigMgr.getConfigObject(argPropertySetkey);
        if (currentSet == null) {
            return null;
        }
        ComponentPropertySet componentPropertySet_ = new ComponentPropertySet();

        componentPropertySet_.setName(currentSet.getName());
        componentPropertySet_.setComponentId(currentSet.getComponentID());

        // Properties are converted and added in configured order.
        for (ComponentPropertyType currentType : currentSet.getComponentProperties()) {
            StringObjectPair currentPropertyPair = buildPropertySetFromConfig(currentType);
            componentPropertySet_.put(currentPropertyPair);
        }
        return componentPropertySet_;
    }

    /**
     * Checks a named complex value first, then a complex icon, then the simple value. An
     * unsupported complex value is logged and falls through to the simple value. If a property has
     * neither kind of value, the method returns null.
     */
    private StringObjectPair buildPropertySetFromConfig(ComponentPropertyType argComponentProperty) {

        String property = argComponentProperty.getProperty();
        if (argComponentProperty.getComplexValue() != null) {
            if (argComponentProperty.getComplexValue().getName() != null) {
                ViewComponentConfig<?> compConfig = new ViewComponentConfig<>();
                compConfig.setName(argComponentProperty.getComplexValue().getName());
                compConfig.setClassType(argComponentProperty.getComplexValue().getType());
                // The component ID is copied only when configured; otherwise it is left as the new
                // config's default.
                if (argComponentProperty.getComplexValue().getComponentID() != null) {
                    // set Component ID from the complex value
                    compConfig.setComponentId(argComponentProperty.getComplexValue().getComponentID());
                }
                if (argComponentProperty.getComplexValue().getComponentParameter() != null) {
                    // Parameters for current component
                    ParameterConfig componentParamtersConfig = new ParameterConfig();
                    componentParamtersConfig
                                            .setName(argComponentProperty.getComplexValue().getComponentParameter().getName());
                    // Only the first entry of the parameter values is used, and it is stored
                    // unparsed.
                    String componentParametersValue = argComponentProperty.getComplexValue().getComponentParameter().getParamValues()
                                            .get(0);
                    // this value is saved as is
                    StringConfig currentStr = new StringConfig(componentParametersValue);
                    // The value is nested under "param_value" inside the parameter config, which
                    // is itself registered on the component config as "ComponentParameter".
                    componentParamtersConfig.setConfigObject("param_value", currentStr);
                    compConfig.setConfigObject("ComponentParameter", componentParamtersConfig);
                }
                return new StringObjectPair(property, compConfig);
            }
            else if (argComponentProperty.getComplexValue().getIcon() != null) {
                String value = argComponentProperty.getComplexValue().getIcon();
                // A complex icon carries no style, so its description is just the key.
                ImageIcon icon = this.getImageIcon(value, null);
                return new StringObjectPair(property, icon);
            }
            else {
                // No return follows, so a property that also has a simple value still gets it
                // below.
                logger_.warn("Complex value type doesnot support this Configuration.");
            }
        }
        if (argComponentProperty.getValue() != null) {
            if (argComponentProperty.getValue().getDtype() != null) {
                // The dtype match ignores case, so "colorref" and "COLORREF" both select the color
                // path.
                if (argComponentProperty.getValue().getDtype().equalsIgnoreCase("ColorRef")) {
                    String configuredColor = argComponentProperty.getValue().getValue();
                    Color _color = UIResourceManager.getInstance().getRGBColor(configuredColor);
                     return new StringObjectPair(property, _color);
                }
                else if (argComponentProperty.getValue().getDtype().equalsIgnoreCase("IconRef")) {
                    String value = argComponentProperty.getValue().getValue();
                    // The style only affects the icon's description text, not the image that is
                    // loaded.
                    String style = argComponentProperty.getValue().getStyle();
                    ImageIcon icon = this.getImageIcon(value, style);
                    return new StringObjectPair(property, icon);
                }
            }
            // A value with no dtype, or a dtype other than ColorRef or IconRef, is kept as its
            // plain string; for example, dtype "String" with value "12" gives the pair (property,
            // "12").
            return new StringObjectPair(property, argComponentProperty.getValue().getValue());
        }
        return null;

    }

    private ImageIcon getImageIcon(String argValue, String argStyle) {
        // A new ImageIcon wraps the cached image, so setting the description below does not alter
        // the instance held in the cache.
        ImageIcon icon = new ImageIcon(loadIconUsingCache(argValue).getImage());
        // For example, key "ICON_OK" with style "large" gives the description "ICON_OK|large",
        // while a null style gives "ICON_OK".
        String desc = argStyle != null ? argValue + "|" + argStyle : argValue;
        icon.setDescription(desc);
        return icon;
    }

    /**
     * Returns {@code ImageIcon} using the image cache.
     *
     * @param argImageKey the key to retrieve.
     * @return the imageIcon{@code Icon}
     */
    protected ImageIcon loadIconUsingCache(String argImageKey) {

        IUIResourceManager uirm = UIResourceManager.getInstance();

        // The cache is keyed by the resolved path, not by the key, so two keys that resolve to the
        // same path share one cached icon.
        String pathToIcon = uirm.getString(argImageKey);
        try {
            return (ImageIcon) _imageCache.get(pathToIcon);
        } catch (NotCachedException e) {
            ImageIcon icon = ImageUtils.getImageIcon(pathToIcon);
            _imageCache.put(pathToIcon, icon);
            return icon;
        }
    }
}
