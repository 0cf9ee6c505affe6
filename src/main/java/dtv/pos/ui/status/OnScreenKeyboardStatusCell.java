/*
 * Adds a status-bar cell that opens the on-screen keyboard, either on a click or when the user
 * drags upward past the cell's height. If configuration disables the keyboard, the cell is only
 * made unfocusable and disabled, and no renderers or listeners are installed. Otherwise a runnable
 * queued through UIServices applies transparent image renderers and attaches one shared drag
 * listener plus a click listener. Both paths call OnScreenKeyboard.showImpl. The divider border is
 * created lazily and then cached.
 */
package dtv.pos.ui.status;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.ui.vk.OnScreenKeyboard;
import dtv.ui.IRenderer;
import dtv.ui.StringObjectPair;
import dtv.ui.UIResourceManager;
import dtv.ui.UIServices;
import dtv.ui.renderer.ImageRenderer;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Status Cell which displays the On Screen Keyboard cell.
 */
public class OnScreenKeyboardStatusCell extends AbstractStatusCell {

    private static final IRenderer FOREGROUND = new ImageRenderer(UIResourceManager.getInstance()
            .getString("_imageStatusBarKbdOpenCell"));

    private StatusCellBorder border_;

    /**
     * Creates the Status Cell.
     */
    public OnScreenKeyboardStatusCell() {
        // Early return: a disabled keyboard leaves the cell without images or listeners, so clicks
        // and drags do nothing.
        if (!ConfigurationMgr.isOnScreenKeyboardEnabled()) {
            UIServices.invoke(() -> {
                getCell().setFocusable(false);
                getCell().setEnabled(false);
            });
            return;
        }
        // A single instance is used for both motion and press/release events, because mousePressed
        // records the start point that mouseDragged reads.
        final SlideInMouseListener listener = new SlideInMouseListener();
        UIServices.invoke(new Runnable() {

            @Override
            public void run() {
                getCell().setFocusable(false);
                // Fully transparent background; the background renderers below are also null, so
                // only the image shows.
                getCell().setBackground(new Color(0.0f, 0.0f, 0.0f, 0.0f));
                // All four foreground states share one image, so there is no visual feedback on
                // hover or press.
                getCell().getPropertySet().putAll(
                        new StringObjectPair[] {
                                new StringObjectPair("foreground", FOREGROUND),
                                new StringObjectPair("foregroundDisabled", FOREGROUND),
                                new StringObjectPair("foregroundRollover", FOREGROUND),
                                new StringObjectPair("foregroundPressed", FOREGROUND),
                                new StringObjectPair("background", IRenderer.NULL_RENDERER),
                                new StringObjectPair("backgroundDisabled", IRenderer.NULL_RENDERER),
                                new StringObjectPair("backgroundRollover", IRenderer.NULL_RENDERER),
                                new StringObjectPair("backgroundPressed", IRenderer.NULL_RENDERER)});
                getCell().revalidate();
                getCell().repaint();

                // Both registrations are needed: drags arrive through the motion listener and
                // presses through the mouse listener. Without the press, dragStart_ stays null and
                // drags are ignored.
                getCell().addMouseMotionListener(listener);
                getCell().addMouseListener(listener);

                // A plain click opens the keyboard as well, independent of the drag gesture.
                getCell().addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent argE) {
                        OnScreenKeyboard.getInstance().showImpl();
                    }
                });
            }
        });
    }

    /** {@inheritDoc} */
    @Override
    protected StatusCellBorder getStatusCellBorder() {
        // Created on first request and then reused; 4 yields top and right insets with the divider
        // image on the right.
        if (border_ == null) {
            border_ = new StatusCellBorder(4);
        }
        return border_;
    }

    /**
     * Allows the user to slide in the keyboard by dragging the cell.
     */
    class SlideInMouseListener extends MouseAdapter {
        /**
         * Screen position of the current press, or null when no press is in progress.
         */
        private Point dragStart_;

        /** {@inheritDoc} */
        @Override
        public void mouseDragged(MouseEvent argE) {
            if (dragStart_ != null) {
                // Screen y grows downward, so an upward drag is positive. For example, a press at
                // y=900 dragged to y=850 gives 50, which opens the keyboard if the cell is 40
                // pixels tall; each later drag event past that threshold calls showImpl again.
                double dragged = dragStart_.getY() - argE.getYOnScreen();
                if (dragged > getCell().getHeight()) {
                    OnScreenKeyboard.getInstance().showImpl();
                }
            }
        }

        /** {@inheritDoc} */
        @Override
        public void mousePressed(MouseEvent argE) {
            // Screen coordinates are recorded so they compare directly with getYOnScreen in
            // mouseDragged.
            dragStart_ = new Point(argE.getXOnScreen(), argE.getYOnScreen());
        }

        /** {@inheritDoc} */
        @Override
        public void mouseReleased(MouseEvent argE) {
            // Cleared so a later drag without a fresh press cannot open the keyboard.
            dragStart_ = null;
        }
    }
}
