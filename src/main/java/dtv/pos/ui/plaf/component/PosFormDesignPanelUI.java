package dtv.pos.ui.plaf.component;

import dtv.pos.ui.component.PosFormDesignPanel;
import dtv.pos.ui.component.PosFormPanel;
import dtv.pos.ui.plaf.UIPropertyMap;
import dtv.ui.layout.TableLayout;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.ComponentUI;

/**
 * The PosFormDesignPanelUI Provides a default UI for PosFormDesignPanel In addition to the UI for a
 * PosFormPanel, this also paints the grid
 *
 */
public class PosFormDesignPanelUI
    extends PosFormPanelUI {

    /** The color to paint the grid lines */
    private static Color gridColor_;
    /** Whether or not to paint the grid lines */
    private static boolean gridDisplayed_;

    /**
     * Static, so every instance returns this same map from getProperties.
     */
    private static final UIPropertyMap KEYS = new UIPropertyMap();

    /**
     * This creates a new instance of the PosFormDesignPanelUI.
     *
     * @return javax.swing.plaf.ComponentUI
     * @param c - A POS form panel
     */
    public static ComponentUI createUI(final JComponent c) {
        return new PosFormDesignPanelUI();
    }

    /**
     * {@inheritDoc}
     *
     * @see dtv.pos.ui.plaf.component.PosFormPanelUI#installUI(javax.swing.JComponent)
     */
    @Override
    public void installUI(final JComponent c) {
        // Checked before super.installUI, because paintGrid casts the component to
        // PosFormDesignPanel.
        if (!(c instanceof PosFormDesignPanel)) {
            throw new Error(PosFormDesignPanelUI.class + " requires a component of type [" +
                PosFormDesignPanel.class + "]!");
        }
        super.installUI(c);
    }

    /** {@inheritDoc} */
    @Override
    public void paint(final Graphics g, final JComponent c) {
        super.paint(g, c);
        // The grid is drawn over whatever the superclass painted.
        paintGrid(g, c);
    }

    protected final UIPropertyMap getProperties() {
        return KEYS;
    }

    /**
     * {@inheritDoc} This override also sets up the grid color and visible and the form border
     * properties
     */
    @Override
    protected void installDefaults(final JPanel p) {
        super.installDefaults(p);

        final PosFormPanel formPanel = (PosFormPanel) p;
        final Border border = p.getBorder();

        // Only a TitledBorder receives the form title and title styling. Missing int keys read as
        // 0.
        if (border instanceof TitledBorder) {
            final TitledBorder titledBorder = (TitledBorder) border;
            titledBorder.setTitle(formPanel.getTitle());
            titledBorder.setTitleColor(UIManager.getColor("PosFormPanel.title"));
            titledBorder.setTitleFont(UIManager.getFont("PosFormPanel.titleFont"));
            titledBorder.setTitlePosition(UIManager.getInt("PosFormPanel.titlePosition"));
            titledBorder.setTitleJustification(UIManager.getInt(
                "PosFormPanel.titleJustification"));
        }

        // Both fields are static, so the values from the most recent install apply to every design
        // panel's paintGrid.
        gridColor_ = UIManager.getColor(PosFormDesignPanelConstants.GRID_COLOR);
        gridDisplayed_ =
            UIManager.getBoolean(PosFormDesignPanelConstants.IS_GRID_DISPLAYED);

        if (gridDisplayed_ && (p.getBorder() == null)) {
            // Reserves a 20 px strip on the top and left where paintGrid draws column and row
            // numbers. paintGrid finds those strips through getInsets().
            p.setBorder(BorderFactory.createEmptyBorder(20, 20, 0, 0));
        }
    }

    /** Maps the generic property names to the form design panel's UI property keys. */
    protected void installPropertyKeys() {
        getProperties().setPropertyKey(
            "shape",
            PosFormDesignPanelConstants.SHAPE);
        getProperties().setPropertyKey(
            "paint",
            PosFormDesignPanelConstants.PAINT);
        getProperties().setPropertyKey(
            "background",
            PosFormDesignPanelConstants.BACKGROUND_COLOR);
        getProperties().setPropertyKey(
            "highlight",
            PosFormDesignPanelConstants.HIGHLIGHT_COLOR);
        getProperties().setPropertyKey(
            "foreground",
            PosFormDesignPanelConstants.TEXT_COLOR);
        getProperties().setPropertyKey(
            "disabledBackground",
            PosFormDesignPanelConstants.DISABLED_BACKGROUND_COLOR);
        getProperties().setPropertyKey(
            "disabledHighlight",
            PosFormDesignPanelConstants.DISABLED_HIGHLIGHT_COLOR);
        getProperties().setPropertyKey(
            "disabledForeground",
            PosFormDesignPanelConstants.DISABLED_TEXT_COLOR);
        getProperties().setPropertyKey(
            "font",
            PosFormDesignPanelConstants.FONT);
        getProperties().setPropertyKey(
            "border",
            PosFormDesignPanelConstants.BORDER);
        getProperties().setPropertyKey("isDisplayedWhenDisabled",
            PosFormDesignPanelConstants.IS_DISPLAYED_WHEN_DISABLED);
    }

    /**
     * Paints the grid lines for the given component
     *
     * @param g - graphics
     * @param c - designPanel
     */
    protected void paintGrid(final Graphics g, final JComponent c) {
        final PosFormDesignPanel formPanel = (PosFormDesignPanel) c;
        if (!gridDisplayed_) { return; }

        final LayoutManager layout = formPanel.getLayout();
        // Row and column sizes come only from TableLayout, so any other layout draws no grid.
        if (!(layout instanceof TableLayout)) { return; }

        final Graphics2D g2D = (Graphics2D) g;
        g2D.setColor(gridColor_);
        g2D.setStroke(new BasicStroke(2));

        // Loop over the rows that are defined on the form and draw them
        // out. Number the cells along the top and left side
        final TableLayout tableLayout = (TableLayout) layout;

        final Insets margin = formPanel.getInsets();
        final FontMetrics fm = g.getFontMetrics();
        final int numberHeight = fm.getAscent();
        final int[] rowHeights = tableLayout.getRowSizes();

        // Rows start below the top inset. Each row gets a tick and its index inside the left inset
        // strip, centred vertically: a row from 20 to 60 with ascent 10 puts the baseline at 45.
        int currentY = margin.top;

        for (int i = 0; i < rowHeights.length; i++) {

            final int nextLineY = currentY + rowHeights[i];

            // The row line
            g.drawLine(0, currentY, margin.left, currentY);
            g.drawString(Integer.toString(i), 0, (currentY + nextLineY) / 2 + numberHeight / 2);

            currentY = nextLineY;
        }

        // The last row line
        g.drawLine(0, currentY, margin.left, currentY);

        // The interior separator line
        g.drawLine(margin.left, 0, margin.left, currentY);

        final int[] columnWidths = tableLayout.getColumnSizes();

        int currentX = margin.left;

        // Column indexes are centred in their column, with the baseline at the font ascent so the
        // digits touch the top edge. A column from 20 to 100 with a 6 px wide number puts the text
        // at x 57.
        for (int i = 0; i < columnWidths.length; i++) {

            final String number = Integer.toString(i);
            final int nextLineX = currentX + columnWidths[i];

            g.drawLine(currentX, 0, currentX, margin.top);
            g.drawString(
                Integer.toString(i),
                (currentX + nextLineX) / 2 - fm.stringWidth(number) / 2,
                numberHeight);

            currentX = nextLineX;
        }

        // The last column line
        g.drawLine(currentX, 0, currentX, margin.top);

        // The interior separator
        g.drawLine(0, margin.top, currentX, margin.top);
    }

}
