/*
 * Paints one status cell as two parts: the area locator text centered in a left section, then a
 * divider, then the employee name left-aligned in the rest. Both texts come from a shared CellText
 * holder read at paint time, so a setter followed by a repaint shows new text. The left section's
 * width depends on the expanded flag, which the expand and contract methods switch, and the last
 * width used is kept for getEmployeeNameCellWidth.
 */
package dtv.pos.ui.status;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.ui.IRenderer;
import dtv.ui.RendererData;
import dtv.ui.renderer.CuttingTextRenderer;
import dtv.util.StringUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;

import javax.swing.SwingConstants;

public class AreaLocatorAndEmployeeNameForegroundRenderer extends CuttingTextRenderer implements IRenderer {

    private CellText text_;
    private boolean isEmloyeeNameCellExpanded_;
    private int employeeNameCellWidth_;

    public AreaLocatorAndEmployeeNameForegroundRenderer(Color color, Font font, CellText text) {
        super(color, font);
        text_ = text;
    }

    /**
     * Only sets the flag; the new layout takes effect on the next paint.
     */
    public void contractEmployeeNameCell() {
        isEmloyeeNameCellExpanded_ = false;

    }

    public void expandEmployeeNameCell() {
        isEmloyeeNameCellExpanded_ = true;
    }

    /**
     * Returns the left section width from the most recent paint, or 0 if nothing has been painted
     * yet.
     */
    public int getEmployeeNameCellWidth() {
        return employeeNameCellWidth_;

    }

    @Override
    public void paint(Graphics g, Component c, RendererData data, int x, int y, int w, int h, Dimension canvasSize) {

        // Paints nothing when there is no data or the area has no size, and then leaves the stored
        // width unchanged.
        if (data != null && w > 0 && h > 0) {
            // The graphics color and font are saved here and restored at the end so that later
            // painters on the same Graphics are unaffected.
            Color saveColor = g.getColor();
            Font saveFont = g.getFont();

            g.setColor(data.getColor() != null ? data.getColor() : getColor());
            g.setFont(data.getFont() != null ? data.getFont()
                    : getFont() != null ? getFont() : g.getFont());

            // Create a copy of the render data so we are not messing with the
            // fields of the passed in data object.
            RendererData d = data.createCopy();

            // An area locator text that has not been set yet is painted as empty.
            IFormattable areaLocatorText = text_.getAreaLocatorText();
            d.setText(areaLocatorText != null ? areaLocatorText.toString(OutputContextType.VIEW) : "");

            // The smallest left section is the time cell button's width, capped so the section
            // never exceeds the component width less its margins and an ellipsis.
            int minAreaSize = (int)getAreaLocatorSize().getWidth();
            int maxAreaSize = c.getWidth() - d.getMargin().right - d.getMargin().left -
                    g.getFontMetrics().stringWidth("...");
            minAreaSize = Math.min(minAreaSize, maxAreaSize);

            Rectangle2D bounds = (g.getFontMetrics().getStringBounds(StringUtils.nonNull(d.getText()), g));
            // The width the locator text needs, its bounds plus both margins, capped at the paint
            // width less doubled margins and an ellipsis so some room is left for the name.
            int textAreaSize = Math.min(d.getMargin().right + d.getMargin().left + (int)bounds.getWidth(),
                    w - d.getMargin().right * 2 - d.getMargin().left * 2 -
                            g.getFontMetrics().stringWidth("..."));

            int tw = 0;

            // Expanded mode shrinks the locator to its minimum to give the name more room;
            // otherwise it grows to fit its text but never below the minimum, e.g. minimum 80 and
            // text 120 give 120 normally and 80 when expanded.
            if (isEmloyeeNameCellExpanded_) {
                tw = minAreaSize;
            }
            else {
                tw = Math.max(minAreaSize, textAreaSize);
            }

            employeeNameCellWidth_ = tw;
            d.setHorizontalTextPosition(SwingConstants.CENTER);
            super.paint(g, c, d, x, y, tw, h, canvasSize);
            // The divider is drawn on the last pixel column of the locator section.
            StatusCellBorder.drawDivider(g, tw - 1, y, h);

            d.setText(text_.getEmployeeNameText());
            d.setHorizontalTextPosition(SwingConstants.LEFT);
            // The name fills the width left after the locator section, starting at the divider.
            super.paint(g, c, d, tw, y, w - tw, h, canvasSize);

            g.setColor(saveColor);
            g.setFont(saveFont);
        }
    }

    /**
     * Overridable; by default the locator section is sized after the time cell's button.
     */
    protected Dimension getAreaLocatorSize() {
        // The area locator part is sized after the time cell button.
        return TimeStatusCell.getButton().getSize();
    }

    /**
     * Mutable holder shared with the renderer; either text may be null, and a null locator text
     * paints as empty.
     */
    public static class CellText {
        private IFormattable areaLocatorText_;
        private String employeeNameText_;

        public CellText() {}


        public CellText(IFormattable areaLocatorText, String employeeNameText) {
            areaLocatorText_ = areaLocatorText;
            employeeNameText_ = employeeNameText;
        }

        public void setAreaLocatorText(IFormattable areaLocatorText) {
            areaLocatorText_ = areaLocatorText;
        }

        public void setEmployeeNameText(String employeeNameText) {
            employeeNameText_ = employeeNameText;
        }

        IFormattable getAreaLocatorText() {
            return areaLocatorText_;
        }

        String getEmployeeNameText() {
            return employeeNameText_;
        }
    }
}
