/*
 * Declares the look-and-feel keys for pretty list cells, each formed from the "PosPrettyListCell."
 * prefix. NAVIGABLE_ICON, for example, becomes "PosPrettyListCell.navigableIcon".
 */
package dtv.pos.ui.plaf.component;

public class PosPrettyListCellConstants {

    // UI Property Prefix
    private static final String UI_PROPERTY_PREFIX = "PosPrettyListCell.";

    // UI Properties
    public static final String SHAPE = UI_PROPERTY_PREFIX + "shape";
    public static final String PAINT = UI_PROPERTY_PREFIX + "paint";
    public static final String BACKGROUND_COLOR = UI_PROPERTY_PREFIX + "background";
    public static final String DISABLED_BACKGROUND_COLOR = UI_PROPERTY_PREFIX + "disabledBackground";
    public static final String NAVIGABLE_ICON = UI_PROPERTY_PREFIX + "navigableIcon";

}
