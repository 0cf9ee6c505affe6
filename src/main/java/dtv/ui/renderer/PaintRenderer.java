/*
 * Fills either a plain rectangle or a shape with the configured color, taking the shape from the
 * renderer data first and from the constructor second. Nothing is drawn unless the Graphics is a
 * Graphics2D, and the previous color is restored afterwards.
 */
package dtv.ui.renderer;

import dtv.ui.IRenderer;
import dtv.ui.RendererData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;

public class PaintRenderer
implements IRenderer {

	/**
	 * <p>
	 * The renderers color.
	 * </p>
	 */
	private final Color color_;
	private final Shape shape_;

	/**
	 * With no shape here, the whole area is filled as a rectangle unless the data supplies a
	 * shape.
	 */
	public PaintRenderer(Color argColor) {
		this(argColor, null);
	}
	
	public PaintRenderer(Color argColor, Shape argShape) {
		this.color_ = argColor;
		this.shape_ = argShape;
	}

	@Override
	public void paint(Graphics argG, Component c, RendererData data, int argX, int argY, int argW, int argH,
			Dimension canvasSize) {

		if (argG instanceof Graphics2D) {
		    
			Graphics2D g2D = (Graphics2D) argG;
			Color saveColor = g2D.getColor();
			g2D.setColor(this.color_);
            Shape shape = (data != null && data.getShape() != null) ? data.getShape() : shape_;
            if (shape == null) {
    			g2D.fillRect(argX, argY, argW, argH);
            } else {
                // Shapes are given relative to the area's origin; translating back keeps later
                // drawing on the same Graphics from being offset.
                g2D.translate(argX,  argY);
                g2D.fill(shape);
                g2D.translate(-argX, -argY);
            }
			g2D.setColor(saveColor);
		}
	}

	public static class UIResource
	extends PaintRenderer
	implements javax.swing.plaf.UIResource {

		public UIResource(Color argColor) {

			super(argColor);
		} // end constructor

		public UIResource(Color argColor, Shape argShape) {
            super(argColor, argShape);
		}
	} 
}
