/*
 * Holds one named font definition read from configuration: font name, size and style flags, plus a
 * separate PDF font name, encoding and embedding flag. setConfigObject fills the fields from
 * case-insensitive keys and reports any other entry through warnUnsupported. The getters return
 * the stored values unchanged. ReportRootConfig files each font by its name.
 */
package dtv.pos.framework.reporting.config;

import dtv.util.config.AbstractParentConfig;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;
import dtv.util.config.PositiveIntegerConfig;

public class ReportFontConfig extends AbstractParentConfig {
    private static final long serialVersionUID = 1L;

    private String name_;
    private String fontName_;
    /**
     * Stays 12 unless a size entry with a PositiveIntegerConfig value arrives. The style and PDF
     * embedding flags default to false.
     */
    private int size_ = 12;
    private boolean isBold_;
    private boolean isItalic_;
    private boolean isUnderline_;
    private boolean isStrikeThrough_;

    /**
     * The PDF settings are kept apart from fontName_ and are only stored here, never derived from
     * the display font.
     */
    private String pdfFontName_;
    private String pdfEncoding_;
    private boolean isPdfEmbedded_;

    public String getFontName() {
        return fontName_;
    }

    public String getName() {
        return name_;
    }

    public String getPdfEncoding() {
        return pdfEncoding_;
    }

    public String getPdfFontName() {
        return pdfFontName_;
    }

    public int getSize() {
        return size_;
    }

    public boolean isBold() {
        return isBold_;
    }

    public boolean isItalic() {
        return isItalic_;
    }

    public boolean isPdfEmbedded() {
        return isPdfEmbedded_;
    }

    public boolean isStrikeThrough() {
        return isStrikeThrough_;
    }


    public boolean isUnderline() {
        return isUnderline_;
    }


    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        if ("name".equalsIgnoreCase(argKey)) {
            name_ = argValue.toString();
        } else if ("fontName".equalsIgnoreCase(argKey)) {
                 fontName_ = argValue.toString();
        } else if (argValue instanceof PositiveIntegerConfig && "size".equalsIgnoreCase(argKey)) {
            // A size given as any other config type matches no later key, so it is reported
            // through warnUnsupported and the size stays unchanged.
            size_ = ((PositiveIntegerConfig) argValue).getInteger();
        } else if ("isBold".equalsIgnoreCase(argKey)) {
            isBold_ = ConfigUtils.toBoolean(argValue);
        } else if ("isItalic".equalsIgnoreCase(argKey)) {
            isItalic_ = ConfigUtils.toBoolean(argValue);
        } else if ("isUnderline".equalsIgnoreCase(argKey)) {
            isUnderline_ = ConfigUtils.toBoolean(argValue);
        } else if ("isStrikeThrough".equalsIgnoreCase(argKey)) {
            isStrikeThrough_ = ConfigUtils.toBoolean(argValue);
        } else if ("pdfFontName".equalsIgnoreCase(argKey)) {
            pdfFontName_ = argValue.toString();
        } else if ("pdfEncoding".equalsIgnoreCase(argKey)) {
            pdfEncoding_ = argValue.toString();
        } else if ("isPdfEmbedded".equalsIgnoreCase(argKey)) {
            isPdfEmbedded_ = ConfigUtils.toBoolean(argValue);
        } else {
            warnUnsupported(argKey, argValue);
        }
    }
}
