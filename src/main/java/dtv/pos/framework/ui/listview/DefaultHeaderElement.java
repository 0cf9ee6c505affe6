/*
 * Sets up list header cells. After the base setup it turns on background painting and picks two
 * background colors and a foreground color. Each color comes from the header config's color group
 * together with a named header color from UIRM. It then links the cell to the list. The cell comes
 * from the factory's header variant instead of the plain list cell.
 */
package dtv.pos.framework.ui.listview;

import com.micros.xstore.config.common.ColorGroup;
import com.micros.xstore.config.listview.ListViewHeaderType;

import dtv.pos.ui.component.PosComponentFactory;
import dtv.pos.ui.component.PosPrettyListCell;

import java.awt.Color;

import javax.swing.JList;

/**
 * Default implementation for view element list header.
 */
public class DefaultHeaderElement extends AbstractViewElement<ListViewHeaderType> {

    /**
     * Constructor
     */
    public DefaultHeaderElement() {
        super();
    }

    /*
     * @see dtv.pos.framework.ui.listview.IViewElement#initialize(javax.swing.JList, java.lang.Object, int, boolean, boolean)
     */
    @Override
    public void initialize(JList<?> argList, Object argModel, int argIndex, boolean argIsSelected, boolean argHasFocus) {
        // The base setup runs first, so the header colors set below are the last ones this method
        // writes to cell_.
        super.initialize(argList, argModel, argIndex, argIsSelected, argHasFocus);

        cell_.setBackgroundPainted(true);

        // With no config the color group is null, and the three lookups below get only the UIRM
        // header colors.
        ColorGroup colorGroup = (config_ == null) ? null : config_.getColorGroup();
        Color backgroundColor = getBackground(colorGroup, UIRM.getRGBColor("_colorListHeaderBackground"));
        Color backgroundColor2 = getBackground2(colorGroup, UIRM.getRGBColor("_colorListHeaderBackground2"));
        Color foregroundColor = getForeground(colorGroup, UIRM.getRGBColor("_colorListHeaderForeground"));

        cell_.setBackground(backgroundColor);
        cell_.setBackground2(backgroundColor2);
        cell_.setForeground(foregroundColor);
        // Links the header cell to the list it heads.
        cell_.setLabelFor(argList);
    }

    @Override
    protected PosPrettyListCell createPrettyListCell() {
        return PosComponentFactory.getInstance().createPrettyListHeader();
    }
}
