/*
 * Gives the UI framework one shared spelling for the names of its form components, views, layers
 * and backgrounds. Most names are literal strings. Three take the name of a FormLocationType
 * constant instead, so those names follow that enum. The class holds only constants and cannot be
 * instantiated.
 */
package dtv.pos.framework.ui;

import dtv.pos.iframework.form.FormLocationType;

/**
 * PosUIComponentNames provides common names for form components that used by the framework.
 * 
 */
public class PosUIComponentNames {

    public static final String NAME_INIT_BACKGROUND = "INIT_BACKGROUND";

    public static final String NAME_TRANSACTION_LIST_AREA_BACKGROUND =
            "TRANSACTION_LIST_AREA_BACKGROUND";

    /**
     * The value comes from the enum constant's name(), so it is "TRANSACTION_LIST_AREA"; renaming
     * that enum constant renames this component too.
     */
    public static final String NAME_TRANSACTION_LIST_AREA = FormLocationType.TRANSACTION_LIST_AREA
            .name();

    public static final String NAME_TRANSACTION_VIEW = "TRANSACTION_VIEW";

    public static final String NAME_MESSAGE_VIEW = "MESSAGE_VIEW";

    public static final String NAME_MENU_VIEW = "MENU_VIEW";

    public static final String NAME_POPUP_LAYER = "POPUP_LAYER";

    public static final String NAME_POPUP_VIEW_BACKGROUND = "POPUP_VIEW_BACKGROUND";

    /**
     * Taken from FormLocationType.POPUP_VIEW_PANEL in the same way, so a component with this name
     * matches that form location's name.
     */
    public static final String NAME_POPUP_VIEW_PANEL = FormLocationType.POPUP_VIEW_PANEL.name();

    public static final String NAME_POPUP_VIEW_BACKGROUND_FULL_SCREEN =
            "POPUP_VIEW_BACKGROUND_FULL_SCREEN";

    public static final String NAME_POPUIP_VIEW_PANEL_FULL_SCREEN = "POPUP_VIEW_PANEL_FULL_SCREEN";

    public static final String NAME_POPUP_VIEW = "POPUP_VIEW";

    public static final String NAME_POPUP_LIST_VIEW = "POPUP_LIST_VIEW";

    public static final String NAME_POPUP_LIST_VIEW_FULL_SCREEN = "POPUP_LIST_VIEW_FULL_SCREEN";

    public static final String NAME_POPUP_NOTIFY_VIEW = "POPUP_NOTIFY_VIEW";

    public static final String NAME_POPUP_LONG_TEXT_VIEW = "POPUP_LONG_TEXT_VIEW";

    public static final String NAME_POPUP_MENU_VIEW = "POPUP_MENU_VIEW";

    public static final String NAME_HELP_VIEW_BACKGROUND = "HELP_VIEW_BACKGROUND";

    public static final String NAME_HELP_VIEW_PANEL = "HELP_VIEW_PANEL";

    public static final String NAME_HELP_VIEW = "HELP_VIEW";

    public static final String NAME_HELP_ACTION_VIEW = "HELP_ACTION_VIEW";

    public static final String NAME_FOCUS_BAR_MESSAGE_AREA = "FOCUS_BAR_MESSAGE_AREA";

    public static final String NAME_FOCUS_BAR = "FOCUS_BAR";

    /**
     * Also derived from the enum, which gives "MULTI_PURPOSE_VIEW".
     */
    public static final String NAME_MULTI_PURPOSE_VIEW = FormLocationType.MULTI_PURPOSE_VIEW.name();
    
    public static final String NAME_GENERAL_VIEW = "GENERAL_VIEW";

    public static final String NAME_INPUT_CONTROL_AREA = "INPUT_CONTROL_AREA";

    /**
     * Private, so the class can't be instantiated from outside and serves only as a holder for the
     * constants.
     */
    private PosUIComponentNames() {
        super();
    }
}
