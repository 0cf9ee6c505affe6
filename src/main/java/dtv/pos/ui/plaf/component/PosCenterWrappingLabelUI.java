package dtv.pos.ui.plaf.component;

import dtv.pos.ui.UIDecorationRenderer;
import dtv.pos.ui.component.PosPrettyLabel;
import dtv.ui.UIServices;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.ComponentUI;
import javax.swing.table.JTableHeader;
import javax.swing.text.View;

public class PosCenterWrappingLabelUI extends PosWrappingLabelUI {

    private static PosCenterWrappingLabelUI INSTANCE;
    /**
     * One scratch rectangle is shared by every label, and getMinimumSize overwrites it on each
     * call, so sizing must stay on one thread.
     */
    private static final Rectangle paintViewRect = new Rectangle();

    public static ComponentUI createUI(JComponent argComponent) {
        if (INSTANCE == null) {
            INSTANCE = new PosCenterWrappingLabelUI();
        }

        return INSTANCE;
    }

    @Override
    public Dimension getMinimumSize(JComponent c) {
        // The minimum size starts from the preferred size, and its width and height are then
        // replaced.
        Dimension d = super.getPreferredSize(c);
        PosPrettyLabel our = (PosPrettyLabel) c;

        Insets i = c.getInsets();
        int dx = i.left + i.right;
        int dy = i.top + i.bottom;

        // x and y are set to the total insets.
        paintViewRect.x = dx;
        paintViewRect.y = dy;
        // The height starts as the preferred height; layoutCL replaces it with the height of the
        // wrapped text. Only the width constrains the wrap.
        paintViewRect.height = d.height - dy;

        // The grandparent container bounds the wrap width. For example, a 300-pixel container with
        // 5+5 insets and a cell with 2+2 insets leaves 286.
        if (c.getParent() != null && c.getParent().getParent() != null) {

            JComponent container = (JComponent) c.getParent().getParent();
            Insets colIn = container.getInsets();
            Insets cellIn = our.getInsets();

            // Table headers leave the width unchanged; other containers limit it to their inner width.
            if (!(container instanceof JTableHeader)) {
                paintViewRect.width =
                        container.getWidth() - (colIn.left + colIn.right)
                                - (cellIn.left + cellIn.right);
            }

        } else {
            // Without a grandparent, the label's own current width is the limit.
            paintViewRect.width = c.getWidth();
        }

        layoutCL((PosPrettyLabel) c, paintViewRect);

        // The width becomes the measured text width from layoutCL.
        d.width = paintViewRect.width;
        d.height = paintViewRect.height + dy;

        return d;
    }

    @Override
    protected void paintText(Graphics g, JComponent c, String text, Rectangle textViewRect,
            int horizontalAlignment) {

        if (text != null) {

            // Swing stores a View under the "html" client property for HTML text, and that View
            // paints itself.
            View v = (View) c.getClientProperty("html");

            if (v != null) {
                v.paint(g, textViewRect);

            } else {
                // Shift the text up by the font descent.
                textViewRect.y -= g.getFontMetrics().getDescent();

                UIDecorationRenderer.CENTER.drawText(g, c, text, g.getFont(), g.getColor(),
                        horizontalAlignment, ((JLabel) c).getVerticalTextPosition(), true,
                        textViewRect);
            }
        }
    }

    /**
     * Narrows viewRect.width to the bounds of the text wrapped at that width, and sets
     * viewRect.height to their height. It leaves the size unchanged when the label has no Graphics
     * or no text.
     */
    private void layoutCL(PosPrettyLabel our, Rectangle viewRect) {

        if ((our.getGraphics() != null) && (our.getText() != null)) {

            Rectangle tempRect =
                    UIServices.getTextBounds(our.getGraphics(), our.getText(), our.getFont(),
                            viewRect.width, false);

            viewRect.width = tempRect.width;
            viewRect.height = tempRect.height;
        }
    }
}
