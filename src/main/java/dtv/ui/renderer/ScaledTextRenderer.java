package dtv.ui.renderer;

import dtv.ui.IRenderer;
import dtv.ui.RendererData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

/**
 * <p>
 * Renders the text associated with the rendererData.
 * </p>
 */
public class ScaledTextRenderer
implements IRenderer {

	/**
	 * <p>
	 * The renderers color.
	 * </p>
	 */
	private final Color color_;

	/**
	 * Font of the text if text is present but no font is present in the rendererData
	 */
	private final Font font_;

	/**
	 * A null font here makes paint fall back to whatever font the graphics already holds.
	 */
	public ScaledTextRenderer(Color argColor) {

		this(argColor, null);
	}

	/**
	 * <p>
	 * Construct a new <code>ScaledTextRenderer</code>
	 * </p>
	 * 
	 * @param argColor
	 * @param argFont
	 */
	public ScaledTextRenderer(Color argColor, Font argFont) {

		// color_ is only a fallback; a color in the renderer data always takes precedence.
		this.color_ = argColor;
		this.font_ = argFont;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dtv.ui.IRenderer#paint(java.awt.Graphics, java.awt.Component, dtv.ui.RendererData, int, int, int, int,
	 * java.awt.Dimension)
	 */
	@Override
	public void paint(Graphics g, Component c, RendererData rd, int x, int y, int w, int h, Dimension canvasSize) {

		if (rd == null) {
			// Nothing to paint without renderer data.
			return;
		}

		// Save off the color and font of the graphics object
		Color saveColor = g.getColor();
		Font saveFont = g.getFont();

		// Use the color we find in the passed in renderer data.
		g.setColor(rd.getColor() != null ? rd.getColor() : this.color_);

		// Use the font we find in the passed in renderer data. If none is found,
		// use the font_ (if not null), otherwise use the existing graphics
		// font.
		g.setFont(rd.getFont() != null ? rd.getFont() : (this.font_ != null ? this.font_ : g.getFont()));

		// y is the text baseline, so glyphs rise above y by the font's ascent. A null getText is
		// skipped, since drawString rejects null text.
		if (rd.getText() != null) {
			g.drawString(rd.getText(), x, y);
		}

		// Restore the color and font of the graphics object
		g.setColor(saveColor);
		g.setFont(saveFont);

	} // end paint()

	/**
	 * <p>
	 * The UI Resource instance of <code>ScaledTextRenderer</code>.
	 * </p>
	 */
	public static class UIResource
	extends ScaledTextRenderer
	implements javax.swing.plaf.UIResource {

		/**
		 * <p>
		 * Construct a new <code>UIResource</code>
		 * </p>
		 * 
		 * @param argColor
		 */
		public UIResource(Color argColor) {

			this(argColor, null);
		}

		/**
		 * <p>
		 * Construct a new <code>UIResource</code>
		 * </p>
		 * 
		 * @param argColor
		 * @param argFont
		 */
		public UIResource(Color argColor, Font argFont) {

			super(argColor, argFont);
		}
	} // end UIResource
} // end ScaledTextRenderer
