package dtv.pos.ui.plaf.component;

import dtv.pos.ui.UIDrawUtilities;
import dtv.pos.ui.UIPaint;
import dtv.pos.ui.UIShape;
import dtv.pos.ui.component.PosPrettyLabel;
import dtv.pos.ui.component.PosPrettyValueLabel;
import dtv.pos.ui.font.BoundsScaledFont;
import dtv.pos.ui.plaf.UIPropertyMap;
import dtv.pos.ui.util.IconUtils;
import dtv.ui.IComponent;
import dtv.ui.IUIResourceManager;
import dtv.ui.ImageUtils;
import dtv.ui.UIResourceManager;
import dtv.ui.def.DtvLabelDefinition;
import dtv.ui.swing.DtvLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.plaf.basic.BasicLabelUI;
import javax.swing.text.View;

/**
 * This is the base Ui class for all the PosPrettyLabel components.
 */
public class PosPrettyLabelUI extends BasicLabelUI {

    // keys for the various look-and-feel properties
    private static final UIPropertyMap KEYS = new UIPropertyMap();

    // temporary rectangles and insets to be reused during painting
    private static final Rectangle paintIconRect = new Rectangle();
    /**
     * These are static, so every label painted by this UI writes into the same rectangles. paint
     * zeroes them before each layout.
     */
    private static final Rectangle paintTextRect = new Rectangle();
    private static final Rectangle paintViewRect = new Rectangle();

    // property key for the border of value labels
    private static final String VALUE_BORDER_PROPERTY = "valueBorder";

    // default instance of this UI we place into labels
    private static PosPrettyLabelUI INSTANCE;

    /**
     * Fixed insets for labels whose ID is DtvLabel.VALUE_LABEL_ID. paint uses them in place of the
     * component's own insets.
     */
    private static final Insets MARGIN_VALUE_LABEL
            = UIResourceManager.getInstance().getInsets("_marginValueLabel");

    // margins for embedded labels
    private static final Insets EMBEDDED_LABEL_MARGINS
            = UIResourceManager.getInstance().getInsets("_marginEmbeddedLabel");

    // settings read from the UI resource manager
    private final boolean _useAntialiasing;
    /**
     * Added to the preferred width of labels with a non-zero width; defaults to 2 pixels.
     */
    private final int _widthLabelAdjustment;

    // instance-specefic values (as opposed to the static/shared values above)
    private Color highlightColor_;
    private Color disabledBackgroundColor_;
    private Color disabledHighlightColor_;
    private boolean isDisplayedWhenDisabled_;
    private Dimension scaledDimension_;

    /**
     * One shared instance serves every label, so the fields set by installDefaults hold the values
     * from the most recent install.
     */
    public static ComponentUI createUI(JComponent c) {
        if (INSTANCE == null) {
            INSTANCE = new PosPrettyLabelUI();
        }
        return INSTANCE;
    }

    public PosPrettyLabelUI() {
        IUIResourceManager _resourceMgr = UIResourceManager.getInstance();
        // Antialiasing is on unless "_boolAntiAlias" is configured as false.
        _useAntialiasing = _resourceMgr.getBoolean("_boolAntiAlias", true);
        _widthLabelAdjustment = _resourceMgr.getInt("_widthLabelAdjustment", 2);
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {

        // Rotated labels take their size from the rotated text image; icon scaling and the width
        // adjustment below do not apply to them.
        if ((c instanceof PosPrettyLabel) && (((PosPrettyLabel)c).getRotationDegree() != 0)) {
            return getRotatedPreferresSize(c);
        }

        // A null scaled size (icon not an ImageIcon) falls back to the standard label size.
        if (((c instanceof PosPrettyLabel)) && (((PosPrettyLabel)c).isIconScaled())) {
            Dimension scaledDimension = getScaledPreferredSize((PosPrettyLabel)c);
            if (scaledDimension != null) {
                return scaledDimension;
            }
        }

        Dimension d = super.getPreferredSize(c);

        // widen non-empty labels by the configured adjustment
        if (d.width > 0) {
            // E.g. a computed width of 80 becomes 82 with the default adjustment; a zero width
            // stays 0.
            d.width += _widthLabelAdjustment;
        }
        return d;
    }

    @Override
    public void installUI(JComponent c) {

        // Only PosPrettyLabel is accepted; anything else raises an Error.
        if (!(c instanceof PosPrettyLabel)) {
            throw new Error(PosPrettyLabelUI.class + " requires a component of type ["
                    + PosPrettyLabel.class + "]!");
        } else {
            // Keys must be in place before super.installUI, which calls installDefaults to read
            // them.
            installBasePropertyKeys();
            installPropertyKeys();
            super.installUI(c);

            // Here we implicitly set the opaqueness of the component to false
            // since we are doing custom painting of the background, border and
            // text (in non-rotated labels). This will cause default rendering
            // to be skipped.
            c.setOpaque(false);
        }
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        Graphics2D g2D = (Graphics2D)g;
        Object aliasHint;

        aliasHint = _useAntialiasing ? RenderingHints.VALUE_ANTIALIAS_ON
                : RenderingHints.VALUE_ANTIALIAS_OFF;
        g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aliasHint);

        PosPrettyLabel label = (PosPrettyLabel)c;
        String text = label.getText();
        Color backgroundColor = label.getBackground();
        Color textColor = label.getForeground();
        Color highlightColor = getHighlightColor();
        Font font = label.getFont();
        Icon icon = label.getIcon();
        // A pressed label shows its pressed icon, which may be null.
        if (label.isPressed()) {
            icon = label.getPressedIcon();
        }

        if (!label.isEnabled()) {
            // A disabled label not flagged for display paints nothing at all, not even its
            // background.
            if (!isDisplayedWhenDisabled()) {
                return;
            }
            ImageIcon imageIcon = IconUtils.getImageIcon(icon);

            icon = IconUtils.getDisabledImageIcon(imageIcon);

            if (getDisabledBackgroundColor() != null) {
                backgroundColor = getDisabledBackgroundColor();
            }
            highlightColor = getDisabledHighlightColor();
            if (label.getDisabledForeground() != null) {
                textColor = label.getDisabledForeground();
            }
        }

        // The background is painted even when there is no icon or text.
        paintBackground(g, label, backgroundColor, highlightColor);

        if ((icon == null) && (text == null)) {
            return;
        }
        g.setColor(textColor);

        Insets insets = c.getInsets();

        // Adjust the insets depending on whether this is a value label or not
        if (c instanceof IComponent) {
            // Value labels use fixed margins, and the border's insets are ignored.
            if (((IComponent)c).getID().equals(DtvLabel.VALUE_LABEL_ID)) {
                insets = MARGIN_VALUE_LABEL;
            }
        }

        paintViewRect.x = insets.left;
        paintViewRect.y = insets.top;
        paintViewRect.width = (c.getWidth() - (insets.left + insets.right));
        paintViewRect.height = (c.getHeight() - (insets.top + insets.bottom));

        // The shared rectangles are zeroed so layoutCL does not start from values left by another
        // label.
        paintIconRect.height = (paintIconRect.width = paintIconRect.y = paintIconRect.x = 0);
        paintTextRect.height = (paintTextRect.width = paintTextRect.y = paintTextRect.x = 0);

        // Adjust the font for this component's bounds if possible or wanted
        // We use the font for this CL layout.
        if (font instanceof BoundsScaledFont) {
            // The font is fitted to the text and view rectangle before layout, so the metrics
            // passed to layoutCL match the drawn text.
            font = ((BoundsScaledFont)font).forBounds(g,
                text,
                paintViewRect,
                label.getHorizontalAlignment());
        }
        g.setFont(font);

        // Returns the text as it fits the layout, which may be shorter than the label's text.
        text = layoutCL(label, g.getFontMetrics(), text, icon, paintViewRect, paintIconRect,
            paintTextRect);

        paintIcon(g, c, icon, paintIconRect, label);
        paintText(g, c, text, paintTextRect, label.getHorizontalAlignment());


        //
        // Additional rendering to show component label if defined
        //
        int embeddedLabelX;
        int embeddedLabelY;

        Font oldFont = g.getFont();
        Color oldColor = g.getColor();

        // The embedded label is always drawn. When the COMPONENT_LABEL client property is absent,
        // an empty string is drawn.
        FontMetrics embeddedFM = g.getFontMetrics(DtvLabelDefinition.EMBEDDED_LABEL_FONT);

        embeddedLabelX = EMBEDDED_LABEL_MARGINS.left;
        // Y is a baseline, so the font height is added to keep the text inside the top margin.
        embeddedLabelY = EMBEDDED_LABEL_MARGINS.top + embeddedFM.getHeight();

        Object labelProperty = c.getClientProperty("COMPONENT_LABEL");

        String labelText = (labelProperty != null) ? labelProperty.toString() : "";

        g.setFont(DtvLabelDefinition.EMBEDDED_LABEL_FONT);

        // Draw the label changing the alpha channel to be trasparent
        Color embeddedLabelColor = new Color(oldColor.getRed(),
                oldColor.getGreen(),
                oldColor.getBlue(),
                DtvLabelDefinition.EMBEDDED_LABEL_ALPHA_CHANNEL);

        // Same RGB as the colour left on the graphics after text painting, with the alpha set by
        // DtvLabelDefinition.
        g.setColor(embeddedLabelColor);

        g.drawString(labelText, embeddedLabelX, embeddedLabelY);

        // Restore Graphics color & font
        g.setFont(oldFont);
        // Font and colour are restored so later painting with this Graphics is unaffected.
        g.setColor(oldColor);
    }

    /***************************************************/
    /****************   Accessor Methods  **************/
    /***************************************************/
    protected Color getDisabledBackgroundColor() {
        return disabledBackgroundColor_;
    }

    protected Color getDisabledHighlightColor() {
        return disabledHighlightColor_;
    }

    protected final Color getHighlightColor() {
        return highlightColor_;
    }

    protected final UIPropertyMap getProperties() {
        return KEYS;
    }

    /***************************************************/
    /*********** Extensible Painting Methods  **********/
    /***************************************************/

    /**
     * getRotatedPreferredSize - Determines what this component's preferred size
     * should be when rotated.<br>
     * <p>
     * This method may be overridden by subclasses for custom layout needs.
     * </p>
     *
     * @param c The label whose rotated size is determined.
     * @return Dimension object representing the preferred size.
     */
    protected Dimension getRotatedPreferresSize(JComponent c) {
        PosPrettyLabel l = (PosPrettyLabel)c;
        String text = l.getText();
        Image img = ImageUtils.createRotatedImage(text, c);

        // Null text, a null image, or an image whose size is still unknown (-1) gives a 0x0 size.
        if ((text != null) && (img != null)) {
            if ((img.getHeight(null) >= 0) && (img.getWidth(null) >= 0)) {

                return new Dimension(img.getWidth(null), img.getHeight(null));
            }
        }

        return new Dimension(0, 0);
    }

    protected Dimension getScaledPreferredSize(PosPrettyLabel c) {
        Icon labelIcon = c.getIcon();

        // Only an ImageIcon can be scaled; any other icon returns null.
        if (labelIcon instanceof ImageIcon) {
            Image img = ((ImageIcon)labelIcon).getImage();

            int imgWidth = img.getWidth(null);
            int imgHeight = img.getHeight(null);

            // scale the image to the height of the label
            imgHeight = c.getHeight();

            // Before layout the label height is 0. The last computed size is returned instead, and
            // it is null if none has been computed yet.
            if (imgHeight <= 0) {
                return scaledDimension_;
            }

            // The width keeps the image's aspect ratio. E.g. a 200x100 image in a 50-high label
            // gives ratio 2 and a size of 100x50.
            double ratio = ((double)img.getHeight(null)) / ((double)imgHeight);

            imgWidth = (int)Math.round(((double)imgWidth) / ratio);

            scaledDimension_ = new Dimension(imgWidth, imgHeight);
            return scaledDimension_;
        }
        return null;
    }

    /***************************************************/
    /********** look-and-feel installation Methods *****/
    /***************************************************/
    @Override
    protected void installDefaults(JLabel l) {
        UIPropertyMap props = getProperties();

        // installColorsAndFont and installBorder replace only values that are null or UIResource,
        // so colours, fonts and borders set by the application stay.
        LookAndFeel.installColorsAndFont(l,
           props.getPropertyKey("background"),
           props.getPropertyKey("foreground"),
           props.getPropertyKey("font"));
        // Value labels take "valueBorder"; all other labels take "border".
        if (l instanceof PosPrettyValueLabel) {
            LookAndFeel.installBorder(l, props.getPropertyKey("valueBorder"));
        } else {
            LookAndFeel.installBorder(l, props.getPropertyKey("border"));
        }
        PosPrettyLabel label = (PosPrettyLabel)l;
        UIShape uiShape = label.getUIShape();

        // Shape and paint follow the same rule: only null or UIResource values are replaced from
        // UIManager.
        if ((uiShape == null) || (uiShape instanceof UIResource)) {
            label.setUIShape((UIShape)UIManager.get(props.getPropertyKey("shape")));
        }
        UIPaint uiPaint = label.getUIPaint();

        if ((uiPaint == null) || (uiPaint instanceof UIResource)) {
            label.setUIPaint((UIPaint)UIManager.get(props.getPropertyKey("paint")));
        }

        Color disabledForegroundColor = label.getDisabledForeground();

        if ((disabledForegroundColor == null) || (disabledForegroundColor instanceof UIResource)) {
            label.setDisabledForeground(
                UIManager.getColor(props.getPropertyKey("disabledForeground")));
        }
        // These are read on every install with no override check. Missing keys give null colours
        // and false for isDisplayedWhenDisabled.
        highlightColor_ = UIManager.getColor(props.getPropertyKey("highlight"));
        disabledBackgroundColor_ = UIManager.getColor(
            props.getPropertyKey("disabledBackground"));
        disabledHighlightColor_ = UIManager.getColor(props.getPropertyKey("disabledHighlight"));
        isDisplayedWhenDisabled_ = UIManager.getBoolean(
            props.getPropertyKey("isDisplayedWhenDisabled"));
    }

    /**
     * Hook for subclasses to add or replace keys. It runs after installBasePropertyKeys and before
     * super.installUI.
     */
    protected void installPropertyKeys() {
    }

    protected final boolean isDisplayedWhenDisabled() {
        return isDisplayedWhenDisabled_;
    }

    /***************************************************/
    /*************** Rendering Methods *****************/
    /***************************************************/

    /**
     * paintBackground - Renders a custom background for the PosPrettyLabel.
     *
     * @param g The current Graphics context
     * @param label PosPrettyLabel to be rendered.
     * @param backgroundColor The background color of the PosPrettyLabel.
     * @param argHighlightColor The highlight color of the PosPrettyLabel
     */
    protected void paintBackground(Graphics g, PosPrettyLabel label,
                            Color backgroundColor,
                            Color argHighlightColor) {
        // Rotated labels get no background here.
        if (label.getRotationDegree()!= 0) {
            return;
        }

        // Without a highlight colour, the paint uses a brighter shade of the background;
        // backgroundColor must then be non-null.
        Color highlightColor = (argHighlightColor == null) ?
                                    backgroundColor.brighter() :
                                    argHighlightColor;

        Dimension size = label.getSize();
        UIShape uiShape = label.getUIShape();
        UIPaint uiPaint = label.getUIPaint();
        Graphics2D g2D = (Graphics2D)g;

        // The paint is sized to the whole label and filled into its shape, ignoring insets.
        g2D.setPaint(uiPaint.getPaint(size, backgroundColor, highlightColor));
        UIDrawUtilities.fillUIShape(g2D, uiShape, size);
    }

    /**
     * paintIcon - Responsible for rendering a custom Icon for the
     * PosPrettyLabel. paintIcon should, at minimal, examine the value of icon
     * and render it in the iconRect bounds specified.
     *
     * @param g The current Graphics<br>
     * @param c The JComponent that will display the icon. <br>
     * @param icon The ImageIcon <br>
     * @param iconBounds The bounding rectangle to render the icon <br>
     * @param label The PosPrettyLabel that is linked to the rendering of the icon.
     */
    protected void paintIcon(Graphics g, JComponent c, Icon icon,
                             Rectangle iconBounds, PosPrettyLabel label) {
        if (icon != null) {
            boolean horizontallyStretched = label.isHorizontallyStretched();
            boolean verticallyStretched = label.isVerticallyStretched();

            // Stretching takes precedence over scaling. A stretched axis uses the label's size and
            // the other axis uses the image's natural size. Drawing starts at the origin, not at
            // iconBounds.
            if ((horizontallyStretched || verticallyStretched)
                && (icon instanceof ImageIcon)) {
                Image img = ((ImageIcon)icon).getImage();
                int width = horizontallyStretched ? label.getWidth() : img.getWidth(null);
                int height = verticallyStretched ? label.getHeight() : img.getHeight(null);

                g.drawImage(img, 0, 0, width, height, null);
            } else if (label.isIconScaled() && (icon instanceof ImageIcon)) {
                Image img = ((ImageIcon)icon).getImage();
                // The height follows the label. If the scaled width exceeds the label width, both
                // sides shrink to fit that width. E.g. an 80x50 label with a 200x100 image: scaled
                // size 100x50, then ratio 2.5 gives 80x40.
                Dimension imgDimensions = getScaledPreferredSize(label);

                int imgWidth = imgDimensions.width;
                int imgHeight = imgDimensions.height;
                if (label.getWidth() < imgWidth) {
                    imgWidth = label.getWidth();
                    double ratio = ((double)img.getWidth(null)) / ((double)imgWidth);
                    imgHeight = (int)Math.round(((double)img.getHeight(null)) / ratio);
                }

                // Centred horizontally and always drawn from the top. E.g. a 120-wide label draws
                // a 100x50 image at x = 10.
                int x = (int)Math.round((label.getWidth() - imgWidth) / 2d);
                g.drawImage(img, x, 0, imgWidth, imgHeight, null);
            } else {
                icon.paintIcon(c, g, iconBounds.x, iconBounds.y);
            }
        }
    }

    /**
     * paintText - Performs custom rendering of the text using the Graphics
     * context passed. The JComponent is the Swing component that will display
     * the text. The textBounds rectangle bounds the rendered text. The
     * horizontalAlignment represents how the text should be aligned.
     *
     * @param g The current Graphics context.
     * @param c The Swing component used for rendering the label.
     * @param argText The string the needs to rendering.
     * @param textBounds The bounds of the text.
     * @param horizontalAlignment The horizontal alignment (see JLabel)
     */
    protected void paintText(Graphics g, JComponent c, String argText,
                             Rectangle textBounds, int horizontalAlignment) {
        if (argText != null) {
            // HTML labels render through their View, which Swing stores in this client property.
            View v = (View)c.getClientProperty(BasicHTML.propertyKey);

            if (v != null) {
                v.paint(g, textBounds);
            } else if ((c instanceof PosPrettyLabel)
                && (((PosPrettyLabel)c).getRotationDegree() != 0)) {
                PosPrettyLabel l = (PosPrettyLabel)c;
                // Uses the label's full text, not the laid-out argText.
                String text = l.getText();
                Color savedBackground = l.getBackground();

                // Rotated text is drawn as an image built from the label's background. The
                // disabled background is swapped in for that and restored after drawing.
                if (!l.isEnabled()) {
                    l.setBackground(l.getDisabledBackground());
                }
                Image img = ImageUtils.createRotatedImage(text, c);

                g.drawImage(img, 0, 0, null);
                c.setBackground(savedBackground);
            } else {
                FontMetrics fm = g.getFontMetrics();

                // drawString takes a baseline, so ascent plus leading is added to the top of the
                // text rectangle.
                g.drawString(argText, textBounds.x, textBounds.y + fm.getAscent() + fm.getLeading());
            }
        }
    }

    /***************************************************/
    /********** look-and-feel installation Methods *****/
    /***************************************************/

    /**
     * installBasePropertyKeys - Installs the predefined UI property keys of
     * the PosPrettyLabel. Subclasses add their own keys by overriding
     * installPropertyKeys.
     */

    private void installBasePropertyKeys() {
        // Maps the generic names used in this class to PosPrettyLabel-prefixed UIManager keys.
        // Subclasses may reassign them in installPropertyKeys.
        UIPropertyMap props = getProperties();
        props.setPropertyKey("shape", PosPrettyLabelConstants.SHAPE);
        props.setPropertyKey("paint", PosPrettyLabelConstants.PAINT);
        props.setPropertyKey("background", PosPrettyLabelConstants.BACKGROUND_COLOR);
        props.setPropertyKey("highlight", PosPrettyLabelConstants.HIGHLIGHT_COLOR);
        props.setPropertyKey("foreground", PosPrettyLabelConstants.TEXT_COLOR);
        props.setPropertyKey("disabledBackground", PosPrettyLabelConstants.DISABLED_BACKGROUND_COLOR);
        props.setPropertyKey("disabledHighlight", PosPrettyLabelConstants.DISABLED_HIGHLIGHT_COLOR);
        props.setPropertyKey("disabledForeground", PosPrettyLabelConstants.DISABLED_TEXT_COLOR);
        props.setPropertyKey("font", PosPrettyLabelConstants.FONT);
        props.setPropertyKey("border", PosPrettyLabelConstants.BORDER);
        props.setPropertyKey("valueBorder", PosPrettyLabelConstants.VALUE_BORDER);
        props.setPropertyKey("isDisplayedWhenDisabled", PosPrettyLabelConstants.IS_DISPLAYED_WHEN_DISABLED);
    }
}
