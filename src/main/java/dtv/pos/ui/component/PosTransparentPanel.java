package dtv.pos.ui.component;

import java.awt.LayoutManager;

import javax.swing.BorderFactory;

/**
 * Panel that is not opaque and has an empty border.
 */
public class PosTransparentPanel extends PosPanel {
    private static final long serialVersionUID = 1L;

    /**
     * Constructs an instance.
     */
    public PosTransparentPanel() {
        super();
    }

    /**
     * Construct an instance with a {@code LayoutManager}.
     *
     * @param layout the {@code LayoutManager} of the panel
     */
    public PosTransparentPanel(LayoutManager layout) {
        super(layout);
    }

    /**
     * Makes the panel transparent and borderless.
     */
    @Override
    protected void initUI() {
        // The base setup runs first, so the opacity and empty border set here take precedence.
        super.initUI();
        setOpaque(false);
        setBorder(BorderFactory.createEmptyBorder());
    }
}
