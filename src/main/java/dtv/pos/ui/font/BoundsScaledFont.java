package dtv.pos.ui.font;

import dtv.ui.UIServices;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.text.AttributedCharacterIterator;
import java.util.Map;

import javax.swing.JComponent;

/**
 * <p>A font whose size can be scaled down to fit text within given bounds.
 * The scaling is done by decreasing the size of the underlying {@link java.awt.Font Font}
 * until the text bounds fit within the target bounds.</p>
 */
public class BoundsScaledFont
        extends Font {

    private static final long serialVersionUID = 1L;
    // a reusable working rectangle
    private static final Rectangle WORKING_RECT = new Rectangle();

    /**
     * <p>Determines if the text rendered in the given font fits within the designated bounds.</p>
     *
     * @param argG      the graphics object in question
     * @param argText   the text to be measured
     * @param argFont   the <code>Font</code> for the text
     * @param argBounds the bounds for the text
     * @return <code>true</code> if the text fits within the bounds; <code>false</code> otherwise
     */
    public static boolean isFontSmallEnough(Graphics argG, String argText, Font argFont, Rectangle argBounds) {
        // The allowed width is passed on so the measured bounds are taken against the same width
        // that is tested below.
        Rectangle shapeBounds = UIServices.getTextBounds(argG, argText, argFont, argBounds.width);
        // A match is enough. Text exactly as wide or as tall as the bounds counts as fitting.
        return shapeBounds.width <= argBounds.width && shapeBounds.height <= argBounds.height;
    }

    /**
     * <p>Determines if the text rendered in the given font fits within the designated bounds by performing the
     * work of {@link #isFontSmallEnough(java.awt.Graphics, String, java.awt.Font, Rectangle)}; the alignment
     * is ignored.</p>
     *
     * @param argG         the graphics object in question
     * @param argText      the text to be measured
     * @param argFont      the <code>Font</code> for the text
     * @param argBounds    the bounds for the text
     * @param argAlignment the alignment of the text (ignored)
     * @return <code>true</code> if the text fits within the bounds; <code>false</code> otherwise
     */
    public static boolean isFontSmallEnough(Graphics argG, String argText, Font argFont, Rectangle argBounds, int argAlignment) {
        // The alignment takes no part in the test, so every alignment gives the same result.
        return isFontSmallEnough(argG, argText, argFont, argBounds);
    }

    /**
     * <p>Creates an instance of this class.</p>
     *
     * @param argFont the base font to use in this scaled font
     */
    public BoundsScaledFont(Font argFont) {
        // The name, style, size, transform and extra attributes of argFont are all carried over.
        super(argFont);
    }

    /**
     * <p>Creates an instance of this class.</p>
     *
     * @param argName  the font name
     * @param argStyle the font style
     * @param argSize  the font size
     */
    public BoundsScaledFont(String argName, int argStyle, int argSize) {
        super(argName, argStyle, argSize);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Font deriveFont(AffineTransform argTrans) {
        // Each deriveFont override wraps its result so derived fonts stay BoundsScaledFont. The
        // sizing loop in forBounds relies on this, since it derives each smaller font from the
        // last one.
        Font font = super.deriveFont(argTrans);
        return new BoundsScaledFont(font);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Font deriveFont(float argSize) {
        Font font = super.deriveFont(argSize);
        return new BoundsScaledFont(font);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Font deriveFont(int argStyle) {
        Font font = super.deriveFont(argStyle);
        return new BoundsScaledFont(font);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Font deriveFont(int argStyle, AffineTransform argTrans) {
        Font font = super.deriveFont(argStyle, argTrans);
        return new BoundsScaledFont(font);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Font deriveFont(int argStyle, float argSize) {
        Font font = super.deriveFont(argStyle, argSize);
        return new BoundsScaledFont(font);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Font deriveFont(Map<? extends AttributedCharacterIterator.Attribute, ?> argAttributes) {
        Font font = super.deriveFont(argAttributes);
        return new BoundsScaledFont(font);
    }

    /**
     * <p>Returns a font sized so that the text fits within the bounds of the given component. This is done
     * by performing the work of {@link #forBounds(java.awt.Graphics, String, javax.swing.JComponent, int)},
     * with an alignment of 0.</p>
     *
     * @param argG      the graphics object in question
     * @param argText   the text to be fitted
     * @param argTarget the component whose bounds, less its insets, the text must fit within
     * @return a font that fits within the bounds of the component
     */
    public Font forBounds(Graphics argG, String argText, JComponent argTarget) {
        return forBounds(argG, argText, argTarget, 0);
    }

    /**
     * <p>Returns a font sized so that the text fits within the bounds of the given component, less its
     * insets.</p>
     *
     * @param argG         the graphics object in question
     * @param argText      the text to be fitted
     * @param argTarget    the component whose bounds, less its insets, the text must fit within
     * @param argAlignment the alignment of the text against the component
     * @return a font that fits within the bounds of the component
     */
    public Font forBounds(Graphics argG, String argText, JComponent argTarget, int argAlignment) {
        Insets margin = argTarget.getInsets();
        Rectangle bounds = argTarget.getBounds();
        // The target's own bounds are reduced by its insets. For example, bounds of 100x40 at
        // (10,10) with 5-pixel insets on every side give 90x30 at (15,15).
        WORKING_RECT.x = bounds.x + margin.left;
        WORKING_RECT.y = bounds.y + margin.top;
        WORKING_RECT.width = bounds.width - (margin.left + margin.right);
        WORKING_RECT.height = bounds.height - (margin.top + margin.bottom);
        return forBounds(argG, argText, WORKING_RECT, argAlignment);
    }

    /**
     * <p>Returns a font sized so that the text fits within the specified bounds. This is done by performing
     * the work of {@link #forBounds(java.awt.Graphics, String, java.awt.Rectangle, int)}, with an alignment
     * of 0.</p>
     *
     * @param argG      the graphics object in question
     * @param argText   the text to be fitted
     * @param argBounds the bounds that the text needs to fit within
     * @return a font that conforms to the argBounds
     */
    public Font forBounds(Graphics argG, String argText, Rectangle argBounds) {
        return forBounds(argG, argText, argBounds, 0);
    }

    /**
     * <p>Returns a font sized so that the text fits within the specified bounds, decreasing the size by 2
     * each step, starting from the size of this font.</p>
     *
     * @param argG         the graphics object in question
     * @param argText      the text to be fitted
     * @param argBounds    the bounds that the text needs to fit within
     * @param argAlignment the alignment of the text against the bounds
     * @return a font that conforms to the argBounds
     */
    public Font forBounds(Graphics argG, String argText, Rectangle argBounds, int argAlignment) {
        // Starts from a fresh copy at this font's size, so this font is never changed and each
        // call starts at full size.
        Font font = new BoundsScaledFont(name, style, size);
        while (font.getSize() > 0 && !isFontSmallEnough(argG, argText, font, argBounds, argAlignment)) {
            // Steps down two points each pass. For example, 14 becomes 12, then 10, until the
            // measured text fits.
            font = font.deriveFont(Math.max(font.getSize() - 2.0f, 0.0f));
        }
        return font;
    }
}
