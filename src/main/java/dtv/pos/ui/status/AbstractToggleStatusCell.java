/*
 * Status bar cell whose colors, overlay icon and text follow a three-valued state that subclasses
 * supply. Subclasses register for their own notifications from the constructor, and when something
 * changes they call updateCell. That method reads the state and text, maps the state to
 * background, rollover and foreground renderers, and applies them to the shared button through
 * UIServices.invoke. Positive and negative states carry an open or closed overlay image painted at
 * the right edge; the caution state has none.
 */
package dtv.pos.ui.status;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.ui.IRenderer;
import dtv.ui.RendererData;
import dtv.ui.StringObjectPair;
import dtv.ui.UIResourceManager;
import dtv.ui.UIServices;
import dtv.ui.renderer.CuttingTextRenderer;
import dtv.ui.renderer.PaintRenderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

abstract public class AbstractToggleStatusCell extends AbstractStatusCell {
    private static final Logger LOG = LogManager.getLogger(AbstractToggleStatusCell.class);

    /**
     * getStatusState must return one of these three values; any other value gets empty renderers.
     */
    protected static final int POSITIVE_STATE = 0;
    protected static final int CAUTION_STATE = 1;
    protected static final int NEGATIVE_STATE = 2;

    // Foreground used for the caution state
    protected final static IRenderer DSR_FOREGROUND_WARNING =
        new CuttingTextRenderer(COLOR_KANDTH, FONT);

    /**
     * Each state has a normal and a rollover renderer; the color keys and image keys are resolved
     * through the UI resource manager.
     */
    protected static IRenderer GOOD = new PaintRendererWithOverlay("_colorStatusGood", "_imageStatusBarOpen");
    protected static IRenderer GOOD_HOVER = new PaintRendererWithOverlay("_colorStatusGoodRollover", "_imageStatusBarOpen");
    protected static IRenderer WARNING = new PaintRendererWithOverlay("_colorStatusWarning", null);
    protected static IRenderer WARNING_HOVER = new PaintRendererWithOverlay("_colorStatusWarningRollover", null);
    protected static IRenderer BAD = new PaintRendererWithOverlay("_colorStatusBad", "_imageStatusBarClosed");
    protected static IRenderer BAD_HOVER = new PaintRendererWithOverlay("_colorStatusBadRollover", "_imageStatusBarClosed");

    private StatusCellBorder _border;

    public AbstractToggleStatusCell() {
        // Called from the constructor, so a subclass's implementation runs before that subclass's
        // field initializers and constructor body.
        registerForNotifications();
    }

    /**
     * Maps the state to its resting background; an unknown value is logged and nothing is painted
     * behind the text.
     */
    protected IRenderer getBackground(int argStatusState) {
        if (argStatusState == POSITIVE_STATE) {
            return GOOD;
        }
        else if (argStatusState == CAUTION_STATE) {
            return WARNING;
        }
        else if (argStatusState == NEGATIVE_STATE) {
            return BAD;
        }
        else {
            LOG.warn("Unexpected state of " + argStatusState);
            return IRenderer.NULL_RENDERER;
        }
    }

    /**
     * Same mapping as getBackground but with the rollover color variants, which updateCell applies
     * to the rollover states only.
     */
    protected IRenderer getBackgroundAlternate(int argStatusState) {
        if (argStatusState == POSITIVE_STATE) {
            return GOOD_HOVER;
        }
        else if (argStatusState == CAUTION_STATE) {
            return WARNING_HOVER;
        }
        else if (argStatusState == NEGATIVE_STATE) {
            return BAD_HOVER;
        }
        else {
            LOG.warn("Unexpected state of " + argStatusState);
            return IRenderer.NULL_RENDERER;
        }
    }

    abstract protected IFormattable getDisplayText();

    /**
     * Caution uses black text on the warning color, while the positive and negative states use
     * white; an unknown state paints no text and, unlike the background getters, logs nothing.
     */
    protected IRenderer getForeground(int argStatusState) {
        if (argStatusState == POSITIVE_STATE) {
            return DEFAULT_DSR_FOREGROUND;
        }
        else if (argStatusState == CAUTION_STATE) {
            return DSR_FOREGROUND_WARNING;
        }
        else if (argStatusState == NEGATIVE_STATE) {
            return DEFAULT_DSR_FOREGROUND;
        }
        else {
            return IRenderer.NULL_RENDERER;
        }
    }
    
    /**
     * Keeps its own border field, separate from the base class's private one, and is the version
     * the base constructor calls for toggle cells.
     */
    @Override
    protected StatusCellBorder getStatusCellBorder() {
        if (_border == null) {
            _border = new StatusCellBorder();
        }
        return _border;
    }

    abstract protected int getStatusState();

    @Override
    protected boolean isContextSensitive() {
        return true;
    }

    abstract protected void registerForNotifications();

    /**
     * Works out all renderers and the display text on the calling thread, then applies them
     * together through UIServices.invoke so that one update sets the whole button.
     */
    protected void updateCell() {
        final String realClassName = getClass().getName();
        final IRenderer foregroundRenderer = getForeground(getStatusState());
        final IRenderer renderer = getBackground(getStatusState());
        final IRenderer alternateRenderer = getBackgroundAlternate(getStatusState());
        final IFormattable displayText = getDisplayText();
        // A null display text becomes null button text rather than an empty string.
        final String text = displayText != null ? displayText.toString(OutputContextType.VIEW) : null;
        UIServices.invoke(() -> {
            try {
                // Pressed, minimal and disabled backgrounds reuse the resting renderer, and only
                // the rollover keys get the alternate one; every foreground key gets the same
                // renderer.
                getCell().getPropertySet().putAll(new StringObjectPair[] {
                   new StringObjectPair("background", renderer),
                   new StringObjectPair("backgroundRollover", alternateRenderer),
                   new StringObjectPair("backgroundPressed", renderer),
                   new StringObjectPair("backgroundMinimal", renderer),
                   new StringObjectPair("backgroundRolloverMinimal", alternateRenderer),
                   new StringObjectPair("backgroundPressedMinimal", renderer),
                   new StringObjectPair("backgroundDisabled", renderer),
                   new StringObjectPair("foreground", foregroundRenderer),
                   new StringObjectPair("foregroundRollover", foregroundRenderer),
                   new StringObjectPair("foregroundPressed", foregroundRenderer),
                   new StringObjectPair("foregroundDisabled", foregroundRenderer),
                });

                // Revalidate and repaint follow the text change because new text can change the
                // button's preferred size.
                getCell().setText(text);
                getCell().revalidate();
                getCell().repaint();
            } catch (Exception ex) {
                // The exception is logged with the concrete subclass name and not rethrown, so one
                // failing cell does not stop the UI task.
                LOG.error("CAUGHT EXCEPTION while updating status cell. [" + realClassName + "]", ex);
            }
        });
    }

    /**
     * Fills the area with a state color, then optionally draws a square image vertically centered
     * near the right edge.
     */
    private static class PaintRendererWithOverlay extends PaintRenderer {

        private final String _overlayImageKey;
        
        public PaintRendererWithOverlay(String argColorRef, String argOverlayImageKey) {
            // The color is looked up once, when the class's static renderers are built, not on
            // every paint.
            super(UIResourceManager.getInstance().getRGBColor(argColorRef));
            _overlayImageKey = argOverlayImageKey;
        }

        @Override
        public void paint(Graphics argG, Component argC, RendererData argData, int argX, int argY, int argWidth, int argHeight, Dimension argCanvasSize) {
            super.paint(argG, argC, argData, argX, argY, argWidth, argHeight, argCanvasSize);
            Graphics2D g2 = (Graphics2D)argG;
            
            // A null image key, as in the warning renderers, paints the color only.
            if(_overlayImageKey != null) {
              Image image = UIResourceManager.getInstance().getImage(_overlayImageKey);
              
              // The image is a square 70% of the cell height, with equal top and right gaps: for a
              // 200 by 40 cell, size 28, top 6 and left 200 - 28 - 6 = 166.
              int imageHeight = (int)(argHeight * 0.7);
              int imageTop = (argHeight - imageHeight) / 2;
              int imageLeft = argWidth - imageHeight - imageTop;

              g2.drawImage(image, imageLeft, imageTop, imageHeight, imageHeight, null, null);
            }
        }
    }

}
