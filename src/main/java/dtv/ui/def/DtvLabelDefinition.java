/*
 * Builds the look of each label variant once, when a definition is constructed, and hands it out
 * by component ID. The constructor fills a per-instance map with four property sets, and
 * getPropertySet only reads that map, so every lookup after construction sees the sets built then.
 * The color, font, margin and border that the variants share are static, and the font, margin and
 * border are read from resources when the class loads.
 */
package dtv.ui.def;

import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.ComponentPropertySetMap;
import dtv.ui.IComponentUIDefinition;
import dtv.ui.IRenderer;
import dtv.ui.StringObjectPair;
import dtv.ui.UIResourceManager;
import dtv.ui.renderer.TextRenderer;
import dtv.ui.renderer.WrappingTextRenderer;
import dtv.ui.swing.DtvLabel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class DtvLabelDefinition implements IComponentUIDefinition {

    /**
     * Public for use outside this class and not read here. Both values are loaded once at class
     * initialization, so a later change to the resource is not picked up.
     */
    public static final Font EMBEDDED_LABEL_FONT = UIRM.getFont("_fontLabelXSmall");

    public static final int EMBEDDED_LABEL_ALPHA_CHANNEL = UIRM.getInt("_embeddedLabelTextAlpha");


    private static final Color COLOR = Color.BLACK;

    private static final Font FONT = UIRM.getFont("_fontLabelMedium");

    /**
     * Must stay above BORDER: static fields initialize in textual order, and BORDER reads these
     * four insets, which would still be null if this line came later.
     */
    private static final Insets MARGIN = UIResourceManager.getInstance().getInsets("_marginLabel");

    /**
     * An empty border, so the margin only adds space around the text and paints nothing.
     */
    private static final Border BORDER = BorderFactory.createEmptyBorder(MARGIN.top, MARGIN.left, MARGIN.bottom, MARGIN.right);

    private final ComponentPropertySetMap propertySetMap_ = new ComponentPropertySetMap();

    public DtvLabelDefinition() {

        // Four IDs map to four sets, and both banner IDs share one builder that differs only in
        // its border.
        propertySetMap_.putPropertySet(DtvLabel.DEFAULT_ID, getDefaultLabelPropertySet());
        propertySetMap_.putPropertySet(DtvLabel.WRAPPING_LABEL_ID, getWrappingLabelPropertySet());
        propertySetMap_.putPropertySet(DtvLabel.BANNER_LABEL_ID, getBannerLabelPropertySet(true));
        propertySetMap_.putPropertySet(DtvLabel.BANNER_LABEL_NO_BG_ID, getBannerLabelPropertySet(false));

    }

    @Override
    public ComponentPropertySet getPropertySet(ComponentID id) {
        return propertySetMap_.getPropertySet(id);
    }

    /**
     * Banner labels keep the transparent background with null renderers that the other variants
     * use, and draw text with a WrappingTextRenderer in the banner font. argWithBg only chooses
     * the border: true gives a raised bevel, and false stores null under border.
     */
    private ComponentPropertySet getBannerLabelPropertySet(boolean argWithBg) {
        ComponentPropertySet properties = new ComponentPropertySet();
        properties.setOpaque(false);

        properties.put(new StringObjectPair("background", IRenderer.NULL_RENDERER));
        properties.put(new StringObjectPair("backgroundDisabled", IRenderer.NULL_RENDERER));

        Font bannerFont = UIRM.getFont("_fontBanner");

        // The enabled and disabled foregrounds use the same color and font, so a disabled banner
        // looks like an enabled one.
        properties.put(new StringObjectPair("foreground", new WrappingTextRenderer(COLOR, bannerFont)));
        properties.put(new StringObjectPair("foregroundDisabled", new WrappingTextRenderer(COLOR, bannerFont)));

        Border bannerBorder = argWithBg ? BorderFactory.createRaisedBevelBorder() : null;
        properties.put(new StringObjectPair("border", bannerBorder));

        return properties;
    }

    private ComponentPropertySet getDefaultLabelPropertySet() {

        ComponentPropertySet properties = new ComponentPropertySet();
        properties.setOpaque(false);
        properties.put(new StringObjectPair("background", IRenderer.NULL_RENDERER));
        properties.put(new StringObjectPair("backgroundDisabled", IRenderer.NULL_RENDERER));
        // Uses TextRenderer where the wrapping variant uses WrappingTextRenderer; apart from that,
        // the two sets hold the same entries, including the same color and font for the disabled
        // state.
        properties.put(new StringObjectPair("foreground", new TextRenderer(COLOR, FONT)));
        properties.put(new StringObjectPair("foregroundDisabled", new TextRenderer(COLOR, FONT)));
        properties.put(new StringObjectPair("border", BORDER));

        return properties;
    }

    private ComponentPropertySet getWrappingLabelPropertySet() {

        ComponentPropertySet properties = new ComponentPropertySet();
        properties.setOpaque(false);
        properties.put(new StringObjectPair("background", IRenderer.NULL_RENDERER));
        properties.put(new StringObjectPair("backgroundDisabled", IRenderer.NULL_RENDERER));
        properties.put(new StringObjectPair("foreground", new WrappingTextRenderer(COLOR, FONT)));
        properties.put(new StringObjectPair("foregroundDisabled", new WrappingTextRenderer(COLOR, FONT)));
        properties.put(new StringObjectPair("border", BORDER));

        return properties;
    }

}
