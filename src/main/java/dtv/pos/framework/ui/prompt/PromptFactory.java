/*
 * Builds prompts from named prompt configuration. A new config carrying the requested key is
 * filled first from the named entry and then from the "DEFAULT" entry for the same prompt type.
 * Any data field reference is then resolved against the data field configuration. init must run
 * before getPrompt, because it fills the per-type default map that getPrompt reads. The resolved
 * config and the caller's overrides are handed to a DefaultPrompt obtained from the injected
 * provider.
 */
package dtv.pos.framework.ui.prompt;

import com.micros.xstore.config.IPropertyCascader;
import com.micros.xstore.config.ISingleElementConfigMgr;
import com.micros.xstore.config.common.DataField;
import com.micros.xstore.config.datafield.DataFields;
import com.micros.xstore.config.impl.ConfigLoadingException;
import com.micros.xstore.config.prompt.PromptSet;
import com.micros.xstore.config.prompt.PromptType;
import com.micros.xstore.config.prompt.PromptTypeType;

import dtv.util.config.ConfigException;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Creates a prompt for the caller.
 */
public class PromptFactory implements IPromptFactory {
    private static final Logger LOG = LogManager.getLogger(PromptFactory.class);
    private IPropertyCascader<PromptType> _promptCascader;
    private IPropertyCascader<DataField> _dataFieldCascader;
    /**
     * Written only by init, keyed by prompt type, and holding only the configs named "DEFAULT".
     */
    private Map<PromptTypeType, PromptType> _defaultPromptConfigMap = new HashMap<PromptTypeType, PromptType>();
    private ISingleElementConfigMgr<PromptSet, PromptType> _promptConfigMgr;
    private ISingleElementConfigMgr<DataFields, DataField> _dataFieldConfigMgr;

    /**
     * Field injection sets this after the constructor runs, so getPrompt cannot be used on an
     * instance built without the injector.
     */
    @Inject
    private Provider<DefaultPrompt> _promptProvider;

    public PromptFactory(ISingleElementConfigMgr<PromptSet, PromptType> argPromptConfigMgr,
            IPropertyCascader<PromptType> argPromptCascader,
            ISingleElementConfigMgr<DataFields, DataField> argDataFieldConfigMgr,
            IPropertyCascader<DataField> argDataFieldCascader) {
        _promptConfigMgr = argPromptConfigMgr;
        _promptCascader = argPromptCascader;
        _dataFieldConfigMgr = argDataFieldConfigMgr;
        _dataFieldCascader = argDataFieldCascader;
    }

    @Override
    public DataFieldProperties getDataFieldProperties(String argName) {
        DataField df = _dataFieldConfigMgr.getConfigObject(argName);
        DataFieldProperties dfProperties = null;
        // A missing name logs a warning and returns null rather than throwing, so callers must
        // check the result.
        if (df == null) {
            LOG.warn("The data field named [" + argName
                    + "] was requested, but a definition of the named configuration "
                    + "could not be found.");
        } else {
            dfProperties = new DataFieldProperties(df);
        }
        return dfProperties;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IPrompt getPrompt(String argPromptKey) {
        // Delegates with an override object whose fields are unset and whose action list is empty.
        return this.getPrompt(argPromptKey, new PromptOverrideProperties());
    }

    @Override
    public IPrompt getPrompt(String argPromptKey, PromptOverrideProperties argOverrides) {
        // Starts with only the requested name set; every configured value reaches it through the
        // cascader calls below.
        PromptType typeToUse = new PromptType();
        typeToUse.setName(argPromptKey);
        PromptType namedPromptConfig = _promptConfigMgr.getConfigObject(argPromptKey);
        // An unknown prompt key is fatal, unlike an unknown data field reference further down,
        // which only logs.
        if (namedPromptConfig == null) {
            throw new ConfigException("No prompted named [" + argPromptKey
                    + "] was found. Check prompt key spelling and PromptConfig.xml.");
        }
        typeToUse = _promptCascader.copyCascadableProperties(typeToUse, namedPromptConfig);
        // Null if init has not run or if no DEFAULT entry exists for this prompt's type.
        PromptType defaultType = _defaultPromptConfigMap.get(namedPromptConfig.getType());
        // The default for the type is applied after the named config, so the two calls must stay
        // in this order.
        typeToUse = _promptCascader.copyCascadableProperties(typeToUse, defaultType);
        // Resolve the data field if it exists
        if (typeToUse.getDataField() != null && typeToUse.getDataField().getRef() != null) {
            DataField referencedDF =
                    _dataFieldConfigMgr.getConfigObject(
                            typeToUse.getDataField().getRef());
            // When the reference cannot be found, the prompt keeps its own data field element
            // unresolved.
            if (referencedDF == null) {
                LOG.warn("The data field named [" + typeToUse.getDataField().getRef()
                        + "] was specified on a prompt, "
                        + "but a definition of the named configuration could not be "
                        + "found [" + typeToUse.getDataField().getSourceDescription() + "].");
            } else {
                // Merges the prompt's inline data field element with the referenced definition and
                // replaces the element with the result.
                DataField resolvedDF =
                        _dataFieldCascader.copyCascadableProperties(typeToUse.getDataField(),
                                referencedDF);
                typeToUse.setDataField(resolvedDF);
            }
        }

        // The prompt instance is obtained through the injected provider
        DefaultPrompt prompt = _promptProvider.get();
        prompt.setPromptData(typeToUse, argOverrides);
        return prompt;
    }

    @Override
    public void init() throws ConfigLoadingException {
        PromptSet promptSet = _promptConfigMgr.getResolvedConfigs();
        for (PromptType promptType : promptSet.getPrompts()) {
            if ("DEFAULT".equals(promptType.getName())) {
                // If two DEFAULT entries share a type, the later one in the set replaces the
                // earlier one.
                _defaultPromptConfigMap.put(promptType.getType(), promptType);
            }
        }
    }

}
