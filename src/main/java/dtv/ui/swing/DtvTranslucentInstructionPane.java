/*
 * Draws a rounded, semi-transparent banner that shows one line of instruction text, optionally
 * with an animated progress indicator beneath it. The outer pane places a LabelBar and a
 * ProgressBar on a 5-column, 100-row table, so their vertical positions are given in percent of
 * its height. setInstruction renders the text through LabelBar. showProgress goes through
 * ProgressBarManager, which changes the bar's visibility on the event dispatch thread and starts
 * or cancels its Trident timelines. The ProgressBar animation works by letting one timeline drive
 * its xPosition and alpha setters while a second timeline repaints it.
 */
package dtv.ui.swing;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.ui.ComponentID;
import dtv.ui.IUIResourceManager;
import dtv.ui.UIResourceManager;
import dtv.ui.layout.TableLayout;
import dtv.ui.layout.TableLayoutConstraints;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.RoundRectangle2D;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.pushingpixels.trident.Timeline;
import org.pushingpixels.trident.interpolator.KeyFrames;
import org.pushingpixels.trident.interpolator.KeyTimes;
import org.pushingpixels.trident.interpolator.KeyValues;
import org.pushingpixels.trident.swing.SwingRepaintTimeline;

public class DtvTranslucentInstructionPane extends DtvTranslucentPane {


    private static final Logger LOG = LogManager.getLogger(DtvTranslucentInstructionPane.class);
    private static final long serialVersionUID = 1L;
    private static final IUIResourceManager UIRM = UIResourceManager.getInstance();
    /**
     * LabelBar and ProgressBar both use these colours: the fill gradient runs top to bottom from
     * gradientStart_ to gradientEnd_, and contour_ outlines the rounded shape.
     */
    private static final Color gradientStart_ = new Color(47, 47, 47);
    private static final Color gradientEnd_ = Color.BLACK;
    private static final Color contour_ = new Color(67, 67, 67);
    private final LabelBar instructionLabel_;
    private final ProgressBar progressBar_;
    private final ProgressBarManager progressBarManager_;

    /**
     * Holds the last instruction passed to setInstruction; the label keeps only the rendered
     * string.
     */
    private IFormattable instruction_;

    /**
     * Uses the default text height of 10 percent and no label id.
     */
    public DtvTranslucentInstructionPane() {
        this(-1);
    }

    public DtvTranslucentInstructionPane(ComponentID argLabelId) {
        this(-1, argLabelId);
    }

    public DtvTranslucentInstructionPane(int argTextHeightPct) {
        this(argTextHeightPct, null);
    }

    /**
     * A negative argTextHeightPct selects 10 percent; any other value is clamped to 0..100 rows.
     * The text block is centred vertically: with 10 percent, textHeight is 10 and textStartRow is
     * (100 - 10) / 2 = 45.
     */
    public DtvTranslucentInstructionPane(int argTextHeightPct, ComponentID argLabelId) {
        int textHeightPct = argTextHeightPct >= 0 ? argTextHeightPct : 10;

        int totalRows = 100;
        int textHeight = Math.max(0, Math.min(textHeightPct, totalRows));

        int textStartRow = (totalRows - textHeight) / 2;

        // All 5 columns and all 100 rows get the same -1 setting, so no row or column is sized
        // differently from the others.
        TableLayout layout = new TableLayout(5, totalRows);
        layout.setVerticalStretch(true);
        for (int i = 0; i < 5; i++) {
            layout.setColumn(i, -1);
        }
        for (int i = 0; i < totalRows; i++) {
            layout.setRow(i, -1);
        }
        setLayout(layout);

        instructionLabel_ = new LabelBar(argLabelId);
        add(instructionLabel_, new TableLayoutConstraints(1, textStartRow, 3, textHeight, 2, 2));

        // The bar stays hidden until showProgress(true), and ProgressBarManager controls its
        // visibility and animation from then on.
        progressBar_ = new ProgressBar();
        progressBar_.setVisible(false);

        progressBarManager_ = new ProgressBarManager();

        // The bar starts one row below the text and spans 3 rows; with the default 10 percent that
        // is row 45 + 10 + 1 = 56.
        int progressStartRow = textStartRow + textHeight + 1;
        add(progressBar_, new TableLayoutConstraints(1, progressStartRow, 3, 3, 2, 2));
    }

    /**
     * newInstruction must be non-null because its VIEW string is taken at once. revalidate and
     * repaint are needed because LabelBar.setText only stores the text.
     */
    public void setInstruction(IFormattable newInstruction) {
        instruction_ = newInstruction;
        instructionLabel_.setText(instruction_.toString(OutputContextType.VIEW));
        revalidate();
        repaint();
    }

    /**
     * A repeated call with the same value does nothing; see ProgressBarManager.setVisible.
     */
    public void showProgress(boolean show) {
        progressBarManager_.setVisible(show);
    }

    /**
     * Paints a rounded gradient box at 80 percent opacity with centred white text. When its id is
     * DtvLabel.BANNER_LABEL_NO_BG_ID, only the text is drawn.
     */
    public static class LabelBar extends JPanel {

        private static final long serialVersionUID = 1L;
        private static final Font FONT = UIRM.getFont("_fontBanner");
        private final boolean useAntialiasing_ = UIRM.getBoolean("_boolAntiAlias", true);
        private String text_;
        private ComponentID id_;

        public LabelBar() {
            // intentional
        }

        public LabelBar(ComponentID argId) {
            this();
            this.id_ = argId;
        }

        /**
         * Stores the text only; the caller must trigger a repaint.
         */
        public void setText(String argText) {
            text_ = argText;
        }

        @Override
        protected void paintComponent(Graphics g) {
            // Works on a copy so that the hint and composite changes do not reach the caller's
            // Graphics; the copy is disposed at the end.
            Graphics2D g2d = (Graphics2D) g.create();

            if (id_ == null || !(id_.equals(DtvLabel.BANNER_LABEL_NO_BG_ID))) {
                Object aliasHint =
                    useAntialiasing_ ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF;

                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aliasHint);

                Shape innerContour = new RoundRectangle2D.Double(0, 0, getWidth(), getHeight(), 10, 10);

                g2d.setPaint(new GradientPaint(0, 0, gradientStart_, 0, getHeight(), gradientEnd_));
                g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.8f));
                g2d.fill(innerContour);

                g2d.setColor(contour_);
                g2d.draw(innerContour);
            }
            // When the background was painted, the 0.8 composite is still set, so the text shares
            // that opacity. The text is centred horizontally, and its baseline sits at three
            // quarters of the height using integer division: height 42 gives 42 / 4 * 3 = 30.
            if (text_ != null && text_.length() > 0) {
                g2d.setColor(Color.WHITE);
                g2d.setFont(FONT);
                g2d.drawString(
                    text_, (getWidth() - g2d.getFontMetrics().stringWidth(text_)) / 2, ((getHeight()) / 4 * 3));
            }
            g2d.dispose();
        }
    }

    /**
     * A transparent strip that draws a rounded box, a thin track and a glowing highlight, which
     * sweeps left to right while fading in and out.
     */
    public static class ProgressBar extends JPanel {

        private static final long serialVersionUID = 1L;
        private final boolean useAntialiasing_ = UIRM.getBoolean("_boolAntiAlias", true);
        private int xPosition_;
        private float alpha_;
        /**
         * Set by start(), so that a resize can restart the animation with endpoints recomputed for
         * the new width.
         */
        private boolean started_;

        private Timeline progressTimeline_;
        private Timeline repaintTimeline_;

        public ProgressBar() {
            super();

            setOpaque(false);
            xPosition_ = 0;
            alpha_ = 0f;

            addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    // Restarting recomputes startX and endX from the new size; a bar that was
                    // never started ignores resizes.
                    if (started_) {
                        cancel();
                        start();
                    }
                }
            });
        }

        /**
         * Stops both timelines only if they exist and are not finished, so it does nothing before
         * start() has run.
         */
        public void cancel() {
            if (progressTimeline_ != null && !progressTimeline_.isDone()) {
                progressTimeline_.cancel();
            }
            if (repaintTimeline_ != null && !repaintTimeline_.isDone()) {
                repaintTimeline_.cancel();
            }
        }

        /**
         * The highlight is half the bar's height tall and a fixed 58 pixels wide.
         */
        public int getHighlighterHeight() {
            return getInnerHeight() / 2;
        }

        public int getHighliterWidth() {
            return 58;
        }

        public int getInnerHeight() {
            return getHeight();
        }

        public int getInnerWidth() {
            return getWidth();
        }

        /**
         * start() interpolates the Trident property "alpha", and the timeline calls this setter on
         * each pulse, as it does setXPosition for "xPosition".
         */
        public void setAlpha(float argAlpha) {
            alpha_ = argAlpha;
        }

        /**
         * Showing the bar cancels any running timelines; ProgressBarManager.run then calls start()
         * to build new ones.
         */
        @Override
        public void setVisible(boolean argAFlag) {
            super.setVisible(argAFlag);
            if (argAFlag) {
                cancel();
            }
        }

        public void setXPosition(int position) {
            xPosition_ = position;
        }

        /**
         * Each call builds new timelines, and cancel() reaches only the latest pair, so both
         * callers cancel first. Inner width equals width, so startX = 18 + 58 / 2 = 47, and for a
         * 400-pixel bar endX = 400 - 18 - 29 = 353, which keeps the highlight inside the track's
         * 18-pixel insets.
         */
        public void start() {

            progressTimeline_ = new Timeline(this);
            int startX = (getWidth() - getInnerWidth()) / 2 + 18 + getHighliterWidth() / 2;
            int endX = (getWidth() + getInnerWidth()) / 2 - 18 - getHighliterWidth() / 2;
            progressTimeline_.addPropertyToInterpolate("xPosition", startX, endX);

            // Alpha rises from 0 to 1 over the first 30 percent of each 1500 ms cycle (450 ms),
            // holds until 70 percent (1050 ms), then fades back to 0 as the highlight reaches
            // endX.
            KeyValues<Float> alphaValues = KeyValues.create(0f, 1f, 1f, 0f);
            KeyTimes alphaTimes = new KeyTimes(0f, 0.3f, 0.7f, 1f);
            progressTimeline_.addPropertyToInterpolate("alpha", new KeyFrames(alphaValues, alphaTimes));

            progressTimeline_.setDuration(1500);

            progressTimeline_.playLoop(Timeline.RepeatBehavior.LOOP);

            // The first timeline only changes fields; this one loops to repaint the component so
            // that those changes become visible.
            repaintTimeline_ = new SwingRepaintTimeline(this);
            repaintTimeline_.playLoop(Timeline.RepeatBehavior.LOOP);

            started_ = true;
        }

        @Override
        protected void paintComponent(Graphics g) {
            Graphics2D g2d = (Graphics2D) g.create();

            Object aliasHint =
                useAntialiasing_ ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF;

            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aliasHint);

            int w = getWidth();
            int h = getHeight();

            // Inner bounds equal the component bounds, so the offsets (w - getInnerWidth()) / 2
            // are 0 and the box fills the component.
            Shape innerContour = new RoundRectangle2D.Double(
                (w - getInnerWidth()) / 2d, (h - getInnerHeight()) / 2d, getInnerWidth(), getInnerHeight(), 10, 10);

            g2d.setPaint(new GradientPaint(
                (w - getInnerWidth()) / 2f, (h - getInnerHeight()) / 2f, gradientStart_, (w - getInnerWidth()) / 2f,
                (h + getInnerHeight()) / 2f, gradientEnd_));
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.8f));
            g2d.fill(innerContour);

            g2d.setColor(contour_);
            g2d.draw(innerContour);

            // The track is inset 18 pixels on each side and is 1 pixel high at the vertical
            // middle.
            int trackWidth = getInnerWidth() - 36;
            int trackHeight = 1;

            float alpha;

            g2d.setColor(new Color(91, 91, 91));

            // Draws the track three times, widest first: i = 2 at alpha 0.1, i = 1 at 0.3, then
            // the 1-pixel line at full alpha, which gives it a soft halo.
            for (int i = 2; i >= 0; i--) {

                Shape trackContour = new RoundRectangle2D.Double(
                    (w - getInnerWidth()) / 2 + 18 - i, h / 2 - i - 1, trackWidth + i * 2, trackHeight + i * 2, 2 * i,
                    2 * i);

                alpha = 1f;

                if (i == 1) {
                    alpha = 0.3f;
                }
                if (i == 2) {
                    alpha = 0.1f;
                }

                g2d.setComposite(AlphaComposite.SrcOver.derive(alpha));
                g2d.draw(trackContour);

            }

            // Seven concentric ovals, each one pixel larger per side than the last, are drawn at a
            // tenth of the animated alpha, so the overlaps make the centre brightest.
            g2d.setColor(new Color(13, 106, 206));
            g2d.setComposite(AlphaComposite.SrcOver.derive(0.1f * alpha_));

            for (int i = 6; i >= 0; i--) {
                g2d.fillOval(
                    xPosition_ - getHighliterWidth() / 2 - i, h / 2 - getHighlighterHeight() / 2 - i,
                    getHighliterWidth() + 2 * i, getHighlighterHeight() + 2 * i);

            }
            // A 56 by 2 pixel line centred on xPosition_ forms the bright core of the highlight.
            g2d.setComposite(AlphaComposite.SrcOver.derive(alpha_));
            g2d.setColor(new Color(136, 182, 231));
            g2d.fillRect(xPosition_ - 28, h / 2 - 1, 56, 2);

            g2d.dispose();
        }

    }

    /**
     * Records the requested visibility and applies it to progressBar_ on the event dispatch
     * thread.
     */
    private class ProgressBarManager implements Runnable {

        /**
         * Starts false, matching the bar that the constructor leaves hidden.
         */
        private final AtomicBoolean _expectedVisibility = new AtomicBoolean(false);

        @Override
        public void run() {
            // Reads the flag at run time, so a run that lands after a later change still applies
            // the current request.
            boolean show = _expectedVisibility.get();

            progressBar_.setVisible(show);

            if (show) {
                progressBar_.start();
            } else {
                progressBar_.cancel();
            }
        }

        private void setVisible(boolean shouldBeVisible) {
            // compareAndSet succeeds only when the state actually flips, so a repeated request is
            // a no-op. Off the dispatch thread, the caller blocks in invokeAndWait until run
            // finishes. On that thread, run is called directly, because invokeAndWait may not be
            // used there.
            if (_expectedVisibility.compareAndSet(!shouldBeVisible, shouldBeVisible)) {
                try {
                    if (SwingUtilities.isEventDispatchThread()) {
                        run();
                    } else {
                        SwingUtilities.invokeAndWait(this);
                    }
                } catch (InvocationTargetException | InterruptedException ex) {
                    // On failure or interruption the error is only logged, and the flag keeps the
                    // new value.
                    LOG.error("Error changing progress bar state.", ex);
                }
            }
        }
    }
}
