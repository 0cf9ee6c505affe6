package dtv.pos.ui.component;

import dtv.pos.ui.UIPaint;
import dtv.pos.ui.UIShape;
import dtv.pos.ui.plaf.component.PosComponentUIType;

import java.awt.Color;
import java.awt.Image;
import java.awt.LayoutManager;

/**
 * JPanel with pretty specifics. This panel supports additional painting of
 * shape, paint and image.
 * 
 *
 */
public class PosPrettyPanel extends PosPanel implements IShapedComponent {
    private static final long serialVersionUID = 1L;

    private UIShape shape_;
    /**
     * Unlike PosPrettyLabel, changing the paint here only repaints. Shape and image changes also
     * revalidate.
     */
    private UIPaint paint_;
    private Color disabledBackground_;
    private Color disabledForeground_;
    private Image image_;

    /**
     * Creates a new pos pretty panel.
     */
    public PosPrettyPanel() {
        super();
    }

    /**
     * Creates a panel with the specified layout manager.
     * 
     * @param layout the LayoutManager to use
     */
    public PosPrettyPanel(LayoutManager layout) {
        super(layout);
    }

    /**
     * Returns the background used to paint this components disabled state.
     * 
     * @return Color
     */
    public Color getDisabledBackground() {
        return disabledBackground_;
    }

    /**
     * Returns the foreground used to paint this components disabled state;
     * 
     * @return Color
     */
    public Color getDisabledForeground() {
        return disabledForeground_;
    }

    /**
     * Returns the image.
     * 
     * @return Image
     */
    public Image getImage() {
        return image_;
    }

    /**
     * Implements a method of the {@code JComponent} class. <br>
     * 
     * @return String
     */
    @Override
    public String getUIClassID() {
        return PosComponentUIType.PRETTY_PANEL.toString();
    }

    /**
     * Returns the ui paint for the panel.
     * 
     * @return UIPaint
     */
    public UIPaint getUIPaint() {
        return paint_;
    }

    /**
     * Returns the pretty panels shape.
     * 
     * @return UIShape
     */
    @Override
    public UIShape getUIShape() {
        return shape_;
    }

    /**
     * Sets the disabled background property.
     * 
     * @param disabledBackground background to be used when this component is
     *        disabled
     */
    public void setDisabledBackground(Color disabledBackground) {
        // Null is ignored, so a disabled colour cannot be cleared once set. The repaint happens
        // only while disabled.
        if ((disabledBackground != null) && !disabledBackground.equals(getDisabledBackground())) {
            disabledBackground_ = disabledBackground;

            if (!isEnabled()) {
                this.repaint();
            }
        }
    }

    /**
     * Sets the disabled foreground property.
     * 
     * @param disabledForeground foreground to use when this component is disabled
     */
    public void setDisabledForeground(Color disabledForeground) {
        // Same rules as the disabled background setter.
        if ((disabledForeground != null) && !disabledForeground.equals(getDisabledForeground())) {
            disabledForeground_ = disabledForeground;

            if (!isEnabled()) {
                this.repaint();
            }
        }
    }

    /**
     * Sets the image of the panel.
     * 
     * @param image Image
     */
    public void setImage(Image image) {
        // Null always passes, so clearing relays out and repaints even if the image was already
        // null. A non-null image is compared with equals.
        if ((image == null) || !image.equals(getImage())) {
            image_ = image;
            this.revalidate();
            this.repaint();
        }
    }

    /**
     * Sets the paint for the panel.
     * 
     * @param paint UIPaint
     */
    public void setUIPaint(UIPaint paint) {
        // Identity check. Only a repaint follows, with no revalidate.
        if (getUIPaint() != paint) {
            paint_ = paint;
            this.repaint();
        }
    }

    /**
     * Sets the shape for the shaped panel.
     * 
     * @param shape UIShape
     */
    @Override
    public void setUIShape(UIShape shape) {
        // Identity check, then revalidate and repaint.
        if (getUIShape() != shape) {
            shape_ = shape;
            this.revalidate();
            this.repaint();
        }
    }
}
