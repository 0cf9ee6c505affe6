/*
 * Paints a shadow frame four pixels wide just inside a component. Each band is one pixel wide and
 * has its own color. The left and right bands are always drawn, the bottom band is drawn by
 * default and the top band only on request. The constructor stores a palette name. Each paint call
 * maps that name onto one of nine fixed four-color palettes and copies it into shared static
 * fields. It then reads two flags from the renderer data to decide which edges to draw. Sizes come
 * from the component's own width and height: x is an inset applied to both sides and y is the top
 * row.
 */
package dtv.ui.renderer;

import dtv.ui.IRenderer;
import dtv.ui.RendererData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 *  The shadows for the components
 */

public class ShadowRenderer implements IRenderer {
    /**
     * These fields hold the current palette and are shared by every instance because they are
     * static. paint overwrites all four before drawing, so they hold whichever palette was painted
     * last. shadow1_ colors the outermost band and shadow4_ the innermost.
     */
    private static Color shadow1_, shadow2_, shadow3_, shadow4_;


    
    /**
     * This is the default palette, used for any name the switch does not match. Every palette
     * below lists its colors in the same order, outermost band first.
     */
    private static Color whiteShadow1_ = new Color(0xc0bebe);
    private static Color whiteShadow2_ = new Color(0xe2e3e3);
    private static Color whiteShadow3_ = new Color(0xedeeee);
    private static Color whiteShadow4_ = new Color(0xf6f7f7);
    
    private static Color blackShadow1_ = new Color(0xC4C3C3);
    private static Color blackShadow2_ = new Color(0xD1D0CF);
    private static Color blackShadow3_ = new Color(0xDBDAD9);
    private static Color blackShadow4_ = new Color(0xE4E3E2);
    
    private static Color black2Shadow1_ = new Color(0xC7C3B4);
    private static Color black2Shadow2_ = new Color(0xD1CCBD);
    private static Color black2Shadow3_ = new Color(0xD9D4C4);
    private static Color black2Shadow4_ = new Color(0xDDD8C8);

    private static Color blueShadow1_ = new Color(0xc4cbd0);
    private static Color blueShadow2_ = new Color(0xcdd5da);
    private static Color blueShadow3_ = new Color(0xd5dde3);
    private static Color blueShadow4_ = new Color(0xd9e1e7);

    private static Color brownShadow1_ = new Color(0xC8C3C0);
    private static Color brownShadow2_ = new Color(0xD5D0CD);
    private static Color brownShadow3_ = new Color(0xDFDAD7);
    private static Color brownShadow4_ = new Color(0xE8E3DF);

    private static Color greenShadow1_ = new Color(0xC4CCC4);
    private static Color greenShadow2_ = new Color(0xD1D9D1);
    private static Color greenShadow3_ = new Color(0xDBE4DB);
    private static Color greenShadow4_ = new Color(0xE4ECE4);

    private static Color purpleShadow1_ = new Color(0xC8C1C8);
    private static Color purpleShadow2_ = new Color(0xD5CED5);
    private static Color purpleShadow3_ = new Color(0xDFD8DF);
    private static Color purpleShadow4_ = new Color(0xE8E0E8);

    private static Color redShadow1_ = new Color(0xCFC2C0);
    private static Color redShadow2_ = new Color(0xDDCFCD);
    private static Color redShadow3_ = new Color(0xE7D9D7);
    private static Color redShadow4_ = new Color(0xF0E1DF);

    private static Color yellowShadow1_ = new Color(0xd4cec1);
    private static Color yellowShadow2_ = new Color(0xe2dcce);
    private static Color yellowShadow3_ = new Color(0xede7d8);
    private static Color yellowShadow4_ = new Color(0xf6efe0);

    private String color_;

    /**
     * The name is only stored here. It is matched against the upper-case palette names on every
     * paint, so "blue" falls through to the default palette.
     */
    public ShadowRenderer(String argColor) {
        super();
        color_ = argColor;
    }

    public void paint(Graphics g, Component c, RendererData data, int x, int y, int w, int h,
            Dimension canvasSize) {
        // Any other kind of Graphics gets nothing drawn.
        if (g instanceof Graphics2D) {
            // A switch on a null String throws NullPointerException, so color_ must not be null.
            // Matching is exact and case-sensitive.
            switch (color_) {
                case "BLACK": 
                    shadow1_ = blackShadow1_;
                    shadow2_ = blackShadow2_;
                    shadow3_ = blackShadow3_;
                    shadow4_ = blackShadow4_;
                    break;
                
                case "BLACK2":
                    shadow1_ = black2Shadow1_;
                    shadow2_ = black2Shadow2_;
                    shadow3_ = black2Shadow3_;
                    shadow4_ = black2Shadow4_;
                    break;

                case "BLUE":
                    shadow1_ = blueShadow1_;
                    shadow2_ = blueShadow2_;
                    shadow3_ = blueShadow3_;
                    shadow4_ = blueShadow4_;
                    break;

                case "BROWN":
                    shadow1_ = brownShadow1_;
                    shadow2_ = brownShadow2_;
                    shadow3_ = brownShadow3_;
                    shadow4_ = brownShadow4_;
                    break;

                case "GREEN":
                    shadow1_ = greenShadow1_;
                    shadow2_ = greenShadow2_;
                    shadow3_ = greenShadow3_;
                    shadow4_ = greenShadow4_;
                    break;

                case "PURPLE":
                    shadow1_ = purpleShadow1_;
                    shadow2_ = purpleShadow2_;
                    shadow3_ = purpleShadow3_;
                    shadow4_ = purpleShadow4_;
                    break;

                case "RED":
                    shadow1_ = redShadow1_;
                    shadow2_ = redShadow2_;
                    shadow3_ = redShadow3_;
                    shadow4_ = redShadow4_;
                    break;

                case "YELLOW":
                    shadow1_ = yellowShadow1_;
                    shadow2_ = yellowShadow2_;
                    shadow3_ = yellowShadow3_;
                    shadow4_ = yellowShadow4_;
                    break;

                default:
                    shadow1_ = whiteShadow1_; 
                    shadow2_ = whiteShadow2_; 
                    shadow3_ = whiteShadow3_;
                    shadow4_ = whiteShadow4_;
                    break;
            }

            // By default the bottom band is drawn and the top band is not.
            boolean drawBottom = true;
            boolean drawTop = false;
            
            if ((data != null) && (data.get("drawBottom") != null)) {
                // The value is converted to text and parsed. Only a case-insensitive "true" gives
                // true, so any other non-null value, such as "yes", turns the edge off.
                drawBottom = Boolean.parseBoolean(data.get("drawBottom").toString());
            }
            
            if ((data != null) && (data.get("drawTop") != null)) {
                drawTop = Boolean.parseBoolean(data.get("drawTop").toString());
            }
            
            // When the bottom band is off, the vertical bands run to the component height, one row
            // past the last visible row.
            int height = c.getHeight();

            // Band 0, traced with x = 0, y = 0 and a 100 × 40 component: the verticals are at
            // columns 0 and 99 from row 0 to row 38, and the bottom line is on row 38 from column
            // 0 to column 99.
            g.setColor(shadow1_);
            g.drawLine(x, y, x, drawBottom ? c.getHeight() - 2 : height);
            g.drawLine(c.getWidth() - x - 1, y, c.getWidth() - x - 1, drawBottom ? c.getHeight() - 2 : height);
            if (drawBottom) {
                g.drawLine(x, c.getHeight() - 2, c.getWidth() - x - 1, c.getHeight() - 2);    
            }

            // Each later band moves one pixel in from both sides and one row up. In the same
            // example, band 1 uses columns 1 and 98 and row 37.
            g.setColor(shadow2_);
            g.drawLine(x + 1, y, x + 1, drawBottom ? c.getHeight() - 3 : height);
            g.drawLine(c.getWidth() - x - 2, y, c.getWidth() - x - 2, drawBottom ? c.getHeight() - 3 : height);
            if (drawBottom) {
                g.drawLine(x + 1, c.getHeight() - 3, c.getWidth() - x - 2, c.getHeight() - 3);
            }

            g.setColor(shadow3_);
            g.drawLine(x + 2, y, x + 2, drawBottom ? c.getHeight() - 4 : height);
            g.drawLine(c.getWidth() - x - 3, y, c.getWidth() - x - 3, drawBottom ? c.getHeight() - 4 : height);
            if (drawBottom) {
                g.drawLine(x + 2, c.getHeight() - 4, c.getWidth() - x - 3, c.getHeight() - 4);    
            }

            // In the same example, band 3 uses columns 3 and 96 and row 35.
            g.setColor(shadow4_);
            g.drawLine(x + 3, y, x + 3, drawBottom ? c.getHeight() - 5 : height);
            g.drawLine(c.getWidth() - x - 4, y, c.getWidth() - x - 4, drawBottom ? c.getHeight() - 5 : height);
            if (drawBottom) {
                g.drawLine(x + 3, c.getHeight() - 5, c.getWidth() - x - 4, c.getHeight() - 5);
            }
            
            // No setColor call comes before these lines, so the whole top band is drawn in
            // shadow4_. The rows run from y for the outermost band to y + 3 for the innermost.
            if (drawTop) {
                g.drawLine(x, y, c.getWidth() - x - 1, y);
                g.drawLine(x + 1, y + 1, c.getWidth() - x - 2, y + 1);
                g.drawLine(x + 2, y + 2, c.getWidth() - x - 3, y + 2);
                g.drawLine(x + 3, y + 3, c.getWidth() - x - 4, y + 3);
                
            }
        }
    }

    /**
     * Adds Swing's UIResource marker so look-and-feel code can treat this renderer as one
     * installed from UI defaults. Its behavior is otherwise the same as the parent's.
     */
    public static class UIResource
            extends ShadowRenderer
            implements javax.swing.plaf.UIResource {
        public UIResource(String argColor) {
            super(argColor);
        }
    }

}
