package dtv.ui.swing;

import dtv.ui.UIResourceManager;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Subclass of DtvPanel to handle colored borders and
 * background for use in Customer Display
 *
 */
public class DtvPanelBordered extends DtvPanel {

    private static final long serialVersionUID = -9205489364196464736L;
    private static final Logger logger_ = LogManager.getLogger(DtvPanelBordered.class);

    /** Constructor */
    public DtvPanelBordered() {
        super();
        // Replaces the opacity, background and border that DtvPanel took from the DEFAULT_ID
        // properties with the customer display defaults.
        setOpaque(true);

        // The default color getters are protected and called from the constructor, so a subclass
        // override runs before that subclass's fields are set.
        setBackground(getDefaultBackgroundColor());

        Border lineBorder = BorderFactory.createLineBorder(getDefaultBorderColor());
        setBorder(lineBorder);
    }

    /**
     * Sets the background color for this form
     *
     * @param argColorKey The key to the color to look up in the UIResourceManager
     */
    public void setBackgroundKey(String argColorKey) {
        Color backgroundColor = UIResourceManager.getInstance().getRGBColor(argColorKey);
        // An unknown key falls back to the default color and is logged, so the panel still gets a
        // background.
        if (backgroundColor == null) {
            backgroundColor = getDefaultBackgroundColor();
            logger_.error("The background color key specified [" + argColorKey + "] is unknown. Using instead: " + backgroundColor.toString());
        }
        this.setBackground(backgroundColor);
    }

    /**
     * Sets the border color for this form
     *
     * @param argColor
     */
    public void setBorderColor(Color argColor) {
        Border lineBorder = BorderFactory.createLineBorder(argColor);
        this.setBorder(lineBorder);
    }

    /**
     * Sets the color for the line border
     *
     * @param argColorKey The key to the color to look up in the UIResourceManager
     */
    public void setBorderColorKey(String argColorKey) {
        Color borderColor = UIResourceManager.getInstance().getRGBColor(argColorKey);
        // A null color gives no border, which then falls back to the default border color; the log
        // shows the replacement border.
        Border lineBorder = (borderColor == null) ? null : BorderFactory.createLineBorder(borderColor);
        if (lineBorder == null) {
            lineBorder = BorderFactory.createLineBorder(getDefaultBorderColor());
            logger_.error("The border color key specified [" + argColorKey + "] is unknown. Using instead: " + lineBorder.toString());
        }
        this.setBorder(lineBorder);
    }

    /**
     * Get Default Background Color.
     * @return Default Background Color.
     */
    protected Color getDefaultBackgroundColor() {
        return UIResourceManager.getInstance().getRGBColor("_colorCustomerDisplayTextPanelBackground");
    }

    /**
     * Returns Default Border Color.
     * @return Default Border Color
     */
    protected Color getDefaultBorderColor() {
        return UIResourceManager.getInstance().getRGBColor("_colorCustomerDisplayTextPanelBorder");
    }
}
