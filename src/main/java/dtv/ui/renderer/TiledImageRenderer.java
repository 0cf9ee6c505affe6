package dtv.ui.renderer;

import dtv.ui.IRenderer;
import dtv.ui.RendererData;
import dtv.util.ImageUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 *  A renderer that tiles an image over the painted area.
 */
public class TiledImageRenderer
        implements IRenderer {
    private static final Logger logger_ = LogManager.getLogger(ImageRenderer.class);
    private final Image defaultImage_;
    private final Rectangle paintBounds_;
    /**
     * Limits the load error to one log entry per instance, however often it repaints.
     */
    private boolean errorLogged_;
    
    /**
     * Creates an image renderer using a null image.
     */
    public TiledImageRenderer() {
        this((Image)null);
    }

    /**
     * Creates an image renderer using the specified image as the default image to render.
     */
    public TiledImageRenderer(Image defaultImage) {
        defaultImage_ = defaultImage;
        this.paintBounds_ = new Rectangle();
    }

    /**
     * Creates an image renderer using the image specified by the filename as the default image to
     * render.
     */
    public TiledImageRenderer(String defaultImageFileName) {
    	this(ImageUtils.getImage(defaultImageFileName));
    }
    
    @Override
    public void paint(Graphics g, Component c, RendererData data, int x,
    		int y, int w, int h, Dimension canvasSize) {
        Image image = defaultImage_;
        if ((data != null) && (data.getImage() != null)) {
            image = data.getImage();
        }
        if (image == null) {
        	logger_.warn("No image to paint!");
        	return;
        }
        // AWT returns -1 while the size is not yet known. An image still loading therefore gets
        // the placeholder fill.
        int imageWidth = image.getWidth(null);
        int imageHeight = image.getHeight(null);
        if ((imageWidth <= 0) || (imageHeight <= 0)) {
        	if (!errorLogged_) {
        		logger_.error("Error loading image " + image);
        		errorLogged_ = true;
        	}
            // The image could not be loaded; fill the area with a placeholder color.
            g.setColor(new Color(0, 50, 100));
            g.fillRect(x, y, w, h);
            return;
        }

        // Can be null when no clip is set. Passing null back to setClip later removes the clip
        // again.
        Rectangle saveClip = g.getClipBounds();

        int fillY = y;
        // Tiles row by row from the top left, clipping the last column and row. For example, w 250
        // over a 100-wide image paints at x, x + 100 and x + 200, and the last tile is clipped to
        // 50.
        for (int fillHeight = h; fillHeight > 0; fillHeight -= imageHeight) {
            int minHeight = Math.min(imageHeight, fillHeight);
            int fillX = x;
            for (int fillWidth = w; fillWidth > 0; fillWidth -= imageWidth) {
                int minWidth = Math.min(imageWidth, fillWidth);
                paintBounds_.x = fillX;
                paintBounds_.y = fillY;
                paintBounds_.width = minWidth;
                paintBounds_.height = minHeight;
                // This intersects the incoming clip with the tile bounds. paintBounds_ is
                // reused on every call.
                g.setClip(saveClip);
                g.clipRect(paintBounds_.x, paintBounds_.y, paintBounds_.width, paintBounds_.height);
                g.drawImage(image, fillX, fillY, null);
            	fillX += imageWidth;
            }
            fillY += imageHeight;
        }
        
        g.setClip(saveClip);
    }

    public static class UIResource
            extends TiledImageRenderer
            implements javax.swing.plaf.UIResource {
    	public UIResource() {
    		super();
    	}
    	
        public UIResource(Image defaultImage) {
            super(defaultImage);
        }
        
        public UIResource(String defaultImageFileName) {
        	super(defaultImageFileName);
        }
        
    }

}
