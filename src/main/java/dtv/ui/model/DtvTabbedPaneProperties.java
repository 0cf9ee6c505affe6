package dtv.ui.model;

/**
 * This class is pretty much an enumeration of UIManager properties looked up and used
 * by DtvTabbedPaneUI.
 */
public class DtvTabbedPaneProperties {

    /**
     * This defines the color of the tabs in front of the one that is
     * selected.
     */
    public static final String TAB_FRONT = "tabFront";

    /**
     * This defines the color of the tabs behind the one that is
     * selected.
     */
    public static final String TAB_BACK = "tabBack";

    /**
     * This defines the color of the text on the selected tab.
     */
    public static final String TAB_TEXT_SELECTED = "tabTextSelected";

    /**
     * This defines the color of the text on the tab counters.
     */
    public static final String TAB_COUNTER_TEXT = "tabCounterText";

    /**
     * This defines the color of the text on the deselected tabs.
     */
    public static final String TAB_TEXT_DESELECTED = "tabTextDeselected";

    /**
     * The tab component overlay color for form components.  This is the default
     * presentation.
     */
    public static final String FORM_TAB_BACKGROUND = "formTabBackground";

    /**
     * The background color of the tab counters for form components.
     */
    public static final String FORM_TAB_COUNTER_BACKGROUND = "formTabCounterBackground";
    
    /**
     * The tab component overlay color for form components.  This is the color when
     * pressed down.
     */
    public static final String FORM_TAB_PRESSED = "formTabPressed";

    /**
     * The tab component overlay color for form components.  This is the
     * color when hovering over the tabs.
     */
    public static final String FORM_TAB_HOVER = "formTabHover";
    
    /**
     * The tab indicator underlay color for form components.  This is the default
     * presentation.
     */
    public static final String FORM_TAB_FOCUS_INDICATOR = "formTabFocusIndicator";

    /**
     * The tab indicator underlay color for form components.  This is when
     * pressed down.
     */
    public static final String FORM_TAB_FOCUS_INDICATOR_PRESSED = "formTabFocusIndicatorPressed";

    /**
     * The tab indicator underlay color for form components.  This is when
     * hovering over the tabs.
     */
    public static final String FORM_TAB_FOCUS_INDICATOR_HOVER = "formTabFocusIndicatorHover";

    /**
     * The pane is normal.
     */
    public static final String PANE_NORMAL = "paneNormal";

    /**
     * The pane is disabled.
     */
    public static final String PANE_DISABLED = "paneDisabled";

    /**
     * Key for whether tabs are forced to a fixed width. The value is the literal UIManager key, so
     * changing it breaks lookups.
     */
    public static final String FORCE_FIXED_WIDTH_TABS = "forceFixedWidthTabs";

    /**
     * Key for the width used when fixed-width tabs are in effect.
     */
    public static final String FIXED_TAB_WIDTH = "fixedTabWidth";

    /**
     * Key for turning the tab counters on.
     */
    public static final String ENABLE_TAB_COUNTERS = "enableTabCounters";

    /**
     * Key for dropping the margin around tabs.
     */
    public static final String NO_TAB_MARGIN = "noTabMargin";

    /**
     * Holds constants only; never instantiated.
     */
    private DtvTabbedPaneProperties() {
    }
}
