package dtv.ui.renderer;

import dtv.ui.IRenderer;
import dtv.ui.RendererData;
import dtv.util.ImageUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.ImageIcon;

/**
 * <p>
 * Renders a gif icon and repaints the last painted component whenever the image updates.
 * </p>
 */
public class GifRenderer
implements IRenderer, ImageObserver {

    protected ImageIcon icon_;
    /**
     * Component from the latest paint; each image update repaints it, which is what advances an
     * animated gif.
     */
    protected Component c_;
    
    /**
     * Construct
     * 
     * @param argIcon
     *            an image icon
     */
    public GifRenderer(ImageIcon argIcon) {

        this.icon_ = argIcon;
        // Routes the icon's image updates to imageUpdate on this renderer.
        icon_.setImageObserver(this);

    }

    public GifRenderer(String imageUrl) {
        this.icon_ = this.createIcon(imageUrl);
        icon_.setImageObserver(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.image.ImageObserver#imageUpdate(java.awt.Image, int, int, int, int, int)
     */
    @Override
    public boolean imageUpdate(Image argImg, int argInfoflags, int argX, int argY, int argWidth, int argHeight) {

        this.c_.repaint();
        // Returning true asks for further updates for as long as the image keeps changing.
        return true;
    } // end imageUpdate()

    /*
     * (non-Javadoc)
     * 
     * @see dtv.ui.IRenderer#paint(java.awt.Graphics, java.awt.Component, dtv.ui.RendererData, int, int, int, int,
     * java.awt.Dimension)
     */
    @Override
    public void paint(Graphics argG, Component argC, RendererData argData, int argX, int argY, int argW, int argH,
        Dimension argCanvasSize) {

        c_ = argC;
        this.icon_.paintIcon(argC, argG, argX, argY);

    } // end paint()
    
    protected ImageIcon createIcon(String argImageUrl) {
        return ImageUtils.getImageIcon(argImageUrl);
    }

} // end GifRenderer
