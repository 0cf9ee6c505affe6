package dtv.pos.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Paint;

/**
 * Various painting utilities that can be used throughout the POS when painting components.
 *
 */
public class UIPaint {
    /** Paint fully transparent. */
    public static final UIPaint NONE = new UIPaint(new TransparentPaintMaker());
    /** Paint solid in the main color. */
    public static final UIPaint SOLID = new UIPaint(new SolidPaintMaker());
    /** Paint from solid to highlight along the bottom. */
    public static final UIPaint HIGHLIGHT_BOTTOM = new UIPaint(new HighlightBottomPaintMaker());
    /** Paint from solid to highlight along the right. */
    public static final UIPaint HIGHLIGHT_RIGHT = new UIPaint(new HighlightRightPaintMaker());

    /**
     * The strategy that turns a bounding size and two colours into a Paint.
     */
    private final PaintMaker _paintMaker;

    /**
     * Creates a new instance of UIPaint.
     * @param argPaintMaker the paint maker engine
     */
    private UIPaint(PaintMaker argPaintMaker) {
        // Private, so the four constants above are the only instances.
        super();

        _paintMaker = argPaintMaker;
    }

    /**
     * Obtain the paint to use for a given bounding area.
     * @param boundingArea the area used to compute the returned paint
     * @param mainColor the first color to use for the paint
     * @param highlightColor the second color to use for highlight painting
     * @return the paint to use for a given bounding area
     */
    public Paint getPaint(Dimension boundingArea, Color mainColor, Color highlightColor) {
        return _paintMaker.getPaint(boundingArea, mainColor, highlightColor);
    }

    /**
     * Makes a gradient from the highlight color at the bottom to the main color at the top.
     *
     */
    private static class HighlightBottomPaintMaker implements PaintMaker {
        /**
         * {@inheritDoc}
         */
        @Override
        public Paint getPaint(Dimension boundingArea, Color mainColor, Color highlightColor) {
            // The gradient runs from the highlight at y = height to the main colour at y = 0, with
            // x fixed, so colour varies only vertically. The coordinates are absolute, so the
            // painted area must have its top edge at y = 0; GradientPaint holds the end colours
            // beyond the endpoints.
            return new GradientPaint(0, boundingArea.height, highlightColor, 0, 0, mainColor);
        }
    }

    /**
     * Makes a gradient from the highlight color at the right to the main color at the left.
     *
     */
    private static class HighlightRightPaintMaker implements PaintMaker {
        /**
         * {@inheritDoc}
         */
        @Override
        public Paint getPaint(Dimension boundingArea, Color mainColor, Color highlightColor) {
            // The horizontal counterpart: highlight at x = width, main colour at x = 0, and the
            // area's left edge must be at x = 0.
            return new GradientPaint(boundingArea.width, 0, highlightColor, 0, 0, mainColor);
        }
    }

    /**
     * Elements that can make paint instances based upon bounding regions and colors.
     *
     */
    private interface PaintMaker {
        /**
         * Obtain the paint to use for a given bounding area.
         * @param boundingArea the area used to compute the returned paint
         * @param mainColor the first color to use for the paint
         * @param highlightColor the second color to use for highlight painting
         * @return the paint to use for a given bounding area
         */
        Paint getPaint(Dimension boundingArea, Color mainColor, Color highlightColor);
    }

    /**
     * Makes a solid paint of the main color.
     *
     */
    private static class SolidPaintMaker implements PaintMaker {
        /**
         * {@inheritDoc}
         */
        @Override
        public Paint getPaint(Dimension area, Color mainColor, Color highlightColor) {
            // The highlight colour and the size are ignored; a Color is itself a Paint.
            return mainColor;
        }
    }

    /**
     * Paints the UI shape fading from transparent to transparent.
     *
     */
    private static class TransparentPaintMaker implements PaintMaker {
        /**
         * Zero alpha, shared by every call; the supplied colours are ignored.
         */
        private static final Paint TRANSPARENT_COLOR = new Color(0, 0, 0, 0);

        /**
         * {@inheritDoc}
         */
        @Override
        public Paint getPaint(Dimension boundingArea, Color mainColor, Color highlightColor) {
            return TRANSPARENT_COLOR;
        }
    }
}
