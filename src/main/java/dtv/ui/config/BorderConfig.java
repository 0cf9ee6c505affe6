/*
 * Turns a configured text value into a Swing Border and exposes that Border both as a config value
 * and as a reflection parameter. setValueImpl splits the text at its first '+' into a color part
 * and an optional inset part, builds them with extractRGBColor and extractInsets, and stores the
 * result in border_, which getBorder, getParamValue and toString all read.
 */
package dtv.ui.config;

import dtv.ui.UIResourceManager;
import dtv.util.config.IReflectionParameterCapable;
import dtv.util.config.StringConfig;
import dtv.util.config.VariablePrimitiveConfig;

import java.awt.Color;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class BorderConfig
        extends VariablePrimitiveConfig
        implements IReflectionParameterCapable<Border> {

    private static final long serialVersionUID = 1L;
    private Border border_;

    public BorderConfig() {
        super();
    }

    public BorderConfig(String argColorOrRef) {
        super(argColorOrRef);
    }

    public BorderConfig(StringConfig argColorOrRef) {
        this(argColorOrRef.toString());
    }

    public Border getBorder() {
        return border_;
    }

    @Override
    public String getConfigDataType() {
        return "Border";
    }

    @Override
    public String getConfigValue() {
        // Prefers the raw text when there is one, so the value reads back as the spec it was set
        // from rather than as the Border object's string.
        String s = getRawValue();
        if (s != null) {
            return s;
        }
        return String.valueOf(getBorder());
    }

    @Override
    public Class<Border> getParamDataType() {
        return Border.class;
    }

    @Override
    public Border getParamValue() {
        return getBorder();
    }

    @Override
    public String toString() {
        return String.valueOf(border_);
    }

    /**
     * A color with insets gives a matte border, a color alone a one-pixel line border, and no
     * color an empty border; "255,0,0+1,2,3,4" gives a red matte border with top 1, left 2, bottom
     * 3 and right 4, while "255,0,0" gives a red line border.
     */
    protected void setValueImpl(String argValue) {
        Color color = extractRGBColor(argValue);
        Insets insets = extractInsets(argValue);

        if (color != null) {
            if (insets == null) {
                border_ = BorderFactory.createLineBorder(color);
            } else {
                border_ =
                        BorderFactory.createMatteBorder(
                                insets.top,
                                insets.left,
                                insets.bottom,
                                insets.right,
                                color);
            }
        } else {
            border_ = BorderFactory.createEmptyBorder();
        }
    }

    private Insets extractInsets(String argComposite) {
        // A '+' counts only after the first character, and the text after it must hold four
        // comma-separated integers in top, left, bottom, right order, or parseInt or nextToken
        // throws.
        int index = argComposite.indexOf('+');
        if (index > 0) {
            String composite = argComposite.substring(index + 1);
            StringTokenizer st = new StringTokenizer(composite, ",");
            int top = Integer.parseInt(st.nextToken());
            int left = Integer.parseInt(st.nextToken());
            int bottom = Integer.parseInt(st.nextToken());
            int right = Integer.parseInt(st.nextToken());
            return new Insets(top, left, bottom, right);
        }
        return null;
    }

    private Color extractRGBColor(String argComposite) {
        int index = argComposite.indexOf('+');

        // Text not starting with '_' is a literal color, either three integers such as "0,128,255"
        // or anything Color.decode accepts.
        if (!argComposite.startsWith("_")) {
            final String composite =
                    index > 0 ? argComposite.substring(0, index) : argComposite;
            if (composite.indexOf(",") > 0) {
                StringTokenizer st = new StringTokenizer(composite, ",");
                int r = Integer.parseInt(st.nextToken());
                int g = Integer.parseInt(st.nextToken());
                int b = Integer.parseInt(st.nextToken());
                return new Color(r, g, b);
            }
            return Color.decode(composite);
        }

        // Text starting with '_' is a named color looked up by the whole part before '+',
        // underscore included; a null result makes setValueImpl build an empty border.
        String composite = index > -1 ? argComposite.substring(0, index) : argComposite;

        return UIResourceManager.getInstance().getRGBColor(composite);
    }
}
