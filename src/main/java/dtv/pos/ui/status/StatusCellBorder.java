package dtv.pos.ui.status;

import dtv.ui.UIResourceManager;
import dtv.util.ImageUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * Provides a border that paints the top edge and optionally the left or right edge of the object.
 * This can be used to draw the cool ribs between the status bar cells.
 */
public class StatusCellBorder extends AbstractBorder {

    private static final long serialVersionUID = 1L;

    private static final Image image_ = ImageUtils.getImage(UIResourceManager.getInstance()
            .getString("_imageStatusBarCellDivider"));

    /**
     * Ratios of the height left blank above and below the divider image.
     */
    private static double rTop_ = 4d / 17;
    /**
     * Example: for height 34, top is 8, bottom is 6 and the divider is 20 px tall. For height 17,
     * the values are 4, 3 and 10.
     */
    private static double rBottom_ = 3d / 17;

    /**
     * Draws the divider image at the given position, leaving padding above and below.
     */
    public static void drawDivider(Graphics g, int argX, int argY, int argHeight) {

        int top = (int) Math.round(argHeight * rTop_);
        int bottom = (int) Math.round(argHeight * rBottom_);

        int y = argY + top;
        // The divider is always drawn 1 px wide, whatever the source image width.
        int width = 1;
        int height = argHeight - (top + bottom);

        g.drawImage(image_, argX, y, width, height, null);
    }

    /**
     * Returns the Image used to draw status image divider.
     *
     * @return the Image used to draw status image divider.
     */
    public static final Image getImage() {
        return image_;
    }

    /**
     * Default color of this border (the color that will be set for the graphics object).
     */
    private Color color_ = Color.WHITE;

    /**
     * Draw the border only across the top.
     */
    private boolean topOnly_ = false;

    /**
     * Flag that indicates whether the image should be drawn. If true, the image will be used in
     * place of a line for the side edges.
     */
    private final boolean drawImage_;

    private final int border_;

    private final Insets insets_;

    /**
     * No-parameter constructor creates a default top-only border.
     */
    public StatusCellBorder() {
        // Border type 1 already has no side insets; topOnly_ additionally suppresses side
        // painting.
        this(1, false);
        topOnly_ = true;
    }

    /**
     * Uses the border to create a border and sets the drawImage to true.
     *
     * @param border
     */
    public StatusCellBorder(int border) {
        this(border, true);
    }

    /**
     * Create it.
     *
     * @param border
     * @param drawImage
     */
    public StatusCellBorder(int border, boolean drawImage) {
        border_ = border;
        drawImage_ = drawImage;
        // Values outside 1, 2, 3, 4 and 6 (for example 5) fall back to top-only insets. Every
        // variant has a 1 px top inset.
        switch (border_) {
            case 1: // TOP_BORDER
                insets_ = new Insets(1, 0, 0, 0);
                break;
            case 2: // LEFT_TOP_BORDER
                insets_ = new Insets(1, 1, 0, 0);
                break;
            case 3: // TOP_BOTTOM_BORDER
                insets_ = new Insets(1, 0, 1, 0);
                break;
            case 4: // RIGHT_TOP_BORDER
                insets_ = new Insets(1, 0, 0, 1);
                break;
            case 6: // LEFT_TOP_RIGHT_BORDER
                insets_ = new Insets(1, 1, 0, 1);
                break;
            default: // any strange value will default to top only
                insets_ = new Insets(1, 0, 0, 0);
                break;
        }
    }

    /** {@inheritDoc} */
    @Override
    public Insets getBorderInsets(Component argC) {
        // Returns the shared insets_ instance, so a caller that mutates it changes this border's
        // insets.
        return insets_;
    }

    /** {@inheritDoc} */
    @Override
    public Insets getBorderInsets(Component argC, Insets argInsets) {
        // Copies into the caller's object and leaves insets_ untouched.
        argInsets.bottom = insets_.bottom;
        argInsets.top = insets_.top;
        argInsets.right = insets_.right;
        argInsets.left = insets_.left;
        return argInsets;
    }

    /** {@inheritDoc} */
    @Override
    public void paintBorder(Component argC, Graphics argG, int argX, int argY,
            int argWidth, int argHeight) {
        // Check if a side edge has to be drawn.
        if (insets_.right > 0 && !topOnly_) {
            if (drawImage_) {
                // Side edges are placed relative to argWidth and 0; argX is not added.
                drawDivider(argG, argWidth - 1, argY, argHeight);
            } else {
                // The colour is saved and restored so the Graphics object is handed back
                // unchanged.
                Color saveColor = argG.getColor();
                argG.setColor(color_);
                argG.drawLine(argWidth - 1, 0, argWidth - 1, argC.getHeight());
                argG.setColor(saveColor);
            }
        }

        if (insets_.left > 0 && !topOnly_) {
            if (drawImage_) {
                drawDivider(argG, 0, argY, argHeight);
            } else {
                Color saveColor = argG.getColor();
                argG.setColor(color_);
                argG.drawLine(0, 0, 0, argC.getHeight());
                argG.setColor(saveColor);
            }
        }

        // Along the top
        Color saveColor = argG.getColor();
        argG.setColor(color_);
        // The top line is drawn in every configuration, including top-only borders and types with
        // a zero top inset.
        argG.drawLine(0, 0, argC.getWidth(), 0);
        argG.setColor(saveColor);
    }

    /**
     * Sets the border color of the edge border.
     *
     * @param argColor The color to set the border to. Default is white.
     */
    public void setBorderColor(Color argColor) {
        color_ = argColor;
    }

}
