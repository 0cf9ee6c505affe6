package dtv.pos.ui.plaf.component;

import dtv.pos.ui.component.PosPrettyTableCell;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * A pretty label UI that accepts only PosPrettyTableCell components and uses table-cell shape and
 * paint keys.
 */
public class PosPrettyTableCellUI extends PosPrettyLabelUI {
    /** The lazily-created label instance. */
    private static PosPrettyTableCellUI INSTANCE;

    /**
     * Creates a new instance of <code>PosPrettyTableCellUI</code>.
     *
     * @param c the component for this <code>ComponentUI</code> object
     * @return the appropriate <code>ComponentUI</code> object
     */
    public static ComponentUI createUI(JComponent c) {
        // Created on first use and then shared by every table cell.
        if (INSTANCE == null) {
            INSTANCE = new PosPrettyTableCellUI();
        }
        return INSTANCE;
    }

    @Override
    public void installUI(JComponent c) {
        if (!(c instanceof PosPrettyTableCell)) {
            throw new Error(PosPrettyTableCellUI.class + " requires a component of type [" + PosPrettyTableCell.class + "]!");
        }

        super.installUI(c);
    }

    /**
     * Adds the keys for UI property members to the look and feel property keys.
     */
    @Override
    protected void installPropertyKeys() {
        // Called first so the table-cell shape and paint keys are set after the label's keys.
        super.installPropertyKeys();

        getProperties().setPropertyKey("shape", PosPrettyTableCellConstants.SHAPE);
        getProperties().setPropertyKey("paint", PosPrettyTableCellConstants.PAINT);
    }
}
