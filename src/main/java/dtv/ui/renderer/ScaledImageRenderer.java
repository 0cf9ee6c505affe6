package dtv.ui.renderer;

import dtv.ui.IRenderer;
import dtv.ui.RendererData;
import dtv.util.ImageUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Stretches the image to fill the given bounds exactly, without keeping its aspect ratio.
 */
public class ScaledImageRenderer
implements IRenderer {

	/**
	 * The default image to paint when no other image is provided via the renderer data.
	 */
	private final Image defaultImage_;

	public ScaledImageRenderer() {
		this((Image)null);
	}
	
	/**
	 * Construct
	 * 
	 * @param argDefaultImage
	 *            the default image
	 */
	public ScaledImageRenderer(Image argDefaultImage) {

		defaultImage_ = argDefaultImage;

	} // end constructor
	
	public ScaledImageRenderer(String argDefaultImageFileName) {
		this(ImageUtils.getImage(argDefaultImageFileName));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dtv.ui.IRenderer#paint(java.awt.Graphics, java.awt.Component, dtv.ui.RendererData, int, int, int, int,
	 * java.awt.Dimension)
	 */
	@Override
	public void paint(Graphics g, Component c, RendererData data, int x, int y, int w, int h, Dimension canvasSize) {

	    Image image = defaultImage_;
		// An image in the data overrides the default; null data keeps the default, and with
		// neither nothing is painted.
		if (data != null && data.getImage() != null) {
			image = data.getImage();
		}

		if (image != null) {
			// With no background color, transparent pixels leave whatever was painted beneath
			// showing.
			g.drawImage(image, x, y, w, h, null, null);
		}
	}

	/**
	 * UI resource
	 */
	public static class UIResource
	extends ScaledImageRenderer
	implements javax.swing.plaf.UIResource {

		public UIResource() {

			super();

		} // end constructor
		
		/**
		 * Construct
		 * 
		 * @param argDefaultImage
		 *            the default image
		 */
		public UIResource(Image argDefaultImage) {

			super(argDefaultImage);
		} // end constructor
		
		public UIResource(String argDefaultImageFileName) {
			super(argDefaultImageFileName);
		}

	} // end UIResource
}
