package dtv.pos.framework.ui.context;

import com.micros.xstore.config.IPropertyCascader;
import com.micros.xstore.config.ISingleElementConfigMgr;
import com.micros.xstore.config.common.ColorGroup;
import com.micros.xstore.config.componentgroup.ComponentGroupPropertySetType;
import com.micros.xstore.config.componentgroup.ComponentGroupType;
import com.micros.xstore.config.componentproperty.ComponentPropertySetType;
import com.micros.xstore.config.context.ContextComponentType;
import com.micros.xstore.config.context.ContextSet;
import com.micros.xstore.config.context.ContextType;
import com.micros.xstore.config.impl.ComponentGroupConfigMgr;
import com.micros.xstore.config.impl.ComponentPropertySetConfigMgr;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.IResourceFormattable;
import dtv.i18n.ResourceType;
import dtv.pos.iframework.type.ModelKey;
import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.UIResourceManager;
import dtv.util.config.ConfigUtils;

import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.collections4.map.HashedMap;

/**
 * Factory for UIContext objects, which are a basic part of the UI configuration.
 */
public class ContextFactory {

    /**
     * Configuration key looked up by getDefaultContext.
     */
    private static final String DEFAULT_CONTEXT_KEY = "DEFAULT";

    /** The configuration manager used to pull context sets. */
    private ISingleElementConfigMgr<ContextSet, ContextType> _contextConfigMgr;

    @Inject
    private ComponentPropertySetFactory _componentPropertySetFactory;

    @Inject
    private ComponentGroupConfigMgr _componentGroupConfigMgr;

    @Inject
    private ComponentPropertySetConfigMgr _componentPropertySetConfigMgr;

    /** Copies cascadable properties down from parent contexts. */
    @Inject
    private IPropertyCascader<ContextType> _contextCascader;

    @Inject
    protected FormattableFactory _formattables;

    /**
     * Constructor.
     * 
     * @param argContextConfigMgr the context manager to pull configuration from.
     * @param argContextCascader Class to copy down cascadable properties from parent contexts.
     */
    public ContextFactory(ISingleElementConfigMgr<ContextSet, ContextType> argContextConfigMgr,
            IPropertyCascader<ContextType> argContextCascader) {
        _contextConfigMgr = argContextConfigMgr;
        _contextCascader = argContextCascader;
    }

    /**
     * Returns the context for the associated name. We do all the work upfront, including the processing of the parent
     * contexts, the filling of all of the components, the setting of all of the property sets, etc.
     * 
     * @param argContextKey The key of the context to retrieve.
     * @return the UIContext.
     */
    public UIContext getContext(String argContextKey) {

        ContextType currentContextType = _contextConfigMgr.getConfigObject(argContextKey);

        // Properties are gathered into a new object that carries the requested key as its name,
        // not into the object returned by the manager.
        ContextType typeToUse = new ContextType();
        typeToUse.setName(argContextKey);

        // Visits the requested context first, then each parent in turn until one has no parent.
        resolveContextType(typeToUse, currentContextType);

        return buildContextFromConfig(typeToUse);
    }

    /**
     * Returns the context associated with the default entry.
     * 
     * @return the UIContext for the default entry.
     */
    public UIContext getDefaultContext() {
        return getContext(DEFAULT_CONTEXT_KEY);
    }

    /**
     * Builds a {@code UIContext} object that represents some form of state for the UI. This object tracks whether
     * components should be visible, which components are enabled, which property sets apply to them, etc.
     * 
     * @param argCurrentContextType The ContextType to convert to a UIContext.
     * @return the built UIContext.
     */
    private UIContext buildContextFromConfig(ContextType argCurrentContextType) {

        ContextType currentType = argCurrentContextType;

        // Component states keep the configured order.
        ComponentState[] comps = new ComponentState[currentType.getComponents().size()];

        int i = 0;
        for (ContextComponentType element : currentType.getComponents()) {
            comps[i++] = getComponentState(element);
        }

        UIContext context = new UIContext(currentType.getName());

        // Maps each component ID to the name of the single property set applied to it.
        Map<ComponentID, String> propertySetmap = new HashedMap<ComponentID, String>();

        // Must run before the loop below, which builds one property set per collected component
        // ID.
        processComponentGroup(currentType, propertySetmap);

        for (String propertySetName : propertySetmap.values()) {
            ComponentPropertySet compPropertySet = _componentPropertySetFactory.getComponentPropertySet(propertySetName);
            context.putPropertySet(compPropertySet.getComponentId(), compPropertySet);
        }

        IFormattable helpKey = _formattables.getSimpleFormattable(currentType.getHelpKey());
        ((IResourceFormattable) helpKey).setResourceBundleName(ResourceType.RESOURCE.getPropertyKey());
        context.setHelpKey(helpKey);
        context.setTitle(_formattables.getSimpleFormattable(currentType.getTitle()));
        context.setText1(_formattables.getSimpleFormattable(currentType.getText1()));
        context.setText2(_formattables.getSimpleFormattable(currentType.getText2()));
        context.setMenuKey(currentType.getMenuKey());
        if (currentType.getListModelKey() != null) {
            context.setListModelKey(new ModelKey<>(currentType.getListModelKey()));
        }
        if (currentType.getSecondDisplayMode() != null) {
            // valueOf matches the constant name exactly and throws IllegalArgumentException for
            // any other string.
            context.setSecondDisplayMode(SecondDisplayMode.valueOf(currentType.getSecondDisplayMode()));
        }

        // Transitions stay enabled unless the configuration explicitly sets this to false.
        context.setSecondDisplayTransitionEnabled((currentType.getSecondDisplayTransitionEnabled() == null ? true
                                : currentType.getSecondDisplayTransitionEnabled().booleanValue()));
        context.setComponentStates(comps);

        // The context's own property set is put after the group sets, so it is applied last.
        if (currentType.getComponentPropertySet() != null) {
            String componentPropertySet = currentType.getComponentPropertySet().getRef();
            ComponentPropertySet compPropertySet = _componentPropertySetFactory.getComponentPropertySet(componentPropertySet);
            context.putPropertySet(compPropertySet.getComponentId(), compPropertySet);
        }

        ColorGroup colorGroup = currentType.getColorGroup();
        if (colorGroup != null) {

            if (colorGroup.getBgColorRef() != null) {
                context.setBackgroundColor(UIResourceManager.getInstance().getRGBColor(colorGroup.getBgColorRef()));
            }

            // With no second background color the primary one is reused; with neither set, both
            // stay unset.
            if (colorGroup.getBgColor2Ref() != null) {
                context.setBackgroundColor2(UIResourceManager.getInstance().getRGBColor(colorGroup.getBgColor2Ref()));
            }
            else {
                // If this isn't set, fall back to the primary background color.
                if (colorGroup.getBgColorRef() != null) {
                    context.setBackgroundColor2(UIResourceManager.getInstance().getRGBColor(colorGroup.getBgColorRef()));
                }
            }

            if (colorGroup.getFgColorRef() != null) {
                context.setForegroundColor(UIResourceManager.getInstance().getRGBColor(colorGroup.getFgColorRef()));
            }
            if (colorGroup.getHighlightColorRef() != null) {
                context.setHighlightColor(UIResourceManager.getInstance().getRGBColor(colorGroup.getHighlightColorRef()));
            }
        }

        return context;
    }

    /**
     * Returns a component state from the associated context config. Missing values are presumed to be defaulted to
     * true.
     * 
     * @param argContextComponentType the component type to turn into a component state
     * @return the state of the component.
     */
    private ComponentState getComponentState(ContextComponentType argContextComponentType) {
        return new ComponentState(argContextComponentType.getName(),
                ConfigUtils.asBool(argContextComponentType.getVisible(), true),
                ConfigUtils.asBool(argContextComponentType.getEnabled(), true));
    }

    /**
     * Takes the config objects from the context component group and the parent context component group and merges them
     * into a map.
     * 
     * @param argContext the argContext to process
     * @param argPropertySetMap map of property sets
     */
    private void processComponentGroup(ContextType argContext, Map<ComponentID, String> argPropertySetMap) {
        // Walks the context's own group first, then the groups of its parents. putIfAbsent keeps
        // the first set seen for each component ID. A nearer context therefore overrides its
        // ancestors, and within one group the earlier entry wins.
        if (argContext.getComponentGroup() != null) {
            ComponentGroupType group = _componentGroupConfigMgr.getConfigObject(argContext.getComponentGroup().getRef());

            for (ComponentGroupPropertySetType type : group.getComponentPropertySets()) {

                ComponentPropertySetType set =
                                        _componentPropertySetConfigMgr.getConfigObject(type.getRef());

                argPropertySetMap.putIfAbsent(new ComponentID(set.getComponentID()), set.getName());
            }
        }

        if (argContext.getParentContext() != null) {
            // Parents are loaded by reference from the context manager, so their own parent links
            // are followed as well.
            processComponentGroup(
                    _contextConfigMgr.getConfigObject(argContext.getParentContext()),
                    argPropertySetMap);
        }
    }

    /**
     * Copies the properties of the source context to the target context as necessary.
     * 
     * @param argTargetContext Context to populate.
     * @param argSourceContext Context to pull properties from.
     */
    private void resolveContextType(ContextType argTargetContext, ContextType argSourceContext) {
        // Copies from this level before any ancestor, so the cascader always sees the nearest
        // context first.
        _contextCascader.copyCascadableProperties(argTargetContext, argSourceContext);

        if (argSourceContext.getParentContext() != null) {
            ContextType parentContext = _contextConfigMgr.getConfigObject(argSourceContext.getParentContext());
            resolveContextType(argTargetContext, parentContext);
        }
    }
}
