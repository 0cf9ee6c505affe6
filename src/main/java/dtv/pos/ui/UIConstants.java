/*
 * Holds string keys for UI default settings, component properties, property-change names, a theme
 * package prefix, border colour entries and document MIME types. Implementing SwingConstants lets
 * any class that extends this one use Swing's alignment and orientation constants without
 * qualification. Several keys share the same string value, so any lookup or comparison done by
 * string treats them as one key.
 */
package dtv.pos.ui;

import javax.swing.SwingConstants;

/**
 * Client UI constants including 1) logical identifiers used for UI components 2) generic property defaults.
 */
public class UIConstants implements SwingConstants {
    /**
     * Keys that name default font and disabled-background settings, not the settings' values.
     */
    public static final String DEFAULT_FONT_NAME = "defaultFontName";
    public static final String DEFAULT_FONT_STYLE = "defaultFontStyle";
    public static final String DEFAULT_FONT_SIZE = "defaultFontSize";
    public static final String DEFAULT_DISABLED_BACKGROUND_COLOR =
            "defaultDisabledBackgroundColor";
    public static final String DEFAULT_ALTERNATE_DISABLED_BACKGROUND_COLOR =
            "defaultAlternateDisabledBackgroundColor";

    /* Properties */
    public static final String SHAPE_PROPERTY = "shape";
    /**
     * Keys under which a component's look is stored; the background, foreground, disabled and font
     * keys repeat the values of the change-event names below.
     */
    public static final String PAINT_PROPERTY = "paint";
    public static final String BACKGROUND_COLOR_PROPERTY = "background";
    public static final String HIGHLIGHT_COLOR_PROPERTY = "highlight";
    public static final String FOREGROUND_COLOR_PROPERTY = "foreground";
    public static final String DISABLED_BACKGROUND_COLOR_PROPERTY =
            "disabledBackground";
    public static final String DISABLED_HIGHLIGHT_COLOR_PROPERTY =
            "disabledHighlight";
    public static final String DISABLED_FOREGROUND_COLOR_PROPERTY =
            "disabledForeground";
    public static final String FONT_PROPERTY = "font";
    public static final String BORDER_PROPERTY = "border";
    public static final String IS_CONTENT_AREA_FILLED = "isContentAreaFilled";
    public static final String IS_DISPLAYED_WHEN_DISABLED_PROPERTY =
            "isDisplayedWhenDisabled";

    /* Event constants */
    public static final String ENABLED_CHANGED_PROPERTY = "enabled";
    /**
     * Same string as BACKGROUND_COLOR_PROPERTY, as with the foreground, disabled-background,
     * disabled-foreground and font pairs, so a listener comparing names cannot tell a property key
     * from its matching change-event name.
     */
    public static final String BACKGROUND_CHANGED_PROPERTY = "background";
    public static final String FOREGROUND_CHANGED_PROPERTY = "foreground";
    public static final String DISABLED_BACKGROUND_CHANGED_PROPERTY =
            "disabledBackground";
    public static final String DISABLED_FOREGROUND_CHANGED_PROPERTY =
            "disabledForeground";
    public static final String FONT_CHANGED_PROPERTY = "font";
    public static final String TEXT_CHANGED_PROPERTY = "text";

    /* Themes */
    public static final String THEME_PACKAGE =
            "dtv.pos.ui.plaf.theme.";

    /* Border colors */
    public static final String BORDER_SHADOW = "BorderShadow";
    /**
     * Keys for the border colour entries, each distinct from the others so they do not collide in
     * a shared table.
     */
    public static final String BORDER_DARK_SHADOW = "BorderDarkShadow";
    public static final String BORDER_HIGHLIGHT = "BorderHighlight";
    public static final String BORDER_LIGHT_HIGHLIGHT = "BorderLightHighlight";
    public static final String BORDER_LIGHTER_HIGHLIGHT =
            "BorderLighterHighlight";

    public static final String REQUIRED_MARK_COLOR =
            "requiredMarkBackground";

    /* Document mime-types */
    public static final String RTF_TEXT = "text/rtf";
    /**
     * MIME type strings for document content; the rich text, HTML and plain text types are
     * standard registered names.
     */
    public static final String HTML_TEXT = "text/html";
    public static final String PLAIN_TEXT = "text/plain";
    public static final String GIF_IMAGE = "image/gif";
    public static final String JPEG_IMAGE = "image/jpeg";
    public static final String IMAGE = "image/?";
    public static final String MULTIPART_MIXED = "multipart/mixed";

    public static final String COMPONENT_NAME = "Component Name";

}
