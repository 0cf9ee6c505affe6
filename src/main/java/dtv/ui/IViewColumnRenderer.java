/*
 * Paints one view cell column onto a graphics context for a component.
 */
package dtv.ui;

import dtv.ui.layout.ViewCellPositionData;

import java.awt.Component;
import java.awt.Graphics;

public interface IViewColumnRenderer {

  public void paint(Graphics g, Component c, ViewCellPositionData.CellColumn col);
}
