package dtv.ui;

import dtv.ui.renderer.ImageRenderer;
import dtv.ui.renderer.PaintRenderer;
import dtv.ui.renderer.ScaledImageRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;

/**
 * IRenderer is used by UI widgets to paint the background elements on the screen.  All renderers are held within the
 * component property set for a given UI component.  This interface allows developers to extend the basics renderers
 * for customized UI elements for a given component.
 *
 */
public interface IRenderer {

  /**
   * A renderer that paints nothing. It is returned when a property holds no usable background, so
   * callers never receive null.
   */
  public static final IRenderer NULL_RENDERER = new IRenderer() {

    public void paint(Graphics g, Component c, RendererData data, int x, int y, int w, int h, Dimension canvasSize) {
      //NOOP
    }

  };

  /**
   * Paint this renderer on the provided graphics context.
   *
   * @param g Graphics context to paint onto.
   * @param c Drawing canvas.
   * @param data Data used in rendering.
   * @param x Start x coordinate for rendering.
   * @param y Start y coordinate for rendering.
   * @param w Width Dimension for rendering.
   * @param h Height dimension for rendering.
   * @param canvasSize Initial drawing canvas size if applicable.
   */
  void paint(Graphics g, Component c, RendererData data, int x, int y, int w, int h, Dimension canvasSize);

/**
 * An IRenderer value is used as it is. A Color becomes a PaintRenderer, and an ImageIcon becomes
 * an image renderer. A missing value or any other type gives NULL_RENDERER.
 */
static IRenderer getRendererForProperty(ComponentPropertySet argProperties, String argProperty)
    {
        // argProperties must not be null. Only the looked-up value is checked.
        Object background = argProperties.get( argProperty );
        IRenderer renderer = NULL_RENDERER;
        
        if ( background != null )
        {
            if ( background instanceof IRenderer )
            {
                renderer = (IRenderer)background;
            }
            else if ( background instanceof Color )
            {
                renderer = new PaintRenderer((Color)background);
            }
            else if ( background instanceof ImageIcon )
            {
                ImageIcon image = (ImageIcon) background;
                String imageInfo = image.getDescription();
                
                // A description containing "|scale" anywhere, such as "logo.png|scale", selects
                // the scaled renderer. A null description draws the image unscaled.
                boolean scaleImage = imageInfo != null && imageInfo.indexOf( "|scale" ) >= 0;
                
                if ( scaleImage )
                {
                    renderer = new ScaledImageRenderer( image.getImage() );
                }
                else
                {
                    renderer = new ImageRenderer( image.getImage() );
                }
            }
        }
        
        return renderer;
    }
}
