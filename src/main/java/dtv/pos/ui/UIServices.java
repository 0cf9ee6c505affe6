package dtv.pos.ui;

import dtv.pos.ui.font.BoundsScaledFont;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.border.Border;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Provides a convenient place to store common {@link Color} attributes.
 *
 * @see UIManager
 */
public class UIServices {
    /**
     * Shared logger; listScreens writes its screen list at debug level and getScreenBounds warns
     * on bad screen numbers.
     */
    private static final Logger LOG = LogManager.getLogger(UIServices.class);

    /**
     * Index into the local screen devices. Screen 0 is used until setDefaultScreen changes it.
     */
    private static int DEFAULT_SCREEN_NUMBER = 0;
    /**
     * Read once when the class loads, so loading fails if no screen device is present. Later it is
     * either replaced by setDefaultScreen or resized in place by setDesignModeScreenBounds.
     */
    private static Rectangle SCREEN_BOUNDS =
            GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()[DEFAULT_SCREEN_NUMBER]
                    .getDefaultConfiguration().getBounds();
    /**
     * Design-time size, used only by setDesignModeScreenBounds.
     */
    private static final Dimension DEFAULT_SCREEN_SIZE = new Dimension(1024, 768);

    /**
     * Returns the alternate disabled color from the {@link UIManager}.
     *
     * @return the alternate disabled color.
     * @see UIManager
     */
    public static Color getAlternateDisabledBackgroundColor() {
        // UIManager.getColor yields null when the key is unset or holds no Color, so callers must
        // handle null.
        return UIManager.getColor("defaultAlternateDisabledBackgroundColor");
    }

    /**
     * Returns the disabled color from the {@link UIManager}.
     *
     * @return the disabled color.
     * @see UIManager
     */
    public static Color getDisabledBackgroundColor() {
        return UIManager.getColor("defaultDisabledBackgroundColor");
    }

    /**
     * Returns the parent frame for the given component.
     *
     * @param argComp
     *            the component whose parent frame is sought
     *
     * @return the parent frame for the given component
     */
    public static Frame getFrame(Component argComp) {
        Frame frame = null;

        // Walks up the parent chain, starting with the component itself. The nearest Frame wins. A
        // null argument, or a chain with no Frame, returns null.
        for (Component comp = argComp;
                comp != null;
                comp = comp.getParent()) {
            if (comp instanceof Frame) {
                frame = (Frame) comp;
                break;
            }
        }
        return frame;
    }

    /**
     * Returns full screen size.
     * @return full screen size
     */
    public static Dimension getFullScreenSize() {
        // Rectangle.getSize returns a new Dimension, so callers cannot change SCREEN_BOUNDS
        // through it. Any design-mode override shows up here.
        return SCREEN_BOUNDS.getSize();
    }

    /**
     * Returns a non-look-and-feel border.
     *
     * @param border
     *            the look-and-feel border
     *
     * @return a non-look-and-feel border
     */
    public static Border getNonLookAndFeelBorder(final Border border) {
        // The wrapper implements only Border, so it is never a UIResource, even when the wrapped
        // border is. A look-and-feel install replaces only null or UIResource values, so this
        // border survives look-and-feel changes. A null border fails only when a method is called,
        // not here.
        return new Border() {
            /**
             * Gets the border insets.
             *
             * @param c what component to compute insets for
             *
             * @return the border insets
             */
            @Override
            public Insets getBorderInsets(Component c) {
                return border.getBorderInsets(c);
            }

            /**
             * Returns whether or not the border is opaque.
             *
             * @return whether or not the border is opaque
             */
            @Override
            public boolean isBorderOpaque() {
                return border.isBorderOpaque();
            }

            /**
             * Paints the border
             *
             * @param c the component for which this border is being painted
             * @param g paint graphics
             * @param x x coord of border frame
             * @param y y coord of border frame
             * @param width border width
             * @param height border height
             */
            @Override
            public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
                border.paintBorder(c, g, x, y, width, height);
            }
        };
    }

    /**
     * Returns a non-look-and-feel color.
     *
     * @param argColor
     *            the look-and-feel color
     *
     * @return a non-look-and-feel color
     */
    public static Color getNonLookAndFeelColor(Color argColor) {
        if (argColor == null) {
            return null;
        }
        // Copying into a plain Color drops any UIResource subclass while keeping alpha. A
        // look-and-feel change then leaves the value in place.
        return new Color(argColor.getRed(), argColor.getGreen(), argColor.getBlue(),
                argColor.getAlpha());
    }

    /**
     * Returns a non-look-and-feel font.
     *
     * @param argFont
     *            the look-and-feel font
     *
     * @return a non-look-and-feel font
     */
    public static Font getNonLookAndFeelFont(Font argFont) {
        if (argFont == null) {
            return null;
        }

        // Copied through its own constructor so the result stays a BoundsScaledFont rather than
        // becoming a plain Font.
        if (argFont instanceof BoundsScaledFont) {
            return new BoundsScaledFont(argFont);
        }

        // Only name, style and integer size survive. Other attributes and any fractional point
        // size are lost, so 10.5 pt comes back as a whole-point font.
        return new Font(argFont.getName(), argFont.getStyle(), argFont.getSize());
    }

    /**
     * Lists all the screens available for rendering.
     */
    public static void listScreens() {
        // Screen enumeration is skipped unless debug logging is on.
        if (LOG.isDebugEnabled()) {
            GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice[] screens = environment.getScreenDevices();
            for (int j = 0; j < screens.length; j++) {
                GraphicsDevice device = screens[j];
                Rectangle gcBounds = device.getDefaultConfiguration().getBounds();
                // Getters return doubles, so a line reads like "screen 1:1920.0x1080.0 at
                // 1920.0x0.0".
                LOG.debug("screen " + j + ":" + gcBounds.getWidth() + "x" + gcBounds.getHeight() +
                        " at " + gcBounds.getX() + "x" + gcBounds.getY());
            }
        }
    }

    /**
     * Moves and sizes the window to match the default screen's resolution.
     *
     * @param argWindow
     *            the window to be moved
     */
    public static void moveWindowToDefaultScreen(Window argWindow) {
        // Always resizes the window to the full default-screen size.
        moveWindowToDefaultScreen(argWindow, true);
    }

    /**
     * Moves the window to the default screen, and maximizes it if argMaximize is true.
     *
     * @param argWindow
     *            the window to be moved
     * @param argMaximize if true, maximize window
     */
    public static void moveWindowToDefaultScreen(Window argWindow,
                                                 boolean argMaximize) {
        // Uses the current SCREEN_BOUNDS, so call setDefaultScreen and setDesignModeScreenBounds
        // first for them to take effect.
        moveWindowToScreenBounds(argWindow, SCREEN_BOUNDS, argMaximize);
    }

    /**
     * Sets default screen the applications will appear on.
     *
     * @param argScreenNumber
     *            the number of the screen on which apps will run
     */
    public static void setDefaultScreen(int argScreenNumber) {
        // The requested number is stored as given, even when getScreenBounds falls back to screen
        // 0.
        DEFAULT_SCREEN_NUMBER = argScreenNumber;
        // Replaces the rectangle, which discards an earlier design-mode size.
        SCREEN_BOUNDS = getScreenBounds(argScreenNumber);
    }

    /**
     * Sets the width and height of the default screen bounds to the design-time screen size.
     */
    public static void setDesignModeScreenBounds() {
        // Changes the shared rectangle in place. The origin stays and the size becomes 1024x768
        // until setDefaultScreen runs again.
        SCREEN_BOUNDS.width = DEFAULT_SCREEN_SIZE.width;
        SCREEN_BOUNDS.height = DEFAULT_SCREEN_SIZE.height;
    }

    /**
     * Moves the window to the given screen number and maximizes it.
     *
     * @param argWindow
     *            the window to be moved
     * @param argScreenNumber
     *            the number of the screen to move the window to
     */
    public static void setScreen(Window argWindow, int argScreenNumber) {
        moveWindowToScreenBounds(argWindow,
                getScreenBounds(argScreenNumber),
                true);
    }

    /**
     * Moves the window to the given screen number.
     *
     * @param argWindow
     *            the window to be moved
     * @param argScreenNumber
     *            the number of the screen to move the window to
     * @param argMaximize if true, maximize the window
     */
    public static void setScreen(Window argWindow,
                                 int argScreenNumber,
                                 boolean argMaximize) {
        moveWindowToScreenBounds(argWindow,
                getScreenBounds(argScreenNumber),
                argMaximize);
    }

    /**
     * Returns the bounds of a screen.
     *
     * @param argScreenNumber
     *            the index of a screen
     *
     * @return the bounds of a screen
     */
    private static Rectangle getScreenBounds(int argScreenNumber) {
        GraphicsDevice[] screens =
                GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();

        GraphicsDevice screen;
        // Valid range is 0 to length-1. With two screens, -1 or 2 logs a warning and gives screen
        // 0.
        if (argScreenNumber < 0 || argScreenNumber > screens.length - 1) {
            LOG.warn("screen " + argScreenNumber +
                    " does not exist... using screen 0 instead");
            screen = screens[0];
        } else {
            screen = screens[argScreenNumber];
        }

        // Bounds are in virtual-desktop coordinates, so a second screen usually has a nonzero
        // origin.
        return screen.getDefaultConfiguration().getBounds();
    }

    /**
     * Moves the window to a different screen location, and maximizes it if argMaximize is true.
     *
     * @param argWindow
     *            the window to maximize
     * @param argScreenBounds
     *            the target screen's bounds
     * @param argMaximize if true, maximize window
     */
    private static void moveWindowToScreenBounds(Window argWindow,
                                                 Rectangle argScreenBounds,
                                                 boolean argMaximize) {

        // Without maximizing, the window keeps its size and only moves.
        if (argMaximize) {
            argWindow.setSize(argScreenBounds.getSize());
        }

        argWindow.setLocation((int) argScreenBounds.getX(),
                (int) argScreenBounds.getY());
        // A JFrame is also set to MAXIMIZED_BOTH when argMaximize is true.
        if (argMaximize && argWindow instanceof JFrame) {
            ((JFrame) argWindow).setExtendedState(Frame.MAXIMIZED_BOTH);
        }
        // Re-lays out children after the size or location change.
        argWindow.validate();
    }
}
