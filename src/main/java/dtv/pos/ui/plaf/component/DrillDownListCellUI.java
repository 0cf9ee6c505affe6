/*
 * Supplies one shared list-cell UI that differs from its parent only in the minimum cell height it
 * reports.
 */
package dtv.pos.ui.plaf.component;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class DrillDownListCellUI extends PosPrettyListCellUI {

    private static DrillDownListCellUI INSTANCE;

    /**
     * Creates the instance on the first call and returns that same object for every component
     * afterwards.
     */
    public static ComponentUI createUI(JComponent argComponent) {
        if (INSTANCE == null) {
            INSTANCE = new DrillDownListCellUI();
        }

        return INSTANCE;
    }

    /**
     * Reads the height from UIRM under "_minimumDrillDownItem", passing 20 along with the key.
     */
    @Override
    protected int getMinimumHeight(Component argComponent) {
        return UIRM.getInt("_minimumDrillDownItem", 20);
    }
}
