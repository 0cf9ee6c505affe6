package dtv.ui.renderer;

import dtv.ui.IRenderer;
import dtv.ui.RelativePosition;
import dtv.ui.RendererData;
import dtv.util.ImageUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

public class ImageRenderer
implements IRenderer {

	/**
	 * The default image to paint when no other image is provided via the renderer data.
	 */
	private final Image defaultImage_;
	
	/** Position to paint image at; not thread safe. */
	private final Point position_;
	
	/** Dimension of image to paint; not thread safe. */
	private final Dimension imageSize_;

	public ImageRenderer() {
		this((Image)null);
	}
	
	/**
	 * Construct
	 * 
	 * @param argDefaultImage
	 *            the default image
	 */
	public ImageRenderer(Image argDefaultImage) {

		defaultImage_ = argDefaultImage;
		
		// position_ and imageSize_ are overwritten on every paint, so one instance should not
		// paint from two threads at once.
		position_ = new Point();
		
		imageSize_ = new Dimension();

	} // end constructor
	
	public ImageRenderer(String argDefaultImageFileName) {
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

		if (image == null) {
			return;
		}

		// With a null observer an image still loading reports -1 for both sizes.
		imageSize_.width = image.getWidth(null);
		imageSize_.height = image.getHeight(null);

		// Centering uses the canvas size when given, else the component's size; w and h play no
		// part.
		Dimension maxSize = (canvasSize != null) ? canvasSize : c.getSize();

		RelativePosition.CENTER.getPosition(position_, imageSize_, maxSize);

		position_.x += x;
		position_.y += y;
		
		// Transparent pixels are filled with the component's background color.
		g.drawImage(image, position_.x, position_.y, c.getBackground(), null);
	}

	/**
	 * UI resource
	 */
	public static class UIResource
	extends ImageRenderer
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
