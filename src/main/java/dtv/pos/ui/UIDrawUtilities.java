package dtv.pos.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.text.AttributedString;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * A series of general utilities for drawing in the POS UI.
 *
 */
public final class UIDrawUtilities {

    /** The default current painting position. */
    private static final Point CURRENT_POSITION = new Point(0, 0);
    /** The default font renderer context to use as a last resort. */
    private static final FontRenderContext DEFAULT_FRC = new FontRenderContext(null, false, false);

    /**
     * Initial size of the shared character buffer.
     */
    private static final int CHAR_BUFFER_SIZE = 100;

    /**
     * Guards charsBuffer, which is static and so shared by every caller on every thread.
     */
    private static final Object charsBufferLock = new Object();

    /**
     * Grows by replacement whenever a longer string arrives and never shrinks; read and written
     * only while holding charsBufferLock.
     */
    private static char[] charsBuffer = new char[CHAR_BUFFER_SIZE];

    /**
     * Draws a 2D beveled UI border.
     */
    public static void drawBorder(Graphics g, UIShape uiShape, Color shadow, Color darkShadow, Color highlight,
            Color lightHighlight, int x, int y, int w, int h) {
        // The dark outline sits at the origin and the light one is one pixel down and right, both
        // w-2 by h-2, so the offset copy ends at w-1, h-1 and the pair reads as a bevel. The
        // translation is undone at the end because g belongs to the caller.
        g.translate(x, y);
        g.setColor(darkShadow);
        drawUIShape(g, uiShape, 0, 0, w - 2, h - 2);
        g.setColor(lightHighlight);
        drawUIShape(g, uiShape, 1, 1, w - 2, h - 2);
        g.translate(-x, -y);
    }

    /**
     * Draws a disabled border (2D beveled by default) around a button. This is a lightened-up panel
     * border only.
     */
    public static void drawDisabledBorder(Graphics g, UIShape uiShape, Color shadow, Color darkShadow,
            Color highlight, Color lightHighlight, Color lighterHighlight, int x, int y, int w, int h) {
        // A single outline in the shadow colour, with the same w-2 by h-2 size as drawBorder.
        g.translate(x, y);
        g.setColor(shadow);
        drawUIShape(g, uiShape, 0, 0, w - 2, h - 2);
        g.translate(-x, -y);
    }

    /**
     * Draw the icon on the graphics context.
     * @param g the graphics context on which to paint
     * @param icon the icon to paint
     * @param c the component on which to paint (may be <code>null</code>)
     */
    public static void drawIcon(Graphics g, Icon icon, Component c) {
        drawIcon(g, icon, c, CURRENT_POSITION, null);
    }

    /**
     * Paints the icon on the graphics context at the specified position.
     * @param g the graphics context on which to paint
     * @param icon the icon to paint
     * @param c the component on which to paint (may be <code>null</code>)
     * @param position the location on the graphics where painting will occur
     */
    public static void drawIcon(Graphics g, Icon icon, Component c, Point position) {
        drawIcon(g, icon, c, position, null);
    }

    /**
     * Paint the icon on the specified graphics context at the specified initial position,
     * occupying no more than the specified clipping region.
     * @param g the graphics context on which to paint
     * @param icon the icon to paint (if null, no paint operation will occur)
     * @param c the component on which to paint (may be <code>null</code>)
     * @param argPosition the location on the graphics that will be painted
     * @param clipRegion the clipping region (may be <code>null</code>)
     */
    public static void drawIcon(Graphics g, Icon icon, Component c, Point argPosition, Shape clipRegion) {
        if (icon == null) {
            return;
        }

        // A null position paints at the origin.
        Point position = (argPosition == null)? CURRENT_POSITION : argPosition;

        // The clip replaces the one already on g and is left in place after painting.
        if (clipRegion != null) {
            g.setClip(clipRegion);
        }

        icon.paintIcon(c, g, position.x, position.y);
    }

    /**
     * Draw the icon occupying no more than the specified clip region on the specified graphics
     * context.
     * @param g the graphics context on which to paint
     * @param icon the icon to paint
     * @param c the component on which to paint (may be <code>null</code>)
     * @param clipRegion the clipping region
     */
    public static void drawIcon(Graphics g, Icon icon, Component c, Shape clipRegion) {
        drawIcon(g, icon, c, CURRENT_POSITION, clipRegion);
    }

    /**
     * Draws a 2D lowered border around the rectangular region with the specified size.
     */
    public static void drawLoweredBorder(Graphics g, UIShape uiShape, Color shadow, Color darkShadow,
            Color highlight, Color lightHighlight, Color lighterHighlight, int x, int y, int w, int h) {
        // Five nested outlines, each inset one pixel and shrunk by two, so each ring sits one
        // pixel inside the last. For w = 20 the right edges fall at 19, 18, 17, 16 and 15. The
        // colours run outer to inner: light, highlight, shadow, dark, lighter.
        g.translate(x, y);
        g.setColor(lightHighlight);
        drawUIShape(g, uiShape, 0, 0, w - 1, h - 1);
        g.setColor(highlight);
        drawUIShape(g, uiShape, 1, 1, w - 3, h - 3);
        g.setColor(shadow);
        drawUIShape(g, uiShape, 2, 2, w - 5, h - 5);
        g.setColor(darkShadow);
        drawUIShape(g, uiShape, 3, 3, w - 7, h - 7);
        g.setColor(lighterHighlight);
        drawUIShape(g, uiShape, 4, 4, w - 9, h - 9);
        g.translate(-x, -y);
    }

    /**
     * Draws a 2D beveled pressed border.
     */
    public static void drawPressedBorder(Graphics g, UIShape uiShape, Color shadow, Color darkShadow,
            Color highlight, Color lightHighlight, int x, int y, int w, int h) {
        // The colours and drawing order are the reverse of drawBorder. The highlight at the origin
        // is drawn last, so it wins wherever the two outlines overlap.
        g.translate(x, y);
        g.setColor(darkShadow);
        drawUIShape(g, uiShape, 1, 1, w - 2, h - 2);
        g.setColor(highlight);
        drawUIShape(g, uiShape, 0, 0, w - 2, h - 2);
        g.translate(-x, -y);
    }

    /**
     * Paints a colored triangular graphic in the upper-left corner of a component.
     * @param g the graphics on which to paint
     * @param c the component whose upper-left corner will be decorated
     * @param color the color with which to decorate the corner
     */
    public static void drawRequiredFlag(Graphics g, JComponent c, Color color) {
        // Both legs of the triangle use the left inset, so the flag's size follows margin.left;
        // the top inset plays no part.
        Insets margin = c.getInsets();
        java.awt.Dimension size = c.getSize();

        int[] xpoints = { 0, margin.left, 0 };
        int[] ypoints = { 0, 0, margin.left };

        // Clipping to the component's own UIShape keeps the flag inside the component's outline.
        Shape clipRegion = UIShape.forComponent(c).getShape(size);
        Shape oldClip = g.getClip();
        ((Graphics2D) g).clip(clipRegion);

        Shape mark = new Polygon(xpoints, ypoints, xpoints.length);
        UIDecorationRenderer.TOP_LEFT.drawShape(g, c, mark, color, color, true);
        g.setClip(oldClip);
    }

    public static void drawShape(Graphics g, Shape shape, Color fillColor) {
        drawShape(g, shape, fillColor, null, CURRENT_POSITION, null);
    }

    public static void drawShape(Graphics g, Shape shape, Color fillColor, Color lineColor) {
        drawShape(g, shape, fillColor, lineColor, CURRENT_POSITION, null);
    }

    public static void drawShape(Graphics g, Shape shape, Color fillColor, Color lineColor,
            Point position) {
        drawShape(g, shape, fillColor, lineColor, position, null);
    }

    /**
     * A null shape paints nothing, and a null colour skips that pass. The fill is painted after
     * the outline, so it covers any part of the stroke that lies inside the shape. Any clip given
     * is left set on g afterwards.
     */
    public static void drawShape(Graphics g, Shape shape, Color fillColor, Color lineColor,
            Point argPosition, Shape clipShape) {
        if (shape == null) {
            return;
        }

        Point position = (argPosition == null)? CURRENT_POSITION : argPosition;
        // g must be a Graphics2D, or this cast throws ClassCastException.
        Graphics2D g2D = (Graphics2D) g;

        if (clipShape != null) {
            g2D.setClip(clipShape);
        }

        g2D.translate(position.getX(), position.getY());

        if (lineColor != null) {
            g2D.setColor(lineColor);
            g2D.draw(shape);
        }

        if (fillColor != null) {
            g2D.setColor(fillColor);
            g2D.fill(shape);
        }

        g2D.translate(-position.getX(), -position.getY());
    }

    public static void drawShape(Graphics g, Shape shape, Color fillColor, Point position) {
        drawShape(g, shape, fillColor, null, position, null);
    }

    public static void drawShape(Graphics g, Shape shape, Color fillColor, Point position,
            Shape clipRegion) {
        drawShape(g, shape, fillColor, null, position, clipRegion);
    }

    public static void drawShape(Graphics g, Shape shape, Color fillColor, Shape clipRegion) {
        drawShape(g, shape, fillColor, null, CURRENT_POSITION, clipRegion);
    }

    public static void drawUIShape(Graphics g, UIShape uiShape, Dimension size) {
        drawUIShape(g, uiShape, size.width, size.height);
    }

    public static void drawUIShape(Graphics g, UIShape uiShape, int w, int h) {
        drawUIShape(g, uiShape, 0, 0, w, h);
    }

    /**
     * Draws the specified UI shape within the specified region.
     * @param g the graphics to paint on
     * @param uiShape the UI shape being painted
     * @param x the x-coordinates at which painting should begin
     * @param y the y-coordinates at which painting should begin
     * @param w the width of the UI shape
     * @param h the height of the UI shape
     */
    public static void drawUIShape(Graphics g, UIShape uiShape, int x, int y, int w, int h) {
        // The shape is built at the origin from the size alone and then moved by translation, so
        // UIShape only ever needs a size. The translation is undone afterwards.
        Graphics2D g2D = (Graphics2D) g;
        Shape shape = uiShape.getShape(new Dimension(w, h));
        g2D.translate(x, y);
        g2D.draw(shape);
        g2D.translate(-x, -y);
    }

    public static void drawUIShape(Graphics g, UIShape uiShape, Rectangle bounds) {
        drawUIShape(g, uiShape, bounds.x, bounds.y, bounds.width, bounds.height);
    }

    public static void fillUIShape(Graphics g, UIShape uiShape, Dimension size) {
        fillUIShape(g, uiShape, size.width, size.height);
    }

    public static void fillUIShape(Graphics g, UIShape uiShape, int w, int h) {
        fillUIShape(g, uiShape, 0, 0, w, h);
    }

    /**
     * Fills the specified UI shape within the specified region.
     * @param g the graphics to paint on
     * @param uiShape the UI shape being filled
     * @param x the x-coordinates at which filling should begin
     * @param y the y-coordinates at which filling should begin
     * @param w the width of the UI shape
     * @param h the height of the UI shape
     */
    public static void fillUIShape(Graphics g, UIShape uiShape, int x, int y, int w, int h) {
        // Same origin-then-translate pattern as drawUIShape, with a fill instead of an outline.
        Graphics2D g2D = (Graphics2D) g;
        Shape shape = uiShape.getShape(new Dimension(w, h));
        g2D.translate(x, y);
        g2D.fill(shape);
        g2D.translate(-x, -y);
    }

    public static void fillUIShape(Graphics g, UIShape uiShape, Rectangle bounds) {
        fillUIShape(g, uiShape, bounds.x, bounds.y, bounds.width, bounds.height);
    }

    /**
     * Lays out the components why using the clip rectangles as supplied.
     * Note: the x/y coordinates (0, 0) represent the content area of the viewRect.
     * @param c the component being laid out
     * @param fm the font metrics for the font being used in layout
     * @param text the text value in the label
     * @param icon the icon value in the label
     * @param verticalAlignment the alignment of the label object vertically
     * @param horizontalAlignment the alignment of the label object horizontally
     * @param verticalTextPosition the position of the label text vertically
     * @param horizontalTextPosition the position of the label text horizontally
     * @param viewRect the boundaries of the content area of component
     * @param iconRect the boundaries of the icon (if any)
     * @param textRect the boundaries of the text (if any)
     * @param textIconGap the amount of space between text and icon
     * @return the text clipped to fit in the areas available (returned undergone any needed
     * clipping operations)
     */
    public static String layoutCompoundLabel(JComponent c, FontMetrics fm, String text,
            Icon icon, int verticalAlignment, int horizontalAlignment, int verticalTextPosition,
            int horizontalTextPosition, Rectangle viewRect, Rectangle iconRect, Rectangle textRect,
            int textIconGap) {
        // LEADING and TRAILING are resolved to LEFT or RIGHT here. The implementation below only
        // tests LEFT, CENTER and RIGHT.
        boolean orientationIsLeftToRight = true;
        int hAlign = horizontalAlignment;
        int hTextPos = horizontalTextPosition;

        // If our container doesn't have a component orientation
        // then we'll just assume left-to-right.
        if (c != null) {
            orientationIsLeftToRight = c.getComponentOrientation().isLeftToRight();
        }

        switch (horizontalAlignment) {
        case SwingConstants.LEADING:
            hAlign = (orientationIsLeftToRight) ? SwingConstants.LEFT : SwingConstants.RIGHT;
            break;
        case SwingConstants.TRAILING:
            hAlign = (orientationIsLeftToRight) ? SwingConstants.RIGHT : SwingConstants.LEFT;
            break;
        default:
            break;
        }

        switch (horizontalTextPosition) {
        case SwingConstants.LEADING:
            hTextPos = (orientationIsLeftToRight) ? SwingConstants.LEFT : SwingConstants.RIGHT;
            break;
        case SwingConstants.TRAILING:
            hTextPos = (orientationIsLeftToRight) ? SwingConstants.RIGHT : SwingConstants.LEFT;
            break;
        default:
            break;
        }

        return layoutCompoundLabelImpl(c, fm, text, icon, verticalAlignment, hAlign, verticalTextPosition,
                hTextPos, viewRect, iconRect, textRect, textIconGap);
    }

    /**
     * The width budget is the given width for the text. The kept prefix is the text that fits
     * in that width, followed by "...".
     */
    private static String clipString(JComponent c, FontMetrics fm, String argString, int argAvailWidth) {
        String clipString = "...";
        // track the original text that will be manipulated
        String string = argString;
        // track the available size of the string being clipped
        int stringLength = string.length();
        // keep track of the available width for painting the text
        int availTextWidth = argAvailWidth;

        // A font that gives the ellipsis no width returns "..." alone.
        if (availTextWidth <= 0) {
            return clipString;
        } else {
            synchronized (charsBufferLock) {
                // Replaced when missing or too short; otherwise the string is copied into the
                // front of the existing buffer.
                if ((charsBuffer == null) || (charsBuffer.length < stringLength)) {
                    charsBuffer = string.toCharArray();
                } else {
                    string.getChars(0, stringLength, charsBuffer, 0);
                }
            }

            // obtain the needed font render context to measure and compute the layout of the text
            FontRenderContext frc = getFontRenderContext(c, fm);
            // extract the text to be rendered in the indicator
            AttributedString aString = new AttributedString(string);
            // initialize the line break measurer
            LineBreakMeasurer measurer = new LineBreakMeasurer(aString.getIterator(), frc);
            // get the number of characters in the first line that fits in the given width
            int nChars = measurer.nextOffset(availTextWidth);
            // extract the generated text
            String s = string.substring(0, nChars);
            // append the clip string to indicate truncation
            string = s + clipString;
        }

        return string;
    }

    /**
     * Obtains the font render context information from the specified component (falling back to a
     * default font render context, if one cannot otherwise be obtained).
     * @param c the component from which the font render context is to be obtained
     * @return the font render context to use for glyph rendering computations
     */
    private static FontRenderContext getFontRenderContext(Component c) {
        // With assertions disabled, a null component falls back to DEFAULT_FRC.
        assert c != null;
        if (c == null) {
            return DEFAULT_FRC;
        } else {
            return c.getFontMetrics(c.getFont()).getFontRenderContext();
        }
    }

    /**
     * Obtains the font render context information from the specified font metrics, falling back on
     * the font render context from the specified component, and if all else fails a default font
     * render context will be returned.
     * @param c the component from which the font context may be obtained
     * @param fm the metrics from which the font context is to be obtained
     * @return the font render context to use for glyph rendering computations
     */
    private static FontRenderContext getFontRenderContext(Component c, FontMetrics fm) {
        // The metrics' own context is preferred; the component is consulted only when fm is null.
        assert (fm != null) || (c != null);

        return (fm != null)? fm.getFontRenderContext() : getFontRenderContext(c);
    }

    /**
     * Computes the iconRect and textRect from the label's attributes and the component's
     * attributes.
     * @param c the component being laid out
     * @param fm the font metrics for the font being used in layout
     * @param argText the text value in the label
     * @param icon the icon value in the label
     * @param verticalAlignment the alignment of the label object vertically
     * @param horizontalAlignment the alignment of the label object horizontally
     * @param verticalTextPosition the position of the label text vertically
     * @param horizontalTextPosition the position of the label text horizontally
     * @param viewRect the boundaries of the content area of component
     * @param iconRect the boundaries of the icon (if any)
     * @param textRect the boundaries of the text (if any)
     * @param textIconGap the amount of space between text and icon
     * @return the text clipped to fit in the areas available (returned undergone any needed
     * clipping operations)
     */
    private static String layoutCompoundLabelImpl(JComponent c, FontMetrics fm, String argText,
            Icon icon, int verticalAlignment, int horizontalAlignment, int verticalTextPosition,
            int horizontalTextPosition, Rectangle viewRect, Rectangle iconRect, Rectangle textRect,
            int textIconGap) {
        // compute the icon's size
        if (icon != null) {
            // Only the icon's size is set here. iconRect.x and y keep the caller's values, which
            // take part in the union and the shift below.
            iconRect.width = icon.getIconWidth();
            iconRect.height = icon.getIconHeight();
        } else {
            iconRect.height = 0;
            iconRect.width = 0;
        }
        // check to see if the text is null or empty before continuing
        boolean textIsEmpty = argText == null || "".equals(argText);
        // keeps track of the possible left-side position of prior to paint glyph
        int lsb = 0;
        // Both null and "" count as empty: text becomes "", textRect gets zero size, and the gap
        // is dropped.
        String text;
        // the text is empty or null
        if (textIsEmpty) {
            // set the text and height to zero
            textRect.height = textRect.width = 0;
            // set the text to the given argument
            text = "";
            // text does exist so determine dimensions needed
        } else {
            // set the text to reference the given argument
            text = argText;
        }
        // determine the gap between the text and icon (if needed)
        int gap = textIsEmpty || (icon == null) ? 0 : textIconGap;
        // ensure the text is defined before computing the render context
        if (!textIsEmpty) {
            // the ability to determine the viewRect based on the calculation of the width of the
            // text
            // can only be done when the text is not centered horizontally
            int availableTextWidth;

            // Text centred above or below the icon may use the full view width; text beside it
            // loses the icon width plus the gap. For a view of 200, an icon of 32 and a gap of 4,
            // that leaves 164. This branch needs both c and fm to be non-null.
            if (horizontalTextPosition == SwingConstants.CENTER) {
                availableTextWidth = viewRect.width;
            } else {
                availableTextWidth = viewRect.width - (iconRect.width + gap);
            }

            // define the font back for layout
            Font font = fm.getFont();
            // calculate the text bounds
            Rectangle tempRect = dtv.ui.UIServices.getTextBounds(c.getGraphics(), text, font,
                    availableTextWidth).getBounds();
            // obtain the height to use as a buffer when needed
            int fontHeight = fm.getHeight();
            // obtain the width to use as a buffer when needed
            int fontWidth = fm.getMaxAdvance();
            // compute the x-position
            textRect.x = Math.max(tempRect.x - (fontWidth / 2), viewRect.x);
            // compute the y-position
            textRect.y = Math.max(tempRect.y - (fontHeight / 2), viewRect.y);
            // compute the text width (1/2's buffer for fontWidth and fontHeight)
            textRect.width = Math.min(tempRect.width + (fontWidth / 2), viewRect.width);
            // Each size is padded by half the font's max advance or line height, then capped at
            // the view size. For a measured height of 40 and a line height of 16, that gives 48
            // unless viewRect.height is smaller.
            textRect.height = Math.min(tempRect.height + (fontHeight / 2), viewRect.height);

            // the text requires more than one row... so check if the string still
            // contains the entire string.
            if (tempRect.height > textRect.height) {
                // Rows that fit times the row width approximates how much text the capped area
                // holds. A height of 48 with a line height of 16 gives 3 rows; at a width of 100
                // that is 300 pixels. Math.max keeps at least one row when the view is shorter
                // than a line.
                int textRows = textRect.height / fm.getHeight();
                int singleRowWidth = Math.max(textRows, 1) * textRect.width;

                if (fm.stringWidth(text) > singleRowWidth) {
                    text = clipString(c, fm, text, singleRowWidth - fm.stringWidth("..."));
                }
            }
        }
        // compute the vertical position of the text
        if (verticalTextPosition == SwingConstants.TOP) {
            // The x and y derived from the text bounds are overwritten here and below; only the
            // width and height carry over. For TOP, text beside the icon shares its top edge,
            // while centred text sits above the icon by its height plus the gap.
            if (horizontalTextPosition != SwingConstants.CENTER)
                textRect.y = 0;
            else
                textRect.y = -(textRect.height + gap);
        } else if (verticalTextPosition == SwingConstants.CENTER) {
            // Centres the two midlines; integer division can leave a one-pixel offset.
            textRect.y = (iconRect.height / 2) - (textRect.height / 2);
        } else {
            // Any value other than TOP or CENTER is treated as bottom. Text beside the icon shares
            // its bottom edge; centred text goes below the icon plus the gap.
            if (horizontalTextPosition != SwingConstants.CENTER)
                textRect.y = iconRect.height - textRect.height;
            else
                textRect.y = iconRect.height + gap;
        }
        // compute the horizontal position of the text
        if (horizontalTextPosition == SwingConstants.LEFT) {
            // Any value other than LEFT or CENTER places the text to the right of the icon, past
            // the gap.
            textRect.x = -(textRect.width + gap);
        } else if (horizontalTextPosition == SwingConstants.CENTER) {
            textRect.x = (iconRect.width / 2) - (textRect.width / 2);
        } else {
            textRect.x = iconRect.width + gap;
        }
        // union the location of the icon and text rectangles
        int labelR_x = Math.min(iconRect.x, textRect.x);
        // The union of the icon and text rectangles, still in label-relative positions, is what
        // gets aligned in the view.
        int labelR_width = Math.max(iconRect.x + iconRect.width, textRect.x + textRect.width) - labelR_x;
        int labelR_y = Math.min(iconRect.y, textRect.y);
        int labelR_height = Math.max(iconRect.y + iconRect.height, textRect.y + textRect.height) - labelR_y;
        // ensure both the icon and text rectangles are placed within the viewRect
        int dy;
        int dx;

        // compute the vertical align base on the computed position of the bounding rectangle
        // containing the text and icon
        if (verticalAlignment == SwingConstants.TOP) {
            // One shift moves the icon and text together. Any vertical value other than TOP or
            // CENTER aligns to the bottom. With CENTER, view y 0 and height 100 against label y
            // -20 and height 60 gives dy = 50 - 10 = 40.
            dy = viewRect.y - labelR_y;
        } else if (verticalAlignment == SwingConstants.CENTER) {
            dy = ((viewRect.y + (viewRect.height / 2)) - (labelR_y + (labelR_height / 2)));
        } else {
            dy = (viewRect.y + viewRect.height) - (labelR_y + labelR_height);
        }

        // compute the horizontal align base on the computed position of the bounding rectangle
        // containing the text and icon
        if (horizontalAlignment == SwingConstants.LEFT) {
            // Any horizontal value other than LEFT or RIGHT centres the union.
            dx = viewRect.x - labelR_x;
        } else if (horizontalAlignment == SwingConstants.RIGHT) {
            dx = (viewRect.x + viewRect.width) - (labelR_x + labelR_width);
        } else {
            dx = (viewRect.x + (viewRect.width / 2)) - (labelR_x + (labelR_width / 2));
        }
        // reset the x-position of the text
        textRect.x += dx;
        // reset the y-position of the text
        textRect.y += dy;
        // reset the x-position of the icon
        iconRect.x += dx;
        // reset the y-position of the icon
        iconRect.y += dy;

        // NOTE: The following factors in the glyph's left-side bearing for
        // text that may start to the left of the position where it is
        // to be painted.
        if (lsb < 0) {
            textRect.width += lsb;
            textRect.x -= lsb;
        }
        // return the adjusted text for rendering
        return text;
    }

    /**
     * Constructs a new instance of UIDrawUtilities.
     */
    private UIDrawUtilities() {
        // Static methods only; the class is not meant to be instantiated.
        super();
    }
}
