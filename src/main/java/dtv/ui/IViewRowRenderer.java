/*
 * Paints one view cell row onto a graphics context for a component.
 */
package dtv.ui;

import dtv.ui.layout.ViewCellPositionData;

import java.awt.Component;
import java.awt.Graphics;

public interface IViewRowRenderer {

  public void paint(Graphics g, Component comp, ViewCellPositionData.CellRow row);
}
