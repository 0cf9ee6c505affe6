package dtv.ui.swing;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.ui.component.PosCenterWrappingLabel;
import dtv.pos.ui.font.BoundsScaledFont;
import dtv.ui.UIResourceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.SwingConstants;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A flexible bordered display panel
 */
public class DtvPanelText extends DtvPanelBordered {

    private static final long serialVersionUID = -3118937632000393066L;

    private static final Logger logger_ = LogManager.getLogger(DtvPanelText.class);

    protected static final FormattableFactory FF = FormattableFactory.getInstance();

    protected final PosCenterWrappingLabel wrappingLabel_;

    /**
     * Default constructor creates a centered wrapping label.
     */
    public DtvPanelText() {
        // The label fills the whole center of the bordered panel.
        setLayout(new BorderLayout());
        wrappingLabel_ = new PosCenterWrappingLabel();
        wrappingLabel_.setForeground(getDefaultColor());
        wrappingLabel_.setHorizontalAlignment(SwingConstants.CENTER);
        Font font = getDefaultFont();
        // The theme font is rebuilt as a BoundsScaledFont from its name, style and size. The same
        // conversion happens wherever the font is set.
        wrappingLabel_.setFont(new BoundsScaledFont(font.getName(), font.getStyle(), font.getSize()));
        this.add(wrappingLabel_, BorderLayout.CENTER);
    }

    /**
     * Updates the wrapping label's font based on the given font descriptor
     * string.
     *
     * @param argFontDiscriptor the font descriptor
     * @see #setFontKey
     * @see java.awt.Font#decode(String)
     */
    public void setFont(String argFontDiscriptor) {
        // Uses the Font.decode descriptor format, such as "Arial-BOLD-18".
        Font font = Font.decode(argFontDiscriptor);
        if (font == null) {
            font = getDefaultFont();
            logger_.error("The font descriptor specified [" + argFontDiscriptor + "] is unknown. "
                    + "Using instead: " + font.toString());
        }
        wrappingLabel_.setFont(new BoundsScaledFont(font.getName(), font.getStyle(), font.getSize()));
    }

    /**
     * Updates the wrapping label's text color.
     *
     * @param argColor the text color
     * @see #setFontColorKey
     */
    public void setFontColor(Color argColor) {
        wrappingLabel_.setForeground(argColor);
    }

    /**
     * Updates the wrapping label's text color based on the name of the color
     * key used in the active theme.
     *
     * @param argColorKey the color key
     * @see #setFontColor
     */
    public void setFontColorKey(String argColorKey) {
        Color color = UIResourceManager.getInstance().getRGBColor(argColorKey);
        // An unknown key falls back to the default text color and is logged.
        if (color == null) {
            color = getDefaultColor();
            logger_.error("The font color key specified [" + argColorKey + "] is unknown. "
                    + "Using instead: " + color.toString());
        }
        wrappingLabel_.setForeground(color);
    }

    /**
     * Updates the wrapping label's font based on the name of the font key used
     * in the active theme.
     *
     * @param argFontKey the font key
     * @see #setFont(String)
     */
    public void setFontKey(String argFontKey) {
        Font font = UIResourceManager.getInstance().getFont(argFontKey);
        // An unknown key falls back to the default theme font and is logged.
        if (font == null) {
            font = getDefaultFont();
            logger_.error("The font key specified [" + argFontKey + "] is unknown. "
                    + "Using instead: " + font.toString());
        }
        wrappingLabel_.setFont(new BoundsScaledFont(font.getName(), font.getStyle(), font.getSize()));
    }

    /**
     * Updates message content of panel.
     *
     * @param argMessage the message
     */
    public void setMessage(String argMessage) {
        // The text passes through the formattable factory and is rendered for the VIEW output
        // context.
        wrappingLabel_.setText(FF.getSimpleFormattable(argMessage).toString(OutputContextType.VIEW));
    }

    /**
     * Gets the default font color.
     *
     * @return the color
     */
    protected Color getDefaultColor() {
        return UIResourceManager.getInstance().getRGBColor("_colorCustomerDisplayTextPanelText");
    }

    /**
     * Gets the default font.
     *
     * @return the font
     */
    protected Font getDefaultFont() {
        return UIResourceManager.getInstance().getFont("_fontCustomerDisplayTextPanel");
    }

}
