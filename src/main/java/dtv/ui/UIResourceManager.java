/*
 * Reads UI settings from a properties map and turns their string values into booleans, colors,
 * dimensions, fonts, images, insets, ints and points. Each lookup goes through getValueOnly, which
 * expands variables against the system properties; getString also follows values starting with ':'
 * as references to other keys. Composite values are comma separated and parsed in a fixed order,
 * while fonts use name-style-size and may make any part a reference. The map is built from the
 * "ui" resource set plus, when a display is present, a set named after the screen resolution. The
 * constructor also registers fonts from the location stored under _fontPackageLocation.
 */
package dtv.ui;

import dtv.pos.framework.ui.config.FontConfig;
import dtv.util.ResourceUtils;
import dtv.util.StringUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.plaf.DimensionUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.InsetsUIResource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UIResourceManager implements IUIResourceManager {

    private static final Logger logger_ = LogManager.getLogger(UIResourceManager.class);

    private static final String RESOURCE_MAP_FILE_ROOT = "ui";

    /**
     * Separates the numbers in dimension, inset, point and RGB values, e.g. "200,30".
     */
    public static final String ELEMENT_DELIMITER = ",";

    /**
     * Returned for unmapped dimension keys; as a UIResource, Swing treats it as a look-and-feel
     * default.
     */
    private static final Dimension DEFAULT_DIMENSION = new DimensionUIResource(0, 0);

    private static final Insets DEFAULT_INSETS = new InsetsUIResource(0, 0, 0, 0);

    private static final Point DEFAULT_POINT = new Point(0, 0);

    private static final Font DEFAULT_FONT = new FontUIResource("Dialog",
            Font.PLAIN, 12);

    /**
     * A value starting with this character names another key whose value is used instead, e.g.
     * ":baseColor".
     */
    private static final char REFERENCE_PREFIX = ':';

    /**
     * Splits a font descriptor into name, style and size, the form Font.decode reads.
     */
    private static final char FONT_DESC_SEPARATOR = '-';

    private static IUIResourceManager INSTANCE;

    private final Properties resourceMap_;

    /**
     * Gets the {@link IUIResourceManager} implementation.
     * 
     * @return (<code>IUIResourceManager</code>) singleton instance.
     */
    public static IUIResourceManager getInstance() {
        // Created on first call; later calls return the same instance.
        if (INSTANCE == null) {
            INSTANCE = new UIResourceManager();
        }

        return INSTANCE;
    }

    /**
     * Constructs a new, default, <code>UIResourceManager</code> object.
     */
    private UIResourceManager() {
        if (logger_.isDebugEnabled()) {
            logger_.debug("Creating " + getClass().getName());
        }

        // Must be built before getValueOnly below reads it.
        resourceMap_ = createResourceMap();

        FontConfig fontConfig = new FontConfig();

        // The location is read raw, so a ':' reference here is not followed.
        fontConfig.registerFonts(getValueOnly("_fontPackageLocation"));
    }

    /*
     * (non-Javadoc)
     * @see dtv.ui.IUIResourceManager#getBoolean(java.lang.String)
     */
    @Override
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /*
     * (non-Javadoc)
     * @see dtv.ui.IUIResourceManager#getBoolean(java.lang.String, boolean)
     */
    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        // getString follows references, so the value may come from another key.
        String booleanDescriptor = getString(key);

        if (StringUtils.isEmpty(booleanDescriptor)) {
            logger_.debug("No boolean description mapped to [" + key
                    + "]!  Using default value instead.");
            return defaultValue;
        }

        // Only "true", in any case, gives true; any other non-empty text gives false, not the
        // default.
        return Boolean.parseBoolean(booleanDescriptor);
    }

    /*
     * (non-Javadoc)
     * @see dtv.ui.IUIResourceManager#getColor(java.lang.String)
     */
    @Override
    public Color getColor(String key) {
        return getColor(key, null);
    }

    /*
     * (non-Javadoc)
     * @see dtv.ui.IUIResourceManager#getColor(java.lang.String, java.awt.Color)
     */
    @Override
    public Color getColor(String key, Color defaultValue) {
        String colorDescriptor = getString(key);

        if (StringUtils.isEmpty(colorDescriptor)) {
            logger_.debug("No color description mapped to [" + key
                    + "]!  Using default value instead.");
            return defaultValue;
        }

        // Color.decode takes Integer.decode forms such as "#FF0000" or "0xFF0000"; other text
        // throws NumberFormatException.
        return Color.decode(colorDescriptor);
    }

    /*
     * (non-Javadoc)
     * @see dtv.ui.IUIResourceManager#getDimension(java.lang.String)
     */
    @Override
    public Dimension getDimension(String key) {
        return getDimension(key, false);
    }

    /*
     * (non-Javadoc)
     * @see dtv.ui.IUIResourceManager#getDimension(java.lang.String, boolean)
     */
    @Override
    public Dimension getDimension(String key, boolean defaultIsNull) {
        String dimensionDescriptor = getString(key);

        if (StringUtils.isEmpty(dimensionDescriptor)) {
            // Lets callers tell an unset dimension apart from a 0x0 one.
            if (defaultIsNull) {
                return null;
            }

            logger_
                    .debug("No dimension description mapped to [" + key
                            + "]!  Using default dimensions instead.");
            return DEFAULT_DIMENSION;
        }

        // "200,30" gives width 200 and height 30; extra tokens are ignored, a missing one throws
        // NoSuchElementException and a non-number throws NumberFormatException.
        StringTokenizer st = new StringTokenizer(dimensionDescriptor, ELEMENT_DELIMITER);

        int width = Integer.parseInt(st.nextToken());
        int height = Integer.parseInt(st.nextToken());

        return new DimensionUIResource(width, height);

    }

    /*
     * (non-Javadoc)
     * @see dtv.ui.IUIResourceManager#getFont(java.lang.String)
     */
    @Override
    public Font getFont(String key) {
        // A negative style keeps whatever style the descriptor names.
        return getFont(key, -1);
    }

    /*
     * (non-Javadoc)
     * @see dtv.ui.IUIResourceManager#getFont(java.lang.String, int)
     */
    @Override
    public Font getFont(String key, int style) {
        // getValueOnly rather than getString, so a reference is followed below with the style
        // argument carried along.
        String fontDescriptor = getValueOnly(key);

        // Any non-negative style, e.g. Font.BOLD, replaces the descriptor's style through
        // deriveFont.
        boolean overrideStyle = style >= 0;

        if (StringUtils.isEmpty(fontDescriptor)) {
            logger_.debug("No font description mapped to [" + key
                    + "]!  Using a default font instead.");
            return overrideStyle ? DEFAULT_FONT.deriveFont(style)
                    : DEFAULT_FONT;
        }

        // A whole-value reference such as ":bodyFont" has no '-', so the lookup restarts at that
        // key with the same style.
        if ((fontDescriptor.indexOf(FONT_DESC_SEPARATOR) < 0) && isReference(fontDescriptor)) {
            return getFont(fontDescriptor.substring(1), style);
        }

        // Each part may be a reference to a full descriptor whose matching part is used;
        // "Arial-:heading-14" with heading mapped to "Dialog-BOLD-20" becomes "Arial-BOLD-14".
        fontDescriptor = getFontName(fontDescriptor) + FONT_DESC_SEPARATOR + getFontStyle(fontDescriptor) + FONT_DESC_SEPARATOR + getFontSize(fontDescriptor);

        Font font = Font.decode(fontDescriptor);

        if (font == null) {
            return overrideStyle ? DEFAULT_FONT.deriveFont(style)
                    : DEFAULT_FONT;
        }

        font = overrideStyle ? font.deriveFont(style) : font;

        // Wrapping marks the font as a look-and-feel resource.
        return new FontUIResource(font);

    }

    /*
     * (non-Javadoc)
     * @see dtv.ui.IUIResourceManager#getImage(java.lang.String)
     */
    @Override
    public Image getImage(String key) {
        String filename = getString(key);

        if (StringUtils.isEmpty(filename)) {
            logger_.debug("No image filename mapped to [" + key + "]!");
            // An unmapped key is used as the file name itself, so callers may pass a path
            // directly.
            filename = key;
        }

        return dtv.util.ImageUtils.getImage(filename);
    }

    /*
     * (non-Javadoc)
     * @see dtv.ui.IUIResourceManager#getImageBytes(java.lang.String)
     */
    @Override
    public byte[] getImageBytes(String argKey) {
        String filename = getString(argKey);

        if (StringUtils.isEmpty(filename)) {
            logger_.debug("No image filename mapped to [" + argKey + "]!");
            // Same unmapped-key fallback as getImage.
            filename = argKey;
        }

        return dtv.util.ImageUtils.getImageBytes(filename);
    }

    /*
     * (non-Javadoc)
     * @see dtv.ui.IUIResourceManager#getImageIcon(java.lang.String)
     */
    @Override
    public ImageIcon getImageIcon(String argKey) {
        String filename = getString(argKey);

        if (StringUtils.isEmpty(filename)) {
            logger_.debug("No image filename mapped to [" + argKey + "]!");
            // Same unmapped-key fallback as getImage.
            filename = argKey;
        }

        return dtv.util.ImageUtils.getImageIcon(filename);
    }

    /*
     * (non-Javadoc)
     * @see dtv.ui.IUIResourceManager#getInsets(java.lang.String)
     */
    @Override
    public Insets getInsets(String key) {
        return getInsets(key, false);
    }

    /*
     * (non-Javadoc)
     * @see dtv.ui.IUIResourceManager#getInsets(java.lang.String, boolean)
     */
    @Override
    public Insets getInsets(String key, boolean defaultIsNull) {
        String insetDescriptor = getString(key);

        if (StringUtils.isEmpty(insetDescriptor)) {
            if (defaultIsNull) {
                // Lets callers tell unset insets apart from zero insets.
                return null;
            }

            logger_.debug("No inset description mapped to [" + key
                    + "]!  Using default insets instead.");
            return DEFAULT_INSETS;
        }

        // Order is top, left, bottom, right, as in the Insets constructor; "2,4,6,8" gives top 2,
        // left 4, bottom 6, right 8.
        StringTokenizer st = new StringTokenizer(insetDescriptor, ELEMENT_DELIMITER);

        int top = Integer.parseInt(st.nextToken());
        int left = Integer.parseInt(st.nextToken());
        int bottom = Integer.parseInt(st.nextToken());
        int right = Integer.parseInt(st.nextToken());

        return new InsetsUIResource(top, left, bottom, right);
    }

    /*
     * (non-Javadoc)
     * @see dtv.ui.IUIResourceManager#getInt(java.lang.String)
     */
    @Override
    public int getInt(String key) {
        return getInt(key, 0);
    }

    /*
     * (non-Javadoc)
     * @see dtv.ui.IUIResourceManager#getInt(java.lang.String, int)
     */
    @Override
    public int getInt(String key, int defaultValue) {
        String intDescriptor = getString(key);

        if (StringUtils.isEmpty(intDescriptor)) {
            logger_.debug("No int description mapped to [" + key
                    + "]!  Using default value instead.");
            return defaultValue;
        }

        // A non-numeric value throws NumberFormatException instead of using the default.
        return Integer.parseInt(intDescriptor);
    }

    /*
     * (non-Javadoc)
     * @see dtv.ui.IUIResourceManager#getPoint(java.lang.String)
     */
    @Override
    public Point getPoint(String key) {
        return getPoint(key, false);
    }

    /*
     * (non-Javadoc)
     * @see dtv.ui.IUIResourceManager#getPoint(java.lang.String, boolean)
     */
    @Override
    public Point getPoint(String key, boolean defaultIsNull) {
        String pointDescriptor = getString(key);

        if (StringUtils.isEmpty(pointDescriptor)) {
            if (defaultIsNull) {
                return null;
            }

            logger_.debug("No point description mapped to [" + key
                    + "]!  Using default point instead.");
            return DEFAULT_POINT;
        }

        // Read as "x,y"; "10,20" gives x 10 and y 20.
        StringTokenizer st = new StringTokenizer(pointDescriptor, ELEMENT_DELIMITER);

        int x = Integer.parseInt(st.nextToken());
        int y = Integer.parseInt(st.nextToken());

        return new Point(x, y);
    }

    /*
     * (non-Javadoc)
     * @see dtv.ui.IUIResourceManager#getRGBColor(java.lang.String)
     */
    @Override
    public Color getRGBColor(String argKey) {
        return getRGBColor(argKey, null);
    }

    /*
     * (non-Javadoc)
     * @see dtv.ui.IUIResourceManager#getRGBColor(java.lang.String,
     * java.awt.Color)
     */
    @Override
    public Color getRGBColor(String argKey, Color argDefaultValue) {
        String colorDescriptor = getString(argKey);

        if (StringUtils.isEmpty(colorDescriptor)) {
            logger_.debug("No color description mapped to [" + argKey
                    + "]!  Using default value instead.");
            return argDefaultValue;
        }

        // Three decimal parts, e.g. "255,128,0"; the Color constructor throws
        // IllegalArgumentException for a part outside 0 to 255.
        StringTokenizer st = new StringTokenizer(colorDescriptor, ELEMENT_DELIMITER);

        int r = Integer.parseInt(st.nextToken());
        int g = Integer.parseInt(st.nextToken());
        int b = Integer.parseInt(st.nextToken());

        return new Color(r, g, b);
    }

    /*
     * (non-Javadoc)
     * @see dtv.ui.IUIResourceManager#getString(java.lang.String)
     */
    @Override
    public String getString(String key) {
        String value = getValueOnly(key);

        // Chains are followed: ":a" yields a's value, which may itself be ":b".
        if (isReference(value)) {
            return getString(value.substring(1));
        }

        return value;
    }

    /**
     * Reloads the resource map and merges it into the current one.
     */
    public void reset() {
        // Keys in the reloaded map overwrite current entries; keys present only in the current map
        // stay.
        resourceMap_.putAll(createResourceMap());
    }

    private Properties createResourceMap() {
        Properties defaultProperties = ResourceUtils.getProperties(RESOURCE_MAP_FILE_ROOT);

        Properties finalProperties = defaultProperties;

        // The resolution set is skipped when the system property is true, or when headless, since
        // there is then no screen to measure.
        if (!Boolean.getBoolean("dtv.pos.ui.properties.ignoreSpecificResolutions") && !GraphicsEnvironment.isHeadless()) {
            Rectangle screenBounds = UIServices.getScreenBounds();

            // A 1024 by 768 screen gives "ui.1024x768".
            String overrideName = RESOURCE_MAP_FILE_ROOT + "." + screenBounds.width + 'x'
                    + screenBounds.height;

            // Loaded with the base set passed along as its second argument.
            finalProperties = ResourceUtils.getProperties(overrideName, defaultProperties);
        }

        return finalProperties;
    }

    private String getFontName(String fontDescriptor) {
        if (StringUtils.isEmpty(fontDescriptor)) {
            logger_.debug("Font name cannot be parsed from [" + fontDescriptor
                    + "]!  Using a default font name instead.");
            return DEFAULT_FONT.getName();
        }

        // The name is the text before the first '-'; "Dialog-PLAIN-12" gives "Dialog".
        int i = fontDescriptor.indexOf(FONT_DESC_SEPARATOR);
        String fontName = fontDescriptor.substring(0, i);

        if (isReference(fontName)) {
            // A referenced name is taken from the name part of the referenced key's full
            // descriptor.
            fontName = getFontName(getString(fontName.substring(1)));
        }

        return fontName;
    }

    private String getFontSize(String fontDescriptor) {
        if (StringUtils.isEmpty(fontDescriptor)) {
            logger_.debug("Font size cannot be parsed from [" + fontDescriptor
                    + "]!  Using a default font size instead.");
            return String.valueOf(DEFAULT_FONT.getSize());
        }

        // The size is the text after the last '-'; "Dialog-PLAIN-12" gives "12".
        int j = fontDescriptor.lastIndexOf(FONT_DESC_SEPARATOR);
        String fontSize = fontDescriptor.substring(j + 1);

        if (isReference(fontSize)) {
            fontSize = getFontSize(getString(fontSize.substring(1)));
        }

        return fontSize;
    }

    private String getFontStyle(String fontDescriptor) {
        if (StringUtils.isEmpty(fontDescriptor)) {
            logger_.debug("Font style cannot be parsed from [" + fontDescriptor
                    + "]!  Using a default font style instead.");
            return String.valueOf(DEFAULT_FONT.getStyle());
        }

        // The style lies between the first and last '-'; "Dialog-PLAIN-12" gives "PLAIN".
        int i = fontDescriptor.indexOf(FONT_DESC_SEPARATOR);
        int j = fontDescriptor.lastIndexOf(FONT_DESC_SEPARATOR);
        String fontStyle = fontDescriptor.substring(i + 1, j);

        if (isReference(fontStyle)) {
            fontStyle = getFontStyle(getString(fontStyle.substring(1)));
        }

        return fontStyle;
    }

    private String getValueOnly(String key) {
        String value = resourceMap_.getProperty(key);
        // An unmapped key gives null, which callers treat as empty; variable expansion runs on
        // every lookup.
        return value == null ? null : StringUtils.replaceVariables(value, System.getProperties());
    }

    private boolean isReference(String value) {
        // A null or empty value is never a reference.
        return (!StringUtils.isEmpty(value) && value.charAt(0) == REFERENCE_PREFIX);
    }

}
