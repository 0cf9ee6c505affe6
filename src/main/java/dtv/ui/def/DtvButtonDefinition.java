/*
 * Builds the renderer and layout properties for each DTV button style and registers each one under
 * a DtvButton component ID, which getPropertySet then looks up. The constructor calls every
 * builder except the task-button one, once, and stores the results. The style builders layer on
 * each other: getXLargeButtonPropertySet starts from a fresh large set and replaces its text
 * renderers. The three numeric keypad builders start from a fresh extra-large set and replace its
 * backgrounds. Images, colours, fonts, insets and sizes come from UIRM keys, read when each
 * builder runs; the shared fonts and text-height ratio are read once, when the class loads.
 */
package dtv.ui.def;

import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.ComponentPropertySetMap;
import dtv.ui.IComponentUIDefinition;
import dtv.ui.RelativePosition;
import dtv.ui.StringObjectPair;
import dtv.ui.renderer.IconAndTextRenderer;
import dtv.ui.renderer.PaintRenderer;
import dtv.ui.renderer.ScaledImageRenderer;
import dtv.ui.renderer.TextRenderer;
import dtv.ui.renderer.WrappingTextRendererWithoutCaching;
import dtv.ui.swing.DtvButton;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;

import javax.swing.SwingConstants;

/**
 * An {@link IComponentUIDefinition} for DTV Button.
 * 
 */
public class DtvButtonDefinition implements IComponentUIDefinition {

    /**
     * Converts the configured percentage to a fraction, defaulting to 80, which gives 0.8.
     * Dividing by 100.0 rather than 100 matters: integer division would turn 80 into 0.
     */
    private static final double HEIGHT_RATIO = UIRM.getInt("_buttonTextHeightPercentage", 80) / 100.0;
    private static final Font MAIN_FONT = UIRM.getFont("_fontControlSmall");
    private static final Font LARGE_FONT = UIRM.getFont("_fontControlXLarge");
    private static final Font XLARGE_FONT = UIRM.getFont("_fontBanner");
    /**
     * Reads the same key as MAIN_FONT but is kept separate so keystroke hints can be restyled on
     * their own.
     */
    private static final Font HOTKEY_FONT = UIRM.getFont("_fontControlSmall");
    /**
     * Holds one property set per registered component ID; it is filled only in the constructor.
     */
    private final ComponentPropertySetMap propertySetMap_ = new ComponentPropertySetMap();

    /**
     * Each builder runs here, inside the constructor. A subclass that overrides one therefore has
     * its override called before its own fields are initialised. Each builder returns a new set,
     * so the keypad builders can change the extra-large set they start from without touching the
     * set stored under XLARGE_TEXT_ID.
     */
    public DtvButtonDefinition() {
        propertySetMap_.putPropertySet(DtvButton.DEFAULT_ID, getDefaultButtonPropertySet());
        propertySetMap_.putPropertySet(DtvButton.LARGE_TEXT_ID, getLargeButtonPropertySet());
        propertySetMap_.putPropertySet(DtvButton.XLARGE_TEXT_ID, getXLargeButtonPropertySet());
        propertySetMap_.putPropertySet(DtvButton.NUMERIC_KEYPAD_DEFAULT_ID,
                getNumericKeypadDefaultPropertySet());
        propertySetMap_.putPropertySet(DtvButton.NUMERIC_KEYPAD_TALL_ID,
                getNumericKeypadTallPropertySet());
        propertySetMap_.putPropertySet(DtvButton.NUMERIC_KEYPAD_WIDE_ID,
                getNumericKeypadWidePropertySet());
        propertySetMap_.putPropertySet(DtvButton.BTN_WINDOWS_LIKE_ID,
                getWindowsLikeButtonPropertySet());
    }

    /** {@inheritDoc} */
    @Override
    public ComponentPropertySet getPropertySet(ComponentID id) {
        return propertySetMap_.getPropertySet(id);
    }

    /**
     * Small-font, top-left aligned text style. Text and keystroke colours come from UIRM, and each
     * of the four button states gets its own scaled background image.
     */
    protected ComponentPropertySet getDefaultButtonPropertySet() {
        Image backgroundImage = UIRM.getImage("_imageButtonNormal");
        Image backgroundPressedImage = UIRM.getImage("_imageButtonPressed");
        Image backgroundRolloverImage = UIRM.getImage("_imageButtonMouseover");
        Image backgroundDisabledImage = UIRM.getImage("_imageButtonDisabled");
        Color keystrokeTextColor = UIRM.getRGBColor("_colorButtonKeystroke");
        Color buttonTextColor = UIRM.getRGBColor("_colorButton");
        Color buttonTextDisabledColor = Color.LIGHT_GRAY;

        ComponentPropertySet properties = new ComponentPropertySet();
        // Non-opaque, so the scaled images alone paint the button face and any parts they leave
        // transparent show the parent.
        properties.setOpaque(false);

        properties.put(new StringObjectPair("background",
                new ScaledImageRenderer.UIResource(backgroundImage)));
        properties.put(new StringObjectPair("backgroundPressed",
                new ScaledImageRenderer.UIResource(backgroundPressedImage)));
        properties.put(new StringObjectPair("backgroundRollover",
                new ScaledImageRenderer.UIResource(backgroundRolloverImage)));
        properties.put(new StringObjectPair("backgroundDisabled",
                new ScaledImageRenderer.UIResource(backgroundDisabledImage)));
        // The plain "foreground" entry uses the base renderer class, while the pressed, rollover
        // and disabled entries use its UIResource variant.
        properties.put(new StringObjectPair("foreground",
                new WrappingTextRendererWithoutCaching(buttonTextColor, MAIN_FONT, HEIGHT_RATIO)));
        properties.put(new StringObjectPair("foregroundPressed",
                new WrappingTextRendererWithoutCaching.UIResource(buttonTextColor, MAIN_FONT,
                        HEIGHT_RATIO)));
        properties.put(new StringObjectPair("foregroundRollover",
                new WrappingTextRendererWithoutCaching.UIResource(buttonTextColor, MAIN_FONT,
                        HEIGHT_RATIO)));
        // Disabled text keeps the main font and height ratio and changes only the colour, to fixed
        // light grey, so its layout matches the enabled state.
        properties.put(new StringObjectPair("foregroundDisabled",
                new WrappingTextRendererWithoutCaching.UIResource(buttonTextDisabledColor,
                        MAIN_FONT, HEIGHT_RATIO)));
        // Keystroke hints use the non-wrapping TextRenderer, so a hint stays on one line. It is
        // anchored at the bottom left, away from the top-left label.
        properties.put(new StringObjectPair("keyStrokeForeground",
                new TextRenderer.UIResource(keystrokeTextColor, HOTKEY_FONT)));
        properties.put(new StringObjectPair("keyStrokeDisabledForeground",
                new TextRenderer.UIResource(buttonTextDisabledColor, HOTKEY_FONT)));
        properties.put(new StringObjectPair("keyStrokePosition",
                RelativePosition.BOTTOM_LEFT));
        properties.put(new StringObjectPair("horizontalAlignment", SwingConstants.LEFT));
        properties.put(new StringObjectPair("verticalAlignment", SwingConstants.TOP));
        properties.put(new StringObjectPair("margin", UIRM.getInsets("_marginButton")));
        // Offset of 2 applied when the button is pressed; the large-text style uses the same
        // value.
        properties.put(new StringObjectPair("textShiftOffset",
                Integer.valueOf(2)));
        // Only this style sets a text area size, a text area location and an icon gap, each read
        // from UIRM.
        properties.put(new StringObjectPair("textAreaSize", UIRM
                .getDimension("_sizeButtonTextArea")));
        properties.put(new StringObjectPair("textAreaLocation", UIRM
                .getDimension("_sizeButtonTextLocation")));
        properties.put(new StringObjectPair("iconGap", Integer.valueOf(UIRM
                .getInt("_buttonIconGap"))));

        return properties;
    }

    /**
     * Centred, large-font style with fixed white text rather than a UIRM colour. It reuses the
     * default style's four background images.
     */
    protected ComponentPropertySet getLargeButtonPropertySet() {
        Image backgroundImage = UIRM.getImage("_imageButtonNormal");
        Image backgroundPressedImage = UIRM.getImage("_imageButtonPressed");
        Image backgroundRolloverImage = UIRM.getImage("_imageButtonMouseover");
        Image backgroundDisabledImage = UIRM.getImage("_imageButtonDisabled");
        Color buttonTextColor = Color.WHITE;
        Color buttonTextDisabledColor = Color.LIGHT_GRAY;

        ComponentPropertySet properties = new ComponentPropertySet();
        properties.setOpaque(false);

        properties.put(new StringObjectPair("background",
                new ScaledImageRenderer.UIResource(backgroundImage)));
        properties.put(new StringObjectPair("backgroundPressed",
                new ScaledImageRenderer.UIResource(backgroundPressedImage)));
        properties.put(new StringObjectPair("backgroundRollover",
                new ScaledImageRenderer.UIResource(backgroundRolloverImage)));
        properties.put(new StringObjectPair("backgroundDisabled",
                new ScaledImageRenderer.UIResource(backgroundDisabledImage)));
        properties.put(new StringObjectPair("foreground",
                new WrappingTextRendererWithoutCaching(buttonTextColor, LARGE_FONT, HEIGHT_RATIO)));
        properties.put(new StringObjectPair("foregroundPressed",
                new WrappingTextRendererWithoutCaching.UIResource(buttonTextColor, LARGE_FONT,
                        HEIGHT_RATIO)));
        properties.put(new StringObjectPair("foregroundRollover",
                new WrappingTextRendererWithoutCaching.UIResource(buttonTextColor, LARGE_FONT,
                        HEIGHT_RATIO)));
        properties.put(new StringObjectPair("foregroundDisabled",
                new WrappingTextRendererWithoutCaching.UIResource(buttonTextDisabledColor,
                        LARGE_FONT, HEIGHT_RATIO)));
        // Unlike the default style, keystroke hints here use the wrapping renderer, in white with
        // the hotkey font and the shared height ratio.
        properties.put(new StringObjectPair("keyStrokeForeground",
                new WrappingTextRendererWithoutCaching.UIResource(buttonTextColor, HOTKEY_FONT,
                        HEIGHT_RATIO)));
        properties.put(new StringObjectPair("keyStrokeDisabledForeground",
                new WrappingTextRendererWithoutCaching.UIResource(buttonTextDisabledColor,
                        HOTKEY_FONT, HEIGHT_RATIO)));
        properties.put(new StringObjectPair("keyStrokePosition",
                RelativePosition.BOTTOM_LEFT));
        properties.put(new StringObjectPair("horizontalAlignment", SwingConstants.CENTER));
        properties.put(new StringObjectPair("verticalAlignment", SwingConstants.CENTER));
        // Stores an explicit null margin rather than leaving the key out.
        properties.put(new StringObjectPair("margin", null));
        properties.put(new StringObjectPair("textShiftOffset",
                Integer.valueOf(2)));

        return properties;
    }

    /**
     * Starts from a new extra-large set, so the text renderers, centring and null margin come from
     * there. It then overwrites the four image backgrounds with keypad images and adds four
     * "Minimal" variants. Those paint a flat UIRM colour instead of an image.
     */
    protected ComponentPropertySet getNumericKeypadDefaultPropertySet() {
        ComponentPropertySet properties = getXLargeButtonPropertySet();

        Image backgroundImage = UIRM.getImage("_imageNumericKeypadButtonNormal");
        Image backgroundPressedImage = UIRM.getImage("_imageNumericKeypadButtonPressed");
        Image backgroundRolloverImage = UIRM.getImage("_imageNumericKeypadButtonMouseover");
        Image backgroundDisabledImage = UIRM.getImage("_imageNumericKeypadButtonDisabled");
        // These four colours use the same keys as the tall and wide keypad builders, so all three
        // keypad shapes share the same flat Minimal fills.
        Color bgMinimal             = UIRM.getRGBColor("_colorButtonNormal");
        Color bgMinimalRollover     = UIRM.getRGBColor("_colorButtonMouseover");
        Color bgMinimalPressed      = UIRM.getRGBColor("_colorButtonPressed");
        Color bgMinimalDisabled     = UIRM.getRGBColor("_colorButtonDisabled");

        properties.put(new StringObjectPair("background",
                new ScaledImageRenderer.UIResource(backgroundImage)));
        properties.put(new StringObjectPair("backgroundPressed",
                new ScaledImageRenderer.UIResource(backgroundPressedImage)));
        properties.put(new StringObjectPair("backgroundRollover",
                new ScaledImageRenderer.UIResource(backgroundRolloverImage)));
        properties.put(new StringObjectPair("backgroundDisabled",
                new ScaledImageRenderer.UIResource(backgroundDisabledImage)));
        // Plain PaintRenderer, not a UIResource variant, unlike the image backgrounds above.
        properties.put(new StringObjectPair("backgroundMinimal",
                new PaintRenderer(bgMinimal)));
        properties.put(new StringObjectPair("backgroundPressedMinimal",
                new PaintRenderer(bgMinimalPressed)));
        properties.put(new StringObjectPair("backgroundRolloverMinimal",
                new PaintRenderer(bgMinimalRollover)));
        properties.put(new StringObjectPair("backgroundDisabledMinimal",
                new PaintRenderer(bgMinimalDisabled)));

        return properties;
    }

    /**
     * Follows the same steps as the default keypad set. Only the four image keys change, to the
     * tall keypad images.
     */
    protected ComponentPropertySet getNumericKeypadTallPropertySet() {
        ComponentPropertySet properties = getXLargeButtonPropertySet();

        Image backgroundImage = UIRM.getImage("_imageNumericKeypadTallButtonNormal");
        Image backgroundPressedImage = UIRM.getImage("_imageNumericKeypadTallButtonPressed");
        Image backgroundRolloverImage = UIRM.getImage("_imageNumericKeypadTallButtonMouseover");
        Image backgroundDisabledImage = UIRM.getImage("_imageNumericKeypadTallButtonDisabled");
        Color bgMinimal             = UIRM.getRGBColor("_colorButtonNormal");
        Color bgMinimalRollover     = UIRM.getRGBColor("_colorButtonMouseover");
        Color bgMinimalPressed      = UIRM.getRGBColor("_colorButtonPressed");
        Color bgMinimalDisabled     = UIRM.getRGBColor("_colorButtonDisabled");

        properties.put(new StringObjectPair("background",
            new ScaledImageRenderer.UIResource(backgroundImage)));
        properties.put(new StringObjectPair("backgroundPressed",
            new ScaledImageRenderer.UIResource(backgroundPressedImage)));
        properties.put(new StringObjectPair("backgroundRollover",
            new ScaledImageRenderer.UIResource(backgroundRolloverImage)));
        properties.put(new StringObjectPair("backgroundDisabled",
            new ScaledImageRenderer.UIResource(backgroundDisabledImage)));
        properties.put(new StringObjectPair("backgroundMinimal",
            new PaintRenderer(bgMinimal)));
        properties.put(new StringObjectPair("backgroundPressedMinimal",
                new PaintRenderer(bgMinimalPressed)));
        properties.put(new StringObjectPair("backgroundRolloverMinimal",
                new PaintRenderer(bgMinimalRollover)));
        properties.put(new StringObjectPair("backgroundDisabledMinimal",
            new PaintRenderer(bgMinimalDisabled)));

        return properties;
    }

    /**
     * Follows the same steps as the default keypad set. Only the four image keys change, to the
     * wide keypad images.
     */
    protected ComponentPropertySet getNumericKeypadWidePropertySet() {
        ComponentPropertySet properties = getXLargeButtonPropertySet();

        Image backgroundImage = UIRM.getImage("_imageNumericKeypadWideButtonNormal");
        Image backgroundPressedImage = UIRM.getImage("_imageNumericKeypadWideButtonPressed");
        Image backgroundRolloverImage = UIRM.getImage("_imageNumericKeypadWideButtonMouseover");
        Image backgroundDisabledImage = UIRM.getImage("_imageNumericKeypadWideButtonDisabled");
        Color bgMinimal             = UIRM.getRGBColor("_colorButtonNormal");
        Color bgMinimalRollover     = UIRM.getRGBColor("_colorButtonMouseover");
        Color bgMinimalPressed      = UIRM.getRGBColor("_colorButtonPressed");
        Color bgMinimalDisabled     = UIRM.getRGBColor("_colorButtonDisabled");

        properties.put(new StringObjectPair("background",
                new ScaledImageRenderer.UIResource(backgroundImage)));
        properties.put(new StringObjectPair("backgroundPressed",
                new ScaledImageRenderer.UIResource(backgroundPressedImage)));
        properties.put(new StringObjectPair("backgroundRollover",
                new ScaledImageRenderer.UIResource(backgroundRolloverImage)));
        properties.put(new StringObjectPair("backgroundDisabled",
                new ScaledImageRenderer.UIResource(backgroundDisabledImage)));
        properties.put(new StringObjectPair("backgroundMinimal",
                new PaintRenderer(bgMinimal)));
        properties.put(new StringObjectPair("backgroundPressedMinimal",
                new PaintRenderer(bgMinimalPressed)));
        properties.put(new StringObjectPair("backgroundRolloverMinimal",
                new PaintRenderer(bgMinimalRollover)));
        properties.put(new StringObjectPair("backgroundDisabledMinimal",
            new PaintRenderer(bgMinimalDisabled)));

        return properties;
    }

    /**
     * Task-button style with white small-font wrapping text. The constructor does not register it,
     * so it reaches the map only if a subclass stores it.
     */
    protected ComponentPropertySet getTaskButtonPropertySet() {
        Image backgroundImage = UIRM.getImage("_imageButtonTaskNormal");
        Image backgroundPressedImage = UIRM.getImage("_imageButtonTaskPressed");
        Image backgroundRolloverImage = UIRM.getImage("_imageButtonTaskMouseover");
        Image backgroundDisabledImage = UIRM.getImage("_imageButtonTaskDisabled");
        Color buttonTextColor = Color.WHITE;
        Color buttonTextDisabledColor = Color.LIGHT_GRAY;

        ComponentPropertySet properties = new ComponentPropertySet();
        properties.setOpaque(false);

        properties.put(new StringObjectPair("background",
                new ScaledImageRenderer.UIResource(backgroundImage)));
        properties.put(new StringObjectPair("backgroundPressed",
                new ScaledImageRenderer.UIResource(backgroundPressedImage)));
        properties.put(new StringObjectPair("backgroundRollover",
                new ScaledImageRenderer.UIResource(backgroundRolloverImage)));
        // Here the "Minimal" backgrounds reuse the normal, pressed and rollover images instead of
        // flat colours. No disabled Minimal entry is set.
        properties.put(new StringObjectPair("backgroundMinimal",
                new ScaledImageRenderer.UIResource(backgroundImage)));
        properties.put(new StringObjectPair("backgroundPressedMinimal",
                new ScaledImageRenderer.UIResource(backgroundPressedImage)));
        properties.put(new StringObjectPair("backgroundRolloverMinimal",
                new ScaledImageRenderer.UIResource(backgroundRolloverImage)));
        properties.put(new StringObjectPair("backgroundDisabled",
                new ScaledImageRenderer.UIResource(backgroundDisabledImage)));
        properties.put(new StringObjectPair("foreground",
                new WrappingTextRendererWithoutCaching(buttonTextColor, MAIN_FONT, HEIGHT_RATIO)));
        properties.put(new StringObjectPair("foregroundPressed",
                new WrappingTextRendererWithoutCaching.UIResource(buttonTextColor, MAIN_FONT,
                        HEIGHT_RATIO)));
        properties.put(new StringObjectPair("foregroundRollover",
                new WrappingTextRendererWithoutCaching.UIResource(buttonTextColor, MAIN_FONT,
                        HEIGHT_RATIO)));
        properties.put(new StringObjectPair("foregroundDisabled",
                new WrappingTextRendererWithoutCaching.UIResource(buttonTextDisabledColor,
                        MAIN_FONT, HEIGHT_RATIO)));
        return properties;
    }

    /**
     * Style using an icon-and-text renderer with black text, centred, with its margin from UIRM.
     * Its font is looked up on each call rather than held in a static field.
     */
    protected ComponentPropertySet getWindowsLikeButtonPropertySet() {
        Image backgroundImage = UIRM.getImage("_imageWindowsButtonNormal");
        Image backgroundPressedImage = UIRM.getImage("_imageWindowsButtonPressed");
        Image backgroundRolloverImage = UIRM.getImage("_imageWindowsButtonMouseover");
        Image backgroundDisabledImage = UIRM.getImage("_imageWindowsButtonDisabled");
        Color buttonTextColor = Color.BLACK;
        Font font = UIRM.getFont("_fontAppsTabButton");

        ComponentPropertySet properties = new ComponentPropertySet();
        properties.setOpaque(false);

        properties.put(new StringObjectPair("background",
                new ScaledImageRenderer.UIResource(backgroundImage)));
        properties.put(new StringObjectPair("backgroundPressed",
                new ScaledImageRenderer.UIResource(backgroundPressedImage)));
        properties.put(new StringObjectPair("backgroundRollover",
                new ScaledImageRenderer.UIResource(backgroundRolloverImage)));
        properties.put(new StringObjectPair("backgroundDisabled",
                new ScaledImageRenderer.UIResource(backgroundDisabledImage)));
        // As in the task style, the "Minimal" backgrounds are the same images as the normal set.
        properties.put(new StringObjectPair("backgroundMinimal",
                new ScaledImageRenderer.UIResource(backgroundImage)));
        properties.put(new StringObjectPair("backgroundPressedMinimal",
                new ScaledImageRenderer.UIResource(backgroundPressedImage)));
        properties.put(new StringObjectPair("backgroundRolloverMinimal",
                new ScaledImageRenderer.UIResource(backgroundRolloverImage)));
        properties.put(new StringObjectPair("foreground",
                new IconAndTextRenderer(buttonTextColor, font)));
        properties.put(new StringObjectPair("foregroundPressed",
                new IconAndTextRenderer.UIResource(buttonTextColor, font)));
        properties.put(new StringObjectPair("foregroundRollover",
                new IconAndTextRenderer.UIResource(buttonTextColor, font)));
        // The disabled foreground uses the same black colour as the enabled states, so disabled
        // text is not greyed out in this style.
        properties.put(new StringObjectPair("foregroundDisabled",
                new IconAndTextRenderer.UIResource(buttonTextColor, font)));
        properties.put(new StringObjectPair("horizontalAlignment", SwingConstants.CENTER));
        properties.put(new StringObjectPair("verticalAlignment", SwingConstants.CENTER));
        properties.put(new StringObjectPair("margin", UIRM.getInsets("_marginWindowsButton")));

        return properties;
    }

    /**
     * Builds on a new large set and replaces only the four text renderers with banner-font ones.
     * Keystroke renderers, centring, margin and backgrounds stay as the large style defines them.
     */
    protected ComponentPropertySet getXLargeButtonPropertySet() {
        Color buttonTextColor = Color.WHITE;
        Color buttonTextDisabledColor = Color.LIGHT_GRAY;
        ComponentPropertySet properties = getLargeButtonPropertySet();

        WrappingTextRendererWithoutCaching foregroundDefault =
            new WrappingTextRendererWithoutCaching(buttonTextColor, XLARGE_FONT, HEIGHT_RATIO);
        WrappingTextRendererWithoutCaching foregroundDisabled =
            new WrappingTextRendererWithoutCaching(buttonTextDisabledColor, XLARGE_FONT, HEIGHT_RATIO);
        // Both renderers get a text area ratio override of 0.9. The large and default styles never
        // call this setter.
        foregroundDefault.setTextAreaRatioOverride(0.9);
        foregroundDisabled.setTextAreaRatioOverride(0.9);

        // One renderer instance backs the normal, pressed and rollover keys. A change made through
        // any of those three entries therefore affects all three.
        properties.put(new StringObjectPair("foreground", foregroundDefault));
        properties.put(new StringObjectPair("foregroundPressed", foregroundDefault));
        properties.put(new StringObjectPair("foregroundRollover", foregroundDefault));
        properties
            .put(new StringObjectPair("foregroundDisabled", foregroundDisabled));

        return properties;
    }
}
