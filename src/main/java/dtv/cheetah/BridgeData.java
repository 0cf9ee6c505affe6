package dtv.cheetah;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.micros_retail.xm.cheetah.data.Screen;
import com.micros_retail.xm.cheetah.data.ScreenContext;
import com.micros_retail.xm.cheetah.data.SpecialInstruction;
import com.micros_retail.xm.cheetah.data.field.Field;
import com.micros_retail.xm.cheetah.data.field.InputField;

import dtv.hardware.sigcap.ISignature;
import dtv.pos.framework.form.component.AbstractFormChart;
import dtv.pos.framework.op.req.AbstractFormRequest;
import dtv.pos.framework.ui.prompt.DataFieldProperties;
import dtv.pos.framework.ui.prompt.IPrompt;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Per-screen state that maps ids sent to Cheetah back to Xstore fields, events and objects.
 */
public class BridgeData
{
    private static final Logger LOG = LogManager.getLogger(BridgeData.class);
    /**
     * Shared by all instances. Each new BridgeData takes the next value, starting at 0.
     */
    private static int s_screenId = 0;

    private final Screen _screen;
    private int _listFieldValueCount = 0;
    private int _lineItemModifierCount = 0;
    private ScreenContext _screenContext = null;
    private boolean _informationSetChanged = false;
    private ResourceBean<AbstractFormChart.IChartModel> _chartResourceBean; 
    private ResourceBean<ISignature> _signatureResourceBean;
    private IPrompt _prompt;
    @SuppressWarnings("rawtypes")
    private AbstractFormRequest _formRequest;

    //Key: a cheetah object id; Value: the object Cheetah wants
    private final Map<String, IXstEvent> _serverCachedEventsMap = new HashMap<>();
    /**
     * Insertion order of cached objects is kept.
     */
    private final Map<String, Object> _serverCachedObjectsMap = new LinkedHashMap<>();
    
    private final Map<String, Field> _fieldsByFieldId = new HashMap<>();
    private final Map<String, DataFieldProperties> _dataFieldConfigByFieldId = new HashMap<>();
    /**
     * Guava BiMap holds one field id per resource id and one resource id per field id. put throws
     * if a generated field id is already bound to a different resource id.
     */
    private final BiMap<String, String> _fieldIdsByResourceId = HashBiMap.create();

    private final Map<String, String> _searchTypeByFieldId = new HashMap<>();
    /**
     * Matches by identity, so the same instance reuses its id while equal but distinct values get
     * separate ids.
     */
    private final IdentityHashMap<Object, String> _listFieldValuesIdentityMap = new IdentityHashMap<>();
    private final CheetahIdGenerator _cheetahIdGenerator;

    /**
     * Demos to the user what the user might need to do to be successful with a
     * given screen.
     */
    private SpecialInstruction _specialInstruction;

    BridgeData(CheetahIdGenerator argCheetahIdGenerator)
    {
        this._cheetahIdGenerator = argCheetahIdGenerator;
        this._screen = new Screen();
        this._screen.setId(s_screenId++);
    }

    /**
     * Returns the instruction once. A second call returns null until setSpecialInstruction is
     * called again.
     */
    public SpecialInstruction getAndClearSpecialInstruction()
    {
        SpecialInstruction spInst = this._specialInstruction;
        this._specialInstruction = null;
        return spInst;
    }

    public ResourceBean<AbstractFormChart.IChartModel> getChartResourceBean()
    {
        return _chartResourceBean;
    }

    public Map<String, DataFieldProperties> getDataFieldConfigByFieldId()
    {
        return _dataFieldConfigByFieldId;
    }

    /**
     * Returns the resourceId of the field, given the Cheetah fieldId.
     * 
     * @param argFieldId
     * @return
     */
    public String getFieldResourceId(String argFieldId)
    {
        // Null when no field has been registered under this field id.
        return _fieldIdsByResourceId.inverse().get(argFieldId);
    }

    public Map<String, Field> getFieldsByFieldId()
    {
        return _fieldsByFieldId;
    }

    public boolean getIsInformationSetChanged()
    {
        return _informationSetChanged;
    }

    public Screen getScreen()
    {
        return _screen;
    }

    public ScreenContext getScreenContext()
    {
        return _screenContext;
    }

    public String getSearchTypeForFieldId(String argFieldId)
    {
        return _searchTypeByFieldId.get(argFieldId);
    }

    public Map<String, IXstEvent> getServerCachedEventsMap()
    {
        return _serverCachedEventsMap;
    }

    public Map<String, Object> getServerCachedObjectsMap()
    {
        return _serverCachedObjectsMap;
    }

    public ResourceBean<ISignature> getSignatureResourceBean()
    {
        return _signatureResourceBean;
    }

    /**
     * Register the field with a Cheetah data object
     * <p>
     * Takes an existing field-id if available, or creates and stores a new one if this is a field associated with a
     * new resource-id. And then records the field and its field-id. If there is already a field associated with this
     * field-id, then it is replaced only if the new field is an InputField
     * <p>
     * The logic for selecting the field is required because the same
     * {@link dtv.pos.framework.form.component.UIModel} can be used for
     *    selecting an item off a list, and also for editing the item you selected
     *
     * @param argField
     * @param argResourceId
     * @return a field-id for the resource for this field that is stable over repeats of device interaction
     */
    public String putField(Field argField, String argResourceId)
    {
        String cheetahFieldId = _fieldIdsByResourceId.get(argResourceId);
        if (cheetahFieldId == null)
        {
            cheetahFieldId = _cheetahIdGenerator.generateFieldId(argResourceId);
            _fieldIdsByResourceId.put(argResourceId, cheetahFieldId);
        }
        // An InputField always replaces the stored field. Any other field is stored only when the
        // slot is empty. A list field followed by an InputField keeps the InputField, and an
        // InputField followed by a list field keeps the InputField too.
        Field existingField = _fieldsByFieldId.get(cheetahFieldId);
        //InputFields take precedence over other fields in EditModel forms
        if (existingField == null || argField instanceof InputField)
        {
            _fieldsByFieldId.put(cheetahFieldId, argField);
            if (existingField instanceof InputField)
            {
                // The later InputField is kept even though this is logged as an error.
                LOG.error("Detected >1 InputFields in a single form associated to EditModel " +
                        "resourceId=" + argResourceId);
            }
        }
        return cheetahFieldId;
    }

    public String putLineItemInServerCachedObjectsMap(Object argLineItem)
    {
        String cheetahValueId = _cheetahIdGenerator.generateLineItemId(argLineItem);
        _serverCachedObjectsMap.put(cheetahValueId, argLineItem);
        return cheetahValueId;
    }

    public String putLineItemModifierInServerCachedObjectsMap(Object argLineItemModifier)
    {
        // Ids run "lim0", "lim1", ... per instance. Caching the same modifier twice gives two ids,
        // unlike list field values.
        String cheetahValueId = "lim" + _lineItemModifierCount++;
        _serverCachedObjectsMap.put(cheetahValueId, argLineItemModifier);
        return cheetahValueId;
    }

    public String putListFieldValueInServerCachedObjectsMap(Object argListFieldValue)
    {
        // Reuses the id already given to this exact instance.
        String existingId = _listFieldValuesIdentityMap.get(argListFieldValue);
        if (existingId != null)
        {
            return existingId;
        }

        // Ids run "lf0", "lf1", ... per instance.
        String cheetahValueId = "lf" + _listFieldValueCount++;
        _listFieldValuesIdentityMap.put(argListFieldValue, cheetahValueId);
        _serverCachedObjectsMap.put(cheetahValueId, argListFieldValue);
        return cheetahValueId;
    }

    public String putListPromptItemInServerCachedObjectsMap(Object argListPromptItem)
    {
        String objectId = _cheetahIdGenerator.getListPromptItemId();
        _serverCachedObjectsMap.put(objectId, argListPromptItem);
        return objectId;
    }

    public String putMenuActionInServerCachedEventsMap(IXstAction argXstAction)
    {
        String cheetahEventKey = _cheetahIdGenerator.generateMenuActionId(argXstAction);
        _serverCachedEventsMap.put(cheetahEventKey, argXstAction);
        return cheetahEventKey;
    }

    public String putPromptActionInServerCachedEventsMap(IXstEvent argXstEvent)
    {
        String cheetahEventKey = _cheetahIdGenerator.generatePromptActionId(argXstEvent);
        _serverCachedEventsMap.put(cheetahEventKey, argXstEvent);
        return cheetahEventKey;
    }

    public String putSaleReturnLineItemInServerCachedObjectsMap(ISaleReturnLineItem argLineItem)
    {
        String cheetahValueId = _cheetahIdGenerator.generateSaleReturnLineItemId(argLineItem);
        _serverCachedObjectsMap.put(cheetahValueId, argLineItem);
        return cheetahValueId;
    }

    public void putSearchTypeForField(String argFieldId, String argSearchType)
    {
        _searchTypeByFieldId.put(argFieldId, argSearchType);
    }

    /**
     * Retrieves the prompt the user is currently seeing
     *
     * @return the prompt last stored with <code>storeCurrentPrompt()</code>
     */
    public IPrompt retrieveCurrentPrompt()
    {
        return this._prompt;
    }

    /**
     * Retrieve the form-request for a simple form, which would have been stored moments before based on the form-id from
     * the encoded resourceUri
     *
     * @return
     */
    @SuppressWarnings("rawtypes")
    public AbstractFormRequest retrieveFormRequestForSimpleForm()
    {
        return _formRequest;
    }

    public void setChartResourceBean(ResourceBean<AbstractFormChart.IChartModel> argResourceData)
    {
        this._chartResourceBean = argResourceData;
    }

    public void setInformationSetChanged(boolean argInformationSetChanged)
    {
        this._informationSetChanged = argInformationSetChanged;
    }

    public void setScreenContext(ScreenContext argScreenContext)
    {
        this._screenContext = argScreenContext;
    }

    public void setSignatureResourceBean(ResourceBean<ISignature> argResourceData)
    {
        this._signatureResourceBean = argResourceData;
    }

    public void setSpecialInstruction(SpecialInstruction argSpecialInstruction)
    {
        this._specialInstruction = argSpecialInstruction;
    }

    /**
     * Stores the prompt so that it is available upon request later. This is useful when the form cannot handle the
     * request as an individual prompt.
     *
     * @param argPrompt
     */
    public void storeCurrentPrompt(IPrompt argPrompt)
    {
        this._prompt = argPrompt;
    }

    /**
     * Store the form-request supplied when there is a simple-form, which would have been stored moments before based on
     * the form-id from the encoded resourceUri
     *
     * @param argFormRequest
     */
    @SuppressWarnings("rawtypes")
    public void storeFormRequestForSimpleForm(AbstractFormRequest argFormRequest)
    {
        this._formRequest = argFormRequest;
    }

    @Override
    public String toString()
    {
        // Object identity hash plus screen id, e.g. "bd:12345 sid=4".
        return "bd:" + this.hashCode() + " sid=" + this._screen.getId();
    }

    /**
     * Set information on the ScreenContext for information that may only be available from the other, previous
     * object's ScreenContext information.
     *
     * @param argScreenContext
     */
    void updateScreenContextInfo(ScreenContext argScreenContext, BridgeData argPreviousBridgeData)
    {
        this._screenContext = argScreenContext;

        // True only when a previous context exists and its information set name differs, so the
        // first screen is always false. A null argScreenContext here throws when a previous
        // context exists.
        this._informationSetChanged = argPreviousBridgeData != null && argPreviousBridgeData._screenContext != null &&
                !argScreenContext.getInformationSetName()
                .equals(argPreviousBridgeData._screenContext.getInformationSetName());
    }

}
