/*
 * Describes the list variants as property sets keyed by component ID, built once in the
 * constructor and read back through getPropertySet. Most touch-ready variants start from a fresh
 * set returned by getTouchReadyListPropertySet and then put extra or overriding entries on it, so
 * a change to that base reaches all of them. Behavior switches are stored as Boolean values under
 * the public string keys declared here, and some entries come from DtvScrollPaneDefinition to hide
 * scroll bars. Colors, fonts and images come from UIRM lookups at construction time.
 */
package dtv.ui.def;

import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.ComponentPropertySetMap;
import dtv.ui.IComponentUIDefinition;
import dtv.ui.IRenderer;
import dtv.ui.StringObjectPair;
import dtv.ui.renderer.PaintRenderer;
import dtv.ui.swing.DtvList;

import java.awt.Color;

import javax.swing.BorderFactory;

public class DtvListDefinition implements IComponentUIDefinition {

    /**
     * Property keys whose string values equal their constant names, so a key written as a literal
     * matches the constant with the same name.
     */
    public static final String USE_ARROW_HELPERS = "USE_ARROW_HELPERS";

    public static final String NO_HEIGHT_RESTRICTION = "NO_HEIGHT_RESTRICTION";

    public static final String UP_ARROW_IMAGE_PROPERTY = "UP_ARROW_IMAGE_PROPERTY";

    public static final String UP_ARROW_DISABLED_IMAGE_PROPERTY = "UP_ARROW_DISABLED_IMAGE_PROPERTY";

    public static final String UP_ARROW_PRESSED_IMAGE_PROPERTY = "UP_ARROW_PRESSED_IMAGE_PROPERTY";

    public static final String UP_ARROW_HOVER_IMAGE_PROPERTY = "UP_ARROW_HOVER_IMAGE_PROPERTY";

    public static final String DOWN_ARROW_IMAGE_PROPERTY = "DOWN_ARROW_IMAGE_PROPERTY";

    public static final String DOWN_ARROW_DISABLED_IMAGE_PROPERTY = "DOWN_ARROW_DISABLED_IMAGE_PROPERTY";

    public static final String DOWN_ARROW_PRESSED_IMAGE_PROPERTY = "DOWN_ARROW_PRESSED_IMAGE_PROPERTY";

    public static final String DOWN_ARROW_HOVER_IMAGE_PROPERTY = "DOWN_ARROW_HOVER_IMAGE_PROPERTY";

    public static final String HAS_HIDDEN_BUTTON = "HAS_HIDDEN_BUTTON";

    public static final String HIDDEN_BUTTON_TEXT = "HIDDEN_BUTTON_TEXT";

    public static final String SWIPE_ENABLED = "SWIPE_ENABLED";

    public static final String PAINT_SHADOWS = "PAINT_SHADOWS";

    public static final String ONE_CLICK_ACTION = "ONE_CLICK_ACTION";

    public static final String NO_BORDER = "NO_BORDER";

    /**
     * Neither the hovering index key nor the pressing index key is set in this class, and the
     * hovering-enabled key is set only for the back-office list.
     */
    public static final String ITEM_HOVERING_ENABLED_PROPERTY = "ITEM_HOVERING_ENABLED_PROPERTY";

    public static final String ITEM_HOVERING_INDEX_PROPERTY = "ITEM_HOVERING_INDEX_PROPERTY";

    public static final String ITEM_PRESSING_INDEX_PROPERTY = "ITEM_PRESSING_INDEX_PROPERTY";

    public static final String LIST_BORDER = "LIST_BORDER";

    public static final String ALWAYS_DISABLED = "ALWAYS_DISABLED";

    private final ComponentPropertySetMap propertySetMap_ = new ComponentPropertySetMap();

    public DtvListDefinition() {

        // Twelve IDs get twelve sets. Each builder that starts from getTouchReadyListPropertySet
        // receives a newly built base set, so an override put on one variant does not alter the
        // set stored for TOUCH_READY_LIST_ID.
        propertySetMap_.putPropertySet(DtvList.DEFAULT_ID, getSolidListPropertySet());
        propertySetMap_.putPropertySet(DtvList.INTEGRATED_ID, getIntegratedListPropertySet());
        propertySetMap_.putPropertySet(DtvList.ROW_HEADER_ID, getRowHeaderPropertySet());
        propertySetMap_.putPropertySet(DtvList.FOCUS_INSENSITIVE_LIST, getFocusInsensitiveListPropertySet());
        propertySetMap_.putPropertySet(DtvList.TOUCH_READY_LIST_ID, getTouchReadyListPropertySet());
        propertySetMap_.putPropertySet(DtvList.TOUCH_READY_LIST_NO_ARROWS_ID, getTouchReadyListWithNoArrowsPropertySet());
        propertySetMap_.putPropertySet(DtvList.TOUCH_READY_TRANSACTION_LIST_ID, getTouchReadyTransactionListPropertySet());
        propertySetMap_.putPropertySet(DtvList.TOUCH_READY_BACK_OFFICE_LIST_ID, getTouchReadyBackOfficeListPropertySet());
        propertySetMap_.putPropertySet(DtvList.TOUCH_READY_ACTIVITY_LIST_ID, getActivityTouchReadyListPropertySet());
        propertySetMap_.putPropertySet(DtvList.TOUCH_READY_NON_INTERACTIVE_LIST_ID, getTouchReadyNonInteractiveListPropertySet());
        propertySetMap_.putPropertySet(DtvList.BASIC_LIST_ID, getBasicListPropertySet());
        propertySetMap_.putPropertySet(DtvList.ONE_TOUCH_LIST_ID, getOneTouchListPropertySet());

    }

    @Override
    public ComponentPropertySet getPropertySet(ComponentID id) {
        return propertySetMap_.getPropertySet(id);
    }

    /**
     * Activity lists get the same scroll-bar and ALWAYS_DISABLED entries as the non-interactive
     * list. On top of the touch-ready base, they add activity-stream arrow images for the normal,
     * hovered and pressed states.
     */
    private ComponentPropertySet getActivityTouchReadyListPropertySet() {
        ComponentPropertySet properties = getTouchReadyListPropertySet();

        properties.put(new StringObjectPair(UP_ARROW_IMAGE_PROPERTY, UIRM.getImage("_imageListActivityStreamUp")));
        properties.put(new StringObjectPair(DOWN_ARROW_IMAGE_PROPERTY, UIRM.getImage("_imageListActivityStreamDown")));
        properties.put(new StringObjectPair(UP_ARROW_HOVER_IMAGE_PROPERTY, UIRM.getImage("_imageListActivityStreamUpHovered")));
        properties.put(new StringObjectPair(DOWN_ARROW_HOVER_IMAGE_PROPERTY, UIRM.getImage("_imageListActivityStreamDownHovered")));
        properties.put(new StringObjectPair(UP_ARROW_PRESSED_IMAGE_PROPERTY, UIRM.getImage("_imageListActivityStreamUpPressed")));
        properties.put(new StringObjectPair(DOWN_ARROW_PRESSED_IMAGE_PROPERTY, UIRM.getImage("_imageListActivityStreamDownPressed")));

        // Hides the vertical scroll bar through an entry owned by the scroll pane definition,
        // while the arrow images above are still set.
        properties.put(DtvScrollPaneDefinition.NO_VERTICAL_SCROLL_BAR);
        properties.put(new StringObjectPair(ALWAYS_DISABLED, Boolean.valueOf(true)));

        return properties;
    }

    /**
     * Basic lists are touch-ready lists with USE_ARROW_HELPERS put as false over the base's true,
     * plus NO_HEIGHT_RESTRICTION set to true.
     */
    private ComponentPropertySet getBasicListPropertySet() {
        ComponentPropertySet properties = getTouchReadyListPropertySet();

        properties.put(new StringObjectPair(USE_ARROW_HELPERS, Boolean.valueOf(false)));
        properties.put(new StringObjectPair(NO_HEIGHT_RESTRICTION, Boolean.valueOf(true)));

        return properties;
    }

    /**
     * An opaque list that stays white whether or not it has focus. The solid list, by contrast,
     * turns white only when focused, and both share the same disabled color.
     */
    private ComponentPropertySet getFocusInsensitiveListPropertySet() {
        ComponentPropertySet properties = new ComponentPropertySet();

        properties.setOpaque(true);
        properties.put(new StringObjectPair("background", new PaintRenderer.UIResource(Color.WHITE)));
        properties.put(new StringObjectPair("backgroundDisabled", new PaintRenderer.UIResource(new Color(232, 232, 186))));
        properties.put(new StringObjectPair("backgroundFocused", new PaintRenderer.UIResource(Color.WHITE)));
        properties.put(new StringObjectPair("font", UIRM.getFont("_fontListMedium")));

        return properties;
    }

    /**
     * Non-opaque, with null background renderers, so the list paints no background of its own; the
     * only other entry is the font.
     */
    private ComponentPropertySet getIntegratedListPropertySet() {
        ComponentPropertySet properties = new ComponentPropertySet();

        properties.setOpaque(false);
        properties.put(new StringObjectPair("background", IRenderer.NULL_RENDERER));
        properties.put(new StringObjectPair("backgroundDisabled", IRenderer.NULL_RENDERER));
        properties.put(new StringObjectPair("font", UIRM.getFont("_fontListMedium")));

        return properties;
    }

    /**
     * A touch-ready list with ONE_CLICK_ACTION added, while arrow helpers stay on from the base.
     */
    private ComponentPropertySet getOneTouchListPropertySet() {
        ComponentPropertySet properties = getTouchReadyListPropertySet();

        properties.put(new StringObjectPair(ONE_CLICK_ACTION, Boolean.valueOf(true)));

        return properties;
    }

    /**
     * One gray color is used for both the enabled and disabled backgrounds, so a row header does
     * not change its look when disabled.
     */
    private ComponentPropertySet getRowHeaderPropertySet() {
        ComponentPropertySet properties = new ComponentPropertySet();

        properties.setOpaque(true);
        Color bgColor = new Color(224, 224, 224);
        properties.put(new StringObjectPair("background", new PaintRenderer.UIResource(bgColor)));
        properties.put(new StringObjectPair("backgroundDisabled", new PaintRenderer.UIResource(bgColor)));
        properties.put(new StringObjectPair("font", UIRM.getFont("_fontListMedium")));

        return properties;
    }

    private ComponentPropertySet getSolidListPropertySet() {
        ComponentPropertySet properties = new ComponentPropertySet();

        properties.setOpaque(true);
        properties.put(new StringObjectPair("background", new PaintRenderer.UIResource(new Color(237, 237, 166))));
        properties.put(new StringObjectPair("backgroundDisabled", new PaintRenderer.UIResource(new Color(232, 232, 186))));
        properties.put(new StringObjectPair("backgroundFocused", new PaintRenderer.UIResource(Color.WHITE)));
        properties.put(new StringObjectPair("font", UIRM.getFont("_fontListMedium")));

        return properties;
    }

    /**
     * Built from scratch rather than from the touch-ready base, so it has no font or LIST_BORDER
     * entry. A single back-office color fills the normal, disabled and focused backgrounds, and
     * the set turns on hovering, one-click action, NO_BORDER and arrow helpers. The
     * swipe-scrolling key is written as a literal, not taken from a constant in this class.
     */
    private ComponentPropertySet getTouchReadyBackOfficeListPropertySet() {
        ComponentPropertySet properties = new ComponentPropertySet();

        properties.setOpaque(false);
        properties.put(new StringObjectPair("SWIPE_SCROLLING_DISABLED", Boolean.valueOf(true)));

        Color background = UIRM.getRGBColor("_colorPromptBackOfficeBackground");
        properties.put(new StringObjectPair("background", new PaintRenderer.UIResource(background)));
        properties.put(new StringObjectPair("backgroundDisabled", new PaintRenderer.UIResource(background)));
        properties.put(new StringObjectPair("backgroundFocused", new PaintRenderer.UIResource(background)));
        properties.put(new StringObjectPair(ITEM_HOVERING_ENABLED_PROPERTY, Boolean.valueOf(true)));
        properties.put(new StringObjectPair(ONE_CLICK_ACTION, Boolean.valueOf(true)));
        properties.put(new StringObjectPair(NO_BORDER, Boolean.valueOf(true)));
        properties.put(new StringObjectPair(DtvListDefinition.USE_ARROW_HELPERS, Boolean.valueOf(true)));

        return properties;
    }

    /**
     * The base for most touch-ready variants: one resource color for all three background states,
     * arrow helpers on, the medium list font, and a one-pixel line border in the list-border
     * color.
     */
    private ComponentPropertySet getTouchReadyListPropertySet() {
        ComponentPropertySet properties = new ComponentPropertySet();

        properties.setOpaque(false);
        Color background = UIRM.getRGBColor("_colorListBackground", Color.WHITE);

        properties.put(new StringObjectPair("background", new PaintRenderer.UIResource(background)));
        properties.put(new StringObjectPair("backgroundDisabled", new PaintRenderer.UIResource(background)));
        properties.put(new StringObjectPair("backgroundFocused", new PaintRenderer.UIResource(background)));
        properties.put(new StringObjectPair(DtvListDefinition.USE_ARROW_HELPERS, Boolean.valueOf(true)));
        properties.put(new StringObjectPair("font", UIRM.getFont("_fontListMedium")));
        properties.put(new StringObjectPair(LIST_BORDER, BorderFactory.createLineBorder(UIRM.getRGBColor("_colorListBorder"))));

        return properties;
    }

    /**
     * Differs from the base only by putting USE_ARROW_HELPERS as false.
     */
    private ComponentPropertySet getTouchReadyListWithNoArrowsPropertySet() {
        ComponentPropertySet properties = getTouchReadyListPropertySet();

        properties.put(new StringObjectPair(DtvListDefinition.USE_ARROW_HELPERS, Boolean.valueOf(false)));

        return properties;
    }

    /**
     * Adds two entries to the base: the vertical scroll bar is hidden and ALWAYS_DISABLED is true,
     * with everything else taken from the base.
     */
    private ComponentPropertySet getTouchReadyNonInteractiveListPropertySet() {
        ComponentPropertySet properties = getTouchReadyListPropertySet();

        properties.put(DtvScrollPaneDefinition.NO_VERTICAL_SCROLL_BAR);
        properties.put(new StringObjectPair(ALWAYS_DISABLED, Boolean.valueOf(true)));

        return properties;
    }

    private ComponentPropertySet getTouchReadyTransactionListPropertySet() {
        ComponentPropertySet properties = getTouchReadyListPropertySet();

        // Puts null under LIST_BORDER in place of the line border set by the base.
        properties.put(new StringObjectPair(LIST_BORDER, null));

        properties.put(new StringObjectPair(HAS_HIDDEN_BUTTON, Boolean.valueOf(true)));
        // The stored value is the resource key string itself; this class does not turn it into
        // display text.
        properties.put(new StringObjectPair(HIDDEN_BUTTON_TEXT, "_voidLineItemButtonText"));
        properties.put(new StringObjectPair(SWIPE_ENABLED, Boolean.valueOf(true)));
        properties.put(new StringObjectPair(PAINT_SHADOWS, Boolean.valueOf(true)));

        // Both scroll bars are hidden and arrow helpers are off, so this variant sets up none of
        // the scroll controls used by the base.
        properties.put(DtvScrollPaneDefinition.NO_VERTICAL_SCROLL_BAR);
        properties.put(DtvScrollPaneDefinition.NO_HORIZONTAL_SCROLL_BAR);

        properties.put(new StringObjectPair(USE_ARROW_HELPERS, Boolean.valueOf(false)));

        return properties;
    }
}
