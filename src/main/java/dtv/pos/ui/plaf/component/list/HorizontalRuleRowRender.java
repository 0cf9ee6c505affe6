/*
 * Paints a one-pixel black horizontal rule across the full width of a list row, halfway down the
 * row rectangle supplied by the cell layout.
 */
package dtv.pos.ui.plaf.component.list;

import dtv.ui.IViewRowRenderer;
import dtv.ui.layout.ViewCellPositionData;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Row renderer that draws a horizontal line through the vertical middle of the row.
 */
public class HorizontalRuleRowRender implements IViewRowRenderer {
    @Override
    public void paint(Graphics g, Component comp, ViewCellPositionData.CellRow cellRow) {
        Rectangle rect = cellRow.getRowRect();
        // This is a y-coordinate, not a height: the row's top plus half its height, with integer
        // division, so a row at y=10 with height 21 gets its line at y=20.
        int lineHeight = rect.y + rect.height / 2;
        g.setColor(Color.black);
        ((Graphics2D)g).setStroke(new BasicStroke(1));
        g.drawLine(rect.x, lineHeight, rect.x + rect.width, lineHeight);
    }

}
