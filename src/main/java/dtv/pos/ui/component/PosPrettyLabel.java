package dtv.pos.ui.component;

import dtv.pos.ui.UIPaint;
import dtv.pos.ui.UIShape;
import dtv.pos.ui.plaf.component.PosComponentUIType;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

/**
 * Label with pretty specifics. Supports both image and text display. To
 * customize the display text you can take advantage of HTML formatting right in
 * the text, just remember to make sure the text is wrapped into a html tag.
 * 
 *
 */
public class PosPrettyLabel extends PosLabel implements IShapedComponent {
    private static final long serialVersionUID = 1L;
    /**
     * The flag, icon and rotation setters below only store their value. Unlike the shape and paint
     * setters they neither revalidate nor repaint, so callers must trigger a repaint themselves.
     */
    private UIShape shape_;
    private UIPaint paint_;
    private Color disabledForeground_;
    private Color disabledBackground_;
    private boolean pressed_;
    private ImageIcon pressedIcon_;
    private boolean verticallyStretched_;
    private boolean horizontallyStretched_;
    private boolean iconScaled_;
    private int rotationDegree_;

    /**
     * Creates a new {@code PosPrettyLabel} instance.
     */
    public PosPrettyLabel() {
        super();
    }

    /**
     * Creates a pretty label instance with the specified icon.
     * 
     * @param icon the image to be displayed by the label
     */
    public PosPrettyLabel(ImageIcon icon) {
        // Takes an ImageIcon rather than the plain Icon accepted by PosLabel.
        super(icon);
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
     * Returns the pressed icon.
     * 
     * @return ImageIcon
     */
    public ImageIcon getPressedIcon() {
        return pressedIcon_;
    }

    /**
     * Gets the rotation degree set for this rendered view.
     * 
     * @return int
     */
    public int getRotationDegree() {
        return rotationDegree_;
    }

    /**
     * Gets the user interface class id for this component.
     * 
     * @return String
     */
    @Override
    public String getUIClassID() {
        return PosComponentUIType.PRETTY_LABEL.toString();
    }

    /**
     * Returns the ui paint.
     * 
     * @return UIPaint
     */
    public UIPaint getUIPaint() {
        return paint_;
    }

    /**
     * Returns the ui shape of the label.
     * 
     * @return UIShape
     */
    @Override
    public UIShape getUIShape() {
        return shape_;
    }

    /**
     * Returns the is horizontally stretched.
     * 
     * @return boolean
     */
    public boolean isHorizontallyStretched() {
        return horizontallyStretched_;
    }

    /**
     * Determines whether icon is scaled.
     * 
     * @return boolean
     */
    public boolean isIconScaled() {
        return iconScaled_;
    }

    /**
     * Returns the pressed.
     * 
     * @return boolean
     */
    public boolean isPressed() {
        return pressed_;
    }

    /**
     * Returns the is vertically stretched.
     * 
     * @return boolean
     */
    public boolean isVerticallyStretched() {
        return verticallyStretched_;
    }

    /**
     * Sets the disabled background property.
     * 
     * @param disabledBackground background be used when this component is
     *        disabled
     */
    public void setDisabledBackground(Color disabledBackground) {
        // Null is ignored, so once set the disabled background cannot be cleared. The repaint
        // happens only while disabled, the state this colour is for.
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
        // Same rules as the background setter: null is ignored, and the repaint happens only while
        // disabled.
        if ((disabledForeground != null) && !disabledForeground.equals(getDisabledForeground())) {
            disabledForeground_ = disabledForeground;

            if (!isEnabled()) {
                this.repaint();
            }
        }
    }

    /**
     * Sets the is horizontally stretched.
     * 
     * @param isHorizontallyStretched {@code boolean}
     */
    public void setIsHorizontallyStretched(boolean isHorizontallyStretched) {
        horizontallyStretched_ = isHorizontallyStretched;
    }

    /**
     * Sets the is icon scaled.
     * 
     * @param isIconScaled {@code boolean}
     */
    public void setIsIconScaled(boolean isIconScaled) {
        iconScaled_ = isIconScaled;
    }

    /**
     * Sets the pressed.
     * 
     * @param isPressed {@code boolean}
     */
    public void setPressed(boolean isPressed) {
        this.pressed_ = isPressed;
    }

    /**
     * Sets the pressed icon.
     * 
     * @param argIcon ImageIcon
     */
    public void setPressedIcon(ImageIcon argIcon) {
        pressedIcon_ = argIcon;
    }

    /**
     * Sets the rotation degree to be applied to this.
     * 
     * @param degree int
     */
    public void setRotationDegree(int degree) {
        // Stored as given, with no range check or normalisation, so 450 stays 450 and -90 stays
        // -90.
        rotationDegree_ = degree;
    }

    /**
     * Sets the is vertically stretched.
     * 
     * @param isVerticallyStretched {@code boolean}
     */
    public void setIsVerticallyStretched(boolean isVerticallyStretched) {
        this.verticallyStretched_ = isVerticallyStretched;
    }

    /**
     * Sets the ui paint.
     * 
     * @param paint UIPaint.
     */
    public void setUIPaint(UIPaint paint) {
        // Identity comparison. A different paint causes both relayout and repaint.
        if (getUIPaint() != paint) {
            paint_ = paint;
            this.revalidate();
            this.repaint();
        }
    }

    /**
     * Sets the shape in which the label is to be rendered.
     * 
     * @param shape UIShape
     */
    @Override
    public void setUIShape(UIShape shape) {
        // Same as paint: an identity check, then revalidate and repaint.
        if (getUIShape() != shape) {
            shape_ = shape;
            this.revalidate();
            this.repaint();
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        // Leading follows component orientation, so text starts on the right in right-to-left
        // layouts. The text itself sits to the right of any icon.
        this.setHorizontalAlignment(SwingConstants.LEADING);
        this.setHorizontalTextPosition(SwingConstants.RIGHT);
        // Icon and text are both centred vertically.
        this.setVerticalAlignment(SwingConstants.CENTER);
        this.setVerticalTextPosition(SwingConstants.CENTER);
    }
}
