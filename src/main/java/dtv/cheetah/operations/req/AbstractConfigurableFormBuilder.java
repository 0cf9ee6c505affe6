package dtv.cheetah.operations.req;

import com.github.dozermapper.core.Mapper;
import com.micros.xstore.config.common.Parameter;
import com.micros.xstore.config.form.FormType;
import com.micros.xstore.config.form.HeaderType;
import com.micros.xstore.config.form.PageType;
import com.micros.xstore.config.form.PanelType;
import com.micros.xstore.config.form.field.FieldType;
import com.micros.xstore.config.form.field.FormParameterTypeEnumeration;
import com.micros.xstore.config.form.fieldlayout.ColumnType;
import com.micros.xstore.config.form.fieldlayout.FieldLayoutType;
import com.micros.xstore.config.form.fieldlayout.LayoutEnumType;
import com.micros.xstore.config.form.fieldlayout.RowType;
import com.micros.xstore.config.form.fieldlayout.VerticalAlignmentEnum;
import com.micros.xstore.config.form.font.FontType;
import com.micros.xstore.config.impl.LocatableObject;
import com.micros_retail.xm.cheetah.data.Cell;
import com.micros_retail.xm.cheetah.data.ConfigurableForm;
import com.micros_retail.xm.cheetah.data.Element;
import com.micros_retail.xm.cheetah.data.FormFieldLayout;
import com.micros_retail.xm.cheetah.data.FormPage;
import com.micros_retail.xm.cheetah.data.Row;
import com.micros_retail.xm.cheetah.data.StyledObject;
import com.micros_retail.xm.cheetah.data.field.Field;
import com.micros_retail.xm.cheetah.data.field.GroupedListsField;
import com.micros_retail.xm.cheetah.data.field.InputField;
import com.micros_retail.xm.cheetah.data.field.LabelField;
import com.micros_retail.xm.cheetah.data.field.ListField;
import com.micros_retail.xm.cheetah.data.field.TableField;

import dtv.cheetah.CheetahFieldDataBuilder;
import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.i18n.TranslationHelper;
import dtv.pos.common.DozerFactoryWrapperBean;
import dtv.pos.common.ViewElementType;
import dtv.pos.framework.ConfigToObjectUtils;
import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.form.FieldHandlerRegistry;
import dtv.pos.framework.form.FormAssembler;
import dtv.pos.framework.form.IFormFieldHandler;
import dtv.pos.framework.ui.prompt.DataFieldProperties;
import dtv.pos.framework.ui.prompt.IPromptFactory;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.FormTabKey;
import dtv.pos.iframework.action.IAccessEvaluator;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IVisibilityRuleLocator;
import dtv.pos.iframework.ui.RendererDef;
import dtv.pos.iframework.ui.SelectionMode;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.iframework.visibilityrules.IFormVisibilityRule;
import dtv.pos.iframework.visibilityrules.IVisibilityRule;
import dtv.ui.UIResourceManager;
import dtv.util.StringUtils;
import dtv.util.config.ConfigException;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Builds configurable form data from the form configuration.
 */
public abstract class AbstractConfigurableFormBuilder {

  private static final Logger _logger = LogManager.getLogger(AbstractConfigurableFormBuilder.class);
  /**
   * Shared id for placeholder cells and their empty label field.
   */
  private static final String EMPTY_FIELD_DIV = "EMPTY_FIELD_DIV";
  /**
   * FORMLABEL is a constant used when generating default translation keys for field level accessibility text. It is
   * appended to the field's resource name.
   */
  public static final String FORMLABEL = "Label";
  @Inject
  private FormAssembler _formAssembler;
  @Inject
  private IXstActionFactory _xstActionFactory;
  @Inject
  private FormattableFactory _formattables;
  @Inject
  private IVisibilityRuleLocator _visibilityRuleLocator;
  @Inject
  private DozerFactoryWrapperBean _dozerFactory;
  @Inject
  private ConfigToObjectUtils _configUtils;
  @Inject
  private IPromptFactory _promptFactory;
  @Inject
  private CheetahFieldDataBuilder _cheetahFieldDataBuilder;
  @Inject
  private FieldHandlerRegistry _fieldHandlerRegistry;
  @Inject
  private IAccessEvaluator _accessEvaluator;

  /**
   * This map is not injected; it is supplied through setDynamicFieldBuilderMap.
   */
  private Map<String, IDynamicFieldBuilder> _dynamicFieldBuilderMap;

  /**
   * Used by {@link AbstractConfigurableFormBuilder} to determine the {@link StyledObject.FontStyle} of an AWT
   * {@link Font}.
   *
   * @param argFont
   *          the AWT Font to process
   * @return the {@link StyledObject.FontStyle} associated with the argument {@link Font} or null if it cannot be
   *         determined.
   */
  public static StyledObject.FontStyle determineFontStyle(Font argFont) {
    // Plain fonts, and any style other than bold and/or italic, give null rather than a style.
    StyledObject.FontStyle style = null;
    switch (argFont.getStyle()) {
      case Font.BOLD:
        style = StyledObject.FontStyle.BOLD;
        break;
      case Font.BOLD | Font.ITALIC:
        style = StyledObject.FontStyle.BOLD_ITALIC;
        break;
      case Font.ITALIC:
        style = StyledObject.FontStyle.ITALIC;
        break;
      default:
        break;
    }
    return style;
  }

  /**
   * Sets the map that assigns dynamic field builders by field type name for form building. Fields whose type is a key
   * in this map are built by the assigned {@link IDynamicFieldBuilder}.
   *
   * @param argMap
   *          the map that assigns {@link IDynamicFieldBuilder} implementations to field type names
   */
  public void setDynamicFieldBuilderMap(Map<String, IDynamicFieldBuilder> argMap) {
    _dynamicFieldBuilderMap = argMap;
  }

  /**
   * Returns a configurable form built from the form configuration.
   *
   * @param argFormInfo
   *          the form info containing the form configuration and supporting data
   * @param argIsEditMode
   *          indicates whether the form (and the data which populate it) are currently in edit mode
   * @param argFormCountry
   *          indicates the country associated with the current form
   */
  protected ConfigurableForm buildFormConfiguration(FormInfo argFormInfo, boolean argIsEditMode,
          String argFormCountry) {

    FormType formConf = _formAssembler.getFormConfiguration(argFormInfo.getFormKey().toString());
    ConfigurableForm form = new ConfigurableForm();
    form.setName(formConf.getName());
    form.setFormLayout(formConf.getFormLayoutRef());
    IEditModel editModel = argFormInfo.getEditModel();
    // Title and description are set only when the edit model supplies them, and are rendered for
    // view output.
    if (editModel.getModelTitle() != null) {
      form.setTitle(editModel.getModelTitle().toString(OutputContextType.VIEW));
    }
    if (editModel.getModelDescription() != null) {
      form.setDescription(editModel.getModelDescription().toString(OutputContextType.VIEW));
    }

    HeaderType headerConfig = formConf.getHeader();
    // The header is optional. Without one, no header layouts are set on the form.
    if (headerConfig != null) {
      List<FormFieldLayout> panels = buildPagePanels(argFormInfo, headerConfig.getPanels(), argFormCountry,
              argIsEditMode);
      form.setHeaderLayouts(panels);
    }

    List<FormPage> pages = new ArrayList<>();
    for (PageType page : formConf.getPages()) {
      // Disabled pages are skipped before any visibility rule or access check runs.
      if (!page.getEnabled()) {
        continue;
      }
      FormPage formPage = new FormPage();
      formPage.setName(page.getName());
      // The current page name is recorded before its panels are built, so builders working from
      // the FormInfo see the page they are on. It is set even for pages that are then skipped by
      // the access check. Header panels are built before any page is recorded.
      argFormInfo.setPageToProcess(page.getName());
      List<IVisibilityRule> visibilityRules = getVisibilityRules(page);
      for (IVisibilityRule rule : visibilityRules) {
        if (rule instanceof IFormVisibilityRule) {
          ((IFormVisibilityRule) rule).setEditModel(editModel);
        }
      }

      // Makes sure the page is allowable for the current form and user.
      IXstAction navigationAction = _xstActionFactory.getFormNavigationAction(argFormInfo.getActionGroupKey(),
              FormTabKey.forName(page.getName()));
      navigationAction.setVisibilityRules(visibilityRules, true);
      IAccessLevel accessLevel = _accessEvaluator.evaluateAccess(navigationAction);
      // A page the user cannot view is left out entirely. A page that is viewable but not granted
      // is still shown, but disabled.
      if (!accessLevel.isViewable()) {
        continue;
      }
      formPage.setEnabled(accessLevel.isGranted());
      // A page without text gets an empty title, never null.
      if (!StringUtils.isEmpty(page.getText())) {
        formPage.setTitle(_formattables.getSimpleFormattable(page.getText()).toString(OutputContextType.VIEW));
      } else {
        formPage.setTitle("");
      }
      List<FormFieldLayout> panels = buildPagePanels(argFormInfo, page.getPanels(), argFormCountry, argIsEditMode);
      // A page whose panels produce nothing is left out of the form, even if it is viewable.
      if (!panels.isEmpty()) {
        formPage.setFieldLayoutElements(panels);
        pages.add(formPage);
      }
    }

    form.setPages(pages);
    return form;
  }

  /**
   * Returns the next {@link Field} based on the argument field type (along with other associated arguments)
   *
   * @param argFieldConf
   *          the field type with which to perform the extraction of an {@link InputField}
   * @param argLabeledByField
   *          the field that is does the labeling for the element this method returns. This parameter is allowed to be
   *          null.
   * @param argFormInfo
   *          the form info containing the form configuration and supporting data
   * @param argIsEditMode
   *          indicates whether the form (and the data which populate it) are currently in edit mode
   * @param argColumnConfig
   *          configuration information for a given column on a form
   * @return the field that has been created, or null if no field configuration was given
   */
  protected Field createField(FieldType argFieldConf, FieldType argLabeledByField, FormInfo argFormInfo,
          boolean argIsEditMode, ColumnType argColumnConfig) {
    // A null field configuration yields no field, before the edit model is touched.
    if (argFieldConf == null) {
      return null;
    }

    IEditModel editModel = argFormInfo.getEditModel();
    // The column configuration is read unconditionally, so it must not be null whenever a field
    // configuration is given.
    boolean isFieldRequired = argColumnConfig.getRequired();
    boolean isFieldRefreshOnChange = argColumnConfig.getRefreshOnChange();

    // Required status can come from either side. A required column also marks the resource as
    // required in the edit model, which is a side effect visible to later users of the model.
    // Otherwise a resource the model already requires is treated as required here too.
    if (isFieldRequired) {
      editModel.makeRequired(argFieldConf.getResource());
    } else if (!StringUtils.isEmpty(argFieldConf.getResource()) && editModel.isRequired(argFieldConf.getResource())) {
      isFieldRequired = true;
    }

    Field field = null;
    switch (argFieldConf.getType()) {
      case LABEL:
        DataFieldProperties dataFieldProperties = null;
        if (argFieldConf.getDataFieldRef() != null) {
          dataFieldProperties = _promptFactory.getDataFieldProperties(argFieldConf.getDataFieldRef());
        }
        FormatterType formatter = null;
        if (argFieldConf.getFormatterRef() != null) {
          formatter = FormatterType.forName(argFieldConf.getFormatterRef());
        }
        // Boolean.valueOf yields true only for "true" in any case; a missing parameter gives
        // false.
        boolean wrapText = Boolean.valueOf(
                                           getFormParameter(argFieldConf.getParameters(), FormParameterTypeEnumeration.WRAP_TEXT.value()));
        field = _cheetahFieldDataBuilder.createLabelField(editModel, argFieldConf.getName(), argFieldConf.getText(),
                                                          argFieldConf.getResource(), dataFieldProperties, formatter, wrapText);
        break;
      case TEXT:
        // A text field is editable only when its resource is available and not read-only in the
        // edit model.
        boolean isEnabled = editModel.isAvailable(argFieldConf.getResource()) && !editModel
                .isReadOnly(argFieldConf.getResource());

        dataFieldProperties = null;
        if (argFieldConf.getDataFieldRef() != null) {
          dataFieldProperties = _promptFactory.getDataFieldProperties(argFieldConf.getDataFieldRef());
        }

        field = _cheetahFieldDataBuilder.createTextField(isEnabled, isFieldRequired, isFieldRefreshOnChange,
                                                         argFieldConf.getResource(), null, dataFieldProperties,
                                                         editModel);
        break;

      case TEXT_AREA:
        isEnabled = editModel.isAvailable(argFieldConf.getResource()) && !editModel
                .isReadOnly(argFieldConf.getResource());

        dataFieldProperties = null;
        if (argFieldConf.getDataFieldRef() != null) {
          dataFieldProperties = _promptFactory.getDataFieldProperties(argFieldConf.getDataFieldRef());
        }

        field = _cheetahFieldDataBuilder.createTextAreaField(isEnabled, isFieldRequired, isFieldRefreshOnChange,
                                                             argFieldConf.getResource(), null, dataFieldProperties,
                                                             editModel);
        break;
      case IMAGE:
        String scaleValue = getFormParameter(argFieldConf.getParameters(), FormParameterTypeEnumeration.SCALE.value());
        boolean scale = scaleValue != null ? Boolean.valueOf(scaleValue) : false;
        String stretchValue = getFormParameter(argFieldConf.getParameters(), FormParameterTypeEnumeration.STRETCH
                .value());
        boolean stretch = stretchValue != null ? Boolean.valueOf(stretchValue) : false;
        // Either the scale or the stretch parameter is enough to enable scaling.
        field = _cheetahFieldDataBuilder.createImageField(editModel, argFieldConf, argColumnConfig, scale || stretch);
        break;
      case LIST:
        field = createListField(argFieldConf, argFormInfo, argIsEditMode, argColumnConfig);
        break;
      case GROUPING_LIST:
        field = createGroupingListField(argFieldConf, argFormInfo, argIsEditMode, argColumnConfig);
        break;
      case COMBO_BOX:
        field = _cheetahFieldDataBuilder.createComboBoxField(editModel, argFieldConf.getResource(), null,
                                                             isFieldRequired, isFieldRefreshOnChange);
        break;
      case SEARCH:
        isEnabled = editModel.isAvailable(argFieldConf.getResource()) && !editModel
                .isReadOnly(argFieldConf.getResource());
        String searchType = getFormParameter(argFieldConf.getParameters(), FormParameterTypeEnumeration.SEARCH_TYPE
                .value());
        field = _cheetahFieldDataBuilder.createSearchField(isEnabled, isFieldRequired, isFieldRefreshOnChange,
                                                           argFieldConf.getResource(), searchType);
        break;
      case CHECK_BOX:
        field = _cheetahFieldDataBuilder.createBooleanField(editModel, argFieldConf.getResource(), null,
                                                            isFieldRefreshOnChange, false);
        break;

      case CHECK_BOX_INVERTED:
        // Same as a check box, except the last argument inverts the displayed boolean.
        field = _cheetahFieldDataBuilder.createBooleanField(editModel, argFieldConf.getResource(), null,
                                                            isFieldRefreshOnChange, true);
        break;
      case TABLE:
        field = createTableField(argFieldConf, argFormInfo, argIsEditMode, argColumnConfig);
        break;
      case ANCHOR:
        field = _cheetahFieldDataBuilder.createWebURLViewField(editModel, argFieldConf.getResource(), argFieldConf
                .getName());
        break;
      case CHART:
        FormatterType dateFormatter = null;
        if (argFieldConf.getFormatterRef() != null) {
          dateFormatter = FormatterType.forName(argFieldConf.getFormatterRef());
        }
        field = _cheetahFieldDataBuilder.createChartField(editModel, argFieldConf.getName(), argFieldConf
                .getResource(), dateFormatter);
        break;
      case PROGRESS_BAR:
        field = _cheetahFieldDataBuilder.createProgressBarField(editModel, argFieldConf.getName(), argFieldConf
                .getResource());
        break;
      case SIGNATURE:
        field = _cheetahFieldDataBuilder.createSignatureField(editModel, argFieldConf.getName(), argFieldConf
                .getResource());
        break;

      default:
        // An unsupported field type aborts the whole form build rather than skipping the field.
        throw new ConfigException("Field type [ " + argFieldConf.getType() + " ] is not supported in Xstore Mobile.");
    }

    /*
     * Pass the column's input purpose on to input fields.
     */
    if (field instanceof InputField) {
      ((InputField) field).setInputPurpose(argColumnConfig.getInputPurpose());
    }

    // The column's accessibility text is resolved as a formattable and rendered for view output.
    if (argColumnConfig.getAccessibilityText() != null) {
      IFormattable accessibilityText = _formattables.getSimpleFormattable(argColumnConfig.getAccessibilityText());
      field.setAccessibilityText(accessibilityText.toString(OutputContextType.VIEW));
    }
    /*
     * Embed the labeledBy field's text (translated, or read from the edit model) as the field's label.
     */
    if (argLabeledByField != null) {
      String labelText = null;
      // A labeledBy text that is a translation key is translated. Any other text is ignored, and
      // the label shows the edit model's value for the labeledBy field's resource instead.
      if (TranslationHelper.getInstance().isTranslationKey(argLabeledByField.getText())) {
        IFormattable label = _formattables.getSimpleFormattable(argLabeledByField.getText());
        labelText = label.toString(OutputContextType.VIEW);
      } else {
        IFormFieldHandler fieldHandler = _fieldHandlerRegistry.getDefaultFieldHandler();
        labelText = fieldHandler.getFieldValue(argFormInfo.getEditModel(), argLabeledByField.getResource());
      }
      field.setEmbeddedLabel(labelText);
      // An accessibility text taken from the column wins, because it was set before this check.
      // The label text is only a fallback.
      if (field.getAccessibilityText() == null) {
        /*
         * Default accessibility text to the labeledBy field's text.
         */
        field.setAccessibilityText(labelText);
      }
    }

    // This is the last fallback for accessibility text. For example, resource "customerName"
    // produces a translation key built from "customerNameLabel". Fields with no resource keep a
    // null accessibility text.
    if (field.getAccessibilityText() == null && argFieldConf.getResource() != null) {
      /*
       * If no explicit accessibilityText was defined, default the value to a translation key created by appending
       * "Label" to the resource name.
       */
      String transKey = TranslationHelper.getInstance().toTranslationKey(argFieldConf.getResource() + FORMLABEL);
      IFormattable accessibilityText = _formattables.getSimpleFormattable(transKey);
      field.setAccessibilityText(accessibilityText.toString(OutputContextType.VIEW));
    }

    // The submit priority always comes from the column, never from the field definition.
    int fieldSubmitPriority = argColumnConfig.getFieldSubmitPriority();
    field.setFieldSubmitPriority(fieldSubmitPriority);
    return field;
  }

  /**
   * Returns a populated {@link FormFieldLayout} built from the argument field layout configuration.
   *
   * @param argFormInfo
   *          the form info containing the form configuration and supporting data
   * @param argFieldLayoutConfig
   *          the field layout configuration
   * @param argIsEditMode
   *          indicates whether the form (and the data which populate it) are currently in edit mode
   * @param argFontConfig
   *          the default font
   * @param argLayoutVerticalAlignment
   *          the vertical space wherein the contents of the {@link FormFieldLayout} are to appear
   * @param argCountryId
   *          unique identifier for the country wherein the {@link FormFieldLayout} is to be displayed.
   * @return a populated {@link FormFieldLayout}, or null if no field layout configuration was given
   */

  protected FormFieldLayout createFieldLayout(FormInfo argFormInfo, FieldLayoutType argFieldLayoutConfig,
          boolean argIsEditMode, FontType argFontConfig, VerticalAlignmentEnum argLayoutVerticalAlignment,
          String argCountryId) {
    if (argFieldLayoutConfig == null) {
      return null;
    }
    /*
     * Build out simple components of the visual Form element, converting and storing enumerations where possible.
     */
    FormFieldLayout fieldLayout = new FormFieldLayout();
    // The configured layout type is converted by enum name. A type with no same-named
    // FormFieldLayoutType constant throws IllegalArgumentException.
    fieldLayout.setLayoutEnumType(FormFieldLayout.FormFieldLayoutType.valueOf(argFieldLayoutConfig.getType().name()));
    if (argLayoutVerticalAlignment != null) {
      // The vertical alignment's value string must match a FormFieldLayoutLocation constant name,
      // or valueOf throws.
      fieldLayout.setLayoutLocation(FormFieldLayout.FormFieldLayoutLocation.valueOf(argLayoutVerticalAlignment
              .value()));
    }
    /*
     * Prepare aggregated collections of the root hierarchy of the main Element and FormFields.
     */
    Element fieldElement = new Element();
    Map<String, Field> fieldMap = new HashMap<>();
    List<Row> rows = new ArrayList<>();
    /*
     * Rows of a SimpleLayout are validated:
     * - If only a single column exists, that column must have its fill attribute set or a labeledBy value.
     * - If more than one column is included, none may have fill equal to true and there must be exactly two columns.
     */
    for (RowType rowConf : argFieldLayoutConfig.getRows()) {
      // The SimpleLayout checks run in this order. One column needs fill or labeledBy. More than
      // one column may not use fill. Otherwise there must be exactly two columns. Three columns
      // without fill, or zero columns, therefore fail the last check and abort the whole layout
      // with a ConfigException.
      if (argFieldLayoutConfig.getType() == LayoutEnumType.SIMPLE_LAYOUT) {
        boolean columnFillPresent = rowConf.getColumns().stream().anyMatch(p -> p.getFill());

        boolean labeledByPresent = rowConf.getColumns().stream().anyMatch(c -> c.getLabeledBy() != null);

        if (rowConf.getColumns().size() == 1) {
          if (!columnFillPresent && !labeledByPresent) {
            throw new ConfigException(argFieldLayoutConfig.getName()
                    + " is an invalid simple field layout. If only one column is specified, that column "
                    + "must be marked with the 'fill' attribute equal to 'true' or it must have a 'labeledBy' attribute. "
                    + "If the desire simply is not to have a label, then include an empty column as the first one.");
          }
        } else if (rowConf.getColumns().size() > 1 && columnFillPresent) {
          throw new ConfigException(argFieldLayoutConfig.getName()
                  + " is in invalid simple field layout. A 'fill' attribute of 'true' on a column in a simple layout "
                  + "only is supported when there are no others columns in the row.");

        } else if (rowConf.getColumns().size() != 2) {
          throw new ConfigException(argFieldLayoutConfig.getName()
                  + " is an invalid simple field layout. Each row in 'SimpleLayout' should contain two columns."
                  + " If you want only one column and you do not want a label to be present, then include a blank"
                  + " column. If you want one column to fill both the label and the value space, then mark that column"
                  + " with 'fill' attribute equal to 'true'.");
        }
      }
      Row row = new Row();
      /*
       * Cells built from the column configurations of this row.
       */
      List<Cell> cells = new ArrayList<>();
      /*
       * Rows without any visible field are not added.
       */
      boolean isEmptyRow = true;
      for (ColumnType colConf : rowConf.getColumns()) {

        /*
         * A column with no field ref in a SimpleLayout is rendered as an empty cell, e.g. so that no label is
         * displayed.
         */
        if (argFieldLayoutConfig.getType() == LayoutEnumType.SIMPLE_LAYOUT && colConf.getFieldRef() == null) {
          Cell cell = new Cell();
          cell.setValueType(Cell.CellValueType.FieldID);
          cell.setText(EMPTY_FIELD_DIV);
          cell.setWrapText(false);
          cell.setHorizontalAlignment(Cell.CellHorizontalAlignment.Left);
          cell.setVerticalAlignment(Cell.CellVerticalAlignment.Center);
          cells.add(cell);

          Field field = new LabelField();
          field.setId(EMPTY_FIELD_DIV);
          fieldMap.put(EMPTY_FIELD_DIV, field);
          continue;
        }

        FieldType fieldConfig = _formAssembler.getFieldDefinitionConfiguration(colConf.getFieldRef(), argCountryId);
        FieldType labeledByField = _formAssembler.getFieldDefinitionConfiguration(colConf.getLabeledBy(), argCountryId);
        /*
         * Columns whose field definition could not be resolved are skipped without halting the form.
         */
        if (fieldConfig == null) {
          continue;
        }
        /*
         * If no font is defined for a particular column, use whatever parent default is defined. This could be null if a
         * default font hasn't been indicated in the form configuration.
         */
        FontType font = _formAssembler.getFontConfiguration(colConf.getFontRef());
        // A column without its own font inherits the panel font. Both may be null, in which case
        // the font size, style and color steps are skipped.
        if (font == null) {
          font = argFontConfig;
        }
        Font resolvedFont = _configUtils.resolveFontConfiguration(font);
        // Fields whose type name is a key in the dynamic builder map bypass the normal cell. Their
        // rows go straight into the layout's row list, ahead of the row being built, and they
        // count whether or not that row turns out empty. setDynamicFieldBuilderMap must have been
        // called before any layout is built, because the map is read here without a null check.
        if (_dynamicFieldBuilderMap.containsKey(fieldConfig.getType().name())) {
          IDynamicFieldBuilder fieldBuilder = _dynamicFieldBuilderMap.get(fieldConfig.getType().name());
          List<Row> formRows = fieldBuilder.createDynamicFormFields(argFormInfo.getEditModel(), colConf,
                                                                    resolvedFont, fieldMap);
          rows.addAll(formRows);
          continue;
        }
        Cell cell = new Cell();
        cell.setValueType(Cell.CellValueType.FieldID);
        cell.setFill(colConf.getFill());
        if (font != null && !StringUtils.isEmpty(font.getSizeRef())) {
          cell.setFontSizeRef(font.getSizeRef());
        }

        Field field = null;

        // A visible field is the only thing that marks the row as non-empty. An invisible field
        // still gets a cell whose text is EMPTY_FIELD_DIV, so the column keeps its position and
        // styling, but no field is put in the map for it.
        if (_formAssembler.isFieldVisible(colConf.getVisibilityGroup())) {
          /*
           * The field is only built once it is known to be visible.
           */
          isEmptyRow = false;

          field = createField(fieldConfig, labeledByField, argFormInfo, argIsEditMode, colConf);
          if (field == null) {
            continue;
          }
          cell.setText(field.getId());
          fieldMap.put(field.getId(), field);
        } else {
          /*
           * Field is not visible based on visibility rules therefore assign an empty one for styling purposes.
           */
          cell.setText(EMPTY_FIELD_DIV);
        }
        /*
         * Process Field styling
         */
        cell.setStart(colConf.getStart());
        cell.setWidth(colConf.getWidth());
        // Wrap text comes from the field parameters and is applied even when the cell is an
        // invisible placeholder. A missing parameter gives false.
        boolean wrapText = Boolean.valueOf(
                                           getFormParameter(fieldConfig.getParameters(), FormParameterTypeEnumeration.WRAP_TEXT.value()));
        cell.setWrapText(wrapText);

        Mapper dozer = _dozerFactory.getMapper();
        /*
         * Copy size and style of the resolved AWT font onto the cell.
         */
        if (resolvedFont != null) {
          cell.setFontSize(resolvedFont.getSize());
          cell.setFontStyle(determineFontStyle(resolvedFont));
        }

        if (font != null && font.getColorRef() != null) {
          Color textColor = UIResourceManager.getInstance().getRGBColor(font.getColorRef());
          // Plain black leaves the cell's default foreground. The diminished-black resource color
          // only affects label fields: the label is marked as not a resource and no foreground is
          // set. Every other color, including diminished black on a non-label field, is mapped
          // onto the cell through Dozer.
          if (!Color.BLACK.equals(textColor)) {
            Color diminishedBlack = UIResourceManager.getInstance()
                    .getRGBColor("_labelFontColorDiminishedBlack");
            if (diminishedBlack.equals(textColor) && field instanceof LabelField) {
              ((LabelField) field).setIsResource(false);
            } else {
              cell.setForeground(dozer
                      .map(textColor, com.micros_retail.xm.cheetah.data.Color.class));
            }
          }
        }
        // Alignment value strings must match the Cell alignment constant names exactly. Unset
        // alignments keep the cell defaults; for blank cells those defaults are Left and Center.
        if (colConf.getHorizontalAlignment() != null) {
          cell.setHorizontalAlignment(Cell.CellHorizontalAlignment
                  .valueOf(colConf.getHorizontalAlignment().value()));
        }
        if (colConf.getVerticalAlignment() != null) {
          cell.setVerticalAlignment(Cell.CellVerticalAlignment.valueOf(colConf.getVerticalAlignment()
                  .value()));
        }
        cells.add(cell);
      }
      row.setFill(rowConf.getFill());
      row.setCells(cells);
      // The row is assembled even when empty, but only rows with at least one visible field reach
      // the layout.
      if (!isEmptyRow) {
        rows.add(row);
      }
    }
    fieldElement.setRows(rows);
    fieldLayout.setElement(fieldElement);
    fieldLayout.setFormFields(fieldMap);
    return fieldLayout;
  }

  /**
   * Returns a {@link GroupedListsField} based on the argument field type (along with other associated arguments)
   *
   * @param argFieldConf
   *          the field type with which to perform the extraction of an {@link InputField}
   * @param argFormInfo
   *          the argument form info
   * @param argIsEditMode
   *          indicates whether the form (and the data which populate it) are currently in edit mode
   * @param argColumnConfig
   *          configuration information for a given column on a form
   * @return the nested list field instance
   */
  protected GroupedListsField createGroupingListField(FieldType argFieldConf, FormInfo argFormInfo,
          boolean argIsEditMode, ColumnType argColumnConfig) {

    /*
     * LIST Resource Renderers
     */
    String columnHeaderType = getFormParameter(argFieldConf.getParameters(),
                                               FormParameterTypeEnumeration.COLUMN_HEADER_TYPE.value());
    RendererDef columnRenderer = null;
    // Header renderers exist only when their type parameter is non-empty; otherwise null is passed
    // on.
    if (!StringUtils.isEmpty(columnHeaderType)) {
      columnRenderer = new RendererDef(ViewElementType.valueOf(columnHeaderType));
    }

    String groupingHeaderType = getFormParameter(argFieldConf.getParameters(),
                                                 FormParameterTypeEnumeration.GROUPING_HEADER_TYPE.value());
    RendererDef groupHeaderRenderer = null;
    if (!StringUtils.isEmpty(groupingHeaderType)) {
      groupHeaderRenderer = new RendererDef(ViewElementType.valueOf(groupingHeaderType));
    }

    String cellType = getFormParameter(argFieldConf.getParameters(), FormParameterTypeEnumeration.CELL_TYPE.value());
    String cellRuleList = getFormParameter(argFieldConf.getParameters(), FormParameterTypeEnumeration.CELL_RULE_SET
            .value());
    RendererDef cellRenderer = null;
    // A cell renderer is built when either the cell type or the cell rule set is given.
    if (!StringUtils.isEmpty(cellType) || !StringUtils.isEmpty(cellRuleList)) {
      cellRenderer = new RendererDef(cellRuleList, ViewElementType.valueOf(cellType));
    }

    GroupedListsField chGroupedListsField = _cheetahFieldDataBuilder.createGroupedListsField(argFormInfo.getEditModel(),
            argFieldConf.getResource(), columnRenderer, groupHeaderRenderer, cellRenderer);

    return chGroupedListsField;
  }

  /**
   * Returns a {@link ListField} based on the argument field type (along with other associated arguments)
   *
   * @param argFieldConf
   *          the field type with which to perform the extraction of an {@link InputField}
   * @param argFormInfo
   *          the argument form info
   * @param argIsEditMode
   *          indicates whether the form (and the data which populate it) are currently in edit mode
   * @param argColumnConfig
   *          configuration information for a given column on a form
   * @return the list field instance
   */
  protected ListField createListField(FieldType argFieldConf, FormInfo argFormInfo, boolean argIsEditMode,
          ColumnType argColumnConfig) {
    String selectionType = getFormParameter(argFieldConf.getParameters(),
                                            FormParameterTypeEnumeration.LIST_SELECTION_MODE.value());
    // With no selection-mode parameter, the list allows no selection.
    int selectionMode = SelectionMode.NO_SELECTION.getValue();
    if (selectionType != null) {
      try {
        selectionMode = SelectionMode.forName(selectionType).getValue();
      } catch (NullPointerException ex) {
        _logger.error("Unknown list selection mode [" + getFormParameter(argFieldConf.getParameters(),
                                                                         FormParameterTypeEnumeration.LIST_SELECTION_MODE.value())
                + "] defaulting to single selection mode.");
        selectionMode = SelectionMode.SINGLE_SELECTION.getValue();
      }
    }

    // Only multiple selection counts as multi-select; single and no selection both give false.
    boolean isMultiSelect = selectionMode == SelectionMode.MULTIPLE_SELECTION.getValue();

    String cellType = getFormParameter(argFieldConf.getParameters(), FormParameterTypeEnumeration.CELL_TYPE.value());
    String cellRuleList = getFormParameter(argFieldConf.getParameters(), FormParameterTypeEnumeration.CELL_RULE_SET
            .value());
    RendererDef cellRenderer = null;
    if (!StringUtils.isEmpty(cellType) || !StringUtils.isEmpty(cellRuleList)) {
      cellRenderer = new RendererDef(cellRuleList, ViewElementType.valueOf(cellType));
    }

    String columnHeaderType = getFormParameter(argFieldConf.getParameters(),
                                               FormParameterTypeEnumeration.COLUMN_HEADER_TYPE.value());
    RendererDef columnRenderer = null;
    if (!StringUtils.isEmpty(columnHeaderType)) {
      columnRenderer = new RendererDef(null, ViewElementType.valueOf(columnHeaderType));
    }

    ListField listField = _cheetahFieldDataBuilder.createListField(argFormInfo.getEditModel(), argFieldConf
            .getResource(), null, argColumnConfig.getRequired(), argColumnConfig.getRefreshOnChange(), columnRenderer,
                                                                   cellRenderer, argIsEditMode, isMultiSelect);
    return listField;
  }

  /**
   * Returns a {@link TableField} based on the argument field type (along with other associated arguments)
   *
   * @param argFieldConf
   *          the field type with which to perform the extraction of an {@link InputField}
   * @param argFormInfo
   *          the argument form info
   * @param argIsEditMode
   *          indicates whether the form (and the data which populate it) are currently in edit mode
   * @param argColumnConfig
   *          configuration information for a given column on a form
   * @return the table field instance
   */
  protected TableField createTableField(FieldType argFieldConf, FormInfo argFormInfo, boolean argIsEditMode,
          ColumnType argColumnConfig) {

    /*
     * TABLE Resource Renderers
     */
    String cellType = getFormParameter(argFieldConf.getParameters(), FormParameterTypeEnumeration.CELL_TYPE.value());
    String cellRuleList = getFormParameter(argFieldConf.getParameters(), FormParameterTypeEnumeration.CELL_RULE_SET
            .value());
    RendererDef cellRenderer = null;
    if (!StringUtils.isEmpty(cellType) || !StringUtils.isEmpty(cellRuleList)) {
      cellRenderer = new RendererDef(cellRuleList, ViewElementType.valueOf(cellType));
    }

    String columnHeaderType = getFormParameter(argFieldConf.getParameters(),
                                               FormParameterTypeEnumeration.COLUMN_HEADER_TYPE.value());
    RendererDef columnRenderer = null;
    if (!StringUtils.isEmpty(columnHeaderType)) {
      columnRenderer = new RendererDef(null, ViewElementType.valueOf(columnHeaderType));
    }

    String rowHeaderType = getFormParameter(argFieldConf.getParameters(),
                                            FormParameterTypeEnumeration.ROW_HEADER_TYPE.value());
    RendererDef rowRenderer = null;
    if (!StringUtils.isEmpty(rowHeaderType)) {
      rowRenderer = new RendererDef(null, ViewElementType.valueOf(rowHeaderType));
    }

    String upperLeftHeaderType = getFormParameter(argFieldConf.getParameters(),
                                                  FormParameterTypeEnumeration.UPPER_LEFT_CELL_TYPE.value());
    RendererDef upperLeftCornerRenderer = null;
    if (!StringUtils.isEmpty(upperLeftHeaderType)) {
      upperLeftCornerRenderer = new RendererDef(null, ViewElementType.valueOf(upperLeftHeaderType));
    }

    // Tables are always built with multi-select off.
    boolean isMultiSelect = false;

    return _cheetahFieldDataBuilder.createTableField(argFormInfo.getEditModel(), argFieldConf
            .getResource(), columnRenderer, rowRenderer, upperLeftCornerRenderer, cellRenderer, argColumnConfig
                    .getRequired(), argColumnConfig.getRefreshOnChange(), isMultiSelect);
  }

  /**
   * Returns the configuration-specific visibility rules that dictate whether a page is to be shown.
   *
   * @param argPage
   *          the argument page configurations upon which to search for configuration-specific visibility rules.<br />
   *          This parameter is allowed to be {@code null}
   * @return the list of {@link IVisibilityRule} available to determine if a page is available for display
   */
  protected List<IVisibilityRule> getVisibilityRules(PageType argPage) {
    List<IVisibilityRule> rules = new ArrayList<>();
    if (argPage == null) {
      return rules;
    }
    try {
      // A blank conditionRef gives no rule. Any failure looking up the rule is logged and
      // swallowed, so the page is then evaluated with no condition rule.
      if (!StringUtils.isEmpty(argPage.getConditionRef())) {
        IVisibilityRule rule = _visibilityRuleLocator.getVisibilityRule(argPage.getConditionRef());
        rules.add(rule);
      }
    } catch (Exception ex) {
      /* unknown error occurred */
      _logger.warn("CAUGHT EXCEPTION :", ex);
    }
    return rules;
  }

  /**
   * Builds the {@link FormFieldLayout} list from the argument panel configurations.
   *
   * @param argFormInfo
   *          the form info containing the form configuration and supporting data
   * @param argPanelTypes
   *          the panel configurations that are to be transformed into field layouts
   * @param argCountryId
   *          unique identifier for the country wherein the {@link FormFieldLayout} is to be displayed.
   * @param argIsEditMode
   *          indicates whether the form (and the data which populate it) are currently in edit mode
   * @return the field layouts, one per panel
   */
  private List<FormFieldLayout> buildPagePanels(FormInfo argFormInfo, List<PanelType> argPanelTypes,
          String argCountryId, boolean argIsEditMode) {
    int layoutIndex = 0;
    List<FormFieldLayout> panels = new ArrayList<>();
    for (PanelType panelConf : argPanelTypes) {
      FieldLayoutType fieldLayoutConfig = _formAssembler.validatePanelConfig(panelConf, argCountryId);

      FontType font = _formAssembler.getFontConfiguration(panelConf.getFontRef());

      FormFieldLayout fieldLayout = createFieldLayout(argFormInfo, fieldLayoutConfig, argIsEditMode, font, panelConf
              .getVerticalAlignment(), argCountryId);

      fieldLayout.setStartX(panelConf.getStartX());
      fieldLayout.setStartY(panelConf.getStartY());
      fieldLayout.setWidth(panelConf.getWidth());
      fieldLayout.setHeight(panelConf.getHeight());
      fieldLayout.setPadding(validatePadding(panelConf.getPadding(), panelConf));
      // Layout ids are the layout ref plus the panel's position in this list, e.g. "Main_0",
      // "Main_1". The index restarts at 0 for each call, so header and page panels number
      // separately.
      fieldLayout.setId(panelConf.getFieldLayoutRef().concat("_").concat(Integer.toString(layoutIndex)));

      panels.add(fieldLayout);

      layoutIndex++;
    }
    return panels;
  }

  /**
   * Returns the value associated with input parameter parsed from the argument configuration
   *
   * @param argList
   *          the parameters list from the field configuration
   * @param argParamType
   *          unique identifier of type of parameter that's value needs to be returned
   * @return the parameter value associated with argument configuration section or {@code null} if it does not exist
   */
  private String getFormParameter(List<Parameter> argList, String argParamType) {
    // A null or empty parameter list yields null, the same as a missing parameter.
    if (argList == null || argList.isEmpty()) {
      return null;
    }
    // Parameter names match case-insensitively. If a name appears twice, the first entry wins.
    Predicate<Parameter> paramTypeCheckPredicate = p -> p.getName().equalsIgnoreCase(argParamType);
    Optional<Parameter> result = argList.stream().filter(paramTypeCheckPredicate).findFirst();
    return result.isPresent() ? result.get().getValue() : null;
  }

  /**
   * Returns the argument padding string, or a default {@code 0, 0, 0, 0} value if it is empty or has four values of
   * which one is not an integer.
   *
   * @param argPaddingString
   *          the comma separated padding string in the form "top, right, bottom, left"
   * @param argSourceInformation
   *          the {@link LocatableObject} used to report the location of an invalid padding
   * @return the validated padding value
   */
  private String validatePadding(String argPaddingString, LocatableObject argSourceInformation) {
    // An empty or null padding string becomes four zeros.
    if (StringUtils.isEmpty(argPaddingString)) {
      return "0, 0, 0, 0";
    }
    // Only a four-value string is checked. For example, "5, 10, 5, 10" passes after trimming each
    // value, while "5,x,5,5" is logged and replaced by the zero default. Strings with any other
    // number of values are returned unchanged.
    String[] paddingVals = argPaddingString.split(",");

    if (paddingVals.length == 4) {
      try {
        for (String pad : paddingVals) {
          Integer.valueOf(pad.trim());
        }
      } catch (NumberFormatException ex) {
        _logger.error("Ignored invalid padding in " + argSourceInformation.getFile() + " at line " + argSourceInformation
                .getLineNumber() + " and column " + argSourceInformation.getColumnNumber()
                + ". Correct format is \"top, right, bottom, left\", Eg: \"5,5,5,5\"");
        return "0, 0, 0, 0";
      }
    }
    return argPaddingString;
  }

  /**
   * An inner class, so each FormInfo belongs to an instance of the builder. The page to process
   * starts as null and is set only by the form-building code.
   */
  protected class FormInfo {

    private String _formKey;
    private DataActionGroupKey _actionGroupKey;
    private IEditModel _editModel;
    private String _pageToProcess;

    public FormInfo(String argFormKey, DataActionGroupKey argActionGroupKey, IEditModel argEditModel) {
      this._formKey = argFormKey;
      this._actionGroupKey = argActionGroupKey;
      this._editModel = argEditModel;
    }

    public DataActionGroupKey getActionGroupKey() {
      return _actionGroupKey;
    }

    public IEditModel getEditModel() {
      return _editModel;
    }

    public String getFormKey() {
      return _formKey;
    }

    public String getPageToProcess() {
      return _pageToProcess;
    }

    /**
     * Package-private, so only form-building code can change the current page.
     */
    void setPageToProcess(String argPageToProcess) {
      this._pageToProcess = argPageToProcess;
    }
  }
}
