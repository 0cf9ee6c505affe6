package dtv.ui;

import dtv.util.ObjectUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Shape;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The internal state which backs the rendering logic of an {@link IRenderer
 * Renderer}.
 * <hr>
 * <b>Note:</b> A <code>RendererData</code> object is <b><i>not</i></b> safe to
 * share between threads since it does not enforce internally synchronized access
 * while mutating its internal state.
 */
public class RendererData {

    private static final Logger logger_ = LogManager.getLogger(RendererData.class);

    private String text_;

    private Font font_;

    private Icon icon_;

    private Image image_;

    private Color color_;

    private Paint paint_;

    private Shape shape_;

    private Insets margin_;

    private int horizontalAlignment_;

    private int horizontalTextPosition_;

    private int verticalAlignment_;

    private int verticalTextPosition_;

    private int iconTextGap_;

    private Map<String, Object> properties_;

    /**
     * Constructs a new, default, <code>RendererData</code> object.
     */
    public RendererData() {
        // The guard skips building the message string when debug logging is off.
        if (logger_.isDebugEnabled()) {
            logger_.debug("Creating a " + RendererData.class.getName() + ".");
        }
        clear();
    }

    /**
     * Clears the internal state backing this <code>RendererData</code> object.
     */
    public void clear() {

        // clear() leaves margin_ and iconTextGap_ as they are, so both survive a reset. Dropping
        // properties_ to null makes get() return null for every key until the next put().
        text_ = null;
        font_ = null;
        icon_ = null;
        image_ = null;
        color_ = null;
        paint_ = null;
        shape_ = null;
        properties_ = null;

        // 0 is the value of SwingConstants.CENTER, which is the default the alignment getters
        // document.
        verticalAlignment_ = 0;
        horizontalAlignment_ = 0;
        verticalTextPosition_ = 0;
        horizontalTextPosition_ = 0;

    }

    /**
     * Makes a copy of this object's public-facing state and returns a
     * <b><i>new</i></b> <code>RendererData</code> object containing that
     * state.
     * 
     * @return (<code>RendererData</code>) <b><i>new</i></b> object containing
     *         a copy of this object's public-facing state.
     */
    public RendererData createCopy() {
        // The new object starts cleared, then every field except properties_ is overwritten below.
        RendererData rd = new RendererData();

        // References are shared, not cloned: the copy holds the same font, icon, image, paint and
        // shape instances as this object.
        rd.text_ = text_;
        rd.font_ = font_;
        rd.icon_ = icon_;
        rd.image_ = image_;
        rd.color_ = color_;
        rd.paint_ = paint_;
        rd.shape_ = shape_;

        rd.horizontalAlignment_ = horizontalAlignment_;
        rd.horizontalTextPosition_ = horizontalTextPosition_;
        rd.verticalAlignment_ = verticalAlignment_;
        rd.verticalTextPosition_ = verticalTextPosition_;

        rd.iconTextGap_ = iconTextGap_;
        // Insets is mutable and shared here, so changing the fields of the copy's margin also
        // changes this object's margin.
        rd.margin_ = margin_;

        // Only the map itself is new, and its values are shared. A null map stays null, so the
        // copy keeps the lazy creation in put().
        rd.properties_ = (properties_ != null ? new HashMap<>(properties_) : null);

        return rd;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object argObject) {
        // Anything that is not a RendererData, including null, gives false.
        if (argObject instanceof RendererData) {
            RendererData rd = (RendererData) argObject;

            // Paint, margin, icon-text gap and properties are not compared, so objects that differ
            // only in those count as equal.
            return (ObjectUtils.equivalent(rd.text_, text_)
                    && ObjectUtils.equivalent(rd.font_, font_)
                    && ObjectUtils.equivalent(rd.icon_, icon_)
                    && ObjectUtils.equivalent(rd.image_, image_)
                    && ObjectUtils.equivalent(rd.color_, color_) && ObjectUtils.equivalent(
                    rd.shape_, shape_) && rd.horizontalAlignment_ == horizontalAlignment_
                    && rd.horizontalTextPosition_ == horizontalTextPosition_
                    && rd.verticalAlignment_ == verticalAlignment_
                    && rd.verticalTextPosition_ == verticalTextPosition_);
        }

        return false;
    }

    /**
     * Gets the named property for this <code>RendererData</code> object.
     * 
     * @param key
     *        (<code>String</code>) {@link Object}'s key.
     * @return (<code>Object</code>) the {@link Object} for the key given.
     */
    public Object get(String key) {
        // Null comes back alike for a missing key, for a key mapped to null, and when no property
        // was ever put.
        if (properties_ != null) {
            return properties_.get(key);
        }

        return null;
    }

    /**
     * Gets the <code>Color</code> value for this <code>RendererData</code>
     * object.
     * 
     * @return (<code>Color</code>) <code>Color</code> value for this
     *         <code>RendererData</code> object.
     */
    public Color getColor() {
        return color_;
    }

    /**
     * Gets the <code>Font</code> value for this <code>RendererData</code> object.
     * 
     * @return (<code>Font</code>) <code>Font</code> value for this
     *         <code>RendererData</code> object.
     */
    public Font getFont() {
        return font_;
    }

    /**
     * Gets the horizontal alignment for this <code>RendererData</code> object. By
     * default -- unless overridden -- the horizontal alignment is
     * <code>CENTER</code>.
     * 
     * @return (<code>int</code>) horizontal alignment for this
     *         <code>RendererData</code> object.
     */
    public int getHorizontalAlignment() {
        return horizontalAlignment_;
    }

    /**
     * Gets the horizontal text position for this <code>RendererData</code>
     * object. By default -- unless overridden -- the horizontal text position is
     * <code>CENTER</code>.
     * 
     * @return (<code>int</code>) horizontal text position for this
     *         <code>RendererData</code> object.
     */
    public int getHorizontalTextPosition() {
        return horizontalTextPosition_;
    }

    /**
     * Gets the <code>Icon</code> value for this <code>RendererData</code> object.
     * 
     * @return (<code>Icon</code>) <code>Icon</code> value for this
     *         <code>RendererData</code> object.
     */
    public Icon getIcon() {
        return icon_;
    }

    /**
     * Gets the gap size in pixels between the icon and the title text for this
     * <code>RendererData</code> object.
     * 
     * @return (<code>int</code>) gap size in pixels between the icon and the title
     *         text for this <code>RendererData</code> object.
     */
    public int getIconTextGap() {
        return iconTextGap_;
    }

    /**
     * Gets the <code>Image</code> value for this <code>RendererData</code> object.
     * 
     * @return (<code>Image</code>) <code>Image</code> value for this
     *         <code>RendererData</code> object.
     */
    public Image getImage() {
        return image_;
    }

    /**
     * Gets the margin for this <code>RendererData</code> object. By default --
     * unless overridden -- the margin is <code>null</code>.
     * 
     * @return (<code>Insets</code>) margin for this <code>RendererData</code>
     *         object.
     */
    public Insets getMargin() {
        return margin_;
    }

    /**
     * Gets the <code>Paint</code> value for this <code>RendererData</code> object.
     * 
     * @return (<code>Paint</code>) <code>Paint</code> value for this
     *         <code>RendererData</code> object.
     */
    public Paint getPaint() {
        return paint_;
    }

    /**
     * Gets the <code>Shape</code> value for this <code>RendererData</code> object.
     * 
     * @return (<code>Shape</code>) <code>Shape</code> value for this
     *         <code>RendererData</code> object.
     */
    public Shape getShape() {
        return shape_;
    }

    /**
     * Gets the text for this <code>RendererData</code> object.
     * 
     * @return (<code>String</code>) text for this <code>RendererData</code> object.
     */
    public String getText() {
        return text_;
    }

    /**
     * Gets the vertical alignment for this <code>RendererData</code> object. By
     * default -- unless overridden -- the vertical alignment is <code>CENTER</code>
     * .
     * 
     * @return (<code>int</code>) vertical alignment for this
     *         <code>RendererData</code> object.
     */
    public int getVerticalAlignment() {
        return verticalAlignment_;
    }

    /**
     * Gets the vertical text position for this <code>RendererData</code> object.
     * By default -- unless overridden -- the vertical text position is
     * <code>CENTER</code>.
     * 
     * @return (<code>int</code>) vertical text position for this
     *         <code>RendererData</code> object.
     */
    public int getVerticalTextPosition() {
        return verticalTextPosition_;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // With assertions enabled (-ea), any call throws AssertionError. Without them every
        // instance hashes to 42. That stays consistent with equals but puts all instances in one
        // hash bucket.
        assert false : "hashCode not designed";
        return 42; // any arbitrary constant will do
    }

    /**
     * Sets the named property for this <code>RendererData</code> object.
     * 
     * @param key
     *        (<code>String</code>) key with which to index the property
     *        (<code>value</code>).
     * @param value
     *        (<code>Object</code>) value for the property associated with the key
     *        (<code>key</code>).
     * @return (<code>Object</code>) the previous <code>Object</code> for the key
     *         given, or <code>null</code> if there was none.
     */
    public Object put(String key, Object value) {
        // The map is created on the first put and discarded again by clear().
        if (properties_ == null) {
            properties_ = new HashMap<>();
        }

        // HashMap accepts null keys and null values.
        return properties_.put(key, value);
    }

    /**
     * Sets the <code>Color</code> value for this <code>RendererData</code> object.
     * 
     * @param color
     *        (<code>Color</code>) <code>Color</code> value for this
     *        <code>RendererData</code> object.
     */
    public void setColor(Color color) {
        color_ = color;
    }

    /**
     * Sets the <code>Font</code> value for this <code>RendererData</code> object.
     * 
     * @param font
     *        (<code>Font</code>) <code>Font</code> value for this
     *        <code>RendererData</code> object.
     */
    public void setFont(Font font) {
        font_ = font;
    }

    /**
     * Sets the horizontal alignment for this <code>RendererData</code> object.
     * 
     * @param horizontalAlignment
     *        (<code>int</code>) horizontal alignment for this
     *        <code>RendererData</code> object.
     */
    public void setHorizontalAlignment(int horizontalAlignment) {
        horizontalAlignment_ = horizontalAlignment;
    }

    /**
     * Sets the horizontal text position for this <code>RendererData</code> object.
     * 
     * @param horizontalTextPosition
     *        (<code>int</code>) horizontal text position for this
     *        <code>RendererData</code> object.
     */
    public void setHorizontalTextPosition(int horizontalTextPosition) {
        horizontalTextPosition_ = horizontalTextPosition;
    }

    /**
     * Sets the <code>Icon</code> value for this <code>RendererData</code> object.
     * 
     * @param icon
     *        (<code>Icon</code>) <code>Icon</code> value for this
     *        <code>RendererData</code> object.
     */
    public void setIcon(Icon icon) {
        icon_ = icon;
    }

    /**
     * Sets the icon text gap for this <code>RendererData</code> object.
     * 
     * @param iconTextGap
     *        (<code>int</code>) icon text gap, in pixels, for this
     *        <code>RendererData</code> object.
     */
    public void setIconTextGap(int iconTextGap) {
        iconTextGap_ = iconTextGap;
    }

    /**
     * Sets the <code>Image</code> value for this <code>RendererData</code> object.
     * 
     * @param image
     *        (<code>Image</code>) <code>Image</code> value for this
     *        <code>RendererData</code> object.
     */
    public void setImage(Image image) {
        image_ = image;
    }

    /**
     * Sets the margin for this <code>RendererData</code> object.
     * 
     * @param margin
     *        (<code>Insets</code>) margin for this <code>RendererData</code>
     *        object.
     */
    public void setMargin(Insets margin) {
        margin_ = margin;
    }

    /**
     * Sets the <code>Paint</code> value for this <code>RendererData</code> object.
     * 
     * @param paint
     *        (<code>Paint</code>) <code>Paint</code> value for this
     *        <code>RendererData</code> object.
     */
    public void setPaint(Paint paint) {
        paint_ = paint;
    }

    /**
     * Sets the <code>Shape</code> value for this <code>RendererData</code> object.
     * 
     * @param shape
     *        (<code>Shape</code>) <code>Shape</code> value for this
     *        <code>RendererData</code> object.
     */
    public void setShape(Shape shape) {
        shape_ = shape;
    }

    /**
     * Sets the text for this <code>RendererData</code> object.
     * 
     * @param text
     *        (<code>String</code>) text for this <code>RendererData</code> object.
     */
    public void setText(String text) {
        text_ = text;
    }

    /**
     * Sets the vertical alignment for this <code>RendererData</code> object.
     * 
     * @param verticalAlignment
     *        (<code>int</code>) vertical alignment for this
     *        <code>RendererData</code> object.
     */
    public void setVerticalAlignment(int verticalAlignment) {
        verticalAlignment_ = verticalAlignment;
    }

    /**
     * Sets the vertical text position for this <code>RendererData</code> object.
     * 
     * @param verticalTextPosition
     *        (<code>int</code>) vertical text position for this
     *        <code>RendererData</code> object.
     */
    public void setVerticalTextPosition(int verticalTextPosition) {
        verticalTextPosition_ = verticalTextPosition;
    }

}
