/*
 * Supplies the POS look for Swing's Metal look and feel by overriding the theme's color and font
 * getters. Fonts are read once from the UI resource manager when the class loads, and colors are
 * fixed RGB constants. Most public getters delegate to a small set of protected primary, secondary
 * and accent getters, so a subclass can restyle many controls by overriding only those. The
 * highlighted-text and selected-menu colors are chosen at call time from the text highlight
 * color's brightness.
 */
package dtv.pos.ui.plaf.theme;

import dtv.ui.IUIResourceManager;
import dtv.ui.UIResourceManager;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Default POS metal theme with the POS fonts and colors.
 * 
 * @see javax.swing.plaf.metal.DefaultMetalTheme
 * @see javax.swing.plaf.metal.MetalTheme
 * 
 */
public class DefaultPosMetalTheme extends DefaultMetalTheme {
    /**
     * Must stay above the font constants: static initializers run in source order, so the fonts
     * would otherwise call getFont on a null manager.
     */
    private static IUIResourceManager UIRM = UIResourceManager.getInstance();
  
    /**
     * Each font is wrapped in a FontUIResource so Swing treats it as a theme default that it may
     * replace when the look and feel changes, unlike a font set explicitly on a component.
     */
    private static final FontUIResource CONTROL_FONT = new FontUIResource(UIRM.getFont("_fontControlMedium"));
    private static final FontUIResource LABEL_FONT = new FontUIResource(UIRM.getFont("_fontLabelMedium"));
    private static final FontUIResource TITLE_FONT = new FontUIResource(UIRM.getFont("_fontTitleMedium"));
    private static final FontUIResource SUB_FONT = new FontUIResource(UIRM.getFont("_fontLabelSmall"));

    
    /**
     * Structural blues, with primary1 the darkest, used for dark shadows, text highlight and the
     * active window title background.
     */
    private final static ColorUIResource primary1 = new ColorUIResource(0,  77, 153);
    private final static ColorUIResource primary2 = new ColorUIResource(102 ,153, 204);
    private final static ColorUIResource primary3 = new ColorUIResource(204 ,204, 224);

	/**
	 * Light greys used for control faces, shadows and the desktop background.
	 */
	private final static ColorUIResource secondary1 = new ColorUIResource(242, 242, 242);
    private final static ColorUIResource secondary2 = new ColorUIResource(229, 229, 229);
    private final static ColorUIResource secondary3 = new ColorUIResource(212, 212, 212);

    /**
     * Accent slots are kept apart, even where values match, so a subclass can override one without
     * affecting the rest; accent4 only feeds getPrimaryControlInfo.
     */
    private final static ColorUIResource accent1 = new ColorUIResource(0, 0, 0);
    private final static ColorUIResource accent2 = new ColorUIResource(0, 0, 0);
    private final static ColorUIResource accent3 = new ColorUIResource(0, 0, 0);
    private final static ColorUIResource accent4 = new ColorUIResource(51, 0, 0);
    private final static ColorUIResource disabled = new ColorUIResource(0, 0, 0);
    
    /**
     * Returned directly by getFocusColor, not through another getter.
     */
    private final static ColorUIResource focusColor = new ColorUIResource(255,255,255);


    public DefaultPosMetalTheme() {
    }

    public void addCustomEntriesToTable(UIDefaults table) {
      // Adds no entries of its own; the defaults table gets only what the Metal theme adds.
      super.addCustomEntriesToTable(table);
    }

    /**
     * Control faces use the darkest grey, secondary3, and dark shadows the lightest, secondary1.
     */
    public ColorUIResource getControl() {
        return getSecondary3();
    }
    
    public ColorUIResource getControlDarkShadow() {
        return getSecondary1();
    }
    
    public ColorUIResource getControlDisabled() {
        return getDisabled();
    }

    public ColorUIResource getControlHighlight() {
        return getWhite();
    }
    
    public ColorUIResource getControlInfo() {
        return getBlack();
    }
    
    public ColorUIResource getControlShadow() {
        return getSecondary2();
    }
    public ColorUIResource getControlTextColor() {
        return getAccent1();
    }

    public FontUIResource getControlTextFont() {
        return CONTROL_FONT;
    }

    public ColorUIResource getDesktopColor() {
        return getSecondary1();
    }
 
    public ColorUIResource getDisabled() {
        return disabled;
    }

    public ColorUIResource getFocusColor() {
        return focusColor;
    }
    
    /**
     * Picks a text color for contrast against the current text highlight color rather than
     * returning a stored constant.
     */
    public ColorUIResource getHighlightedTextColor() {
        Color color = getTextHighlightColor();

        // Sums the three channels and compares with 512, about two-thirds of full brightness: with
        // the default highlight primary1 (0, 77, 153) the sum is 230, so white text is returned.
        if ((color.getRed() + color.getGreen() + color.getBlue()) > (256*2)) {
            return getBlack();
        }
        else {
            return getWhite();
        }
    }
    
    public ColorUIResource getInactiveControlTextColor() {
        return getControlDisabled();
    }

    public ColorUIResource getInactiveSystemTextColor() {
        return getControlDisabled();
    }

    public ColorUIResource getMenuBackground() {
        return getSecondary3();
    }

    public ColorUIResource getMenuDisabledForeground() {
        return getControlDisabled();
    }

    public ColorUIResource getMenuForeground() {
        return getBlack();
    }

    public ColorUIResource getMenuSelectedBackground() {
        // Selected menu items use the text highlight color as background and
        // getHighlightedTextColor as foreground, so the two always agree on contrast.
        return getTextHighlightColor();
    }

    public ColorUIResource getMenuSelectedForeground() {
        // Follows any subclass override of getTextHighlightColor, because getHighlightedTextColor
        // reads that getter and not the primary1 field.
        return getHighlightedTextColor();
    }

    public FontUIResource getMenuTextFont() {
        return CONTROL_FONT;
    }
    
    public ColorUIResource getPrimaryControl() {
        return getPrimary3();
    }

    public ColorUIResource getPrimaryControlDarkShadow() {
	    return getPrimary1();
    }
    public ColorUIResource getPrimaryControlHighlight() {
	    return getWhite();
    }
    
    public ColorUIResource getPrimaryControlInfo() {
        return getAccent4();

    }
    public ColorUIResource getPrimaryControlShadow() {
    	return getPrimary2();
    }


    public ColorUIResource getSeparatorBackground() {
        return getWhite();
    }

    public ColorUIResource getSeparatorForeground() {
        return getAccent1();
    }
    
    public FontUIResource getSubTextFont() {
        return SUB_FONT;
    }

    public ColorUIResource getSystemTextColor() {
        return getAccent3();
    }
        
    public FontUIResource getSystemTextFont() {
        return LABEL_FONT;
    }

    public ColorUIResource getTextHighlightColor() {
        return getPrimary1();
    }

    public ColorUIResource getUserTextColor() {
        return getBlack();
    }

    public FontUIResource getUserTextFont() {
        return LABEL_FONT;
    }
    
    public ColorUIResource getWindowBackground() {
        return getWhite();
    }
    
    public ColorUIResource getWindowTitleBackground() {
        return getPrimary1();
    }

    public FontUIResource getWindowTitleFont() {
        return TITLE_FONT;
    }

    public ColorUIResource getWindowTitleForeground() {
        return getSystemTextColor();
    }
    
    public ColorUIResource getWindowTitleInactiveBackground() {
        // Inactive title bars take the plain control face color, so they match ordinary controls.
        return getControl();
    }

    public ColorUIResource getWindowTitleInactiveForeground() {
	    // Uses the disabled color through getControlDisabled, so overriding getDisabled restyles
	    // inactive titles, inactive text and disabled menu items together.
	    return getControlDisabled();
    }

 
    protected ColorUIResource getAccent1() {
        return accent1;
    }

    protected ColorUIResource getAccent2() {
        return accent2;
    }

    protected ColorUIResource getAccent3() {
        return accent3;
    }

    protected ColorUIResource getAccent4() {
        return accent4;
    }

    /**
     * Returns the first of Primary3, Primary2 that is not white, falling back to Primary1.
     */
    protected ColorUIResource getLastNonWhiteBackground() {
        // The test uses Color.equals, which compares RGB values, so a primary color only counts as
        // white if its value is exactly white; with the defaults primary3 (204, 204, 224) is
        // returned, and later branches are reached only when a subclass overrides the primary
        // getters.
        Color white = getWhite();
        if (!white.equals(getPrimary3())) {
            return getPrimary3();
        }
        else if (!white.equals(getPrimary2())) {
            return getPrimary2();
        }
        else {
            return getPrimary1();
        }
    }        
    
    
    /**
     * @return the primary [structural] #1 color
     */
    protected ColorUIResource getPrimary1() {
        return primary1;
    }


    
    /**
     * @return the primary [structural] #2 color
     */
    protected ColorUIResource getPrimary2() {
        return primary2;
    }

    /**
     * @return the primary [structural] #3 color
     */
    protected ColorUIResource getPrimary3() {
        return primary3;
    }

    /**
     * @return the secondary [structural] #1 color
     */
    protected ColorUIResource getSecondary1() {
        return secondary1;
    }

    /**
     * @return the secondary [structural] #2 color
     */
    protected ColorUIResource getSecondary2() {
        return secondary2;
    }

    /**
     * @return the secondary [structural] #3 color
     */
    protected ColorUIResource getSecondary3() {
        return secondary3;
    }
}
