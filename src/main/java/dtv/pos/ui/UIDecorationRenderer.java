package dtv.pos.ui;

import dtv.ui.RendererData;
import dtv.ui.renderer.WrappingTextRendererWithoutCaching;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * A class that defines a number of pre-defined locations to draw Icons and Shapes (and in some cases Text).
 */
public class UIDecorationRenderer {

    /**
     * Stands in for the component's insets when forceToEdge is set, so the decoration touches the
     * outer edge of the area.
     */
    static final Insets ZERO_INSETS = new Insets(0, 0, 0, 0);

    public static final UIDecorationRenderer TOP_LEFT = new UIDecorationRenderer("TopLeft", new Positioner() {

        @Override
        public Point getPosition(JComponent c, Dimension d, boolean forceToEdge, Rectangle forceBounds) {

            Insets include = forceToEdge ? ZERO_INSETS : c.getInsets();
            // With no forceBounds, the area is the whole component in its own coordinates,
            // starting at 0,0. A given forceBounds keeps its own x and y offset. Insets are still
            // applied inside it unless forceToEdge is set.
            Rectangle useRectangle = forceBounds == null ? new Rectangle(0, 0, c.getWidth(), c.getHeight()) : forceBounds;
            int x = (int) (useRectangle.getX() + include.left);
            int y = (int) (useRectangle.getY() + include.top);
            // Top-left corner, inset by the left and top insets unless forced to the edge.
            return new Point(x, y);
        }
    });

    public static final UIDecorationRenderer TOP = new UIDecorationRenderer("Top", new Positioner() {

        @Override
        public Point getPosition(JComponent c, Dimension d, boolean forceToEdge, Rectangle forceBounds) {

            Insets include = forceToEdge ? ZERO_INSETS : c.getInsets();
            Rectangle useRectangle = forceBounds == null ? new Rectangle(0, 0, c.getWidth(), c.getHeight()) : forceBounds;
            int width = (int) (useRectangle.getWidth() - (include.left + include.right));
            // Centres within the area left after the side insets. For example, width 100 with
            // insets 5 and 5 leaves 90; an icon 20 wide gets x = 0 + 5 + (90 - 20) / 2 = 40. When
            // the item is wider than the area, the offset goes negative and the item starts left
            // of the inset.
            int x = (int) (useRectangle.getX() + include.left + ((width - d.getWidth()) / 2.0));
            int y = (int) (useRectangle.getY() + include.top);
            return new Point(x, y);
        }
    });

    public static final UIDecorationRenderer TOP_RIGHT = new UIDecorationRenderer("TopRight", new Positioner() {

        @Override
        public Point getPosition(JComponent c, Dimension d, boolean forceToEdge, Rectangle forceBounds) {

            Insets include = forceToEdge ? ZERO_INSETS : c.getInsets();
            Rectangle useRectangle = forceBounds == null ? new Rectangle(0, 0, c.getWidth(), c.getHeight()) : forceBounds;
            // Right-aligns the item against the right inset, and the left inset plays no part. For
            // example, width 100, right inset 5 and an icon 20 wide give x = 100 - (5 + 20) = 75.
            int x = (int) (useRectangle.getX() + useRectangle.getWidth() - (include.right + d.getWidth()));
            int y = (int) (useRectangle.getY() + include.top);
            return new Point(x, y);
        }
    });

    public static final UIDecorationRenderer RIGHT = new UIDecorationRenderer("Right", new Positioner() {

        @Override
        public Point getPosition(JComponent c, Dimension d, boolean forceToEdge, Rectangle forceBounds) {

            Insets include = forceToEdge ? ZERO_INSETS : c.getInsets();
            Rectangle useRectangle = forceBounds == null ? new Rectangle(0, 0, c.getWidth(), c.getHeight()) : forceBounds;
            int height = (int) (useRectangle.getHeight() - (include.top + include.bottom));

            int x = (int) (useRectangle.getX() + (useRectangle.getWidth() - (include.right + d.getWidth())));
            // Centres vertically between the top and bottom insets. For example, height 60 with
            // insets 4 and 4 leaves 52; an item 12 high gets y = 4 + (52 - 12) / 2 = 24.
            int y = (int) (useRectangle.getY() + include.top + ((height - d.getHeight()) / 2.0));
            return new Point(x, y);
        }
    });

    public static final UIDecorationRenderer BOTTOM_RIGHT = new UIDecorationRenderer("BottomRight", new Positioner() {

        @Override
        public Point getPosition(JComponent c, Dimension d, boolean forceToEdge, Rectangle forceBounds) {

            Insets include = forceToEdge ? ZERO_INSETS : c.getInsets();
            Rectangle useRectangle = forceBounds == null ? new Rectangle(0, 0, c.getWidth(), c.getHeight()) : forceBounds;
            int x = (int) (useRectangle.getX() + useRectangle.getWidth() - (include.right + d.getWidth()));
            // Bottom-aligns the item against the bottom inset. For example, height 60, bottom
            // inset 4 and an item 12 high give y = 60 - 16 = 44.
            int y = (int) (useRectangle.getY() + useRectangle.getHeight() - (include.bottom + d.getHeight()));
            return new Point(x, y);
        }
    });

    public static final UIDecorationRenderer BOTTOM = new UIDecorationRenderer("Bottom", new Positioner() {

        @Override
        public Point getPosition(JComponent c, Dimension d, boolean forceToEdge, Rectangle forceBounds) {

            Insets include = forceToEdge ? ZERO_INSETS : c.getInsets();
            Rectangle useRectangle = forceBounds == null ? new Rectangle(0, 0, c.getWidth(), c.getHeight()) : forceBounds;
            int width = (int) (useRectangle.getWidth() - (include.left + include.right));
            // Horizontal centring works as it does for TOP, with the item resting on the bottom
            // inset.
            int x = (int) (useRectangle.getX() + include.left + ((width - d.getWidth()) / 2.0));
            int y = (int) (useRectangle.getY() + useRectangle.getHeight() - (include.bottom + d.getHeight()));
            return new Point(x, y);
        }
    });

    public static final UIDecorationRenderer BOTTOM_LEFT = new UIDecorationRenderer("BottomLeft", new Positioner() {

        @Override
        public Point getPosition(JComponent c, Dimension d, boolean forceToEdge, Rectangle forceBounds) {

            Insets include = forceToEdge ? ZERO_INSETS : c.getInsets();
            Rectangle useRectangle = forceBounds == null ? new Rectangle(0, 0, c.getWidth(), c.getHeight()) : forceBounds;
            int x = (int) (useRectangle.getX() + include.left);
            // The left edge plus the left inset, with the item's bottom resting on the bottom
            // inset.
            int y = (int) (useRectangle.getY() + useRectangle.getHeight() - (include.bottom + d.getHeight()));
            return new Point(x, y);
        }
    });

    public static final UIDecorationRenderer LEFT = new UIDecorationRenderer("Left", new Positioner() {

        @Override
        public Point getPosition(JComponent c, Dimension d, boolean forceToEdge, Rectangle forceBounds) {

            Insets include = forceToEdge ? ZERO_INSETS : c.getInsets();
            Rectangle useRectangle = forceBounds == null ? new Rectangle(0, 0, c.getWidth(), c.getHeight()) : forceBounds;
            int height = (int) (useRectangle.getHeight() - (include.top + include.bottom));
            // Left-aligned against the left inset and centred vertically between the top and
            // bottom insets.
            int x = (int) (useRectangle.getX() + include.left);
            int y = (int) (useRectangle.getY() + include.top + ((height - d.getHeight()) / 2.0));
            return new Point(x, y);
        }
    });

    public static final UIDecorationRenderer CENTER = new UIDecorationRenderer("Center", new Positioner() {

        @Override
        public Point getPosition(JComponent c, Dimension d, boolean forceToEdge, Rectangle forceBounds) {

            Insets include = forceToEdge ? ZERO_INSETS : c.getInsets();
            Rectangle useRectangle = forceBounds == null ? new Rectangle(0, 0, c.getWidth(), c.getHeight()) : forceBounds;
            int width = useRectangle.width - (include.left + include.right);
            int height = useRectangle.height - (include.top + include.bottom);
            // This positioner uses integer division, so odd remainders are truncated. For example,
            // (90 - 21) / 2 = 34. The other positioners divide as double and then cast, which
            // gives the same result for non-negative offsets.
            int x = useRectangle.x + include.left + ((width - d.width) / 2);
            int y = useRectangle.y + include.top + ((height - d.height) / 2);
            return new Point(x, y);
        }
    });

    /**
     * Filled only by the private constructor, one entry per constant above, keyed by the trimmed,
     * upper-cased name. Leave this without an initialiser; see the constructor.
     */
    private static Map<String, UIDecorationRenderer> values_;

    /**
     * This method returns the appropriate instance of the <code>UIDecorationRenderer</code> given the name
     * representation of the item.
     * 
     * @param smName - The <code>String</code> name representation of the <code>UIDecorationRenderer</code>
     *        instance.
     * @return dtv.pos.ui.UIDecorationRenderer - The appropriate instance of the <code>UIDecorationRenderer</code>
     *         flavor that was represented by the smName parameter.
     */
    public static UIDecorationRenderer forName(String smName) {

        if (smName == null) {
            return null;
        }

        // Keys are stored through the same trim().toUpperCase() call, so matching ignores case and
        // surrounding blanks. For example, " topLeft " finds TOP_LEFT. An unknown name returns
        // null, just as a null name does.
        return values_.get(smName.trim().toUpperCase());
    }

    /**
     * This constructor instantiates an instance of the <code>UIDecorationRenderer</code>. 
     * The instance is instantiated with the specified name and positioner.
     * 
     * @param theName - The name to set for the decoration.
     * @param thePositioner - The <code>Positioner</code> for the appropriate instance.
     */
    private UIDecorationRenderer(String theName, Positioner thePositioner) {

        // The stored name is upper-cased, so toString() returns "TOPLEFT" rather than "TopLeft".
        // That string is also the forName key, so forName(x.toString()) returns x.
        name_ = theName.trim().toUpperCase();
        positioner_ = thePositioner;
        textRenderer_ = new WrappingTextRendererWithoutCaching(Color.BLACK);
        textRenderer_.setTextAreaRatioOverride(1.0);
        rendererData_ = new RendererData();
        // Starts with no margin; drawText replaces it with the component's insets when they are
        // present.
        rendererData_.setMargin(new Insets(0, 0, 0, 0));
        // Static fields initialise in textual order, so every constant above runs this constructor
        // before the declaration of values_ is reached. That declaration has no initialiser, so
        // the entries registered here survive. The map therefore has to be created lazily here;
        // giving values_ an initialiser would replace the map after the constants have filled it.
        if (values_ == null) {
            values_ = new HashMap<String, UIDecorationRenderer>();
        }
        // Each name is registered once, because the constant names are distinct.
        values_.put(name_, this);
    }

    /**
     * Worker method to take the specified <code>Icon</code> object and render it onto the specified drawn
     * <code>Graphics</code> context including the calculation of the correct placement of the icon.
     * 
     * @param g - The <code>Graphics</code> context to render the specified <code>Icon</code> into.
     * @param c - The <code>JComponent</code> of the Ui being drawn.
     * @param i - The <code>Icon</code> to be drawn in the specified location.
     */
    public void drawIcon(Graphics g, JComponent c, Icon i) {

        // By default the icon is forced to the edge, so the component's insets are ignored.
        drawIcon(g, c, i, true);
    }

    /**
     * Worker method to take the specified <code>Icon</code> object and render it onto the specified drawn
     * <code>Graphics</code> context including the calculation of the correct placement of the icon.
     * 
     * @param g - The <code>Graphics</code> context to render the specified <code>Icon</code> into.
     * @param c - The <code>JComponent</code> of the Ui being drawn.
     * @param i - The <code>Icon</code> to be drawn in the specified location.
     * @param forceToEdge - A boolean value which indicates whether to force the drawing to the current edges dictated by
     *        the name value or whether to allow for use of the normal insets for the drawing area.
     */
    public void drawIcon(Graphics g, JComponent c, Icon i, boolean forceToEdge) {

        // A null icon draws nothing.
        if (i == null) {
            return;
        }

        Dimension d = new Dimension(i.getIconWidth(), i.getIconHeight());
        // Icons are always placed against the whole component, because no bounding rectangle is
        // passed.
        Point p = getPositioner().getPosition(c, d, forceToEdge, null);
        UIDrawUtilities.drawIcon(g, i, c, p);
    }

    /**
     * Worker method to take the specified <code>Shape</code> and fill and/or stroke it onto the specified
     * drawn <code>Graphics</code> context.
     * 
     * @param g - The <code>Graphics</code> context to render the specified <code>Shape</code> into.
     * @param c - The <code>JComponent</code> of the Ui being drawn.
     * @param s - The <code>Shape</code> to be filled and/or stroked onto the drawing area.
     * @param f - The fill <code>Color</code> to be set into the interior area of the <code>Shape</code>. This
     *        parameter can be set to <code>null</code> to avoid the filling logic as a drawn value.
     * @param forceToEdge - A boolean value which indicates whether to force the drawing to the current edges dictated by
     *        the name value or whether to allow for use of the normal insets for the drawing area.
     */
    public void drawShape(Graphics g, JComponent c, Shape s, Color f, boolean forceToEdge) {

        // No stroke colour is given here, so the shape is only filled when f is non-null.
        drawShape(g, c, s, f, null, forceToEdge, null);
    }

    /**
     * Worker method to take the specified <code>Shape</code> and fill and/or stroke it onto the specified
     * drawn <code>Graphics</code> context.
     * 
     * @param g - The <code>Graphics</code> context to render the specified <code>Shape</code> into.
     * @param c - The <code>JComponent</code> of the Ui being drawn.
     * @param s - The <code>Shape</code> to be filled and/or stroked onto the drawing area.
     * @param f - The fill <code>Color</code> to be set into the interior area of the <code>Shape</code>. This
     *        parameter can be set to <code>null</code> to avoid the filling logic as a drawn value.
     * @param forceToEdge - A boolean value which indicates whether to force the drawing to the current edges dictated by
     *        the name value or whether to allow for use of the normal insets for the drawing area.
     * @param boundingBox - Bounding rectangle to use in relation to the specified name for the shape
     *        renderer.
     */
    public void drawShape(Graphics g, JComponent c, Shape s, Color f, boolean forceToEdge, Rectangle boundingBox) {

        drawShape(g, c, s, f, null, forceToEdge, boundingBox);
    }

    /**
     * Worker method to take the specified <code>Shape</code> and fill and/or stroke it onto the specified
     * drawn <code>Graphics</code> context.
     * 
     * @param g - The <code>Graphics</code> context to render the specified <code>Shape</code> into.
     * @param c - The <code>JComponent</code> of the Ui being drawn.
     * @param s - The <code>Shape</code> to be filled and/or stroked onto the drawing area.
     * @param f - The fill <code>Color</code> to be set into the interior area of the <code>Shape</code>. This
     *        parameter can be set to <code>null</code> to avoid the filling logic as a drawn value.
     * @param l - The stroking <code>Color</code> to be set onto the perimeter of the <code>Shape</code>. This
     *        parameter can be set to <code>null</code> to avoid the stroking logic as a drawn value.
     * @param forceToEdge - A boolean value which indicates whether to force the drawing to the current edges dictated by
     *        the name value or whether to allow for use of the normal insets for the drawing area.
     */
    public void drawShape(Graphics g, JComponent c, Shape s, Color f, Color l, boolean forceToEdge) {

        drawShape(g, c, s, f, l, forceToEdge, null);
    }

    /**
     * Worker method to take the specified <code>Shape</code> and fill and/or stroke it onto the specified
     * drawn <code>Graphics</code> context.
     * 
     * @param g - The <code>Graphics</code> context to render the specified <code>Shape</code> into.
     * @param c - The <code>JComponent</code> of the Ui being drawn.
     * @param s - The <code>Shape</code> to be filled and/or stroked onto the drawing area.
     * @param f - The fill <code>Color</code> to be set into the interior area of the <code>Shape</code>. This
     *        parameter can be set to <code>null</code> to avoid the filling logic as a drawn value.
     * @param l - The stroking <code>Color</code> to be set onto the perimeter of the <code>Shape</code>. This
     *        parameter can be set to <code>null</code> to avoid the stroking logic as a drawn value.
     * @param forceToEdge - A boolean value which indicates whether to force the drawing to the current edges dictated by
     *        the name value or whether to allow for use of the normal insets for the drawing area.
     * @param boundingBox - Bounding rectangle to use in relation to the specified name for the shape
     *        renderer.
     */
    public void drawShape(Graphics g, JComponent c, Shape s, Color f, Color l, boolean forceToEdge, Rectangle boundingBox) {

        // A null shape draws nothing.
        if (s == null) {
            return;
        }

        Rectangle shapeBounds = s.getBounds();
        // Only the size of the shape's bounds feeds the positioner; the bounds' own x and y are
        // not part of the computed point.
        Dimension d = new Dimension(shapeBounds.width, shapeBounds.height);
        Point p = getPositioner().getPosition(c, d, forceToEdge, boundingBox);
        UIDrawUtilities.drawShape(g, s, f, l, p);
    }

    /**
     * Worker method to take the specified <code>String</code> object and render it onto the specified drawn
     * <code>Graphics</code> context.
     * 
     * @param g - The <code>Graphics</code> context to render the specified <code>String</code> into.
     * @param c - The <code>JComponent</code> of the Ui being drawn.
     * @param s - The <code>String</code> to be drawn in the specified location.
     * @param f - The <code>Font</code> to be used in drawing the specified <code>String</code>.
     * @param clr - The <code>Color</code> to be used in drawing the specified <code>String</code>.
     * @param horizontalAlignment - The <code>int</code> alignment type to be applied to the <code>String</code>
     *        horizontally inside the drawn area.
     * @param verticalAlignment - The <code>int</code> alignment type to be applied to the <code>String</code>
     *        vertically inside the drawn area.
     * @param forceToEdage - A boolean value which indicates whether to force the drawing to the current edges dictated by
     *        the name value or whether to allow for use of the normal insets for the drawing area. The
     *        correctness of the parameter is dependent on the decoration type and the defined usage.
     */
    public void drawText(Graphics g, JComponent c, String s, Font f, Color clr, int horizontalAlignment, int verticalAlignment, boolean forceToEdage) {

        drawText(g, c, s, f, clr, horizontalAlignment, verticalAlignment, forceToEdage, null);

    }

    /**
     * Worker method to take the specified <code>String</code> object and render it onto the specified drawn
     * <code>Graphics</code> context.
     * 
     * @param g - The <code>Graphics</code> context to render the specified <code>String</code> into.
     * @param c - The <code>JComponent</code> of the Ui being drawn.
     * @param s - The <code>String</code> to be drawn in the specified location.
     * @param f - The <code>Font</code> to be used in drawing the specified <code>String</code>.
     * @param clr - The <code>Color</code> to be used in drawing the specified <code>String</code>.
     * @param horizontalAlignment - The <code>int</code> alignment type to be applied to the <code>String</code>
     *        horizontally inside the drawn area.
     * @param verticalAlignment - The <code>int</code> alignment type to be applied to the <code>String</code>
     *        vertically inside the drawn area.
     * @param forceToEdage - A boolean value which indicates whether to force the drawing to the current edges dictated by
     *        the name value or whether to allow for use of the normal insets for the drawing area. The
     *        correctness of the parameter is dependent on the decoration type and the defined usage.
     * @param boundingBox - Bounding rectangle to use in relation to the specified name for the text renderer.
     */
    public void drawText(Graphics g, JComponent c, String s, Font f, Color clr, int horizontalAlignment, int verticalAlignment, boolean forceToEdage, Rectangle boundingBox) {

        // A null or empty string paints nothing, and the component is not touched.
        if (s == null || s.length() == 0) {
            return;
        }

        // The component's size is read before the bounding box may narrow the width.
        int width = c.getWidth();
        int height = c.getHeight();

        // Only the width of boundingBox is taken. The paint area still starts at 0,0 and uses the
        // component's height.
        if (boundingBox != null) {
            width = (int) boundingBox.getWidth();
        }

        // Each constant owns a single RendererData that every caller reuses. Every field the text
        // renderer reads is therefore set again on each call, so values from a previous call do
        // not carry over.
        rendererData_.setColor(clr);
        rendererData_.setFont(f);
        rendererData_.setHorizontalAlignment(horizontalAlignment);
        // The text position follows the same alignment value, so the text and its area line up the
        // same way.
        rendererData_.setHorizontalTextPosition(horizontalAlignment);
        rendererData_.setVerticalAlignment(verticalAlignment);
        rendererData_.setVerticalTextPosition(verticalAlignment);
        rendererData_.setText(s);

        // The margin is replaced only when the component reports insets. Otherwise the margin left
        // by the previous call on this constant stays in place, and that starts as zero.
        if (c.getInsets() != null) {
            rendererData_.setMargin(c.getInsets());
        }

        // Text placement comes from the alignment values in rendererData_, not from this
        // constant's Positioner.
        textRenderer_.paint(g, c, rendererData_, 0, 0, width, height, null);
    }

    /**
     * Override of base implementation to return the <code>String</code> representation of the name of the
     * instance this method is invoked on.
     * 
     * @return java.lang.String - The <code>String</code> representation of the name of the instance this
     *         method is invoked on.
     */
    @Override
    public String toString() {

        // Returns the upper-cased name, which is also the key used by forName.
        return name_;
    }

    /**
     * Returns the <code>Positioner</code> that computes where this decoration is drawn.
     * 
     * @return The <code>Positioner</code> of this instance.
     */
    private Positioner getPositioner() {

        return positioner_;
    }

    private WrappingTextRendererWithoutCaching textRenderer_;
    private RendererData rendererData_;
    private final String name_;
    private final Positioner positioner_;

    /**
     * Interface whose method is implemented to compute where a decoration is drawn.
     */
    private interface Positioner {
        /**
         * This method returns the point that is correct in regards to the drawing of a specified decoration in
         * relation to the drawing context provided.
         * 
         * @param c - The <code>JComponent</code> that is being painted.
         * @param d - The <code>Dimension</code> that the object being painted must maintain.
         * @param forceToEdge - A boolean value which indicates whether to force the drawing to the current edges dictated
         *        by the name value or whether to allow for use of the normal insets for the drawing area.
         * @param boundingRectangle - Optional bounding rectangle to use in relation to the specified name for the drawing
         *        context. If not specified, the size of the component represents the rectangle.
         * @return - The <code>Point</code> representing where to draw the object in the drawing context.
         */
        Point getPosition(JComponent c, Dimension d, boolean forceToEdge, Rectangle boundingRectangle);
    }

}
