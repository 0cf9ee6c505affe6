package dtv.pos.ui.action;

import dtv.ui.IRenderer;
import dtv.ui.StringObjectPair;
import dtv.ui.action.AbstractDtvAction;
import dtv.ui.renderer.IconRenderer;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;

/**
 * PosActions are used to construct buttons, etc., for DTVUI.
 *
 */
public abstract class AbstractPosAction extends AbstractDtvAction implements IPosAction {
    // ================================
    // Private static/instance variables
    // ================================

    private static final long serialVersionUID = 1L;

    /**
     * Kept in a field rather than through putValue, so only getSmallIcon returns it.
     */
    private Icon _smallIcon;

    /**
     * Gets the background color.
     *
     * @return the background color
     */
    @Override
    public Color getBackground() {
        // Cast from the value map, so a non-Color stored under this key throws ClassCastException.
        // An unset key gives null.
        return (Color) getValue(BACKGROUND_COLOR);
    }

    /**
     * Gets the disabled icon.
     *
     * @return the disabled icon
     */
    @Override
    public Icon getDisabledIcon() {
			// Always null. setDisabledIcon stores its icon only as a renderer in the property set.
			return null;
	}

    /**
     * {@inheritDoc} Gets the font used for rendering.
     *
     * @return the font used for rendering
     */
    @Override
    public Font getFont()  {
        return (Font) getValue(FONT);
    }

    /**
     * Gets the foreground color.
     *
     * @return the foreground color
     */
    @Override
    public Color getForeground() {
        return (Color) getValue(FOREGROUND_COLOR);
    }

    /**
     * Gets the icon to be shown when pressed.
     *
     * @return the pressed icon
     */
    @Override
    public Icon getPressedIcon() {
        return null;
    }

    /**
     * Gets the icon to be shown when the mouse is over the widget.
     *
     * @return the rollover icon
     */
    @Override
    public Icon getRolloverIcon() {
        return null;
    }
    
    @Override
    public Icon getSmallIcon() {
    	return _smallIcon;
    }

    /**
     * Returns the visibility of any widgets that implement this action.
     * 
     * @return <code>true</code> if any widgets that implement this action are
     *         visible; <code>false</code> otherwise
     */
    @Override
    public boolean isVisible() {
        Boolean value = (Boolean) getValue(VISIBLE);
        // A missing value counts as false, so an action reports invisible until setVisible(true)
        // is called.
        return (value != null) ? value.booleanValue() : false;
    }

    /**
     * Sets the background color.
     *
     * @param background
     *            a <code>Background</code> object
     */
    @Override
    public void setBackground(Color background) {
        putValue(BACKGROUND_COLOR, background);
    }

    /**
     * Sets the disabled icon.
     *
     * @param disabledIcon
     *            a <code>DisabledIcon</code> object
     */
    @Override
    public void setDisabledIcon(Icon disabledIcon) {
    	// Null is ignored and any earlier renderer stays. The icon is stored as an IconRenderer
    	// under "foregroundDisabled".
    	if (disabledIcon != null) {
            IRenderer renderer = new IconRenderer(disabledIcon);
            String property = "foregroundDisabled";
            getPropertySet().put(
                    new StringObjectPair(
                            "foregroundDisabled", renderer));
    	}
    }

    /**
     * Sets the font used rendering.
     *
     * @param font
     *            the font used rendering
     */
    @Override
    public void setFont(Font font) {
        putValue(FONT, font);
    }

    /**
     * Sets the foreground color.
     *
     * @param foreground
     *            a <code>Foreground</code> object
     */
    @Override
    public void setForeground(Color foreground) {
        putValue(FOREGROUND_COLOR, foreground);
    }

    /**
     * Sets the pressed icon.
     *
     * @param pressedIcon
     *            a <code>PressedIcon</code> object
     */
    @Override
    public void setPressedIcon(Icon pressedIcon) {
    	// Same rule under "foregroundPressed": null leaves the previous renderer.
    	if (pressedIcon != null) {
            IRenderer renderer = new IconRenderer(pressedIcon);
            String property = "foregroundPressed";
            getPropertySet().put(
                    new StringObjectPair(
                            "foregroundPressed", renderer));
    	}
    }

    /**
     * Sets the rollover icon.
     *
     * @param rolloverIcon
     *            a <code>RolloverIcon</code> object
     */
    @Override
    public void setRolloverIcon(Icon rolloverIcon) {
    	// Same rule under "foregroundRollover".
    	if (rolloverIcon != null) {
	        IRenderer renderer = new IconRenderer(rolloverIcon);
	        String property = "foregroundRollover";
	        getPropertySet().put(
	                new StringObjectPair(
	                        "foregroundRollover", renderer));
    	}
    }
    
    @Override
    public void setSmallIcon(Icon smallIcon) {
    	// The field takes null, but the "foreground" renderer is replaced only for a non-null
    	// icon.
    	_smallIcon = smallIcon;
    	
    	if (smallIcon != null) {
    		IRenderer renderer = new IconRenderer(smallIcon);
    		String property = "foreground";
    		getPropertySet().put(
    				new StringObjectPair(
    						"foreground", renderer));
    	}
    }

    /**
     * Sets the visibility of any widgets that implement this action.
     * 
     * @param visible
     *            <code>true</code> if any widgets that implement this action
     *            should be visible; <code>false</code> otherwise
     */
    @Override
    public void setVisible(boolean visible) {
        // Autoboxed to Boolean, which isVisible casts back.
        putValue(VISIBLE, visible);
    }
}
