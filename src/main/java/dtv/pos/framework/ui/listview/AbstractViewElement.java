/*
 * Configures one reusable PosPrettyListCell so that it can paint an item in a JList, JTable or
 * JTree, or a value with no host component. Each initialize call sets the cell's font, enabled and
 * focus state, colors and border. Colors come from the configured ColorGroup and fall back to the
 * host component, UIManager or UIRM. It then replaces the cell's content with ViewCellData built
 * by buildViewCellData. That content is made from the configured rows and columns, each filtered
 * by read security and filled by a cell data handler. If the configuration yields no rows, the
 * content is one column from the cell's own text and icon, or a row describing an IPosAction. The
 * cell_ field is shared by every call, and config_ must be set through setConfig before initialize
 * for configured rows, fonts and colors to apply.
 */
package dtv.pos.framework.ui.listview;

import com.micros.xstore.config.ISingleElementConfigMgr;
import com.micros.xstore.config.common.ColorGroup;
import com.micros.xstore.config.common.Parameter;
import com.micros.xstore.config.form.font.FontConfigSet;
import com.micros.xstore.config.form.font.FontType;
import com.micros.xstore.config.listview.BasicListViewType;
import com.micros.xstore.config.listview.HasFontRefType;
import com.micros.xstore.config.listview.ListViewColumnType;
import com.micros.xstore.config.listview.ListViewRowType;
import com.micros.xstore.config.listview.TouchType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.ConfigToObjectUtils;
import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.security.SecurityUtil;
import dtv.pos.framework.ui.context.UIContext;
import dtv.pos.framework.ui.listview.ICustomStyleRenderer.ColorInfo;
import dtv.pos.framework.ui.listview.config.IViewElementRendererFactory;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.security.AccessType;
import dtv.pos.iframework.security.SecuredObjectID;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.ui.ITouchResponsivenessRule;
import dtv.pos.ui.UIPaint;
import dtv.pos.ui.action.IPosAction;
import dtv.pos.ui.component.PosPrettyListCell;
import dtv.pos.ui.font.FontInfo;
import dtv.pos.ui.util.IconUtils;
import dtv.ui.AlignmentType;
import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.IViewColumnRenderer;
import dtv.ui.UIConstants;
import dtv.ui.layout.ViewCellData;
import dtv.ui.layout.ViewCellData.CellColumn;
import dtv.ui.layout.ViewCellData.CellRow;
import dtv.ui.swing.DtvList;
import dtv.ui.temp.UIAccessLevel;
import dtv.util.ObjectUtils;
import dtv.util.test.IIncidentReporter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.tree.TreeSelectionModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implements the IViewElement interface and builds the cell component for rendering. Similar to the
 * components created in DefaultListCellRenderer.
 * 
 * 
 * @see IViewElement
 */
public abstract class AbstractViewElement<T extends BasicListViewType> implements IViewElement<T> {
    private static final Logger LOG = LogManager.getLogger(AbstractViewElement.class);

    /**
     * Each layout value is read from UIRM as an integer and divided by 100, so a stored 25 becomes
     * 0.25. These fractions fill the X and WIDTH slots of the four CellColumns that
     * convertToCellData builds for an action row.
     */
    private static final float ACTION_KEY_STROKE_X = UIRM.getInt("_xListActionKeyStroke") / 100f;
    private static final float ACTION_KEY_STROKE_WIDTH = UIRM
        .getInt("_widthListActionKeyStroke") / 100f;
    private static final float ACTION_ACCESS_X = UIRM.getInt("_xListActionAccess") / 100f;
    private static final float ACTION_ACCESS_WIDTH = UIRM.getInt("_widthListActionAccess") / 100f;
    private static final float ACTION_NAME_X = UIRM.getInt("_xListActionName") / 100f;
    private static final float ACTION_NAME_WIDTH = UIRM.getInt("_widthListActionName") / 100f;
    private static final float ACTION_NAVIGABLE_X = UIRM.getInt("_xListActionNavigable") / 100f;
    private static final float ACTION_NAVIGABLE_WIDTH = UIRM.getInt("_widthListActionNavigable") / 100f;

    /**
     * Maps an action's access level to the icon shown in its access column. Only
     * DENIED_OVERRIDABLE gets an image; the other levels map to null, and a level not in the map
     * also yields null from get. The static block fills it once per class load, so every element
     * shares these icon instances.
     */
    private static final Map<UIAccessLevel, ImageIcon> accessIcons_ =
        new HashMap<UIAccessLevel, ImageIcon>();

    static {
        accessIcons_.put(UIAccessLevel.DENIED, null);
        accessIcons_.put(UIAccessLevel.DENIED_SHOWN, null);
        accessIcons_.put(UIAccessLevel.DENIED_OVERRIDABLE, UIRM
            .getImageIcon("_imageListAccessOverridable"));
        accessIcons_.put(UIAccessLevel.GRANTED, null);
    }

    /**
     * Key used to look up the current UI context's property set, whose colors take precedence over
     * the UIRM default for selected list cells.
     */
    protected static final ComponentID LIST_VIEW_ELEMENT_COMPONENT_ID = new ComponentID("ListViewElement");

    @Inject private FormattableFactory _formattables;

    /**
     * The single cell handed out by getDisplayComponent and getFocusComponent. Every initialize
     * call mutates it in place, so its state from one render persists into the next unless
     * overwritten.
     */
    protected final PosPrettyListCell cell_;
    /**
     * Row, column, font and color configuration for this element. When it is null, colors come
     * from the host component and content comes from the cell's text, icon or action.
     */
    protected T config_ = null;

    @Inject private ConfigToObjectUtils _configUtils;
    @Inject private Provider<IModeController> _modeProvider;
    @Inject private ISingleElementConfigMgr<FontConfigSet, FontType> _fontConfigMgr;
    @Inject private SecurityUtil _securityUtil;
    @Inject private StationState _stationState;
    /**
     * Supplies the ICellDataHandler for each configured column by the name given in the column
     * config.
     */
    @Inject private IViewElementRendererFactory _cellDataHandlerFactory;
    @Inject private IXstActionFactory _actionFactory;
    @Inject private IIncidentReporter _incidentReporter;

    /**
     * Creates an instance of this class.
     */
    public AbstractViewElement() {
        // Runs during this abstract class's construction, before any subclass constructor body and
        // before @Inject fields are populated. A subclass's createPrettyListCell therefore cannot
        // rely on its own instance fields or on injected services.
        cell_ = createPrettyListCell();
    }

    /** {@inheritDoc} */
    @Override
    public JComponent getDisplayComponent() {
        return cell_;
    }

    /** {@inheritDoc} */
    @Override
    public JComponent getFocusComponent() {
        return cell_;
    }

    /** {@inheritDoc} */
    @Override
    public void initialize(JList<?> list, Object value, int index, boolean isSelected,
        boolean cellHasFocus) {
        // With no config font, the list's own font is wrapped in the FontInfo instead.
        FontInfo fontToUse = getFontToUse(list, config_);
        cell_.setFontInfo(fontToUse);
        cell_.setEnabled(list.isEnabled());
        cell_.setFocused(cellHasFocus);
        cell_.setComponentOrientation(list.getComponentOrientation());

        boolean isRowHeader = DtvList.isRowHeader(list);
        // The background is painted only for an enabled list, and only on a selected cell or a
        // row-header list.
        boolean paintBackground = list.isEnabled() && (isSelected || isRowHeader);
        cell_.setBackgroundPainted(paintBackground);
        // Any selection mode other than SINGLE_SELECTION marks the cell as belonging to a
        // multi-select list. Only then can a selected cell be flagged as selected from that list.
        cell_.setMultiSelectList(list.getSelectionMode() != ListSelectionModel.SINGLE_SELECTION);
        cell_.setSelectedFromMultiSelectList(isSelected && cell_.isMultiSelectList());

        // If the list has focus, the button color does not need to have
        // precedence.
        ColorGroup colorGroup = config_ == null ? null : config_.getColorGroup();

        // The colored path needs an enabled cell and a value that is either not an IPosAction or
        // an enabled one. A disabled action therefore gets the disabled colors even inside an
        // enabled list.
        if (cell_.isEnabled() && (!(value instanceof IPosAction) || ((IPosAction) value).isEnabled())) {
            if (isSelected && !isRowHeader) {
                Color bgColorToUse;
                // Selected, non-header cells take their colors from the current UI context first.
                // The UIContext cast assumes the context manager's current context is of that
                // type.
                UIContext c = (UIContext) _modeProvider.get().getContextManager()
                    .getCurrentContext();
                ComponentPropertySet propertySet = c.getPropertySet(LIST_VIEW_ELEMENT_COMPONENT_ID);
                // Under the MINIMAL color theme the "backgroundMinimal" property is read instead
                // of "background". If the chosen property is absent, the UIRM list selection color
                // is used.
                Color contextBgColor = ConfigurationMgr.getUserInterfaceColorTheme() == UIConstants.UiColorTheme.MINIMAL ? propertySet
                    .getColor("backgroundMinimal") : propertySet.getColor("background");
                Color defaultSelectedBgColor = contextBgColor == null ? UIRM
                    .getRGBColor("_colorListSelectionBackground") : contextBgColor;
                // A configured selection background overrides the context or UIRM color. Both
                // background colors get it, so selected cells draw a single color.
                bgColorToUse = getSelectionBackground(colorGroup, defaultSelectedBgColor);
                Color fgColorToUse;
                Color contextFgColor = propertySet.getColor("foreground");
                Color defaultFgColor = contextFgColor == null ? list.getSelectionForeground()
                    : contextFgColor;
                fgColorToUse = getSelectionForeground(colorGroup, defaultFgColor);
                cell_.setBackground(bgColorToUse);
                cell_.setBackground2(bgColorToUse);
                cell_.setForeground(fgColorToUse);
            }
            else {
                // When unselected, the list's background is the fallback for both colors. A
                // ColorGroup with only bgColor therefore yields the same value from getBackground
                // and getBackground2.
                Color bgColor = getBackground(colorGroup, list.getBackground());
                Color bgColor2 = getBackground2(colorGroup, list.getBackground());
                Color fgColor = getForeground(colorGroup, list.getForeground());
                cell_.setBackground(bgColor);
                cell_.setBackground2(bgColor2);
                cell_.setForeground(fgColor);
            }
        }
        else {
            // The disabled path sets only the foreground and the first background. Background2
            // keeps whatever an earlier render left on the shared cell.
            cell_.setForeground(UIRM.getRGBColor("_colorDisabled"));
            cell_.setBackground(UIManager.getColor("PosPrettyListCell.disabledBackground"));
        }

        // Row headers are switched to solid paint after the colors are chosen.
        if (isRowHeader) {
            cell_.setUIPaint(UIPaint.SOLID);
        }

        Border cellBorder = null;
        if (cellHasFocus && cell_.isEnabled()) {
            cellBorder = UIManager.getBorder("PosPrettyList.focusCellHighlightBorder");
        }
        else {
            cellBorder = UIManager.getBorder("PosPrettyList.noFocusCellBorder");
        }
        cell_.setBorder(cellBorder);

        // The value is pushed onto the cell first because buildViewCellData's fallback reads the
        // cell's text, icon and action back. A ViewCellData value set here is replaced by the
        // setCellData call that follows.
        if (value instanceof Icon) {
            cell_.setIcon((Icon) value);
            cell_.setText("");
        }
        else if (value instanceof ViewCellData) {
            cell_.setCellData((ViewCellData) value);
        }
        else if (value instanceof IPosAction) {
            cell_.setAction((IPosAction) value);
        }
        else {
            cell_.setIcon(null);
            cell_.setText(value == null ? "" : value.toString());
        }
        // For example, with no config and a String value "Sale", the cell text becomes "Sale". The
        // built content is then one row with one column showing "Sale".
        ViewCellData viewCellData = buildViewCellData(value);
        cell_.setCellData(viewCellData);
    }

    /** {@inheritDoc} */
    @Override
    public void initialize(JTable table, Object value, int row, int column, boolean isSelected,
        boolean hasFocus) {
        FontInfo fontToUse = getFontToUse(table, config_);
        cell_.setFontInfo(fontToUse);
        cell_.setEnabled(table.isEnabled());
        cell_.setFocused(hasFocus);
        cell_.setComponentOrientation(table.getComponentOrientation());
        // Unlike the list variant, every cell of an enabled table paints its background, whether
        // or not it is selected.
        cell_.setBackgroundPainted(table.isEnabled());
        ColorGroup colorGroup = config_ == null ? null : config_.getColorGroup();

        if (isSelected) {
            // The default selected table background comes from UIRM rather than from the table. A
            // configured selection background still overrides it.
            Color selectedBgColor = getSelectionBackground(colorGroup, UIRM
                .getRGBColor("_colorTableSelectionBackground"));
            Color fgColor = getSelectionForeground(colorGroup, table.getSelectionForeground());
            cell_.setBackground(selectedBgColor);
            cell_.setBackground2(selectedBgColor);
            cell_.setForeground(fgColor);
        }
        else {
            // Only unselected table cells are switched to HIGHLIGHT_BOTTOM paint; the selected
            // branch leaves the paint mode as the shared cell last had it.
            cell_.setUIPaint(UIPaint.HIGHLIGHT_BOTTOM);
            Color bgColor = getBackground(colorGroup, table.getBackground());
            Color bgColor2 = getBackground2(colorGroup, table.getBackground());
            Color fgColor = getForeground(colorGroup, table.getForeground());
            cell_.setBackground(bgColor);
            cell_.setBackground2(bgColor2);
            cell_.setForeground(fgColor);
        }

        cell_
            .setBorder(hasFocus && cell_.isEnabled() ? UIManager
                .getBorder("PosPrettyList.focusCellHighlightBorder") : UIManager
                .getBorder("PosPrettyList.noFocusCellBorder"));
        ViewCellData viewCellData = buildViewCellData(value);
        cell_.setCellData(viewCellData);
    }

    /** {@inheritDoc} */
    @Override
    public void initialize(JTree tree, Object value, int row, boolean isSelected, boolean isExpanded,
        boolean isLeaf, boolean hasFocus) {
        FontInfo fontToUse = getFontToUse(tree, config_);
        cell_.setFontInfo(fontToUse);
        cell_.setEnabled(tree.isEnabled());
        cell_.setFocused(hasFocus);
        cell_.setComponentOrientation(tree.getComponentOrientation());
        cell_.setBackgroundPainted(isSelected && tree.isEnabled());
        // Multi-select is judged from the tree's selection model, mirroring the list variant.
        cell_.setMultiSelectList(tree.getSelectionModel().getSelectionMode() != TreeSelectionModel.SINGLE_TREE_SELECTION);
        cell_.setSelectedFromMultiSelectList(isSelected && cell_.isMultiSelectList());
        ColorGroup colorGroup = config_ == null ? null : config_.getColorGroup();

        // A disabled tree cell only gets a light gray foreground; its background is left as
        // previously set.
        if (!cell_.isEnabled()) {
            cell_.setForeground(Color.lightGray);
        }
        else if (isSelected) {
            Color selectedBgColor = getSelectionBackground(colorGroup, UIManager
                .getColor("Tree.selectionBackground"));
            cell_.setBackground(selectedBgColor);
            // The selected foreground goes through getForeground, not getSelectionForeground. A
            // configured fgColor or fgColorRef therefore wins over the UIManager tree selection
            // foreground, and selectionFgColor is not consulted.
            Color fgColor = getForeground(colorGroup, UIManager.getColor("Tree.selectionForeground"));
            cell_.setForeground(fgColor);
        }
        else {
            Color bgColor = getBackground(colorGroup, tree.getBackground());
            cell_.setBackground(bgColor);
            Color fgColor = getForeground(colorGroup, tree.getForeground());
            cell_.setForeground(fgColor);
        }

        // paint to focused component
        cell_
            .setBorder(hasFocus && cell_.isEnabled() ? UIManager
                .getBorder("PosPrettyList.focusCellHighlightBorder") : UIManager
                .getBorder("PosPrettyList.noFocusCellBorder"));

        ViewCellData viewCellData = buildViewCellData(value);
        cell_.setCellData(viewCellData);
    }

    /** {@inheritDoc} */
    @Override
    public void initialize(Object value) {
        // With no host component the defaults are null, so only colors present in the ColorGroup
        // are applied. The background is painted only when a configured background exists.
        ColorGroup colorGroup = config_ == null ? null : config_.getColorGroup();
        Color configBgColor = getBackground(colorGroup, null);
        Color configBg2Color = getBackground2(colorGroup, null);

        if (configBgColor != null) {
            cell_.setBackgroundPainted(true);
            cell_.setBackground(configBgColor);
            cell_.setBackground2(configBg2Color);
        }

        Color configFgColor = getForeground(colorGroup, null);
        if (configFgColor != null) {
            cell_.setForeground(configFgColor);
        }
        // The cell itself is the font fallback here, so without a config font the cell keeps its
        // current font.
        FontInfo fontToUse = getFontToUse(cell_, config_);
        cell_.setFontInfo(fontToUse);

        cell_.setBorder(UIManager.getBorder("PosPrettyList.noFocusCellBorder"));
        ViewCellData viewCellData = buildViewCellData(value);
        cell_.setCellData(viewCellData);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isElementIconEnabled() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public void setConfig(T argConfig) {
        config_ = argConfig;
    }

    /**
     * Validates the security type against the system user's read access level.
     * 
     * @param argSecurityType security type to perform the check on. Null means no check will be
     *            made.
     * @return true or false based on the access level of the user performing the security type check.
     */
    public boolean validateSecurity(String argSecurityType) {
        // A null security type skips the check and allows access. Otherwise the ACL for the named
        // secured object is asked for READ access by the station's system user.
        if (argSecurityType != null) {
            SecuredObjectID securityId = SecuredObjectID.forName(argSecurityType);
            return _securityUtil.getAcl(securityId)
                .getAccessLevel(AccessType.READ, _stationState.getSystemUser())
                .isGranted();
        }
        return true;
    }

    /**
     * Constructs ViewCellData using the configuration and the specified <code>value</code> object.
     * 
     * @return the new ViewCellData
     * @param value object to build into cell data.
     * @see ViewCellData
     */
    protected ViewCellData buildViewCellData(Object value) {
        // Rows are collected only when config_ is set. An IListElementGroup contributes the
        // configured rows once per contained element, all concatenated into one cell, in element
        // order.
        List<CellRow> rowData = new ArrayList<>();
        ViewCellData viewCellData = null;
        if (config_ != null) {
            if (value instanceof IListElementGroup) {
                // Pass config and the objects from the wrapper to build a view cell.
                // Concatenates them all into one list of rows.
                IListElementGroup<?> wrapper = (IListElementGroup<?>) value;
                for (Object o : wrapper.getListElements()) {
                    rowData.addAll(getRowData(o, config_));
                }

            }
            else {
                rowData.addAll(getRowData(value, config_));
            }
            // An empty row list, from no rows configured or all rows denied by security, leaves
            // viewCellData null so the fallback below runs.
            if (!rowData.isEmpty()) {
                viewCellData = new ViewCellData(rowData);
            }
        }

        // Couldn't build one or will default to the action.
        if (viewCellData == null) {
            // Without an action, the fallback is one row with one column holding the cell's
            // current text and icon, with position 0 and width 1.
            if (cell_.getAction() == null) {
                ImageIcon cellImageIcon = IconUtils.getImageIcon(cell_.getIcon());
                CellColumn column = new CellColumn(cell_.getText(), cellImageIcon, null, null, 10,
                    0f, 1f, false);
                viewCellData = new ViewCellData(new CellRow(column));
            }
            else {
                viewCellData = convertToCellData(cell_.getAction());
            }
        }
        return viewCellData;
    }

    /**
     * Converts the provided action to a single-row ViewCellData object.
     * 
     * @return a single row ViewCellData object representing the IPosAction
     * @param action the action to convert
     * @see IPosAction
     * @see ViewCellData
     */
    protected ViewCellData convertToCellData(IPosAction action) {
        // The action row has four columns: key stroke text, action name, access icon and navigable
        // icon. The navigable icon appears only when the action reports itself navigable.
        ImageIcon navigableIcon_ = IconUtils.getImageIcon(UIManager
            .getIcon("PosPrettyListCell.navigableIcon"));
        ImageIcon navigableImage = action.isNavigable() ? navigableIcon_ : null;
        String keyStrokeText = "";
        KeyStroke keyStroke = action.getKeyStroke();
        if (keyStroke != null) {
            // Only the key code is rendered, so modifiers are dropped; a key stroke of Ctrl+F2
            // shows as "F2".
            keyStrokeText = KeyEvent.getKeyText(keyStroke.getKeyCode());
        }

        ImageIcon accessIcon = accessIcons_.get(action.getAccessLevel());
        // Levels are compared by enum name. When overridable, the formatted text under the same
        // key as the image is set as the icon's accessible name, on the static icon shared by all
        // elements.
        if (action.getAccessLevel() != null && UIAccessLevel.DENIED_OVERRIDABLE.name()
            .equals(action.getAccessLevel().name())) {
            String overridable = _formattables
                .getSimpleFormattable("_imageListAccessOverridable")
                .toString(OutputContextType.VIEW);
            accessIcon.getAccessibleContext().setAccessibleName(overridable);
        }

        String actionName = action.getActionName().toString(OutputContextType.VIEW);
        CellColumn[] columns =
            { new CellColumn(keyStrokeText, null, null, null, 0, ACTION_KEY_STROKE_X,
                ACTION_KEY_STROKE_WIDTH, false), new CellColumn(actionName, null, null, null, 2,
                ACTION_NAME_X, ACTION_NAME_WIDTH, false), new CellColumn("", accessIcon, null, null,
                0, ACTION_ACCESS_X, ACTION_ACCESS_WIDTH, false), new CellColumn("", navigableImage,
                null, null, 0, ACTION_NAVIGABLE_X, ACTION_NAVIGABLE_WIDTH, false) };

        // Has a side effect on the shared cell: an action's small icon is set on it and marked for
        // scaling, outside the returned cell data.
        if (action.getSmallIcon() != null) {
            cell_.setIcon(action.getSmallIcon());
            cell_.setIsIconScaled(true);
        }
        return new ViewCellData(new CellRow(columns));
    }

    /**
     * Sub classes need to implement this to return the correct cell to use.
     * 
     * @return the cell to be used by this view element.
     */
    protected abstract PosPrettyListCell createPrettyListCell();

    /**
     * Returns the background color to the configuration background color. Uses the specified
     * default color if there isn't one in the configuration.
     * 
     * @param argColorConfig the color configuration.
     * @param argDefault the default color to use if necessary, usually from the component if
     *            exists.
     * @return the background color
     */
    protected Color getBackground(ColorGroup argColorConfig, Color argDefault) {
        // A configured bgColor string is parsed by Color.decode, so "#FF0000" or "0xFF0000" gives
        // red. A string it cannot parse throws NumberFormatException out of this method.
        Color colorToUse = (argColorConfig == null || argColorConfig.getBgColor() == null) ? argDefault
            : Color.decode(argColorConfig.getBgColor());
        return colorToUse;
    }

    /**
     * Returns the 'other' background color to the configuration's secondary background color, or the
     * first background color if there is no secondary. Uses the specified default color if there
     * isn't one in the configuration.
     * 
     * @param argColorConfig the color configuration.
     * @param argDefault the default color to use if necessary, usually from the component if
     *            exists.
     * @return the secondary background color
     */
    protected Color getBackground2(ColorGroup argColorConfig, Color argDefault) {
        Color colorToUse = argDefault;
        if (argColorConfig != null) {
            // Falls back in order: bgColor2, then bgColor, then the default. A group with only
            // bgColor "#00FF00" gives green here as well.
            String bg = argColorConfig.getBgColor2() != null ? argColorConfig.getBgColor2()
                : argColorConfig.getBgColor();
            if (bg != null) {
                colorToUse = Color.decode(bg);
            }
        }

        return colorToUse;
    }

    /**
     * Returns the foreground color to the configuration foreground color. Uses the specified
     * default color if there isn't one in the configuration.
     * 
     * @param argColorGroup the color configuration.
     * @param argDefault the default color to use if necessary- can be null, used as is.
     * @return the foreground color to use.
     */
    protected Color getForeground(ColorGroup argColorGroup, Color argDefault) {
        Color color = argDefault;
        if (argColorGroup != null) {
            // A literal fgColor wins over fgColorRef. A ref is resolved through UIRM only when it
            // starts with "_"; any other ref is ignored and the default is returned.
            if (argColorGroup.getFgColor() != null) {
                color = Color.decode(argColorGroup.getFgColor());
            }
            else if (argColorGroup.getFgColorRef() != null
                && argColorGroup.getFgColorRef().startsWith("_")) {
                color = UIRM.getRGBColor(argColorGroup.getFgColorRef());
            }
        }
        return color;
    }

    /**
     * Create a <code>TouchInfo</code> object from the config
     * 
     * @param argTouchConfig
     * @return <code>null</code> if no touch config is given or it has neither an action nor a ref
     */
    private TouchInfo buildTouchInfoFromConfig(TouchType argTouchConfig) {
        if (argTouchConfig == null) {
            return null;
        }

        IXstAction action;
        // An inline action definition is preferred over a ref. When neither is present the config
        // is logged as invalid and the column gets no touch info.
        if (argTouchConfig.getAction() != null) {
            action = _actionFactory.getAction(null, argTouchConfig.getAction());
        }
        else if (argTouchConfig.getRef() != null) {
            action = _actionFactory.getAction(argTouchConfig.getRef());
        }
        else {
            LOG.warn("Invalid touch config:" + argTouchConfig.getSourceDescription());
            return null;
        }
        // Visibility is evaluated before the responsiveness rules are built from this action and
        // the config's rule definitions.
        action.evaluateVisibility();

        List<ITouchResponsivenessRule> rules = _configUtils
            .buildTouchResponsivenessRules(action, argTouchConfig.getResponsivenessRules());
        TouchInfo touchInfo = new TouchInfo();
        touchInfo.setTouchAction(action);
        touchInfo.setTouchRules(rules);
        return touchInfo;
    }

    /**
     * Find the font information configured for the found HasFontRefType but default to the font of
     * the provided Component if either is missing.
     * 
     * @param argConfig the config object the FontInfo is searched for
     * @return a FontInfo object
     */
    private FontInfo getFontToUse(Component argComponent, HasFontRefType argConfig) {
        // The font config is looked up only when the config names a fontRef. A FontType with a key
        // resolves to a full Font; without a key only the style is carried. The size ref is copied
        // in both cases.
        FontType fontConfig =
            argConfig != null && argConfig.getFontRef() != null ? _fontConfigMgr.getConfigObject(
                argConfig.getFontRef()) : null;

        if (fontConfig != null) {
            FontInfo fi = new FontInfo();
            if (fontConfig.getKey() != null) {
                Font font = _configUtils.resolveFontConfiguration(fontConfig);
                fi.setFont(font);
            }
            else {
                fi.setFontStyle(fontConfig.getStyle());
            }
            fi.setSizeRef(fontConfig.getSizeRef());
            return fi;
        }
        else if (argComponent != null) {
            FontInfo fi = new FontInfo();
            fi.setFont(argComponent.getFont());
            return fi;
        }
        // With neither a config font nor a component, null is returned. getRowData passes a null
        // component so a column without its own font falls back to its row font.
        return null;
    }

    /**
     * Obtains the row data by retrieving the content for each row and column from the provided
     * object.
     * 
     * @param argModel the object that represents a row.
     * @param argConfig the configuration that describes the rows and their columns.
     * @return a list of CellRow objects containing the content to display.
     * @see CellRow
     * @see ICellDataHandler
     */
    private List<CellRow> getRowData(Object argModel, T argConfig) {
        List<CellRow> rowData = new ArrayList<>();
        // Rows and columns denied by validateSecurity are skipped entirely. A row whose columns
        // are all denied or all fail is still added, with no columns.
        for (ListViewRowType rowConfig : argConfig.getRows()) {
            if (validateSecurity(rowConfig.getSecuredObject())) {
                List<CellColumn> colData = new ArrayList<>();
                // The row's foreground and font are computed once and serve as defaults for every
                // column in the row.
                Color rowTextColor = getForeground(rowConfig.getColorGroup(), null);
                FontInfo rowFont = getFontToUse(null, rowConfig);
                for (ListViewColumnType colConfig : rowConfig.getColumns()) {
                    if (validateSecurity(colConfig.getSecuredObject())) {
                        ICellDataHandler cellHandler = _cellDataHandlerFactory
                            .getCellDataHandler(colConfig.getCellDataHandler());

                        // Each configured parameter is set on the handler by name before content
                        // is built, on every call for every model.
                        for (Parameter param : colConfig.getParameters()) {
                            cellHandler.setParameter(param.getName(), param.getValue());
                        }

                        // The column color falls back to the row color; a null result leaves the
                        // color to the renderer.
                        Color textColor = getForeground(colConfig.getColorGroup(), rowTextColor);
                        FontInfo colFont = getFontToUse(null, colConfig);
                        FontInfo font = colFont != null ? colFont : rowFont;

                        boolean strikethru = false;
                        // A missing alignment maps to DEFAULT; otherwise the config enum's value
                        // is matched by name to AlignmentType.
                        AlignmentType alignment = colConfig.getAlignment() == null ? AlignmentType.DEFAULT
                            : AlignmentType.forName(colConfig.getAlignment().value());
                        IViewColumnRenderer colRenderer = null;
                        // A renderer is instantiated anew for each column on each call. If
                        // creation fails, the error is logged and the column is built without a
                        // renderer.
                        if (colConfig.getRendererClass() != null) {
                            try {
                                colRenderer =
                                    (IViewColumnRenderer) ObjectUtils.createInstance(colConfig.getRendererClass());
                            }
                            catch (Exception ex) {
                                LOG.error("CAUGHT EXCEPTION with " + colConfig.getSourceDescription(),
                                    ex);
                            }
                        }
                        // The color ref comes only from the column's ColorGroup; the row's ref is
                        // not inherited, unlike the row color.
                        String textColorRef =
                            colConfig.getColorGroup() != null ? colConfig.getColorGroup()
                                .getFgColorRef() : null;
                        // A custom-style renderer can override the text color, the color ref and
                        // strikethrough per model object. Each part of a returned ColorInfo is
                        // applied only when that part is non-null.
                        if (colRenderer instanceof ICustomStyleRenderer) {
                            ICustomStyleRenderer styleRenderer = (ICustomStyleRenderer) colRenderer;
                            ColorInfo customColor = styleRenderer.getCustomColor(argModel);
                            if (customColor != null) {
                                if (customColor.getColor() != null) {
                                    textColor = customColor.getColor();
                                }
                                if (customColor.getColorRef() != null) {
                                    textColorRef = customColor.getColorRef();
                                }
                            }
                            strikethru = styleRenderer.getStrikeThru(argModel);
                        }
                        TouchInfo touchInfo = buildTouchInfoFromConfig(colConfig.getTouch());

                        try {
                            // If the handler throws while building content, the failure is
                            // reported with the handler and that column is left out of the row.
                            // Rendering continues with the remaining columns.
                            CellContent content = cellHandler.buildCellContent(colConfig, argModel);

                            CellColumn cellCol = new CellColumn(content.getText(), content
                                .getIcon(), textColor, textColorRef, font, strikethru,
                                alignment.getSwingAlignment(), 1, colRenderer, touchInfo, colConfig);
                            colData.add(cellCol);
                        }
                        catch (Exception ex) {
                            _incidentReporter.reportIncident(ex.getMessage(), cellHandler);
                        }
                    }
                }
                rowData.add(new CellRow(colData));
            }
        }
        return rowData;
    }

    /**
     * A configured selection background, parsed with Color.decode, wins over the default. No
     * fallback to the normal bgColor is made.
     */
    private Color getSelectionBackground(ColorGroup argColorConfig, Color argDefault) {
        return (argColorConfig != null && argColorConfig.getSelectionBgColor() != null) ? Color
            .decode(argColorConfig.getSelectionBgColor()) : argDefault;
    }

    /**
     * Same rule for the selection foreground: only selectionFgColor is consulted, never fgColor or
     * fgColorRef.
     */
    private Color getSelectionForeground(ColorGroup argColorConfig, Color argDefault) {
        return (argColorConfig != null && argColorConfig.getSelectionFgColor() != null) ? Color
            .decode(argColorConfig.getSelectionFgColor()) : argDefault;
    }
}
