/*
 * Scroll bar delegate that replaces the basic painting with resource-driven colours: a bordered
 * track filled with a gradient shadow band, an optional solid band and a second gradient shadow
 * band, plus a two-part gradient thumb carrying short grip lines. Colours, the bar width and the
 * band ratios are static and are read once when the class loads. paintTrack draws the border and
 * then the bands inside it, and paintThumb paints only for an enabled DtvScrollBar with a
 * non-empty thumb. Both dispatch on orientation to horizontal and vertical painters that mirror
 * each other: horizontal ones stack bands top to bottom and vertical ones left to right.
 */
package dtv.ui.swing.plaf;

import dtv.ui.IUIResourceManager;
import dtv.ui.UIResourceManager;
import dtv.ui.swing.DtvScrollBar;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * Scroll bar UI that paints a gradient track with shadows and a gradient thumb with grips.
 */
public class DtvScrollBarUI extends BasicScrollBarUI {
    @Override
    protected void installDefaults() {
        // A configured width above zero is written into the global UIManager defaults before
        // super.installDefaults reads "ScrollBar.width", so it sizes this bar and stays set for
        // any scroll bar that reads that default afterwards. Zero or less leaves the look-and-feel
        // default in place.
        if (scrollbarWidth_ > 0) {
            UIManager.put("ScrollBar.width", scrollbarWidth_);
        }

        super.installDefaults();
    }
    //
    // Private Constants
    //
    private static final IUIResourceManager UIRM =
            UIResourceManager.getInstance();
    private static final Color borderColor_ =
            UIRM.getRGBColor("_colorScrollBorder");
    private static final Color leftShadowStartColor_ =
            UIRM.getRGBColor("_colorScrollLeftShadowStart");
    private static final Color leftShadowEndColor_ =
            UIRM.getRGBColor("_colorScrollLeftShadowEnd");
    /**
     * The right shadow starts in the colour the left shadow ends in, which is also the colour of
     * the solid band between them, so the bands join without a visible step.
     */
    private static final Color rightShadowStartColor_ =
            leftShadowEndColor_;
    private static final Color rightShadowEndColor_ =
            UIRM.getRGBColor("_colorScrollRightShadowEnd");
    private static final Color thumbStartColor_ =
            UIRM.getRGBColor("_colorScrollThumbStartColor");
    private static final Color thumbMidColor_ =
            UIRM.getRGBColor("_colorScrollThumbMidColor");
    private static final Color thumbEndColor_ =
            UIRM.getRGBColor("_colorScrollThumbEndColor");
    private static final Color thumbGrip1Start_ =
            UIRM.getRGBColor("_colorScrollThumbGrip1Start");
    private static final Color thumbGrip1Mid_ =
            UIRM.getRGBColor("_colorScrollThumbGrip1Mid");
    private static final Color thumbGrip1End_ =
            UIRM.getRGBColor("_colorScrollThumbGrip1End");
    private static final Color thumbGrip2Start_ =
            UIRM.getRGBColor("_colorScrollThumbGrip1End");
    private static final Color thumbGrip2Mid_ =
            UIRM.getRGBColor("_colorScrollThumbGrip2Mid");
    private static final Color thumbGrip2End_ =
            UIRM.getRGBColor("_colorScrollThumbGrip2End");
    private static final int scrollbarWidth_ =
            UIRM.getInt("_swingScrollbarWidth");
    /**
     * The shadow ratios split the track thickness. A 13-pixel track gives round(13 * 0.615...) = 8
     * and round(13 * 0.2307...) = 3, which leaves 13 - 8 - 3 - 2 border pixels = 0 for the solid
     * band.
     */
    private static final double leftShadowWidthRatio_ = 0.6153846153846154;
    private static final double rightShadowWidthRatio_ = 0.23076923076923078;
    /**
     * Grip line length as a fraction of the thumb's thickness across the track.
     */
    private static final double gripWidthToThumbWidthRatio_ = 0.6;

    //
    // Public Static Methods
    //   
    public static ComponentUI createUI(JComponent c) {
        return new DtvScrollBarUI();
    }

    @Override
    protected JButton createDecreaseButton(int orientation) {
        // Both arrow buttons pass BasicArrowButton, in its constructor order, a white background,
        // a gray shadow, a darker gray dark shadow and a brighter gray highlight.
        return new BasicArrowButton(orientation,
                Color.WHITE,
                Color.GRAY,
                Color.GRAY.darker(),
                Color.GRAY.brighter());
    }

    @Override
    protected JButton createIncreaseButton(int orientation) {
        return new BasicArrowButton(orientation,
                Color.WHITE,
                Color.GRAY,
                Color.GRAY.darker(),
                Color.GRAY.brighter());
    }

    protected void paintHorizontalThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
        int w = thumbBounds.width;
        int h = thumbBounds.height;

        // Drawing happens in thumb-local coordinates from here until the translation is undone at
        // the end.
        g.translate(thumbBounds.x, thumbBounds.y);

        // The thumb is split at half its height, e.g. floor(15 / 2.0) = 7. The upper part fades
        // from the start colour at the top to the mid colour at row 7, and the lower part fades
        // from the mid colour to the end colour at the bottom.
        int mid = (int) Math.floor(h / 2.0);

        GradientPaint upperBackground =
                new GradientPaint(0.0f, mid, thumbMidColor_, 0.0f, 0.0f,
                        thumbStartColor_);
        Graphics2D g2 = (Graphics2D) g;

        g2.setPaint(upperBackground);
        g.fillRect(0, 0, w, mid);
        upperBackground = new GradientPaint(0.0f, mid, thumbMidColor_,
                0.0f, h,
                thumbEndColor_);
        g2.setPaint(upperBackground);
        g.fillRect(0, mid, w, h - mid);

        // draw the grip to indicate the scroll thumb.
        // They should have heights that are .6 of the thumb's width.
        // They should be spaced with 1 pixel between.
        // Find number to be used
        int grips = 6;

        // Six grips need 6*2 + 5 = 17 pixels (two-pixel grips with one-pixel gaps) inside a
        // one-pixel margin on each side. A narrower thumb fits (w - 2) / 3 grips, e.g. w = 12
        // gives 3, and any w below 5 gives none.
        if (w - 2 < (grips * 2) + grips - 1) {
            grips = (w - 2) / 3;
        }

        // if there's not room for any grips, go ahead and return...
        if (grips == 0) {
            return;
        }

        // Grips are centred along the thumb and their length is 0.6 of its height. For w = 40, h =
        // 15 and six grips this gives pixels = 17, length round(9.0) = 9, y = round(7.5 - 4.5) = 3
        // and x = 19 - 8 = 11.
        int pixels = (grips * 2) + grips - 1;
        double gripWidth = h * gripWidthToThumbWidthRatio_;
        int y = (int) Math.round((h / 2.0) - (gripWidth / 2));
        int x = ((w - 2) / 2) - (pixels / 2);
        int width = (int) Math.round(gripWidth);

        // Each grip is two adjacent vertical lines, the first in the grip-1 colours and the second
        // in the grip-2 colours. Each line is drawn as two halves split at width / 2, with a
        // separate gradient for each half, and the grips step three pixels apart.
        for (int i = 0; i < grips; i++) {
            upperBackground = new GradientPaint(0.0f, 0.0f, thumbGrip1Start_,
                    0.0f, width / 2,
                    thumbGrip1Mid_);
            g2.setPaint(upperBackground);
            g2.drawLine(x + (3 * i), y, x + (3 * i), y + (width / 2));
            upperBackground =
                    new GradientPaint(0.0f, width / 2, thumbGrip1Mid_,
                            0.0f, 0.0f, thumbGrip1End_);
            g2.setPaint(upperBackground);
            g2.drawLine(x + (3 * i), y + (width / 2), x + (3 * i),
                    y + width);
            upperBackground = new GradientPaint(0.0f, 0.0f, thumbGrip2Start_,
                    0.0f, width / 2,
                    thumbGrip2Mid_);
            g2.setPaint(upperBackground);
            g2.drawLine(x + (3 * i) + 1, y, x + (3 * i) + 1, y + (width / 2));
            upperBackground =
                    new GradientPaint(0.0f, width / 2, thumbGrip2Mid_,
                            0.0f, 0.0f, thumbGrip2End_);
            g2.setPaint(upperBackground);
            g2.drawLine(x + (3 * i) + 1, y + (width / 2), x + (3 * i) + 1,
                    y + width);
        }

        g.translate(-thumbBounds.x, -thumbBounds.y);
    }

    protected void paintHorizontalTrackShadows(Graphics g, JComponent c, Rectangle trackBounds) {
        // The horizontal track's bands stack down its height: the left shadow, then any solid
        // remainder, then the right shadow. All of them sit one pixel inside the border drawn by
        // paintTrackBorder, which is why two pixels are subtracted from both the remainder and the
        // width.
        int leftShadowWidth = (int) Math.round(trackBounds.height *
                leftShadowWidthRatio_);
        int rightShadowWidth = (int) Math.round(trackBounds.height *
                rightShadowWidthRatio_);
        int leftOverWidth = trackBounds.height - leftShadowWidth -
                rightShadowWidth - 1 - 1;
        int x = 0;
        int y = 0;
        int width = 0;
        int height = 0;

        height = leftShadowWidth;
        width = trackBounds.width - 2;

        x = trackBounds.x + 1;
        y = height;

        Graphics2D g2 = (Graphics2D) g;
        // The left shadow fades from its start colour at y = 0 to its end colour at y = band
        // height.
        GradientPaint upperBackground = new GradientPaint(0.0f, y,
                leftShadowEndColor_,
                0.0f, 0.0f,
                leftShadowStartColor_);

        g2.setPaint(upperBackground);

        y = trackBounds.y + 1;
        g.fillRect(x, y, width, height);
        y += height;
        x = trackBounds.x + 1;

        // The solid band is skipped when the shadows plus the border already fill the thickness,
        // as in the 13-pixel example where the remainder is 0. A negative remainder is skipped
        // too, and the right shadow then starts right after the left one.
        if (leftOverWidth > 0) {
            height = leftOverWidth;
            g.setColor(leftShadowEndColor_);
            g.fillRect(x, y, width, height);
            y += height;
        }

        // The right shadow's gradient is anchored at the current y, so it runs from its start
        // colour to its end colour across exactly its own band.
        upperBackground = new GradientPaint(0.0f, y, rightShadowStartColor_,
                0.0f, y + rightShadowWidth,
                rightShadowEndColor_);
        g2.setPaint(upperBackground);
        g.fillRect(x, y, width, rightShadowWidth);
    }

    @Override
    protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
        // A disabled scroll bar or an empty thumb leaves only the track visible; components that
        // are not a DtvScrollBar get no thumb painted either.
        if (thumbBounds.isEmpty() || !this.scrollbar.isEnabled()) {
            return;
        }

        if (c instanceof DtvScrollBar) {
            DtvScrollBar scroll = (DtvScrollBar) c;

            switch (scroll.getOrientation()) {
                case JScrollBar.HORIZONTAL:
                    paintHorizontalThumb(g, c, thumbBounds);

                    break;

                case JScrollBar.VERTICAL:
                    paintVerticalThumb(g, c, thumbBounds);

                    break;
            }
        }
    }

    @Override
    protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
        // The border is drawn first and the shadows then fill only the area inside it, so the two
        // never overlap.
        paintTrackBorder(g, c, trackBounds);
        paintTrackShadows(g, c, trackBounds);
    }

    protected void paintTrackBorder(Graphics g, JComponent c, Rectangle trackBounds) {
        g.setColor(borderColor_);

        // Subtracting one from width and height keeps the outline within trackBounds, since
        // drawRect covers width + 1 by height + 1 pixels.
        g.drawRect(trackBounds.x, trackBounds.y, trackBounds.width - 1, trackBounds.height - 1);
    }

    protected void paintTrackShadows(Graphics g, JComponent c, Rectangle trackBounds) {
        if (c instanceof DtvScrollBar) {
            DtvScrollBar scroll = (DtvScrollBar) c;

            switch (scroll.getOrientation()) {
                case JScrollBar.HORIZONTAL:
                    paintHorizontalTrackShadows(g, c, trackBounds);

                    break;

                case JScrollBar.VERTICAL:
                    paintVerticalTrackShadows(g, c, trackBounds);

                    break;
            }
        }
    }

    protected void paintVerticalThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
        int w = thumbBounds.width;
        int h = thumbBounds.height;

        g.translate(thumbBounds.x, thumbBounds.y);

        // Mirror of the horizontal thumb, split at half the width. The left part fades from the
        // start colour at x = 0 to the mid colour, and the right part fades from the mid colour to
        // the end colour at x = w.
        int mid = (int) Math.floor(w / 2.0);

        GradientPaint leftBackground =
                new GradientPaint(0.0f, 0.0f, thumbStartColor_, mid, 0.0f,
                        thumbMidColor_);
        Graphics2D g2 = (Graphics2D) g;

        g2.setPaint(leftBackground);
        g.fillRect(0, 0, mid, h);
        leftBackground =
                new GradientPaint(mid, 0.0f, thumbMidColor_, w, 0.0f,
                        thumbEndColor_);
        g2.setPaint(leftBackground);
        g.fillRect(mid, 0, w - mid, h);

        // draw the grip to indicate the scroll thumb.
        // They should have widths that are .6 of the thumb's width.
        // They should be spaced with 1 pixel between.
        // Find number to be used
        int grips = 6;

        // Same fitting as the horizontal case but along the height: fewer than 17 usable pixels
        // gives (h - 2) / 3 grips, and a thumb under 5 pixels high gets none.
        if (h - 2 < (grips * 2) + grips - 1) {
            grips = (h - 2) / 3;
        }

        if (grips == 0) {
            return;
        }

        // Grips are centred along the height, and each is 0.6 of the thumb's width long, e.g. w =
        // 15 gives length 9 starting at x = 3.
        int pixels = (grips * 2) + grips - 1;
        double gripWidth = w * gripWidthToThumbWidthRatio_;
        int x = (int) Math.round((w / 2.0) - (gripWidth / 2));
        int y = ((h - 2) / 2) - (pixels / 2);
        int width = (int) Math.round(gripWidth);

        // Each grip is two adjacent horizontal lines, grip-1 colours above and grip-2 colours
        // below, each split at width / 2 into two gradient halves; the grips step three pixels
        // apart.
        for (int i = 0; i < grips; i++) {
            leftBackground = new GradientPaint(0.0f, 0.0f, thumbGrip1Start_,
                    width / 2, 0.0f,
                    thumbGrip1Mid_);
            g2.setPaint(leftBackground);
            g2.drawLine(x, y + (3 * i), x + (width / 2), y + (3 * i));
            leftBackground =
                    new GradientPaint(width / 2, 0.0f, thumbGrip1Mid_,
                            0.0f, 0.0f, thumbGrip1End_);
            g2.setPaint(leftBackground);
            g2.drawLine(x + (width / 2), y + (3 * i), x + width,
                    y + (3 * i));
            leftBackground = new GradientPaint(0.0f, 0.0f, thumbGrip2Start_,
                    width / 2, 0.0f,
                    thumbGrip2Mid_);
            g2.setPaint(leftBackground);
            g2.drawLine(x, y + (3 * i) + 1, x + (width / 2), y + (3 * i) + 1);
            leftBackground =
                    new GradientPaint(width / 2, 0.0f, thumbGrip2Mid_,
                            0.0f, 0.0f, thumbGrip2End_);
            g2.setPaint(leftBackground);
            g2.drawLine(x + (width / 2), y + (3 * i) + 1, x + width,
                    y + (3 * i) + 1);
        }

        g.translate(-thumbBounds.x, -thumbBounds.y);
    }

    protected void paintVerticalTrackShadows(Graphics g, JComponent c, Rectangle trackBounds) {
        // Vertical tracks lay the same three bands out left to right across the width, one pixel
        // inside the border, and the band height leaves out the top and bottom border rows.
        int leftShadowWidth = (int) Math.round(trackBounds.width * leftShadowWidthRatio_);
        int rightShadowWidth = (int) Math.round(trackBounds.width * rightShadowWidthRatio_);
        int leftOverWidth = trackBounds.width - leftShadowWidth - rightShadowWidth - 1 - 1;
        int x = 0;
        int y = 0;
        int x2 = 0;
        int y2 = 0;
        int width = 0;
        int height = 0;

        width = leftShadowWidth;
        height = trackBounds.height - 2;

        x = trackBounds.x + 1;
        y = height;
        x2 = x + width;
        y2 = height;

        Graphics2D g2 = (Graphics2D) g;
        // The left shadow gradient runs horizontally from x to x + band width at a fixed y, so
        // only its x coordinates affect the colour.
        GradientPaint rightBackground = new GradientPaint(x, y, leftShadowStartColor_,
                x2, y2,
                leftShadowEndColor_);

        g2.setPaint(rightBackground);

        y = trackBounds.y + 1;
        g.fillRect(x, y, width, height);
        x += width;

        y = trackBounds.y + 1;

        // As in the horizontal case, the solid band appears only for a positive remainder, and x
        // advances past each band so the next one starts where the last ended.
        if (leftOverWidth > 0) {
            width = leftOverWidth;
            g.setColor(leftShadowEndColor_);
            g.fillRect(x, y, width, height);
            x += width;
        }

        // The right shadow's gradient spans exactly its own band, starting at the current x.
        rightBackground = new GradientPaint(x, height, rightShadowStartColor_,
                x + rightShadowWidth, height,
                rightShadowEndColor_);
        g2.setPaint(rightBackground);
        g.fillRect(x, y, rightShadowWidth, height);
    }

}
