/*
 * A pretty panel set to UIPaint.SOLID; initUI runs from the superclass constructor, so both
 * constructors get the solid paint.
 */
package dtv.pos.ui.component;

import dtv.pos.ui.UIPaint;

import java.awt.LayoutManager;

/**
 * This class represents a plain panel in POS.
 *
 *
 */
public class PosPlainPanel extends PosPrettyPanel {
    private static final long serialVersionUID = 1L;

    public PosPlainPanel() {}

    public PosPlainPanel(LayoutManager layout) {
        super(layout);
    }

    @Override
    protected void initUI() {
        super.initUI();
        this.setUIPaint(UIPaint.SOLID);
    }
}
