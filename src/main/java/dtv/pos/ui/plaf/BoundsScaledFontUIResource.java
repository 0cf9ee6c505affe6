package dtv.pos.ui.plaf;

import dtv.pos.ui.font.BoundsScaledFont;

import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.text.AttributedCharacterIterator;
import java.util.Map;

import javax.swing.plaf.UIResource;

/**
 * A UIResource wrapper of {@link BoundsScaledFont}.
 * 
 */
public class BoundsScaledFontUIResource extends BoundsScaledFont implements UIResource {

    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new BoundsScaledFont object.
     *
     * @param argFont The font to wrap
     */
    public BoundsScaledFontUIResource(Font argFont) {
        // Only the UIResource marker is added; all scaling behavior comes from BoundsScaledFont.
        super(argFont);
    }

    /**
     * Constructs a new font with the specified name, style and point size.
     *
     * @param argName The font's name.
     * @param argStyle The font's style.
     * @param argSize The font's point size.
     */
    public BoundsScaledFontUIResource(String argName,
                                      int argStyle,
                                      int argSize) {
        super(argName, argStyle, argSize);
    }

    /**
     * Returns a new Font using the specified font type and options.
     *
     * @param argTrans the AffineTransform to associate with the new Font
     * @return a new Font created with the specified font type and the
     * specified AffineTransform
     */
    @Override
    public Font deriveFont(AffineTransform argTrans) {
        Font font = super.deriveFont(argTrans);
        // Re-wrapping keeps the UIResource marker on every derived font. Swing replaces a
        // UIResource font on a look-and-feel change but leaves a plain font in place, treating it
        // as set by the application.
        return new BoundsScaledFontUIResource(font);
    }

    /**
     * Returns a new Font using the specified font type and options.
     *
     * @param argSize The point size of the new <code>Font</code>.
     * @return a new Font created with the specified size and style properties
     */
    @Override
    public Font deriveFont(float argSize) {
        Font font = super.deriveFont(argSize);
        // Same re-wrap as the transform variant, so size changes keep the UIResource marker.
        return new BoundsScaledFontUIResource(font);
    }

    /**
     * Returns a new Font using the specified font type and options.
     *
     * @param argStyle The style properties of the new <code>Font</code>
     * @return a new Font created with the specified style properties
     */
    @Override
    public Font deriveFont(int argStyle) {
        Font font = super.deriveFont(argStyle);
        // Re-wrapped for the same reason, so a bold or italic variant stays a UIResource.
        return new BoundsScaledFontUIResource(font);
    }

    /**
     * Returns a new Font using the specified font type and options.
     *
     * @param argStyle The style properties of the new <code>Font</code>
     * @param argtrans the AffineTransform to associate with the new Font
     * @return a new Font created with the specified font type and the
     * specified AffineTransform attribute.
     */
    @Override
    public Font deriveFont(int argStyle, AffineTransform argtrans) {
        Font font = super.deriveFont(argStyle, argtrans);
        // Style and transform are applied by the superclass before wrapping.
        return new BoundsScaledFontUIResource(font);
    }

    /**
     * Returns a new Font using the specified font type and options.
     *
     * @param argStyle The style properties of the new <code>Font</code>
     * @param argSize The size of the new <code>Font</code>
     * @return a new Font created with the specified style properties and
     * size.
     */
    @Override
    public Font deriveFont(int argStyle, float argSize) {
        Font font = super.deriveFont(argStyle, argSize);
        // Re-wrapped so the derived font remains replaceable by look and feel defaults.
        return new BoundsScaledFontUIResource(font);
    }

    /**
     * Derives a new Font from the current Font using a
     * specified set of attributes.
     *
     * @param argAttributes the attributes to assign to the new Font.
     * @return the new Font.
     */
    @Override
    public Font deriveFont(Map<? extends AttributedCharacterIterator.Attribute, ?> argAttributes) {
        Font font = super.deriveFont(argAttributes);
        // Every deriveFont overload needs this wrap; one left out would hand back a font without
        // the marker.
        return new BoundsScaledFontUIResource(font);
    }
}
