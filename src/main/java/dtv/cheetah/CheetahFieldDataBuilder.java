/*
 * Translates Xstore form configuration and edit-model values into Cheetah client field objects.
 * The main entry, createCheetahFieldDataFromXstoreForm, collects a form's first-level view cells,
 * splits label cells from field cells, orders the fields by row and column, and sends each one to
 * a type-specific create method; the other public create methods can also be called on their own.
 * Each created field is handed to the injected bridge's data through putField, and the returned
 * string becomes the field id. List, combo, table and grouped items are also cached there, so the
 * client works with ids rather than values. Non-input fields share a per-instance counter map that
 * gives repeated resource names distinct keys.
 */
package dtv.cheetah;

import com.micros.xstore.config.form.field.FieldType;
import com.micros.xstore.config.form.fieldlayout.ColumnType;
import com.micros_retail.xm.cheetah.data.Cell;
import com.micros_retail.xm.cheetah.data.DataSelectionMode;
import com.micros_retail.xm.cheetah.data.Element;
import com.micros_retail.xm.cheetah.data.ListData;
import com.micros_retail.xm.cheetah.data.ListItem;
import com.micros_retail.xm.cheetah.data.Row;
import com.micros_retail.xm.cheetah.data.TableData;
import com.micros_retail.xm.cheetah.data.field.BooleanField;
import com.micros_retail.xm.cheetah.data.field.ChartField;
import com.micros_retail.xm.cheetah.data.field.ComboBoxField;
import com.micros_retail.xm.cheetah.data.field.Field;
import com.micros_retail.xm.cheetah.data.field.GroupedListsField;
import com.micros_retail.xm.cheetah.data.field.ImageField;
import com.micros_retail.xm.cheetah.data.field.LabelField;
import com.micros_retail.xm.cheetah.data.field.ListField;
import com.micros_retail.xm.cheetah.data.field.ProgressBarField;
import com.micros_retail.xm.cheetah.data.field.SearchField;
import com.micros_retail.xm.cheetah.data.field.SelectableValue;
import com.micros_retail.xm.cheetah.data.field.SignatureField;
import com.micros_retail.xm.cheetah.data.field.TableField;
import com.micros_retail.xm.cheetah.data.field.TextAreaField;
import com.micros_retail.xm.cheetah.data.field.TextField;
import com.micros_retail.xm.cheetah.data.field.TextInputRestrictions;
import com.micros_retail.xm.cheetah.data.field.WebUrlField;

import dtv.cheetah.operations.req.IListViewBuilderHelper;
import dtv.hardware.sigcap.ISignature;
import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.form.FieldHandlerRegistry;
import dtv.pos.framework.form.FormUtils;
import dtv.pos.framework.form.IFormFieldHandler;
import dtv.pos.framework.form.LayoutLocation;
import dtv.pos.framework.form.component.AbstractFormChart;
import dtv.pos.framework.form.component.ScrollEventFormList;
import dtv.pos.framework.form.config.FormViewConfig;
import dtv.pos.framework.form.config.FormViewConfigHelper;
import dtv.pos.framework.form.config.FormViewPanelConfig;
import dtv.pos.framework.op.req.AbstractFormRequest;
import dtv.pos.framework.op.req.OpRequestType;
import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.pos.framework.ui.model.DefaultXstTableModel;
import dtv.pos.framework.ui.prompt.DataFieldProperties;
import dtv.pos.framework.ui.prompt.IPromptFactory;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.form.config.IFormComponentConfig;
import dtv.pos.iframework.form.config.IFormViewCellConfig;
import dtv.pos.iframework.form.config.IFormViewPanelConfig;
import dtv.pos.iframework.form.design.type.FormComponentType;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.ui.RendererDef;
import dtv.pos.iframework.ui.SelectionMode;
import dtv.pos.iframework.ui.config.IRendererDefConfig;
import dtv.pos.iframework.xstorem.ICheetahXstoreBridge;
import dtv.ui.UIResourceManager;
import dtv.ui.model.ICombinedListModel;
import dtv.ui.model.IGroupingListModel;
import dtv.ui.swing.lists.grouping.Group;
import dtv.ui.swing.lists.grouping.ListHeader;
import dtv.util.ObjectUtils;
import dtv.util.StringUtils;
import dtv.util.common.CommonConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * All collaborators are field-injected and every create method reads the bridge's data, so an
 * instance built with new and never injected fails on its first create call.
 */
public class CheetahFieldDataBuilder {

	private static final Logger LOG = LogManager.getLogger(CheetahFieldDataBuilder.class);
    
	/**
	 * Shared client data object that every create method writes fields, cached item values, search
	 * types, data field properties and resource beans into.
	 */
	@Inject
    private ICheetahXstoreBridge _cheetahXstoreBridge;

	/**
	 * Supplies the form view config for a form key and decides whether a cell's visibility group
	 * is currently visible.
	 */
	@Inject
	private FormViewConfigHelper _formConfigHelper;

	/**
	 * Provides the default field handler, which turns an edit-model value into the display or raw
	 * string used when no more specific formatting applies.
	 */
	@Inject
    private FieldHandlerRegistry _fieldHandlerRegistry;

	/**
	 * Converts a row object plus a renderer definition into a Cheetah Element; header conversions
	 * pass a null object and true, and item conversions pass the item and false.
	 */
	@Inject
	private IListViewBuilderHelper _listViewBuilderHelper;

	/**
	 * Consulted only for text-field cells whose data config carries a ref.
	 */
	@Inject
	private IPromptFactory _promptFactory;

	/**
	 * Resolves text keys into formattables, both for static label text and for the web URL click
	 * label.
	 */
	@Inject
	private FormattableFactory _formatter;

	/**
	 * Read only for its form factor: on handheld stations, cells flagged hide-from-xstore-m are
	 * dropped.
	 */
	@Inject
	private StationState _stationState;

	/**
	 * Number of times each resource or field name has passed through
	 * computeResourceIdForNonInputField. Nothing in this class clears it, so counts keep growing
	 * for the life of the instance.
	 */
	private Map<String, Integer> _nonInputFieldResourceCount = new HashMap<>();


	/**
	 * Builds a yes/no field from the edit-model value under the resource key. A null value is
	 * shown as "false", and any non-null value must be a Boolean or the cast fails. The field is
	 * enabled only when the key is available and not read-only. argInverted is passed through
	 * unchanged; the form path passes true only for YES_NO_INVERTED cells.
	 */
	public BooleanField createBooleanField(IEditModel argFormEditModel, String argResourceKey,
			String argLabel, boolean argHasDependentValues, boolean argInverted) {

		Object value = argFormEditModel.getValue(argResourceKey);

		BooleanField booleanField = new BooleanField();
		// The id the client sees is whatever putField returns for this field and key, not the
		// resource key itself.
		String generatedId = _cheetahXstoreBridge.getData().putField(booleanField, argResourceKey);
		booleanField.setId(generatedId);
		booleanField.setEmbeddedLabel(argLabel);
		booleanField.setInverted(argInverted);
		Boolean booleanValue = value == null ? Boolean.FALSE : (Boolean) value;
		booleanField.setValue(booleanValue.toString());
		booleanField.setHasDependentValues(argHasDependentValues);
		booleanField.setEnabled(argFormEditModel.isAvailable(argResourceKey) && !argFormEditModel.isReadOnly(argResourceKey));
		return booleanField;
	}


	/**
	 * Builds a chart field whose value is a random UUID rather than chart data. The chart model is
	 * stored on the bridge data in a ResourceBean under that same UUID, which links the field
	 * value to the model. Registration uses computeResourceIdForNonInputField, so a second chart
	 * on the same resource gets a suffixed key.
	 */
	public ChartField createChartField(
			   IEditModel argEditModel
			,  String argFieldName
			,  String argResourceId
			,  FormatterType argFormatter ) {

		ChartField chartField = new ChartField();
		String computedResourceId = this.computeResourceIdForNonInputField(argResourceId, argFieldName);
		String generatedId = _cheetahXstoreBridge.getData().putField(chartField, computedResourceId );
		chartField.setId(generatedId);
		// A new UUID on every call means two builds of the same chart never share a reference
		// value.
		String fieldValue = UUID.randomUUID().toString();
		chartField.setValue(fieldValue);

		// The edit-model value must be an IChartModel. When a formatter is given, its type name is
		// set on that model before the model is wrapped in the bean.
		AbstractFormChart.IChartModel chartModel = (AbstractFormChart.IChartModel) argEditModel.getValue(argResourceId);
		if( argFormatter != null ) {
			// Date formatting is passed to the client as a chart model setting
			chartModel.setDateFormatterType(argFormatter.getTypeName());
		}
		final ResourceBean<AbstractFormChart.IChartModel> chartBean = new ResourceBean<>(fieldValue, chartModel);
		_cheetahXstoreBridge.getData().setChartResourceBean(chartBean);

		return chartField;
	}


	/**
	 * Makes two passes over the form's cells. The first pass drops cells with no layout location,
	 * cells in a hidden visibility group, and hide-from-xstore-m cells on handheld devices. Cells
	 * with a resource link become label-map entries, and the remaining cells that have a resource
	 * are queued by position. The second pass walks the queue in row-then-column order and builds
	 * one Cheetah field per cell, attaching the label whose resource link equals the cell's
	 * resource. Only one scrolling list survives, because each ScrollEventFormList cell overwrites
	 * listData.
	 */
	public FieldData createCheetahFieldDataFromXstoreForm( 
			AbstractFormRequest argFormRequest ) {

		FieldData cheetahFieldData = new FieldData();

		IEditModel editModel = argFormRequest.getEditModel();
		int i = 1;

		// The form key selects the view config. getAllFormViewCellConfigs has already removed
		// cells whose resource is not available in the edit model.
		FormViewConfig formCfg = _formConfigHelper.getFormViewConfig(argFormRequest.getFormKey());
		IFormFieldHandler defaultFieldHandler = _fieldHandlerRegistry.getDefaultFieldHandler();

		// the mapping of a resource key to its localized label.
		Map<String,String> labelsMap = new TreeMap<>();

		// the fields ordered by row and column on the form. The key is row * 10,000 + column to keep as a
		// single value while retaining row/column sorting.
		Map<Integer, IFormViewCellConfig> fieldsOrderedByRowAndCol = new TreeMap<>();

		// process the form's view panel cells and categorize them as we iterate across them. In this way we gather
		// the labels, fields, etc and maintain sort and visibility rules.
		for( IFormViewCellConfig formViewCellCfg : getAllFormViewCellConfigs( formCfg, argFormRequest )) {
			
			LayoutLocation location = (LayoutLocation) formViewCellCfg.getEditableLayoutLocation();
			// A cell with no editable layout location cannot be positioned, so it is logged and
			// left out of both the label map and the field map.
			if( location == null ) {
				LOG.warn( "SimpleForm: skipping FormViewCell, no LayoutLocation: " + formViewCellCfg );
				continue;
			}

			// if the visibility group is set on this form view cell and it is not visible don't bother with processing.
			String visibilityGroup = formViewCellCfg.getVisibilityGroup();
			if( visibilityGroup != null && !_formConfigHelper.isCellVisible(visibilityGroup) )
				continue;
			
			// the deal with categorization. If the cell has resourceLink set then it is a label.
			String resourceLink = formViewCellCfg.getResourceLink();
			String resource = formViewCellCfg.getResource();
			if( resourceLink != null ) {

				// don't cache the label field if it has been hidden from xstore-m
				if( CommonConstants.FormFactor.handheld == _stationState.getFormFactor() && formViewCellCfg.getHideFromXstoreM() ) {
					continue;
				}

				// without a resource the label is the cell's text key, otherwise it is the formatted resource value.
				if( resource == null ) {
					labelsMap.put(resourceLink, formViewCellCfg.getTextKey().toString( OutputContextType.VIEW) );
				} else {
					// In this case the label text is itself data: the resource's value, passed
					// through the cell's formatter, or DEFAULT when the cell has none.
					String strVal = getFormattedStringFromEditModelField( editModel, resource
						,	 formViewCellCfg.getFormatterType(), defaultFieldHandler );
					labelsMap.put(resourceLink, strVal );
				}

			// add a sorted field if it is set on the cell config.
			} else {
				if( resource != null ) {
					// skip fields hidden from xstore-m on handheld devices
					if( CommonConstants.FormFactor.handheld != _stationState.getFormFactor() || ! formViewCellCfg.getHideFromXstoreM() ) {
						// Example: row 2, column 3 gives key 20003, which sorts after every row-1
						// key and before 20004. A second cell at the same row and column replaces
						// the first one in the TreeMap.
						fieldsOrderedByRowAndCol.put((location.getRow() * 10000) + location.getColumn(), formViewCellCfg);
					}
				}
			}
		}


		// at this point all of the labels are known and all of the fields are known sorted in the order in which they need to
		// display. Iterate the fields and create the Cheetah equivalents and park them on the form data.
		for( IFormViewCellConfig formViewCellCfg : fieldsOrderedByRowAndCol.values() ) {

			String resourceKey = formViewCellCfg.getResource();
			// This is null when no label cell linked to this resource, and the field then gets a
			// null embedded label.
			String label =  labelsMap.get(resourceKey);
			String cellClassType = formViewCellCfg.getClassType();

			// if the class type is a scrolling list then put it on cheetahFieldData listData directly.
			if( ScrollEventFormList.class.getSimpleName().equals(cellClassType) ) {
				// The value must be a DefaultListInputModel. The resulting list goes on listData
				// rather than into fields.
				DefaultListInputModel listModel = (DefaultListInputModel) editModel.getValue(formViewCellCfg.getResource());
				cheetahFieldData.listData = this.createListData(listModel, formViewCellCfg);

				// if the request type is change form then set the selections on the list data.
				if( OpRequestType.CHANGE_FORM.name().equals(argFormRequest.getRequestType()) ) {
					// Selections are copied only for change-form requests, so any other request
					// shows the list with no preselection from this path.
					int[] selectedIndices = listModel.getSelectionModel().getSelections();
					cheetahFieldData.listData.setSelectedIndices(selectedIndices);
				}

				continue;
			}
			
			// A null from forName means the class type is not a FormComponentType at all; such
			// cells are logged as errors and produce nothing. Known types that no branch below
			// handles are only logged as warnings.
			if( FormComponentType.forName(cellClassType) != null ) {
				Field newCheetahField = null;

				// if the class type is any of the label variants then treat it as a label field.
				if( FormComponentType.LABEL.toString().equals(cellClassType)
							|| FormComponentType.LABEL_WRAPPING.toString().equals(cellClassType)
							|| FormComponentType.LABEL_EMPHASIZED.toString().equals(cellClassType)) {

					LabelField labelField = new LabelField();
					// The label is registered under the raw resource key, not a computed non-input
					// key, so it does not touch the counter map.
					String generatedId = _cheetahXstoreBridge.getData().putField(labelField, resourceKey);
					labelField.setId(generatedId);
					labelField.setEmbeddedLabel(label);
					// Value is determined via the value wrapper or the field handler.
					String strVal = getFormattedStringFromEditModelField( editModel, resourceKey
						,  formViewCellCfg.getFormatterType(), defaultFieldHandler );
					labelField.setValue(strVal);
					newCheetahField = labelField;

				// create the text field.
				} else if( FormComponentType.TEXT_FIELD.toString().equals(cellClassType) ) {

					// The enabled state here depends only on availability, whereas boolean and
					// combo fields also check read-only; createTextField can still disable the
					// field through its data field properties.
					boolean isEnabled = editModel.isAvailable(resourceKey);
					boolean isRequired = editModel.isRequired(resourceKey);
					// When the cell config demands a required field, the edit model itself is
					// marked required, so the requirement holds beyond this view. This code only
					// ever raises the requirement and never lowers it.
					if (!isRequired && formViewCellCfg.isRequired()) {
						isRequired = true;
						editModel.makeRequired(resourceKey);
					}

					boolean hasDependentValues = formViewCellCfg.getRefreshDependentValues();
					// data field properties are only looked up when the data config has a ref
					DataFieldProperties dataFieldProperties = null;
					// Properties are fetched only when the data config has a ref. Otherwise
					// createTextField falls back to the default field handler's string.
					if( formViewCellCfg.getDataConfig().getRef() != null )
						dataFieldProperties = _promptFactory.getDataFieldProperties(formViewCellCfg.getDataConfig().getRef());
						
					TextField textField = createTextField(isEnabled, isRequired, hasDependentValues
							, resourceKey, label, dataFieldProperties, editModel );
					newCheetahField = textField;

				// create a icon if it is that type.
				} else if( FormComponentType.ICON.toString().equals(cellClassType) ) {

					// The handler's string is treated as an image URL and passed through Util's
					// cacheImageUrl before it becomes the field value.
					String imgUrlStr = defaultFieldHandler.getFieldValue(editModel, resourceKey);
					imgUrlStr = Util.getInstance().cacheImageUrl(imgUrlStr);
					ImageField imageField = new ImageField();

					String generatedId = _cheetahXstoreBridge.getData().putField(imageField, resourceKey);
					imageField.setId(generatedId);
					imageField.setEmbeddedLabel(label);
					imageField.setValue(imgUrlStr);
					newCheetahField = imageField;

				// make the field a combo box
				} else if( FormComponentType.COMBO_BOX.toString().equals(cellClassType) ) {

					// Combos built here go through the five-argument overload, so they always
					// allow an unselected value.
					boolean isRequired = editModel.isRequired(resourceKey);
					if (!isRequired && formViewCellCfg.isRequired()) {
						isRequired = true;
						editModel.makeRequired(resourceKey);
					}
					boolean hasDependentValues = formViewCellCfg.getRefreshDependentValues();
					ComboBoxField listField = this.createComboBoxField(editModel, resourceKey, label, isRequired, hasDependentValues );
					newCheetahField = listField;

				// creates a list field.
				} else if( FormComponentType.LIST.toString().equals(cellClassType) ) {

					boolean isRequired = editModel.isRequired(resourceKey);
					if (!isRequired && formViewCellCfg.isRequired()) {
						isRequired = true;
						editModel.makeRequired(resourceKey);
					}
					// Multi-select is used only when the cell's selection mode is
					// MULTIPLE_SELECTION; a null mode or any other mode means single select.
					boolean isMultiSelect = formViewCellCfg.getSelectionMode() != null && formViewCellCfg.getSelectionMode() == SelectionMode.MULTIPLE_SELECTION;
					boolean hasDependentValues = formViewCellCfg.getRefreshDependentValues();

					IRendererDefConfig rendererDefConfig = formViewCellCfg.getRendererDef("Cell");
					// A missing renderer definition falls back to an empty RendererDef rather than
					// null, so createListField always converts a header and a cell renderer.
					RendererDef cellRendererDef = rendererDefConfig != null ? rendererDefConfig.toRendererDef() : new RendererDef();

					IRendererDefConfig headerRenderereDefConfig = formViewCellCfg.getRendererDef("ColumnHeader");
					RendererDef headerRendererDef = headerRenderereDefConfig != null ? headerRenderereDefConfig.toRendererDef() : new RendererDef();

					// argIsEditMode is passed as true here, so the list's enabled state depends
					// only on read-only and availability.
					ListField listField = this.createListField(editModel, resourceKey, label, isRequired, hasDependentValues, headerRendererDef, cellRendererDef, true, isMultiSelect );
					newCheetahField = listField;

				// creates a yes no field.
				} else if( FormComponentType.YES_NO.toString().equals(cellClassType) ) {

					// This branch passes false for inverted; the YES_NO_INVERTED branch below is
					// identical except that it passes true.
					newCheetahField = this.createBooleanField(
							editModel
						, 	formViewCellCfg.getResource()
						,  label
						,  formViewCellCfg.getRefreshDependentValues()
						,  false
					);
				} else if ( FormComponentType.YES_NO_INVERTED.toString().equals(cellClassType)) {

					newCheetahField = this.createBooleanField(
							editModel
						, 	formViewCellCfg.getResource()
						,  label
						,  formViewCellCfg.getRefreshDependentValues()
						,  true
					);
				} else {
					LOG.warn("Cheetah cannot process FormComponentType: " + formViewCellCfg);
				}

				// Known but unhandled types leave newCheetahField null, so they add nothing to
				// fields.
				if( newCheetahField != null ) {
					cheetahFieldData.fields.add(newCheetahField);
				}

			} else {
				LOG.error( "Unknown form type: " + formViewCellCfg );
			}
		}

		return cheetahFieldData;
	}


	/**
	 * Convenience overload that always allows an unselected value.
	 */
	public ComboBoxField createComboBoxField(IEditModel argFormEditModel,
		final String argResourceKey,
		final String argLabel,
		boolean argIsRequired,
		final boolean argHasDependentValues) {
		return createComboBoxField(argFormEditModel, argResourceKey, argLabel, argIsRequired, argHasDependentValues, true);
	}

	/**
	 * Builds a combo whose options are the edit model's enumerated values, each cached on the
	 * bridge data and identified to the client by the returned id. The field value becomes the id
	 * of the option that equals the current selection after casting to the field's data type. With
	 * no match the value is left as the ComboBoxField had it, and with a null selection it is set
	 * to null explicitly. Option text is the wrapped value's toString when a value wrapper exists,
	 * and the raw value's toString otherwise.
	 */
	public ComboBoxField createComboBoxField(IEditModel argFormEditModel,
		final String argResourceKey,
		final String argLabel,
		boolean argIsRequired,
		final boolean argHasDependentValues,
		boolean argAllowUnselectedValue) {
		ComboBoxField comboBoxField = new ComboBoxField();
		// Enabled requires the key to be available and not read-only.
		comboBoxField.setEnabled(argFormEditModel.isAvailable(argResourceKey) && !argFormEditModel.isReadOnly(argResourceKey));
		String generatedId = _cheetahXstoreBridge.getData().putField(comboBoxField, argResourceKey);
		comboBoxField.setId(generatedId);
		comboBoxField.setEmbeddedLabel(argLabel);
		comboBoxField.setHasDependentValues(argHasDependentValues);
		comboBoxField.setIsRequired(argIsRequired);
		comboBoxField.setAllowUnselectedValue(argAllowUnselectedValue);

		// The options list starts empty, so a missing enumeration still yields a field with no
		// options instead of a null list.
		comboBoxField.setPossibleValues(new ArrayList<>());
		Object currentSelection = argFormEditModel.getValue(argResourceKey);
		if (currentSelection == null) {
			comboBoxField.setValue(null);
		}

		List<?> possibleEnumVals = argFormEditModel.getEnumeratedPossibleValues(argResourceKey);
		// With no enumeration, the error is logged and the field is returned with an empty option
		// list and no selection id.
		if( possibleEnumVals == null ) {
			LOG.error( "Could not determine possible values for ComboBox, resourceKey=" + argResourceKey );
			return comboBoxField;
		}
		// fieldDef must be non-null from this point, because both the wrapper and the data type
		// are read from it for every option.
		IEditModelField<?> fieldDef = argFormEditModel.getFieldDef(argResourceKey);

		// iterate the possible values of the combo box
		for (Object possibleEnumVal : possibleEnumVals) {

			// Null entries are skipped, so they never get a cache id or an option.
			if( possibleEnumVal == null )
				continue;

			Object convertedPossibleEnumVal;
			// handle value wrapper
			if (fieldDef.getValueWrapper() != null) {
				IValueWrapperFactory valWrapperFactory = fieldDef.getValueWrapper();
				Object wrappedValue = valWrapperFactory.wrapValue(possibleEnumVal);
				Object unwrappedValue = FormUtils.unwrapValue(valWrapperFactory, wrappedValue);
				convertedPossibleEnumVal = ObjectUtils.cast(unwrappedValue, fieldDef.getDataType());
			} else {
				convertedPossibleEnumVal = ObjectUtils.cast(possibleEnumVal, fieldDef.getDataType());
			}

			// Each option's converted value gets its own cache id from the bridge data. That id,
			// not the value, is what the option and the field value carry to the client.
			String cheetahValueId = this._cheetahXstoreBridge.getData().putListFieldValueInServerCachedObjectsMap(convertedPossibleEnumVal);
			SelectableValue selVal = new SelectableValue();
			selVal.setId(cheetahValueId);

			// Example: with the current selection Integer 5 and options 3, 5 and 7, the field
			// value becomes the id cached for 5. If several options equal the selection, the last
			// one wins because each match overwrites the value.
			if (currentSelection != null && convertedPossibleEnumVal.equals(currentSelection)) {
				comboBoxField.setValue(cheetahValueId);
			}

			// handle value wrapper
			IValueWrapperFactory valWrapperFactory = fieldDef.getValueWrapper();
			if (valWrapperFactory != null) {
				Object wrapper = valWrapperFactory.wrapValue(possibleEnumVal);
				selVal.setValue(wrapper.toString());
			} else {
				selVal.setValue(possibleEnumVal.toString());
			}

			comboBoxField.getPossibleValues().add(selVal);
		}

		return comboBoxField;
	}


	/**
	 * Builds one ListData per group of the IGroupingListModel stored under the resource id. Each
	 * ListData has a header element converted from the group header and one list item per group
	 * item. The main header is converted only when a renderer is given, while group headers are
	 * always converted with the group header renderer exactly as passed. The field is registered
	 * under the raw resource id.
	 */
	public GroupedListsField createGroupedListsField(
		IEditModel argEditModel, 
		String argResourceId, 
		RendererDef argMainHeaderRenderer, 
		RendererDef argGroupHeaderRenderer,
	 	RendererDef argCellRenderer ) {

		GroupedListsField chGroupedLists = new GroupedListsField();
		String generatedId = this._cheetahXstoreBridge.getData().putField(chGroupedLists, argResourceId );
		chGroupedLists.setId(generatedId);

        chGroupedLists.setListDatas( new ArrayList<>() );	

		if(argMainHeaderRenderer != null) {
				Element element = this._listViewBuilderHelper.convertListViewConfig(null, argMainHeaderRenderer, true);
				chGroupedLists.setHeader(element);
		}

		// This is a raw cast, so the value must implement IGroupingListModel or a
		// ClassCastException follows.
		IGroupingListModel<ListHeader, Group<?, ?>> groupingListModel = (IGroupingListModel) argEditModel.getValue(argResourceId);
		ArrayList<Group<?, ?>> groups = groupingListModel.getGroups();

		Iterator<Group<?, ?>> groupsIterator = groups.iterator();
		while( groupsIterator.hasNext() ) {

			ListData chListData = new ListData();
			chListData.setListItems(new ArrayList<>());

			Group<?, ?> group = groupsIterator.next();

			Object header = group.getHeader();
			Element hdrElement =  this._listViewBuilderHelper.convertListViewConfig(header, argGroupHeaderRenderer, false );		
			chListData.setHeader(hdrElement);

			List<?> items = group.getItems();
			for(Object item : items) {

				// Each list item holds exactly one element, built with the cell renderer. Only the
				// list item, not the element, receives the cached id here, unlike createListField
				// and createListData.
				Element element = this._listViewBuilderHelper.convertListViewConfig(item, argCellRenderer, false);
				List<Element> elements = new ArrayList<>();
				elements.add(element);

				ListItem chListItem = new ListItem();

				String generatedLineItemId = _cheetahXstoreBridge.getData().putListFieldValueInServerCachedObjectsMap(item);
				chListItem.setId(generatedLineItemId);
				chListItem.setElements(elements);

				chListData.getListItems().add(chListItem);
			}

			chGroupedLists.getListDatas().add(chListData);
		}

		return chGroupedLists;
	}


	/**
	 * Resolves an image URL from the field's resource. When that string is empty and the config
	 * has text, the URL falls back to that text looked up through UIResourceManager. Non-empty
	 * URLs go through cacheImageUrl, and an empty one is set unchanged. The column config's
	 * alignment values are mapped onto Cell alignment enums by name, so valueOf throws
	 * IllegalArgumentException if a name has no matching Cell constant.
	 */
	public ImageField createImageField(
			 IEditModel argEditModel
			,  FieldType argFieldConfig
			,  ColumnType argColumnConfig
			,  boolean argScale
		) {

		String imgUrlStr = _fieldHandlerRegistry.getDefaultFieldHandler().getFieldValue(argEditModel, argFieldConfig.getResource());

		// If there is no value then fall back on the static image text
		if( StringUtils.isEmpty(imgUrlStr) && ! StringUtils.isEmpty(argFieldConfig.getText())) {
			imgUrlStr = UIResourceManager.getInstance().getString(argFieldConfig.getText());
		}

		if( ! StringUtils.isEmpty(imgUrlStr)) {
			imgUrlStr = Util.getInstance().cacheImageUrl(imgUrlStr);
		}

		// The key goes through the non-input counter, so repeated images on one resource or name
		// get distinct keys.
		String computedResourceId = this.computeResourceIdForNonInputField(argFieldConfig.getResource(), argFieldConfig.getName());

		ImageField imageField = new ImageField();
		String generatedId = this._cheetahXstoreBridge.getData().putField(imageField, computedResourceId);
		imageField.setId(generatedId);
		imageField.setValue(imgUrlStr);
		imageField.setScaleImage(argScale);

		Cell.CellHorizontalAlignment horizAlign = Cell.CellHorizontalAlignment.valueOf(argColumnConfig.getHorizontalAlignment().value());
		imageField.setHorizontalAlignment(horizAlign);
		Cell.CellVerticalAlignment vertAlign = Cell.CellVerticalAlignment.valueOf(argColumnConfig.getVerticalAlignment().value());
		imageField.setVerticalAlignment(vertAlign);
		return imageField;
	}


	 /**
	  * Static text wins: a non-empty argText is resolved as a formattable and the field is marked
	  * as not a resource. Otherwise, when there is a resource id, the value is formatted by the
	  * first rule that applies, in this order: data field display format, value wrapper,
	  * IFormattable, explicit formatter, then the default field handler. With neither text nor a
	  * resource id, the value is set to null. The wrappable flag is applied in every case.
	  */
	 public LabelField createLabelField(  IEditModel argEditModel
			,  String argFieldName
			,  String argText
			,  String argResourceId
			,  DataFieldProperties argDataFieldProperties
			,  FormatterType argFormatter
			,  boolean argIsWrappableText
	 ) {

		// compute a resourceId in case it needs to be generated due to resourceId not yet existing.
		String computedResourceId = this.computeResourceIdForNonInputField(argResourceId, argFieldName);

		LabelField labelField = new LabelField();
		String generatedId = _cheetahXstoreBridge.getData().putField(labelField, computedResourceId);
		labelField.setId(generatedId);

		if (!StringUtils.isEmpty(argText)) {

			IFormattable formattable = _formatter.getSimpleFormattable(argText);
			// if we have static text value, then attach that
			labelField.setValue(formattable.toString( OutputContextType.VIEW));
			labelField.setIsResource(false);

		} else {

			// otherwise, attach the dynamic value corresponding to the resource key
			String textValue = null;
			if (!StringUtils.isEmpty(argResourceId)) {

				// This is marked as a resource whenever a resource id is present, even if the
				// formatted value turns out null.
				labelField.setIsResource(true);

				Object value = argEditModel.getValue(argResourceId);
				// If a DataFieldProperties with a display format is provided then it is used for formatting.
				if( argDataFieldProperties != null && argDataFieldProperties.getDisplayFormatType() != null ) {

					textValue = Util.getInstance().formatObject(value, argDataFieldProperties);

				// If the resource has a value wrapper then the label displays the "wrapped" value.
				} else if (argEditModel.getValueWrapper(argResourceId) != null ) {

					IValueWrapperFactory wrapper = argEditModel.getValueWrapper(argResourceId);
					Object wrappedValue = FormUtils.wrapValue(wrapper, argEditModel.getValue(argResourceId));
					textValue = wrappedValue.toString();

				} else if (value instanceof IFormattable) {

					IFormattable formatValue = (IFormattable) value;
					if (formatValue != null) {
						textValue = formatValue.toString(OutputContextType.VIEW);
					}

				// if a formatter is provided use it, otherwise fall back on the default field handler.
				} else if( argFormatter != null ) {

					// The formatter type selects a formatter from FormatterFactory, which renders
					// the raw edit-model value for viewing.
					IFormatter formatter = FormatterFactory.getInstance().getFormatter(argFormatter);
					textValue = formatter.format(value, OutputContextType.VIEW);

				} else {
					textValue = _fieldHandlerRegistry.getDefaultFieldHandler().getFieldValue(argEditModel, argResourceId);
				}
			}

			labelField.setValue(textValue);
		}

		labelField.setIsWrappable(argIsWrappableText);

		return labelField;
	 }


	/**
	 * Builds a form list whose items come from one of two sources. For a List-typed field, the
	 * enumerated values are the items and the field's value is the selection. For an
	 * ICombinedListModel, its elements and selected elements are used. Any other non-null value
	 * type throws. Items are wrapped when the key has a value wrapper, then each one is cached on
	 * the bridge data and rendered with the cell renderer. The field value is the comma-joined ids
	 * of items contained in the selection.
	 */
	public ListField createListField(IEditModel argFormEditModel
									,  final String argResourceKey
									, final String argLabel
			                        ,  boolean argIsRequired
			                        , final boolean argHasDependentValues
			                        ,  RendererDef argHeaderRenderer
			                        ,  RendererDef argCellRenderer
			                        , boolean argIsEditMode
									, boolean argIsMultiSelect) {

		// determine the enabled flag
		boolean enabled = argIsEditMode
				&& !argFormEditModel.isReadOnly(argResourceKey) && argFormEditModel.isAvailable(argResourceKey);
		ListField chListField = new ListField();

		// Selection mode follows this flag: MULTIPLE or SINGLE when enabled, UNSELECTABLE
		// otherwise, whatever argIsMultiSelect says.
		chListField.setEnabled(enabled);
		String generatedId = this._cheetahXstoreBridge.getData().putField(chListField, argResourceKey );
		chListField.setId(generatedId);
		chListField.setEmbeddedLabel(argLabel);
		chListField.setHasDependentValues(argHasDependentValues);

		chListField.setIsRequired(argIsRequired);

		ListData chListData = new ListData();
		chListData.setListType(ListData.ListType.FORM_LIST);
		chListData.setColumns(new ArrayList<>());
		chListData.setListItems(new ArrayList<>());

		if (enabled) {
			if (argIsMultiSelect) {
				chListData.setSelectionMode(DataSelectionMode.MULTIPLE);
			} else {
				// argIsMultiSelect = false, so treat this as a single select
				chListData.setSelectionMode(DataSelectionMode.SINGLE);
			}
		} else {
			chListData.setSelectionMode(DataSelectionMode.UNSELECTABLE);
		}

        // Every header cell across all header rows becomes a column, in row order and then cell
        // order. With a null header renderer the list has no header and no columns.
        if (argHeaderRenderer != null) {
            Element element = this._listViewBuilderHelper.convertListViewConfig(null, argHeaderRenderer, true );
            chListData.setHeader(element);
            for(Row elementRow : element.getRows()) {
                for(Cell elementColumn : elementRow.getCells()) {
                    chListData.getColumns().add(elementColumn);
                }
            }
        }

        List<?> availableListItems;
        List<?> selectedLineItems;

        // List-typed fields depend on edit mode. When the field is not editable, the current
        // selection becomes the whole item list and nothing is marked selected, so view mode shows
        // only the chosen items.
        boolean isEditModeSensitive = List.class.isAssignableFrom(argFormEditModel.getDataType(argResourceKey));
        if (isEditModeSensitive) {

            // the list items are from enumerated possible values
            availableListItems = argFormEditModel.getEnumeratedPossibleValues(argResourceKey);
            selectedLineItems = (List<?>) argFormEditModel.getValue(argResourceKey);

            // Determine if the field should be editable
            boolean fieldEditableFlag = argIsEditMode
                    && !argFormEditModel.isReadOnly(argResourceKey) && argFormEditModel.isAvailable(argResourceKey);

            // if in view mode, so we show the selected items ONLY
            if (!fieldEditableFlag) {
                // Example: possible values A, B and C with A selected on a read-only field give
                // items [A], an empty selection and an empty field value.
                availableListItems = selectedLineItems;
                selectedLineItems = Collections.emptyList();
            }

        } else {

            // A null value yields no items and an empty selection, so the list is empty and the
            // joined value has no ids.
            if (argFormEditModel.getValue(argResourceKey) == null) {

                availableListItems = null;
                selectedLineItems = Collections.emptyList();

            } else {
                if (argFormEditModel.getValue(argResourceKey) instanceof ICombinedListModel) {

                    ICombinedListModel<?> combinedListModel = (ICombinedListModel<?>) argFormEditModel.getValue(argResourceKey);
                    // The combined model supplies both the full element list and the selection, so
                    // the two stay consistent with each other.
                    availableListItems = combinedListModel.getModel().getElements();
                    selectedLineItems = combinedListModel.getSelectedElements();

                } else {
                    // argFormEditModel.getValue(resource) is not null && not an instance of ICombinedListModel,
                    // we have a problem....
                    throw new RuntimeException(
                            "Cannot process form field resource='" + argResourceKey +
                                    " because the field type ["
                                    + argFormEditModel.getValue(argResourceKey).getClass() + " ] " +
                                    "is neither backed by a simple List, nor is it backed by an ICombinedListModel" );
                }
            }
        }

        // handle value wrapper
		availableListItems = applyValueWrapperAsNecessary(availableListItems, argFormEditModel.getValueWrapper(argResourceKey));
		// Both lists are wrapped with the same wrapper, so contains() below compares wrapped with
		// wrapped. The wrapped items are also what gets cached and rendered.
		selectedLineItems = applyValueWrapperAsNecessary( selectedLineItems, argFormEditModel.getValueWrapper(argResourceKey));

		List<String> chSelectedItemIds = new ArrayList<>();
		if (availableListItems != null) {

			for (Object lineItem: availableListItems) {
				ListItem listItem = new ListItem();
				List<Element> elementList = new ArrayList<>();
				Element element = this._listViewBuilderHelper.convertListViewConfig( lineItem, argCellRenderer, false );

				// The id comes from caching the item on the bridge data, and the same id is used
				// for the list item, its element and the selection.
				String generatedLineItemId = _cheetahXstoreBridge.getData().putListFieldValueInServerCachedObjectsMap(lineItem);

				// Selection is matched by equals on the item, wrapped if a wrapper applied. A null
				// selection marks nothing as selected.
				if (selectedLineItems != null && selectedLineItems.contains(lineItem)) {
					chSelectedItemIds.add(generatedLineItemId);
				}

				listItem.setId(generatedLineItemId);
				element.setId(generatedLineItemId);
				elementList.add(element);
				listItem.setElements(elementList);
				chListData.getListItems().add(listItem);
			}
		}
		chListField.setListData(chListData);
		// Example: items A, B and C cached as ids x, y and z, with B and C selected, give the
		// value "y,z".
		chListField.setValue(String.join(",", chSelectedItemIds));
		return chListField;
	}


	/**
	 * The field is registered under a computed non-input key, but the value is read from the raw
	 * resource key. Precondition: the value under argResourceKey is non-null, because its toString
	 * becomes the progress value.
	 */
	public ProgressBarField createProgressBarField(
			IEditModel argModel
			, String argFieldName
			, String argResourceKey ) {

		String computedResourceId = this.computeResourceIdForNonInputField(argResourceKey, argFieldName);
		Object value = argModel.getValue(argResourceKey);

		ProgressBarField field = new ProgressBarField();
		String generatedId = _cheetahXstoreBridge.getData().putField(field, computedResourceId);
		field.setId(generatedId);
		field.setValue(value.toString());

		return field;
	}

	/**
	 * Unlike the other creators, this search field gets no label and no value. Its search type is
	 * stored on the bridge data against the generated id, so the id must be obtained before that
	 * call.
	 */
	public SearchField createSearchField( 
				boolean argEnabled
			, 	boolean argRequired
			,  boolean argHasDependentValues
  			,  String argResourceKey
            ,  String argSearchType ) {

			
		SearchField searchField = new SearchField();

		searchField.setEnabled(argEnabled);
		searchField.setIsRequired(argRequired);
		String generatedId = _cheetahXstoreBridge.getData().putField(searchField, argResourceKey);
		_cheetahXstoreBridge.getData().putSearchTypeForField(generatedId, argSearchType);

		searchField.setId(generatedId);
		searchField.setHasDependentValues(argHasDependentValues);

		return searchField;
	}


	/**
	 * As with charts, the field value is a fresh random UUID, and the ISignature from the edit
	 * model is stored on the bridge data in a ResourceBean under that UUID. The edit-model value
	 * must be an ISignature or null. A null value is passed into the bean unchanged.
	 */
	public SignatureField createSignatureField( IEditModel argEditModel, String argFieldName, String argResourceId ) {

		SignatureField signatureField = new SignatureField();

		String computedResourceId = this.computeResourceIdForNonInputField(argResourceId, argFieldName);
		String generatedId = _cheetahXstoreBridge.getData().putField(signatureField, computedResourceId);

		signatureField.setId(generatedId);

		// make up a value that will be the external client's reference to the resource bean
		String fieldValue = UUID.randomUUID().toString();
		signatureField.setValue(fieldValue);

		ISignature signature = (ISignature) argEditModel.getValue(argResourceId);
		final ResourceBean<ISignature> sigBean = new ResourceBean<>(fieldValue, signature);
		_cheetahXstoreBridge.getData().setSignatureResourceBean(sigBean);

		return signatureField;
	}


	/**
	 * Registers the table under the raw resource key and reconciles the required flag with the
	 * edit model the way the form path does, marking the model required when the argument demands
	 * it. It then builds the grid through createTableData. If the value is not a
	 * DefaultXstTableModel, createTableData logs and returns null, and that null is set as the
	 * table data.
	 */
	public TableField createTableField(IEditModel argFormEditModel,
			final String argResourceKey
			, RendererDef argColumnHeaderRenderer
			,  RendererDef argRowHeaderRenderer
			,  RendererDef argUpperLeftCornerRenderer
			,  RendererDef argCellRenderer 
			,  boolean argIsRequired
	        , final boolean argHasDependentValues
			,  boolean argIsMultiSelect ) {

		TableField tableField = new TableField();
		String generatedId = _cheetahXstoreBridge.getData().putField(tableField, argResourceKey);
		tableField.setId(generatedId);
		tableField.setHasDependentValues(argHasDependentValues);

		boolean isRequired = argFormEditModel.isRequired(argResourceKey);
		if( ! isRequired && argIsRequired ) {
			isRequired = true;
			argFormEditModel.makeRequired(argResourceKey);
		}
		tableField.setIsRequired(isRequired);

		// All four renderers and the multi-select flag are passed straight through; this method
		// does not check them.
		TableData tableData = createTableData(argFormEditModel, argResourceKey, argColumnHeaderRenderer, argRowHeaderRenderer, argUpperLeftCornerRenderer, argCellRenderer, argIsMultiSelect);
		tableField.setTableData(tableData);

		return tableField;	
	}


	/**
	 * The value always comes from the default field handler, unlike createTextField, which may
	 * apply display formatting. Max characters is set only when positive, so zero leaves it unset.
	 * Editability follows the properties, and unlike text fields the properties are not recorded
	 * on the bridge data.
	 */
	public TextAreaField createTextAreaField(boolean argEnabled,
			boolean argRequired,
			boolean argHasDependentValues,
			String argResourceKey,
			String argLabel,
			DataFieldProperties argDataFieldProperties,
			IEditModel argEditModel) {

        String textValue = _fieldHandlerRegistry.getDefaultFieldHandler().getFieldValue(argEditModel, argResourceKey);

		TextAreaField textArea = new TextAreaField();
		textArea.setEnabled(argEnabled);
		String generatedId = _cheetahXstoreBridge.getData().putField(textArea, argResourceKey);
		textArea.setId(generatedId);
		textArea.setEmbeddedLabel(argLabel);
		textArea.setValue(textValue);
		textArea.setIsRequired(argRequired);
		textArea.setHasDependentValues(argHasDependentValues);

		if (argDataFieldProperties != null) {
			if (argDataFieldProperties.getEditFormatterParameters().getMaxCharacters() > 0) {
				textArea.setMaxCharacters(argDataFieldProperties.getEditFormatterParameters().getMaxCharacters());
			}
			textArea.setEditable(argDataFieldProperties.isEditable());
		}

		return textArea;
	}


	/**
	 * Chooses the display string and then delegates to the value overload. When the properties
	 * have a display format type, Util formats or serializes the value using input restrictions
	 * derived from the same properties. Otherwise the default field handler's string is used.
	 */
	public TextField createTextField(boolean argEnabled,
									 boolean argRequired,
									 boolean argHasDependentValues,
									 String argResourceKey,
									 String argLabel,
									 DataFieldProperties argDataFieldProperties,
									 IEditModel argEditModel) {
		String textValue = null;

		// translate to string according to underlying resource DataTypeProperties
		if (argDataFieldProperties != null && argDataFieldProperties.getDisplayFormatType() != null) {
	        Object value = argEditModel.getValue(argResourceKey);
			TextInputRestrictions inpRestrs = null;

			// determine the input restrictions
			inpRestrs = Util.getInstance().createTextInputRestrictions(argDataFieldProperties);
			textValue = Util.getInstance().formatOrSerializeObject(value, argDataFieldProperties, inpRestrs);

		} else {

			// get the raw resource value and put that back to the client.
			textValue = _fieldHandlerRegistry.getDefaultFieldHandler().getFieldValue(argEditModel, argResourceKey);
		}

		return createTextField(argEnabled, argRequired, argHasDependentValues, argResourceKey, argLabel, textValue, argDataFieldProperties);
	}


	/**
	 * Value overload: sets the given string unchanged. When properties are present, entry-disabled
	 * turns the field off even if argEnabled is true, input restrictions are attached, and the
	 * properties are recorded on the bridge data under the generated id.
	 */
	public TextField createTextField(boolean argEnabled, boolean argRequired, boolean argHasDependentValues, String argResourceKey, String argLabel, String argValue, DataFieldProperties argDataFieldProperties) {

		TextField textField = new TextField();
		textField.setEnabled(argEnabled);
		String generatedId = _cheetahXstoreBridge.getData().putField(textField, argResourceKey);
		textField.setId(generatedId);
		textField.setEmbeddedLabel(argLabel);

		textField.setValue(argValue);

		textField.setIsRequired(argRequired);
		textField.setHasDependentValues(argHasDependentValues);

		if( argDataFieldProperties != null ) {
			if(argDataFieldProperties.isEntryDisabled())
				textField.setEnabled(false);

			TextInputRestrictions inpRestr = null;
			inpRestr = Util.getInstance().createTextInputRestrictions(argDataFieldProperties);
			textField.setInputRestrictions(inpRestr);
			// This is recorded only when properties exist, so fields built without them have no
			// entry in that map.
			_cheetahXstoreBridge.getData().getDataFieldConfigByFieldId().put(generatedId, argDataFieldProperties);
		}

		return textField;
	}

	/**
	 * A non-empty URL sets both the value and a localized click label from the _itemUrlClickInfo
	 * key. A null or empty value leaves both the value and the label as empty strings. The key
	 * goes through the non-input counter.
	 */
	public WebUrlField createWebURLViewField(
			IEditModel argEditModel
		,  String argResourceId
		,  String argFieldName ) {

		String computedResourceId = this.computeResourceIdForNonInputField(argResourceId, argFieldName);

		WebUrlField webURLfield = new com.micros_retail.xm.cheetah.data.field.WebUrlField();
		String generatedId = this._cheetahXstoreBridge.getData().putField(webURLfield, computedResourceId);
		Object urlObj = argEditModel.getValue(argResourceId);
		String labelField = "";

		webURLfield.setId(generatedId);
		if( urlObj != null && ! urlObj.toString().isEmpty() ) {
			webURLfield.setValue(urlObj.toString());
			labelField = _formatter.getSimpleFormattable("_itemUrlClickInfo").toString(OutputContextType.VIEW);
		}
		else {
			webURLfield.setValue("");
		}
		webURLfield.setUrlLabel(labelField);

		return webURLfield;
	}


	/**
	 * Returns the input list itself when either the list or the wrapper is null. Otherwise it
	 * returns a new list of FormUtils-wrapped items in the same order and does not modify the
	 * input.
	 */
	private List<?> applyValueWrapperAsNecessary(List<?> argListItems, IValueWrapperFactory argValueWrapper ) {		
		if (argListItems == null || argValueWrapper == null) {
			return argListItems;
		}
		
		List<Object> wrappedListItems = new ArrayList<>();
		for( Object item : argListItems) {
			wrappedListItems.add(FormUtils.wrapValue(argValueWrapper, item));
		}
		return wrappedListItems;		
	}


	/**
	 * The first request for a name returns that name unchanged; later requests return the field
	 * name plus "__" and the count. Example: two labels with resource "total" and field name
	 * "totalLbl" give "total" and then "totalLbl__2", and a third gives "totalLbl__3". When the
	 * resource id is null, the field name is both the counter key and the base. Counts persist, so
	 * a later form built by the same instance continues the numbering.
	 */
	private String computeResourceIdForNonInputField( String argResourceId, String argFieldName ) {

		String resourceCommonName = argResourceId != null ? argResourceId : argFieldName;

		Integer count = _nonInputFieldResourceCount.get(resourceCommonName);
		if( count == null ) {
			count = 1;
		}
		else {
			count++;
		}
		_nonInputFieldResourceCount.put(resourceCommonName, count);

		String computedResourceId;
		if( count == 1 ) {
			computedResourceId = resourceCommonName;
		}
		else {
			computedResourceId = argFieldName + "__" + count;
		}

		return computedResourceId;
	}


	/**
	 * Builds the scrolling-list data with single selection, columns from every header cell, and
	 * one item per model element rendered with the Cell renderer. Both renderers default to an
	 * empty RendererDef, so a header element is always produced here. Each element shares the id
	 * cached for its line item with the list item that holds it.
	 */
	private ListData createListData(DefaultListInputModel argListModel, IFormViewCellConfig argFormViewCellCfg) {

		ListData listData = new ListData();
		listData.setColumns(new ArrayList<>());
		listData.setListItems(new ArrayList<>());
		listData.setSelectionMode(DataSelectionMode.SINGLE);

		IRendererDefConfig colHdrRendererDefCfg = argFormViewCellCfg.getRendererDef("ColumnHeader");
		RendererDef headerRendererDef = colHdrRendererDefCfg != null ? colHdrRendererDefCfg.toRendererDef() : new RendererDef();
		Element headerElement =  this._listViewBuilderHelper.convertListViewConfig(null, headerRendererDef, true );
		for(Row elementRow : headerElement.getRows()) {
			for(Cell elementColumn : elementRow.getCells()) {
				listData.getColumns().add(elementColumn);
			}
		}
		listData.setHeader(headerElement);

		List<?> lineItems = argListModel.getModel().getElements();

		IRendererDefConfig rendererDefConfig = argFormViewCellCfg.getRendererDef("Cell");
		RendererDef rendererDef = rendererDefConfig != null ? rendererDefConfig.toRendererDef()  : new RendererDef();


		for(Object lineItem: lineItems) {
			ListItem listItem = new ListItem();
			List<Element> elementList = new ArrayList<>();
			Element element =  this._listViewBuilderHelper.convertListViewConfig(lineItem, rendererDef, false );
			String generatedLineItemId = _cheetahXstoreBridge.getData().putListFieldValueInServerCachedObjectsMap(lineItem);

			element.setId(generatedLineItemId);
			listItem.setId(generatedLineItemId);
			elementList.add(element);
			listItem.setElements(elementList);
			listData.getListItems().add(listItem);
		}

		return listData;
	}


	/**
	 * Turns a DefaultXstTableModel into header arrays and a row-by-column Element grid. Corner and
	 * column headers are built only when their renderers are given, while row headers always come
	 * from the row header model. Each cell value is cached on the bridge data, and its element
	 * takes that id. The selection mode is MULTIPLE or SINGLE depending on the flag.
	 */
	private TableData createTableData(IEditModel argEditModel
			,  String argResource
			,  RendererDef argColumnRenderer
			,  RendererDef argRowRenderer
			,  RendererDef argUpperLeftCornerRenderer
			,  RendererDef argCellRenderer 
			,  boolean argIsMultiSelect
			) {

		Object dataModel = argEditModel.getValue(argResource);

		TableData tableData = new TableData();
		if (dataModel instanceof DefaultXstTableModel) {

			DefaultXstTableModel tableDataModel = (DefaultXstTableModel) dataModel;

			if (argUpperLeftCornerRenderer != null) {
				Element element = this._listViewBuilderHelper.convertListViewConfig(null, argUpperLeftCornerRenderer, true );
				tableData.setUpperLeftCornerHeader(element);
			}

			if (argColumnRenderer != null) {
				// Example: a three-column model gives three column header elements, one from each
				// getColumnHeader(i).
				Element[]  colHeaders = new Element[tableDataModel.getColumnCount()];
				for (int i = 0; i < tableDataModel.getColumnCount(); i++) {
					Element element = this._listViewBuilderHelper.convertListViewConfig(tableDataModel.getColumnHeader(i), argColumnRenderer, true );
					colHeaders[i] = element;
				}
				tableData.setColumnHeaders(colHeaders);
			}

			List<?> rowHeaderList = tableDataModel.getRowHeaderModel().getElements();
			// The row header array is sized from the row header model, which is separate from
			// getRowCount on the table model.
			Element[] rowHeaders = new Element[rowHeaderList.size()];
			int index = 0;
			for (Object obj : rowHeaderList) {
				Element element = this._listViewBuilderHelper.convertListViewConfig(obj, argRowRenderer, false );
				rowHeaders[index++] = element;				
			}
			tableData.setRowHeaders(rowHeaders);

			// The grid is sized from the model's row and column counts, so a 2 by 3 model yields a
			// 2 by 3 array with a cached id on each of its six elements.
			Element[][] tblData = new Element[tableDataModel.getRowCount()][tableDataModel.getColumnCount()];
			for (int rowIndex = 0; rowIndex < tableDataModel.getRowCount(); rowIndex++) {
				for (int columnIndex = 0; columnIndex < tableDataModel.getColumnCount(); columnIndex++) {
					Element element = this._listViewBuilderHelper.convertListViewConfig(tableDataModel.getValueAt(rowIndex, columnIndex), argCellRenderer, false );
					String generatedId = _cheetahXstoreBridge.getData().putListFieldValueInServerCachedObjectsMap(tableDataModel.getValueAt(rowIndex, columnIndex));
					element.setId(generatedId);
					tblData[rowIndex][columnIndex] = element;
				}
			}

			tableData.setTableData(tblData);

			if (argIsMultiSelect) {
				tableData.setTableSelectionMode(DataSelectionMode.MULTIPLE);
			} else {
				tableData.setTableSelectionMode(DataSelectionMode.SINGLE);
			}
		} else {

			// Any other value type, including null, logs this error, and the caller receives null.
			LOG.error( "Invalid field definition. Field '" + argResource + "' is not backed by a object of type 'DefaultXstTableModel'" );
			return null;
		}
		return tableData;
	}


	// NOTE: this does not handle the visibility group and hence that is done at the field level by the parent 
	// method. 
	private List<IFormViewCellConfig> getAllFormViewCellConfigs( FormViewConfig argFormCfg, AbstractFormRequest argFormRequest ) {	
		
		// Flattens each panel's direct children into one list, in panel order and then child
		// order. Nested FormViewPanelConfig children are logged and skipped. Cells whose resource
		// is unavailable are dropped, and cells without a resource are kept. Every kept child is
		// cast to IFormViewCellConfig.
		List<IFormViewCellConfig> formViewCellConfigs = new ArrayList<>();
		
		// only the first level is handled here. There are other "children" type classes such as
		// FormViewPanelConfig, etc that are skipped.
		for( IFormViewPanelConfig<IFormComponentConfig> formPanelCfg: argFormCfg.getViewPanelConfigs()) {

            for (IFormComponentConfig formComponentCfg : formPanelCfg.getChildren()) {

				if (formComponentCfg instanceof FormViewPanelConfig) {
					LOG.warn("SimpleForm: skipping unimplemented FormViewPanelConfig: " + formComponentCfg);
					continue;
				}
				String formFieldKey = formComponentCfg.getResource();
				if (formFieldKey != null) { // some field cell configs have no resource, e.g. space fields
					//skip to the next form cell config if the field for this form cell is not available
					if (!argFormRequest.getEditModel().isAvailable(formFieldKey)) {
						continue;
					}
				}

				// This cast requires every non-panel child to be a cell config; any other
				// component type fails here with a ClassCastException.
				formViewCellConfigs.add((IFormViewCellConfig)formComponentCfg);
			}
		}
		
		return formViewCellConfigs;
	}

	// Returns the display string of an edit model field, using its value wrapper or the field handler and formatter.

	private String getFormattedStringFromEditModelField( IEditModel argIEditModel
	,   String argResource
	,  FormatterType argOptionalFormatterType
	, IFormFieldHandler argDefaultFieldHandler ) {
		String strVal;
		
		// The wrapper path ignores the formatter type entirely. Without a wrapper, the handler's
		// stringable object is formatted with the given type, or with DEFAULT when none is given.
		if (argIEditModel.getValueWrapper(argResource) != null ) {
			IValueWrapperFactory wrapper = argIEditModel.getValueWrapper(argResource);
			Object wrappedValue = FormUtils.wrapValue(wrapper, argIEditModel.getValue(argResource));
			strVal = wrappedValue.toString();			
		} else {
			Object val = argDefaultFieldHandler.determineStringableObjectFromEditModel(argIEditModel, argResource);
		
	        FormatterType ft = argOptionalFormatterType != null ? argOptionalFormatterType : FormatterType.DEFAULT;
	        IFormatter formatter = FormatterFactory.getInstance().getFormatter(ft);

			strVal = formatter.format(val, OutputContextType.VIEW );		
		}
		
		return strVal;
	}

}
