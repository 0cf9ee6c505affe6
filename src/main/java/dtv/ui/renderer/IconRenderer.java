package dtv.ui.renderer;

import dtv.ui.IRenderer;
import dtv.ui.RelativePosition;
import dtv.ui.RendererData;
import dtv.ui.UIResourceManager;
import dtv.util.ImageUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconRenderer
implements IRenderer {
	
	/**
	 * Read once when the class loads, defaulting to on; changing the setting later has no effect
	 * here.
	 */
	private static final boolean SMOOTH_SCALING = UIResourceManager.getInstance()
            .getBoolean("_boolFilteredScaling", true);

	/**
	 * The default icon to paint when no other icon is provided via the renderer data.
	 */
	private final Icon defaultIcon_;
	
	/** Position to paint icon at; not thread safe. */
	private final Point position_;
	
	/** Dimension of icon to paint; not thread safe. */
	private final Dimension iconSize_;
	
	public IconRenderer() {
		this((Icon)null);
	}
	
	/**
	 * Construct
	 * 
	 * @param argDefaultIcon
	 *            the default icon
	 */
	public IconRenderer(Icon argDefaultIcon) {

		defaultIcon_ = argDefaultIcon;
		
		// position_ and iconSize_ are overwritten on every paint, so one instance should not paint
		// from two threads at once.
		position_ = new Point();
		
		iconSize_ = new Dimension();

	} // end constructor
	
	public IconRenderer(String  argDefaultIconFileName) {
		this(ImageUtils.getImageIcon(argDefaultIconFileName));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dtv.ui.IRenderer#paint(java.awt.Graphics, java.awt.Component, dtv.ui.RendererData, int, int, int, int,
	 * java.awt.Dimension)
	 */
	@Override
	public void paint(Graphics g, Component c, RendererData data, int x, int y, int w, int h, Dimension canvasSize) {

	    Icon icon = defaultIcon_;
	    boolean customized = false;
		if (data != null) {
		    // When set, the icon is painted into the given bounds instead of centered.
		    final Object o = data.get("CUSTOM_PAINT");
		    // A missing or non-Boolean value counts as false.
		    customized = o != null && o instanceof Boolean ? ((Boolean) o).booleanValue() : false;
			// An icon in the data overrides the default; null data keeps the default and centered
			// painting.
			if (data.getIcon() != null) {
				icon = data.getIcon();
			}
		}

		// With neither a data icon nor a default, nothing is painted.
		if (icon == null) {
			return;
		}

		if (g instanceof Graphics2D) {
		       Graphics2D g2D = (Graphics2D) g;
		       if (SMOOTH_SCALING) {
		           g2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
		                   RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		       }
		    }
		
		iconSize_.width = icon.getIconWidth(); 
		iconSize_.height = icon.getIconHeight();
		if (!customized) {
            // Centering uses the canvas size when given, else the component's size, then shifts by
            // x and y; w and h play no part here.
            Dimension maxSize = (canvasSize != null) ? canvasSize : c.getSize();

            RelativePosition.CENTER.getPosition(position_, iconSize_, maxSize);

            position_.x += x;
            position_.y += y;
            	icon.paintIcon(c, g, position_.x, position_.y);
        } else {
            if (icon instanceof ImageIcon) {
                // Custom painting stretches an ImageIcon to w by h; any other icon is painted at
                // its natural size at x, y.
                g.drawImage(((ImageIcon) icon).getImage(), x, y, w, h, null);
            } else {
                icon.paintIcon(c, g, x, y);
            }
        }
	}

	/**
	 * UI resource
	 */
	public static class UIResource
	extends IconRenderer
	implements javax.swing.plaf.UIResource {

		public UIResource() {

			super();

		} // end constructor
		
		/**
		 * Construct
		 * 
		 * @param defaultIcon
		 *            the default icon image
		 */
		public UIResource(Icon defaultIcon) {

			super(defaultIcon);
		} // end constructor
		
		public UIResource(String  argDefaultIconFileName) {
			super(argDefaultIconFileName);
		}

	} // end UIResource
}
