package dtv.pos.ui.plaf;

import dtv.pos.ui.UIDrawUtilities;
import dtv.pos.ui.UIShape;
import dtv.ui.UIResourceManager;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Stroke;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.text.JTextComponent;

/** 
 * Provides the <code>Border</code> objects used by the POS look and feel.
 */
public class PosBorders {

    // static final so other classes can use it
    static final Insets NO_INSETS = new Insets(0, 0, 0, 0);
    /**
     * Read once when this class loads and shared by every scroll pane border. A later change to
     * the resource is not seen, and altering the fields of this Insets object would change all of
     * them.
     */
    private static final Insets SCROLL_PANE_INSETS = UIResourceManager.getInstance().getInsets("_marginScrollPane");

    /**
     * Returns the combo box border.
     * 
     * @return <code>Border</code>
     */
    public static Border getComboBoxBorder() {
        // Both margins are looked up on each call, so each combo box border gets the current
        // values.
        Insets insets = UIResourceManager.getInstance().getInsets("_marginComboBox");
        Insets cbInsets = UIResourceManager.getInstance().getInsets("_marginComboBoxBorder");
        // The text field style is painted outside and the margin sits inside it; the compound
        // insets are the sum of both. A combo box is none of the component types MarginBorder
        // checks, so the configured margin is what applies.
        return new BorderUIResource.CompoundBorderUIResource(
            new TextFieldBorder(cbInsets), new MarginBorder(insets));
    }

    /**
     * Returns the focus bar border.
     * 
     * @param margin <code>Insets</code>
     * @return <code>Border</code>
     */
    public static Border getFocusBarBorder(Insets margin) {
        return new MarginBorder(margin);
    }

    /**
     * Returns the custom text field border for the focus bar.
     * 
     * @return <code>Border</code>
     */
    public static Border getFocusBarTextFieldBorder() {
        // For a text component the inner MarginBorder uses the component's own margin instead of
        // the configured default.
        return new BorderUIResource.CompoundBorderUIResource(
            new FocusBarTextFieldBorder(), new MarginBorder());
    }

    /**
     * Returns the form design panel borders.
     * 
     * @param margin <code>Insets</code> associated with the margin
     * @return <code>Border</code>
     */
    public static Border getFormDesignPanelBorder(Insets margin) {
        // For an ordinary panel both parts are margin borders, so the default margin and the given
        // one add up around it.
        return new BorderUIResource.CompoundBorderUIResource(
            getFormPanelBorder(), new MarginBorder(margin));
    }

    /**
     * Returns the form panel border.  The margin for a form is usually part of the compound border, so
     * we only return a <code>MarginBorder</code> here.
     *
     * @return <code>Border</code>
     */
    public static Border getFormPanelBorder() {
        return new MarginBorder();
    }

    /**
     * Returns the instruction border.  Currently, this returns an empty border.
     *
     * @return <code>Border</code>
     */
    public static Border getInstructionBorder() {
        return BorderFactory.createEmptyBorder();
    }

    /**
     * Returns the left and right border.
     *
     * @return <code>Border</code>
     */
    public static Border getLeftAndRightBorder() {
        return new LeftAndRightBorder();
    }

    /**
     * Returns the list border.
     *
     * @return <code>Border</code>
     */
    public static Border getListBorder() {
        return getStandardBorder();
    }

    /**
     * Returns the margin border with default insets.
     *
     * @return <code>Border</code>
     */
    public static Border getMarginBorder() {
        return new MarginBorder();
    }

    /**
     * Returns the margin border with the given insets.
     *
     * @param margin <code>Insets</code> associated with the margin
     * @return <code>Border</code>
     */
    public static Border getMarginBorder(Insets margin) {
        return new MarginBorder(margin);
    }

    /**
     * Returns a <tt>Border</tt> that can be used for composite UI components.  Currently, this component just
     * applies the given margin.
     * 
     * @param margin the padding around the perimeter of the panel
     * @return <tt>Border</tt>
     */
    public static Border getPanelBorder(Insets margin) {
        return new MarginBorder(margin);
    }

    /**
     * Returns a default <tt>PlainBorder</tt>.
     * 
     * @param color <tt>Color</tt>
     * @return <tt>Border</tt>
     */
    public static Border getPlainBorder(Color color) {
        return new PlainBorder(color);
    }

    /**
     * Returns a default colored and sized <tt>PlainBorder</tt>.
     * 
     * @param margin <tt>Insets</tt>
     * @return <tt>Border</tt>
     */
    public static Border getPlainBorder(Insets margin) {
        return new PlainBorder(margin);
    }

    /**
     * Returns a default colored and sized <tt>PlainBorder</tt>.
     * 
     * @param margin <tt>Insets</tt>
     * @param color <tt>Color</tt>
     * @return <tt>Border</tt>
     */
    public static Border getPlainBorder(Insets margin, Color color) {
        return new PlainBorder(margin, color);
    }

    /**
     * Returns a default colored and lined <tt>PlainBorder</tt>.
     * 
     * @param margin <tt>Insets</tt>
     * @param stroke <tt>Stroke</tt>
     * @return <tt>Border</tt>
     */
    public static Border getPlainBorder(Insets margin, Stroke stroke) {
        return new PlainBorder(margin, stroke);
    }

    /**
     * Returns the specified <tt>PlainBorder</tt>.
     * 
     * @param margin <tt>Insets</tt>
     * @param stroke <tt>Stroke</tt>
     * @param color <tt>Color</tt>
     * @return <tt>Border</tt>
     */
    public static Border getPlainBorder(Insets margin, Stroke stroke, Color color) {
        return new PlainBorder(margin, stroke, color);
    }

    /**
     * Returns a default colored and lined <tt>PlainBorder</tt>.
     * 
     * @param stroke <tt>Stroke</tt>
     * @return <tt>Border</tt>
     */
    public static Border getPlainBorder(Stroke stroke) {
        return new PlainBorder(stroke);
    }

    /**
     * Returns a default sized <tt>PlainBorder</tt>.
     * 
     * @param stroke <tt>Stroke</tt>
     * @param color <tt>Color</tt>
     * @return <tt>Border</tt>
     */
    public static Border getPlainBorder(Stroke stroke, Color color) {
        return new PlainBorder(stroke, color);
    }

    /**
     * Returns a proportional empty border.
     *
     * @param argTopPercent int value between 0 and 100 indicating the percentage of the
     * enclosed component's height to make this border
     * @param argLeftPercent int value between 0 and 100 indicating the percentage of the
     * enclosed component's width to make this border
     * @param argBottomPercent int value between 0 and 100 indicating the percentage of the
     * enclosed component's height to make this border
     * @param argRightPercent int value between 0 and 100 indicating the percentage of the
     * enclosed component's width to make this border
     * @return the <tt>Border</tt> object
     */
    public static Border getProportionalEmptyBorder(int argTopPercent,
                                                    int argLeftPercent,
                                                    int argBottomPercent,
                                                    int argRightPercent) {

        // No range check is made. Each value is divided by 100, so 150 yields insets one and a
        // half times the component's size, and a negative value yields negative insets.
        return new ProportionalEmptyBorder(argTopPercent,
                                           argLeftPercent,
                                           argBottomPercent,
                                           argRightPercent);
    }

    /**
     * Returns the scroll pane border, a margin border using the scroll pane margin.
     * 
     * @return <code>Border</code>
     */
    public static Border getScrollPaneBorder() {
        return new MarginBorder(SCROLL_PANE_INSETS);
    }

    /**
     * Returns the standard border.
     *
     * @return <code>Border</code>
     */
    public static Border getStandardBorder() {
        return new StandardBorder();
    }

    /**
     * Returns the standard border with the specified insets.
     * 
     * @param margin <tt>Insets</tt> setting for the border
     * @return <tt>Border</tt>
     * @see StandardBorder
     */
    public static Border getStandardBorder(Insets margin) {
        return new StandardBorder(margin);
    }

    /**
     * Returns the table border.
     *
     * @return <code>Border</code>
     */
    public static Border getTableBorder() {
        return getStandardBorder();
    }

    /**
     * Returns the <tt>Border</tt> for text fields.  This is a compound border of a text field border
     * and a margin border.
     *
     * @return <tt>Border</tt>
     */
    public static Border getTextFieldBorder() {
        // The text field insets are looked up on every call; only the inner margin uses the
        // default that MarginBorder read at class load.
        Insets textInsets =
            UIResourceManager.getInstance().getInsets("_marginTextFieldBorder");

        // Outer and inner insets add up; for a text component the inner part takes the component's
        // margin.
        return new BorderUIResource.CompoundBorderUIResource(
            new TextFieldBorder(textInsets), new MarginBorder());
    }

    /**
     * Returns the <tt>Border</tt> for text fields.  This is a compound border of a text field border
     * and a margin border.
     *
     * @param margin <tt>Insets</tt> for the margin; currently ignored
     * @return <tt>Border</tt>
     */
    public static Border getTextFieldBorder(Insets margin) {
        // the given margin is ignored; the default text field border is returned
        return getTextFieldBorder();
    }

    /**
     * Returns the top and bottom border.
     *
     * @return <code>Border</code>
     */
    public static Border getTopAndBottomBorder() {
        return new TopAndBottomBorder();
    }

    /**
     * Border for text fields in the focus bar.
     * 
     */
    public static class FocusBarTextFieldBorder extends AbstractPosBorder {

        private static final long serialVersionUID = 1L;

        /**
         * Paint the border using the currently set colors.
         * 
         */
        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {

            // retrieve the correct shape
            UIShape shape = UIShape.forComponent(c);
            // The cast assumes a Graphics2D and throws ClassCastException for any other Graphics.
            Graphics2D g2D = (Graphics2D) g;
            // The hint is set on the caller's Graphics and stays set after this method returns.
            g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            // Colors are those captured when the border was created, not the current UIManager
            // values.
            if (c.isEnabled()) {
                UIDrawUtilities.drawLoweredBorder(g,
                                                  shape,
                                                  shadow_,
                                                  darkShadow_,
                                                  highlight_,
                                                  lightHighlight_,
                                                  lighterHighlight_,
                                                  x,
                                                  y,
                                                  w,
                                                  h);
            } else {
                // The disabled outline is given a width and height one less than the enabled one.
                UIDrawUtilities.drawDisabledBorder(g,
                                                   shape,
                                                   shadow_,
                                                   darkShadow_,
                                                   highlight_,
                                                   lightHighlight_,
                                                   lighterHighlight_,
                                                   x,
                                                   y,
                                                   w - 1,
                                                   h - 1);
            }
        }
    }

    /**
     * A border made only of margins.
     * 
     */
    public static class MarginBorder extends AbstractPosBorder {

        private static final long serialVersionUID = 1L;
        /**
         * Read once when the class loads; every border built with the no-argument constructor
         * shares this Insets object.
         */
        private static final Insets INSETS = UIResourceManager.getInstance().getInsets("_marginBorder");

        /**
         * Creates a new instance.
         */
        public MarginBorder() {
            this(INSETS);
        }

        /**
         * Creates a new instance.
         * 
         * @param margin <tt>Insets</tt> of the margin
         */
        public MarginBorder(Insets margin) {
            super(margin);
        }

        /**
         * This gets the insets from the component to apply the given definitions.
         */
        @Override
        public Insets getBorderInsets(Component c, Insets insets) {
            // The margin given at construction applies only to components that have no margin
            // property of their own.
            Insets margin = margin_;

            // use the component's own margin where it has one
            if (c instanceof AbstractButton) {
                AbstractButton b = (AbstractButton) c;
                // A button, toolbar or text component always supplies its own margin, which
                // overrides any margin passed to the constructor.
                margin = b.getMargin();
            } else if (c instanceof JToolBar) {
                JToolBar t = (JToolBar) c;
                margin = t.getMargin();
            } else if (c instanceof JTextComponent) {
                JTextComponent t = (JTextComponent) c;
                margin = t.getMargin();
            }

            // the component may not have a margin
            if (margin != null) {
                // Fields are assigned rather than added, unlike the superclass, so any values
                // already in the passed insets are replaced.
                insets.top = margin.top;
                insets.left = margin.left;
                insets.bottom = margin.bottom;
                insets.right = margin.right;
            }
            return insets;
        }

    }

    /**
     * A <tt>Border</tt> that just draws a rectangle around a component.
     */
    public static class PlainBorder extends AbstractPosBorder {

        private static final long serialVersionUID = 1L;
        private static final Stroke DEFAULT_STROKE = new BasicStroke(1.0f);
        private static final Color DEFAULT_COLOR = Color.BLACK;
        private static final Color DEFAULT_DISABLED_COLOR = Color.LIGHT_GRAY;
        /**
         * The stroke width is never added to the insets, so with a zero margin the line takes no
         * layout space of its own.
         */
        private final Stroke stroke_;
        private final Color color_;
        private final Color disabledColor_;

        /**
         * Constructor.
         */
        public PlainBorder() {
            this(DEFAULT_STROKE, DEFAULT_COLOR, DEFAULT_DISABLED_COLOR);
        }

        /**
         * Constructor.
         * 
         * @param color The color used to render the border for the component
         */
        public PlainBorder(Color color) {
            this(DEFAULT_STROKE, color, DEFAULT_DISABLED_COLOR);
        }

        /**
         * Constructor. Paints a plain colored border.
         * 
         * @param color The color of the border when the enclosed component is enabled
         * @param disabledColor The color of the border when the enclosed component is disabled.
         */
        public PlainBorder(Color color, Color disabledColor) {
            this(DEFAULT_STROKE, color, disabledColor);
        }

        /**
         * Constructor.
         * 
         * @param margin The margins to apply to the border.
         */
        public PlainBorder(Insets margin) {
            this(margin, DEFAULT_STROKE, DEFAULT_COLOR, DEFAULT_DISABLED_COLOR);
        }

        /**
         * Constructor. Paints a colored border with the specified margins.
         * 
         * @param margin the margins to apply to the border.
         * @param color the color used to render the border for the component when it is enabled.
         */
        public PlainBorder(Insets margin, Color color) {
            this(margin, DEFAULT_STROKE, color, DEFAULT_DISABLED_COLOR);
        }

        /**
         * Constructor. Paints a colored border with the specified margins and disabledColor
         * 
         * @param margin the margins to apply to the border.
         * @param color the color used to render the border for the component when it is enabled.
         * @param disabledColor the color used to render the border for the component when it is disabled.
         */
        public PlainBorder(Insets margin, Color color, Color disabledColor) {
            this(margin, DEFAULT_STROKE, color, disabledColor);
        }

        /**
         * Constructor.
         * 
         * @param margin The margins to apply to the border.
         * @param stroke The stroke to paint the border with.
         */
        public PlainBorder(Insets margin, Stroke stroke) {
            this(margin, stroke, DEFAULT_COLOR, DEFAULT_DISABLED_COLOR);
        }

        /**
         * Constructor. Paints a colored border with the specified margins.
         * 
         * @param margin The margins to apply to the border.
         * @param stroke The <tt>Stroke</tt> to paint the border with.
         * @param color The color of the border when the enclosed component is enabled.
         */
        public PlainBorder(Insets margin, Stroke stroke, Color color) {
            this(margin, stroke, color, DEFAULT_DISABLED_COLOR);
        }

        /**
         * Constructor. Paints a colored border with the specified margins and disabled color.
         * 
         * @param margin The margins to apply to the border.
         * @param stroke The <tt>Stroke</tt> to paint the border with.
         * @param color The color of the border when the enclosed component is enabled.
         * @param disabledColor The color of the border when the enclosed component is disabled.
         */
        public PlainBorder(Insets margin, Stroke stroke, Color color, Color disabledColor) {
            super(margin);
            stroke_ = stroke;
            color_ = color;
            disabledColor_ = disabledColor;
        }

        /**
         * Constructor.
         * 
         * @param stroke <tt>Stroke</tt>
         */
        public PlainBorder(Stroke stroke) {
            this(stroke, DEFAULT_COLOR, DEFAULT_DISABLED_COLOR);
        }

        /**
         * Constructor. Paints a colored border with the specified stroke.
         * 
         * @param stroke The <tt>Stroke</tt> to paint the border with.
         * @param color The color of the border when the enclosed component is enabled.
         */
        public PlainBorder(Stroke stroke, Color color) {
            this(stroke, color, DEFAULT_DISABLED_COLOR);
        }

        /**
         * Constructor. Paints a colored border with the specified stroke.
         * 
         * @param stroke The <tt>Stroke</tt> to paint the border with.
         * @param color The color of the border when the enclosed component is enabled.
         * @param disabledColor The color of the border when the enclosed component is disabled.
         */
        public PlainBorder(Stroke stroke, Color color, Color disabledColor) {
            // No margin is passed here, so the superclass default gives zero insets and the border
            // takes up no space.
            stroke_ = stroke;
            color_ = color;
            disabledColor_ = disabledColor;
        }

        /**
         * Paints the border.
         * 
         * @param c <tt>Component</tt>
         * @param g <tt>Graphics</tt>
         * @param x int
         * @param y int
         * @param w int
         * @param h int
         */
        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
            // A plain Graphics keeps its current stroke; the stroke set here remains on the
            // Graphics after painting.
            if (g instanceof Graphics2D) {
                ((Graphics2D) g).setStroke(stroke_);
            }

            // The enabled state is read on every paint, so toggling it needs only a repaint.
            g.setColor(c.isEnabled() ? color_ : disabledColor_);
            // drawRect covers width plus one pixels, hence the minus one: with x 0 and w 100 the
            // line spans columns 0 to 99.
            g.drawRect(x, y, w - 1, h - 1);
        }

    }

    /**
     * An empty <tt>Border</tt> object whose insets are sized proportionally to the associated component.
     * 
     */
    public static class ProportionalEmptyBorder extends AbstractBorder {

        private static final long serialVersionUID = 1L;
        /**
         * Fractions of the component size, from the percentages divided by 100.
         */
        private double top;
        private double left;
        private double bottom;
        private double right;

        /**
         * <b>Private constructor.</b>
         *
         * @param argTopPercent int value between 0 and 100 indicating the percentage of the
         * enclosed component's height to make this border
         * @param argLeftPercent int value between 0 and 100 indicating the percentage of the
         * enclosed component's width to make this border
         * @param argBottomPercent int value between 0 and 100 indicating the percentage of the
         * enclosed component's height to make this border
         * @param argRightPercent int value between 0 and 100 indicating the percentage of the
         * enclosed component's width to make this border
         */
        private ProportionalEmptyBorder(int argTopPercent,
                                        int argLeftPercent,
                                        int argBottomPercent,
                                        int argRightPercent) {

            super();
            // Floating division: 25 becomes 0.25, where integer division would give 0.
            top = argTopPercent / 100.0;
            left = argLeftPercent / 100.0;
            bottom = argBottomPercent / 100.0;
            right = argRightPercent / 100.0;
        }

        /**
         * Computes the insets from the component's size; a zero percentage leaves that side unchanged.
         */
        @Override
        public Insets getBorderInsets(Component c, Insets insets) {

            // The current size is used, so the insets are zero before the first layout and change
            // whenever the component is resized.
            Dimension size = c.getSize();

            // The product is truncated: a height of 45 at 10 percent gives 4, not 4.5 or 5.
            if (top != 0) insets.top = (int) (size.height * top);

            if (left != 0) insets.left = (int) (size.width * left);

            if (bottom != 0) insets.bottom = (int) (size.height * bottom);

            if (right != 0) insets.right = (int) (size.width * right);

            return insets;
        }
    }

    /**
     * A standard border with margins, drawn with the border shadow and highlight colors.
     * 
     */
    public static class StandardBorder extends AbstractPosBorder {

        private static final long serialVersionUID = 1L;

        /**
         * Constructor.
         */
        public StandardBorder() {
            // Zero margin, so the insets are all zero and the drawn outline gets no reserved
            // space.
            super();
        }

        /**
         * Constructor with specified margins.
         * 
         * @param margin <tt>Insets</tt> of the margin
         */
        public StandardBorder(Insets margin) {
            super(margin);
        }

        /**
         * Paint the border using the currently set colors.
         * 
         */
        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {

            // retrieve the correct shape
            UIShape shape = UIShape.forComponent(c);
            // Requires a Graphics2D; the antialiasing hint stays on the caller's Graphics.
            Graphics2D g2D = (Graphics2D) g;
            g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            // The lighter highlight color is not passed here, unlike the focus bar border.
            UIDrawUtilities.drawBorder(g,
                                       shape,
                                       shadow_,
                                       darkShadow_,
                                       highlight_,
                                       lightHighlight_,
                                       x,
                                       y,
                                       w,
                                       h);
        }
    }

    /**
     * An embossed border that has insets and a shadow effect.
     * 
     */
    public static class TextFieldBorder extends AbstractBorder {

        private static final long serialVersionUID = 1L;
        /**
         * The given Insets is stored and returned as is; changing its fields later changes this
         * border's insets, and the single-argument getter hands out the same object.
         */
        private Insets insets_;

        /**
         * The three top lines lighten from the outer edge inward, from 132 to 248.
         */
        private Color north1 = new Color(132, 132, 132);
        private Color north2 = new Color(212, 212, 212);
        private Color north3 = new Color(248, 248, 248);

        private Color south1 = new Color(225, 225, 225);
        private Color south2 = new Color(253, 253, 253);

        private Color west1 = new Color(193, 193, 193);
        private Color west2 = new Color(247, 247, 247);

        /**
         * The right side uses the same two colors as the left.
         */
        private Color east1 = west1;
        private Color east2 = west2;

        /**
         * Constructor.
         */
        public TextFieldBorder() {
            // Three pixels on top and two elsewhere match the line counts painted: three rows at
            // the top, two on each other side.
            this(new Insets(3, 2, 2, 2));
        }

        /**
         * Constructor.
         * 
         * @param argInsets The <code>Insets</code>
         */
        public TextFieldBorder(Insets argInsets) {
            insets_ = argInsets;
        }

        /**
         * Returns the insets.
         * 
         * @param argC <code>Component</code>
         */
        @Override
        public Insets getBorderInsets(Component argC) {
            // Returns the stored object itself, not a copy.
            return insets_;
        }

        /**
         * Returns the insets using the input to modify the new insets.
         * 
         * @param argC <code>Component</code>
         * @param argNewInsets Line thickness dimensions
         * @return <code>Insets</code>
         */
        @Override
        public Insets getBorderInsets(Component argC, Insets argNewInsets) {
            // Assigned, not added, so values already in the passed insets are replaced.
            argNewInsets.top = insets_.top;
            argNewInsets.left = insets_.left;
            argNewInsets.right = insets_.right;
            argNewInsets.bottom = insets_.bottom;

            return argNewInsets;
        }

        /**
         * Paint the border with the current settings.
         * 
         */
        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {

            // Requires a Graphics2D; other Graphics types fail the cast.
            Graphics2D g2D = (Graphics2D) g;
            g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            // north first pixel
            g2D.setColor(north1);
            g2D.drawLine(x, y, w - 1, y);

            // north second pixel
            g2D.setColor(north2);
            g2D.drawLine(x, y + 1, w - 1, y + 1);

            // north third pixel
            g2D.setColor(north3);
            g2D.drawLine(x + 2, y + 2, w - 3, y + 2);

            // west first pixel
            g2D.setColor(west1);
            g2D.drawLine(x, y + 1, x, h - 1);

            // west second pixel
            g2D.setColor(west2);
            g2D.drawLine(x + 1, y + 2, x + 1, h - 1);

            // east first pixel
            g2D.setColor(east1);
            g2D.drawLine(w - 1, y + 1, w - 1, h - 1);

            // east second pixel
            g2D.setColor(east2);
            g2D.drawLine(w - 2, y + 2, w - 2, h - 1);

            // south first pixel
            g2D.setColor(south1);
            g2D.drawLine(x + 1, h - 1, w - 2, h - 1);

            // south second pixel
            g2D.setColor(south2);
            g2D.drawLine(x + 1, h - 2, w - 2, h - 2);
        }
    }

    /**
     * This <tt>Border</tt> supports Swing margin definitions and stores the border colors.  Sub-class
     * this and define how it is painted.
     * Note: this implements <tt>UIResource</tt> so it can be replaced by look and feel defaults.
     */
    private static class AbstractPosBorder extends AbstractBorder implements UIResource {

        private static final long serialVersionUID = 1L;
        /**
         * Final only as a reference; the Insets fields can still change, and the default NO_INSETS
         * object is shared by every border built without a margin.
         */
        protected final Insets margin_;
        protected Color shadow_;
        protected Color darkShadow_;
        protected Color highlight_;
        protected Color lightHighlight_;
        protected Color lighterHighlight_;

        /**
         * Constructor.
         */
        public AbstractPosBorder() {
            this(NO_INSETS);
        }

        /**
         * Constructor.
         * 
         * @param margin <tt>Insets</tt> defining the size of the margin (e.g. padding) around the border.
         */
        public AbstractPosBorder(Insets margin) {
            // Stored without copying. A null margin makes getBorderInsets here throw
            // NullPointerException; only MarginBorder checks for null.
            margin_ = margin;
            // look the colors up once, when the border is created
            shadow_ = UIManager.getColor("BorderShadow");
            // UIManager.getColor returns null for a key absent from the defaults, leaving that
            // field null.
            darkShadow_ = UIManager.getColor("BorderDarkShadow");
            highlight_ = UIManager.getColor("BorderHighlight");
            lightHighlight_ = UIManager.getColor("BorderLightHighlight");
            lighterHighlight_ = UIManager.getColor("BorderLighterHighlight");
        }

        /**
         * Returns the insets.
         * 
         * @param c <tt>Component</tt>
         * @return <tt>Insets</tt> of this border.
         */
        @Override
        public Insets getBorderInsets(Component c) {
            // Starting from zeros makes the result equal to the margin itself.
            return getBorderInsets(c, new Insets(0, 0, 0, 0));
        }

        /**
         * Returns the insets including the given insets.
         * 
         * @param c <tt>Component</tt>
         * @param newInsets <tt>Insets</tt>
         * @return <tt>Insets</tt> of the border
         */
        @Override
        public Insets getBorderInsets(Component c, Insets newInsets) {
            // Added to the incoming values, not assigned: a passed top of 2 with a margin top of 5
            // gives 7.
            newInsets.top += margin_.top;
            newInsets.bottom += margin_.bottom;
            newInsets.left += margin_.left;
            newInsets.right += margin_.right;
            return newInsets;
        }
    }

    /**
     * A <tt>Border</tt> that draws a line on the left and right sides of the component.
     */
    private static class LeftAndRightBorder implements Border {

        /**
         * One shared Insets returned to every caller; changing its fields changes the insets of
         * every instance. The one-pixel sides match the one-pixel lines painted.
         */
        private static final Insets insets_ = new Insets(0, 1, 0, 1);

        /**
         * Constructor.
         */
        public LeftAndRightBorder() {

        }

        /**
         * Returns the fixed insets of this border.
         */
        @Override
        public Insets getBorderInsets(Component c) {
            return insets_;
        }

        /**
         * Only two lines are painted, so the area between them must show what lies beneath.
         */
        @Override
        public boolean isBorderOpaque() {
            return false;
        }

        /**
         * Enabled components use their foreground color, disabled ones a fixed gray.
         */
        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {

            if (c.isEnabled()) {
                g.setColor(c.getForeground());
            } else {
                g.setColor(Color.gray);
            }

            // left
            g.drawLine(x, y, x, y + h);
            // right
            g.drawLine((x + w) - 1, y, (x + w) - 1, y + h);
        }
    }

    /**
     * A <tt>Border</tt> that draws a line on the top and bottom sides of the component.
     */
    private static class TopAndBottomBorder implements Border {

        /**
         * Shared across instances and returned directly, like the left and right border's insets.
         */
        private static final Insets insets_ = new Insets(1, 0, 1, 0);

        /**
         * Constructor.
         */
        public TopAndBottomBorder() {

        }

        /**
         * Returns the fixed insets of this border.
         */
        @Override
        public Insets getBorderInsets(Component c) {
            return insets_;
        }

        /**
         * Not opaque: only the top and bottom lines are painted.
         */
        @Override
        public boolean isBorderOpaque() {
            return false;
        }

        /**
         * The bottom line is drawn at y plus h minus 1 to stay inside the border area.
         */
        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {

            if (c.isEnabled()) {
                g.setColor(c.getForeground());
            } else {
                g.setColor(Color.gray);
            }

            // top
            g.drawLine(x, y, x + w, y);
            // bottom
            g.drawLine(x, (y + h) - 1, x + w, (y + h) - 1);
        }
    }

}
