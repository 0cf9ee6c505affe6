package dtv.pos.ui.plaf.component;

/**
 * This class contains the <code>UIDefaults</code> keys for PosPrettyTableCellUI.
 * 
 */
public class PosPrettyTableCellConstants {
    // CHECKSTYLE:OFF
    /** The UI property prefix for this class. */
    private static final String UI_PROPERTY_PREFIX = "PosPrettyTableCell.";

    /**
     * Only shape and paint have table-cell keys. The table-cell UI takes the remaining keys from
     * its label superclass.
     */
    public static final String SHAPE = UI_PROPERTY_PREFIX + "shape";
    public static final String PAINT = UI_PROPERTY_PREFIX + "paint";
    // CHECKSTYLE:ON
}
