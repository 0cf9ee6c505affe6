package dtv.pos.ui.font;

import com.micros.xstore.config.form.font.FontStyleEnum;

import java.awt.Font;

/**
 * <p>A holder for font information.</p>
 */
public class FontInfo {

    /**
     * This is a plain holder with no checks: any field may be null until set, and setters replace
     * values as given.
     */
    private Font _font;
    private String _relativeSize;
    private FontStyleEnum _fontStyle;

    /**
     * Get the font.
     *
     * @return The font.
     */
    public Font getFont() {
        return _font;
    }

    /**
     * Get the font style.
     *
     * @return The font style.
     */
    public FontStyleEnum getFontStyle() {
        return _fontStyle;
    }

    /**
     * Get the font relative size.
     *
     * @return The font relative size.
     */
    public String getSizeRef() {
        // Returns the relative size stored by setSizeRef, as the same string.
        return _relativeSize;
    }

    /**
     * Set the font attribute.
     *
     * @param argFont The font.
     */
    public void setFont(Font argFont) {
        this._font = argFont;
    }

    /**
     * Set the font style
     *
     * @param argFontStyle The font style.
     */
    public void setFontStyle(FontStyleEnum argFontStyle) {
        this._fontStyle = argFontStyle;
    }

    /**
     * Set the font relative size.
     *
     * @param argSizeRef The font relative size.
     */
    public void setSizeRef(String argSizeRef) {
        this._relativeSize = argSizeRef;
    }
}
