package dtv.hardware.service;

import dtv.ui.UIServices;
import dtv.util.StringUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Manages the hardware frame window.
 */
public class JposServiceFrame {
    private static final Logger logger_ = LogManager.getLogger(JposServiceFrame.class);

    /**
     * Created on the first getInstance call.
     */
    private static JposServiceFrame INSTANCE = null;
    /**
     * Set by addComponent before the UI work is queued, so makeVisible does nothing until a
     * component has been offered. It is never reset.
     */
    private static volatile boolean hasComponents_ = false;

    /**
     * Gets the single instance of the JposServiceFrame.
     *
     * @return the instance
     */
    public static JposServiceFrame getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new JposServiceFrame();
        }
        return INSTANCE;
    }

    /** Makes the hardware frame visible if it has components. */
    public static void makeVisible() {
        if (hasComponents_) {
            // All frame work runs through UIServices.invoke. initFrame runs first, as the frame
            // may not have been built yet.
            UIServices.invoke(new Runnable() {
                @Override
                public void run() {
                    JposServiceFrame me = getInstance();
                    me.initFrame();
                    if (me.frame_.isVisible()) {
                        return;
                    }
                    if (me.frame_.getContentPane().getComponentCount() > 0) {
                        if (logger_.isDebugEnabled()) {
                            logger_.debug("ensuring visible");
                        }
                        // With more than three components, the size is set to the maximum before
                        // pack.
                        if (me.frame_.getContentPane().getComponentCount() > 3) {
                            me.frame_.setSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                        }
                        me.frame_.pack();
                        // With the disable property set, the frame is laid out and packed but
                        // never shown.
                        if (!me.alwaysHide_) {
                            me.frame_.setVisible(true);
                        }
                        Rectangle screenBounds = UIServices.getScreenBounds();
                        // A frame wider than the screen is narrowed to 80% of the screen width and
                        // its height is multiplied by 2.2. For example, on a 1920-pixel screen the
                        // width becomes 1536.
                        if (screenBounds.width < me.frame_.getWidth()) {
                            me.frame_.setSize((int) (screenBounds.width * .8), (int) (me.frame_.getHeight() * 2.2));
                        }
                    } else if (logger_.isDebugEnabled()) {
                        logger_.debug("not showing");
                    }
                }
            });
        }
    }

    JFrame frame_;

    private final boolean alwaysHide_;

    /**
     * Ctor.
     */
    private JposServiceFrame() {
        initFrame();
        // Boolean.getBoolean is true only when the system property dtv.hardware.SwingFrame.disable
        // is "true". It is read once, here. initFrame above does not depend on it.
        alwaysHide_ = Boolean.getBoolean("dtv.hardware.SwingFrame.disable");
    }

    /**
     * Adds the specified component to the hardware frame.
     *
     * @param argComponent the component to be added.
     */
    public void addComponent(final Component argComponent) {
        // Set before the work is queued, so a makeVisible call made right after this one already
        // sees it.
        hasComponents_ = true;
        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                initFrame();
                logger_.debug("adding " + argComponent);
                // A visible frame is hidden and rebuilt so pack can resize it for the new
                // component. A hidden frame just takes the component and is sized later in
                // makeVisible.
                if (frame_.isVisible()) {
                    frame_.setVisible(false);
                    List<Component> components = new ArrayList<>(Arrays.asList(frame_.getContentPane().getComponents()));
                    components.add(argComponent);
                    frame_.getContentPane().removeAll();
                    Rectangle screenBounds = UIServices.getScreenBounds();
                    frame_.setMaximumSize(new Dimension(screenBounds.width, screenBounds.height));
                    frame_.getContentPane().setLayout(new FlowLayout());
                    for (Component component : components) {
                        frame_.getContentPane().add(component);
                    }
                    frame_.pack();
                    // Each pass halves the width and doubles the height until the frame fits. For
                    // example, 5000 wide on a 1920 screen becomes 2500, then 1250.
                    while (frame_.getWidth() > screenBounds.width) {
                        frame_.setSize(frame_.getWidth() / 2, frame_.getHeight() * 2);
                    }
                    if (!alwaysHide_) {
                        frame_.setVisible(true);
                    }
                } else {
                    frame_.getContentPane().add(argComponent);
                }
            }
        });
    }

    /**
     * Adds the specified WindowListener.
     *
     * @param l the WindowListener
     */
    public void addWindowListener(final WindowListener l) {
        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                initFrame();
                frame_.addWindowListener(l);
            }
        });
    }

    /**
     * Returns the frame component to be used as the parent when the dialog box is
     * shown.
     *
     * @return the parent component for the dialog box.
     */
    public Component getDialogParent() {
        return frame_;
    }

    /**
     * Indicates whether or not the hardware frame is visible.
     *
     * @return true - if the frame is visible; false otherwise.
     */
    public boolean isVisible() {
        JFrame frame = frame_;
        return frame != null && frame.isVisible();
    }

    /**
     * Removes the specified component from the hardware frame.
     *
     * @param argComponent the component to be removed.
     */
    public void removeComponent(final Component argComponent) {
        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                initFrame();
                logger_.debug("removing " + argComponent);
                frame_.getContentPane().remove(argComponent);
                // Once empty, the frame is hidden, set to dispose on close and disposed. It keeps
                // its window listeners, title and icon for the next component.
                if (frame_.getContentPane().getComponentCount() == 0) {
                    frame_.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                    frame_.setVisible(false);
                    frame_.dispose();
                }
            }
        });
    }

    /**
     * Removes the specified WindowListener.
     *
     * @param l the WindowListener
     */
    public void removeWindowListener(final WindowListener l) {
        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                initFrame();
                frame_.removeWindowListener(l);
            }
        });
    }

    /**
     * Sets the image to be displayed as the icon for the frame.
     *
     * @param argImage the image to be displayed in the icon.
     */
    public void setIconImage(Image argImage) {
        initFrame();
        frame_.setIconImage(argImage);
    }

    /**
     * Sets the title of the frame.
     *
     * @param argTitle the title.
     */
    public void setTitle(String argTitle) {
        initFrame();
        frame_.setTitle(argTitle);
    }

    void initFrame() {
        if (frame_ == null) {
            frame_ = new JFrame("Hardware");
            frame_.getContentPane().setLayout(new FlowLayout());
            frame_.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent event) {
                    Point p = event.getWindow().getLocationOnScreen();
                    Dimension d = event.getWindow().getSize();
                    // Prints the bounds as "x,y,width,height" under the same property name
                    // setPosition reads, so the line can be passed back as a system property to
                    // restore placement.
                    System.out.println("dtv.hardware.service.JposServiceFrame.location=" + p.x + "," + p.y + "," + d.width
                            + "," + d.height);
                }
            });
            setPosition();
        }
    }

    void setPosition() {
        String framePosition = System.getProperty("dtv.hardware.service.JposServiceFrame.location");
        Rectangle rect = null;
        if (null != framePosition) {
            try {
                String[] parts = StringUtils.split(framePosition, ',');
                // Expects four comma-separated integers, e.g. "100,50,800,600" for an 800x600
                // frame at (100,50). Any parse error is logged at debug level and the default
                // placement stays.
                rect = new Rectangle(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]),
                        Integer.parseInt(parts[3]));
                frame_.setSize(rect.getSize());
                frame_.setLocation((int) rect.getX(), (int) rect.getY());
            } catch (Throwable e) {
                logger_.debug("CAUGHT EXCEPTION", e);
            }
        }
    }
}
