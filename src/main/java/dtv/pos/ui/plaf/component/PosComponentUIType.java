/*
 * Defines a fixed set of named UI types in the typesafe-enumeration style. Each public constant
 * registers itself in a shared map under its trimmed, upper-cased name as soon as the class loads.
 * forName applies the same normalization, so lookups ignore case and surrounding spaces. The
 * unchanged name, returned by toString, is the key the component UI factory uses to find a UI
 * class name in its properties.
 */
package dtv.pos.ui.plaf.component;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PosComponentUIType {

    private static final Logger logger_ = LogManager.getLogger(PosComponentUIType.class);

    /**
     * Normalizes the same way the constructor does. For example, " drillDownListCellUI " becomes
     * "DRILLDOWNLISTCELLUI" and resolves to DRILL_DOWN_LIST_CELL. A name that matches nothing logs
     * a warning and returns null. A null name returns null with no warning.
     */
    public static PosComponentUIType forName(String argName) {
        if (argName == null) {
            return null;
        }

        PosComponentUIType foundType = typeMap_.get(argName.trim().toUpperCase());

        if (foundType == null) {
            logger_.warn("Configuration setting [" + argName + "] not supported!");
        }

        return foundType;
    }

    /**
     * Returns the map's values view, so the order follows the HashMap and not the order of
     * declaration.
     */
    public static Collection<PosComponentUIType> getValues() {
        return typeMap_.values();
    }

    /**
     * Building each constant registers it in typeMap_, so loading the class fills the map with
     * every type before forName or getValues can run.
     */
    public static final PosComponentUIType ACTION_LIST = new PosComponentUIType("PosActionListUI");
    public static final PosComponentUIType BUTTON = new PosComponentUIType("PosButtonUI");
    public static final PosComponentUIType BUTTON_VIEW = new PosComponentUIType("PosButtonViewUI");
    public static final PosComponentUIType COMBO_BOX = new PosComponentUIType("PosComboBoxUI");
    public static final PosComponentUIType CUSTOMER_VIEW = new PosComponentUIType(
            "PosCustomerViewUI");
    public static final PosComponentUIType DESKTOP = new PosComponentUIType("PosDesktopUI");
    public static final PosComponentUIType FOCUS_BAR = new PosComponentUIType("PosFocusBarUI");
    public static final PosComponentUIType FORM_DESIGN_PANEL = new PosComponentUIType(
            "PosFormDesignPanelUI");
    public static final PosComponentUIType FORM_PANEL = new PosComponentUIType("PosFormPanelUI");
    public static final PosComponentUIType FORM_VIEW = new PosComponentUIType("PosFormViewUI");
    public static final PosComponentUIType PRETTY_LABEL = new PosComponentUIType(
            "PosPrettyLabelUI");
    public static final PosComponentUIType PRETTY_LIST = new PosComponentUIType("PosPrettyListUI");
    public static final PosComponentUIType PRETTY_LIST_CELL = new PosComponentUIType(
            "PosPrettyListCellUI");
    public static final PosComponentUIType PRETTY_TRANSACTION_LIST_CELL = new PosComponentUIType(
            "PosTransactionListCellUI");
    public static final PosComponentUIType TOUCHABLE_PRETTY_LIST_CELL = new PosComponentUIType(
            "TouchablePrettyListCellUI");
    public static final PosComponentUIType TABLE_HEADER = new PosComponentUIType("PosTableHeaderUI");
    public static final PosComponentUIType TABLE_ROW_HEADER = new PosComponentUIType(
            "PosTableRowHeaderUI");
    public static final PosComponentUIType BACK_OFFICE_MENU_ROW_ITEM = new PosComponentUIType(
            "PosBackOfficeMenuRowItemUI");
    public static final PosComponentUIType DRILL_DOWN_LIST_CELL = new PosComponentUIType(
            "DrillDownListCellUI");
    public static final PosComponentUIType ACTIVITY_STREAM_LIST_CELL = new PosComponentUIType(
            "ActivityStreamListCellUI");
    public static final PosComponentUIType PRETTY_LIST_HEADER = new PosComponentUIType(
            "PosPrettyListHeaderUI");
    public static final PosComponentUIType PRETTY_PANEL = new PosComponentUIType("PosPrettyPanelUI");
    public static final PosComponentUIType PRETTY_SCROLL_BAR = new PosComponentUIType(
            "PosPrettyScrollBarUI");
    public static final PosComponentUIType PRETTY_SCROLL_PANE = new PosComponentUIType(
            "PosPrettyScrollPaneUI");
    public static final PosComponentUIType PRETTY_SCROLL_TABLE = new PosComponentUIType(
            "PosPrettyScrollTableUI");
    public static final PosComponentUIType PRETTY_TABLE = new PosComponentUIType("PosPrettyTableUI");
    public static final PosComponentUIType PRETTY_TABLE_CELL = new PosComponentUIType(
            "PosPrettyTableCellUI");
    public static final PosComponentUIType PRETTY_TABLE_HEADER = new PosComponentUIType(
            "PosPrettyTableHeaderUI");
    public static final PosComponentUIType PRETTY_VIEWPORT = new PosComponentUIType(
            "PosPrettyViewportUI");
    public static final PosComponentUIType TEXT_AREA = new PosComponentUIType("PosTextAreaUI");
    public static final PosComponentUIType TEXT_FIELD = new PosComponentUIType("PosTextFieldUI");
    public static final PosComponentUIType TEXT_PANE = new PosComponentUIType("PosTextPaneUI");
    public static final PosComponentUIType TITLED_PANEL = new PosComponentUIType("PosTitledPanelUI");
    public static final PosComponentUIType PLAIN_LIST_COLORED_PANEL = new PosComponentUIType(
            "PosPlainListColoredPanelUI");
    public static final PosComponentUIType TITLED_INSTRUCTION_PANEL = new PosComponentUIType(
            "PosTitledInstructionPanelUI");
    public static final PosComponentUIType TRANSACTION_SUMMARY = new PosComponentUIType(
            "PosTransactionSummaryUI");

    public static final PosComponentUIType WRAPPING_LABEL = new PosComponentUIType(
            "PosWrappingLabelUI");
    public static final PosComponentUIType CENTER_WRAPPING_LABEL = new PosComponentUIType(
            "PosCenterWrappingLabelUI");

    public static final PosComponentUIType ACCOUNT_SUMMARY = new PosComponentUIType(
            "AccountSummaryUI");


    /**
     * Has no initializer because it is declared after the constants. An initializer here would run
     * after them and replace the filled map with an empty one, so the constructor creates the map
     * instead.
     */
    private static Map<String, PosComponentUIType> typeMap_;

    /**
     * Stored exactly as given, with no trimming or case change, because toString returns it and
     * the factory uses it as a property key.
     */
    private final String name_;

    private PosComponentUIType(String argName) {
        name_ = argName;

        // The map is still null when the first constant is built, since static fields start at
        // null and this class assigns the map nowhere else.
        if (typeMap_ == null) {
            typeMap_ = new HashMap<String, PosComponentUIType>();
        }

        // Keys must stay distinct after normalizing. A later constant whose name differs only in
        // case or spacing would replace the earlier entry, and forName would then return only the
        // later one.
        typeMap_.put(argName.trim().toUpperCase(), this);
    }

    @Override
    public String toString() {
        return name_;
    }
}
