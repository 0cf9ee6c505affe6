package dtv.pos.ui.action;

import dtv.ui.action.IDtvAction;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;

/**
 * The constants are keys into the action's value map, paired with getValue and putValue. Interface
 * fields are implicitly public static final.
 */
public interface IPosAction extends IDtvAction {
    String PRESSED_ICON = "PressedIcon";
    String ROLLOVER_ICON = "RolloverIcon";
    String DISABLED_ICON = "DisabledIcon";
    /**
     * Values under FONT must be Fonts, and under the two color keys Colors, because
     * AbstractPosAction casts them on read.
     */
    String FONT = "Font";
    String FOREGROUND_COLOR = "ForegroundColor";
    String BACKGROUND_COLOR = "BackgroundColor";
    String KEY_STROKE = "KeyStroke";
    /**
     * Holds a Boolean. AbstractPosAction treats an absent value as not visible.
     */
    String VISIBLE = "Visible";
    String ENABLED = "Enabled";

    /**
     * Gets the background color.
     *
     * @return the background color
     */
    Color getBackground();

    /**
     * Get the disabled icon.
     *
     * @return a <code>DisabledIcon</code> object
     */
    Icon getDisabledIcon();

    /**
     * Gets the font used rendering.
     *
     * @return the font used rendering
     */
    Font getFont();

    /**
     * Gets the foreground color.
     *
     * @return the foreground color
     */
    Color getForeground();

    /**
     * Get the pressed icon.
     *
     * @return a <code>PressedIcon</code> object
     */
    Icon getPressedIcon();

    /**
     * Get the rollover icon.
     *
     * @return a <code>RolloverIcon</code> object
     */
    Icon getRolloverIcon();
    
    /**
     * Get the small icon.
     * 
     * @return an <code>Icon</code> object
     */
    Icon getSmallIcon();

    /**
     * Returns the visibility of any widgets that implement this action.
     *
     * @return <code>true</code> if any widgets that implement this action are
     *         visible; <code>false</code> otherwise
     */
    boolean isVisible();

    /**
     * Sets the background color.
     *
     * @param background
     *            a <code>Background</code> object
     */
    void setBackground(Color background);

    /**
     * Sets the disabled icon.
     *
     * @param disabledIcon
     *            a <code>DisabledIcon</code> object
     */
    void setDisabledIcon(Icon disabledIcon);

    /**
     * Sets the font used rendering.
     *
     * @param font
     *            the font used rendering
     */
    void setFont(Font font);

    /**
     * Sets the foreground color.
     *
     * @param foreground
     *            a <code>Foreground</code> object
     */
    void setForeground(Color foreground);

    /**
     * Sets the pressed icon.
     *
     * @param pressedIcon
     *            a <code>PressedIcon</code> object
     */
    void setPressedIcon(Icon pressedIcon);

    /**
     * Sets the rollover icon.
     *
     * @param rolloverIcon
     *            a <code>RolloverIcon</code> object
     */
    void setRolloverIcon(Icon rolloverIcon);
    
    /**
     * Sets the small icon.
     * 
     * @param smallIcon
     *            an <code>Icon</code> object
     */
    void setSmallIcon(Icon smallIcon);

    /**
     * Sets the visibility of any widgets that implement this action.
     *
     * @param visible
     *            <code>true</code> if any widgets that implement this action
     *            should be visible; <code>false</code> otherwise
     */
    void setVisible(boolean visible);
}
