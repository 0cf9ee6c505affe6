package dtv.pos.ui.plaf.component;

import dtv.pos.ui.UIPaint;
import dtv.pos.ui.UIShape;
import dtv.pos.ui.component.PosPrettyPanel;
import dtv.pos.ui.plaf.UIPropertyMap;
import dtv.ui.IUIResourceManager;
import dtv.ui.UIResourceManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicPanelUI;

/**
 * Paints a PosPrettyPanel as a filled UI shape with an optional stretched image. One instance is
 * shared by all panels, so the colors it stores hold the values from the most recent install.
 */
public class PosPrettyPanelUI extends BasicPanelUI implements PropertyChangeListener {

    /** The UI Resource Manager. */
    private static final IUIResourceManager UIRM = UIResourceManager.getInstance();

    /** The lazily-created panel instance. */
    private static PosPrettyPanelUI INSTANCE;

    /**
     * Creates a new instance of <code>PosPrettyPanelUI</code>.
     *
     * @param c the component for this <code>ComponentUI</code> object
     * @return the appropriate <code>ComponentUI</code> object
     */
    public static ComponentUI createUI(JComponent c) {
        // Created on first use and then returned for every panel.
        if (INSTANCE == null) {
            INSTANCE = new PosPrettyPanelUI();
        }
        return INSTANCE;
    }

    /** The base property map for this component UI. */
    private final UIPropertyMap KEYS = new UIPropertyMap();

    /** The highlight color for the panel when enabled. */
    private Color highlightColor_;

    /** The highlight color for the panel when disabled. */
    private Color disabledHighlightColor_;

    /** Is the panel displayed when disabled? */
    private boolean isDisplayedWhenDisabled_;

    /** The aliasing flag. */
    private final boolean _useAntialiasing = UIRM.getBoolean("_boolAntiAlias", true);

    @Override
    public void installUI(JComponent c) {
        if (!(c instanceof PosPrettyPanel)) {
            throw new Error(PosPrettyPanelUI.class + " requires a component of type [" + PosPrettyPanel.class + "]!");
        }

        // install base property keys
        installBasePropertyKeys();

        // install concrete class property keys
        installPropertyKeys();

        // call super
        super.installUI(c);
        // Left non-opaque so the parent shows outside the filled shape and behind disabled panels
        // that skip painting.
        c.setOpaque(false);

        // install listeners
        installListeners((JPanel) c);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        // The antialiasing choice is read once, when the UI is constructed.
        Object aliasHint = (_useAntialiasing) ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF;
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, aliasHint);
        paintBackground(g, c);
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
    }

    @Override
    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);

        JPanel panel = (JPanel) c;
        uninstallListeners(panel);
        uninstallDefaults(panel);
    }

    /**
     * Returns the highlight color to use when the component is disabled.
     *
     * @return the disabled highlight color
     */
    protected final Color getDisabledHighlightColor() {
        return disabledHighlightColor_;
    }

    /**
     * Returns the highlight color to use when the component is enabled.
     *
     * @return the highlight color
     */
    protected final Color getHighlightColor() {
        return highlightColor_;
    }

    /**
     * Returns the base UI property keys for this UI.
     *
     * @return the base UI property keys for this UI
     */
    protected final UIPropertyMap getProperties() {
        return KEYS;
    }

    @Override
    protected void installDefaults(JPanel p) {
        LookAndFeel.installColors(p, getProperties().getPropertyKey("background"), getProperties().getPropertyKey("foreground"));
        LookAndFeel.installBorder(p, getProperties().getPropertyKey("border"));

        PosPrettyPanel panel = (PosPrettyPanel) p;

        UIShape uiShape = panel.getUIShape();
        // Only empty or UIResource values are replaced, so a shape set by the application survives
        // a reinstall of the look and feel. The same rule applies to paint and the disabled colors
        // below.
        if (uiShape == null || ((uiShape instanceof UIResource))) {
            panel.setUIShape((UIShape) UIManager.get(getProperties().getPropertyKey("shape")));
        }

        UIPaint uiPaint = panel.getUIPaint();
        if (uiPaint == null || (uiPaint instanceof UIResource)) {
            panel.setUIPaint((UIPaint) UIManager.get(getProperties().getPropertyKey("paint")));
        }

        Color disabledBackgroundColor = panel.getDisabledBackground();
        if (disabledBackgroundColor == null || (disabledBackgroundColor instanceof UIResource)) {
            panel.setDisabledBackground(UIManager.getColor(getProperties().getPropertyKey("disabledBackground")));
        }

        Color disabledForegroundColor = panel.getDisabledForeground();
        if (disabledForegroundColor == null || (disabledForegroundColor instanceof UIResource)) {
            panel.setDisabledForeground(UIManager.getColor(getProperties().getPropertyKey("disabledForeground")));
        }

        // Highlight colors are kept on the shared UI, not on the panel, so each install overwrites
        // them for every panel.
        highlightColor_ = UIManager.getColor(getProperties().getPropertyKey("highlight"));
        disabledHighlightColor_ = UIManager.getColor(getProperties().getPropertyKey("disabledHighlight"));
        isDisplayedWhenDisabled_ = UIManager.getBoolean(getProperties().getPropertyKey("isDisplayedWhenDisabled"));
    }

    /**
     * Install the listeners for the panel.
     *
     * @param panel the panel
     */
    protected void installListeners(JPanel panel) {
        panel.addPropertyChangeListener(this);
    }

    /**
     * Adds the keys for UI property members to the look and feel property keys.
     */
    protected void installPropertyKeys() {
    }

    /**
     * Is the panel displayed when disabled?
     *
     * @return true if the panel is displayed when disabled
     */
    protected final boolean isDisplayedWhenDisabled() {
        return isDisplayedWhenDisabled_;
    }

    /**
     * Paint the background.
     * 
     * @param g the graphics
     * @param c the panel
     */
    protected void paintBackground(Graphics g, JComponent c) {
        Graphics2D g2D = (Graphics2D) g;
        PosPrettyPanel panel = (PosPrettyPanel) c;

        UIPaint uiPaint = panel.getUIPaint();
        Color backgroundColor = panel.getBackground();
        Color highlightColor = getHighlightColor();
        Dimension size = panel.getSize();

        // A disabled panel is either skipped entirely or painted with its disabled background and
        // the disabled highlight color.
        if (!panel.isEnabled()) {
            if (!isDisplayedWhenDisabled()) {
                return;
            }

            backgroundColor = panel.getDisabledBackground();
            highlightColor = getDisabledHighlightColor();
        }
        // uiPaint must not be null here. It comes from the "paint" key during installDefaults.
        g2D.setPaint(uiPaint.getPaint(size, backgroundColor, highlightColor));

        g2D.fill(UIShape.forComponent(c).getShape(size));
        Image image = panel.getImage();
        if (image != null) {
            // The image is stretched to the full panel size and drawn after the shape fill, so it
            // appears on top of it.
            g2D.drawImage(image, 0, 0, size.width, size.height, c);
        }
    }

    /**
     * Uninstall the listeners for the panel.
     *
     * @param panel the panel
     */
    protected void uninstallListeners(JPanel panel) {
        panel.removePropertyChangeListener(this);
    }

    /** Install base UI property keys. */
    private void installBasePropertyKeys() {
        getProperties().setPropertyKey("shape", PosPrettyPanelConstants.SHAPE);
        getProperties().setPropertyKey("paint", PosPrettyPanelConstants.PAINT);
        getProperties().setPropertyKey("background", PosPrettyPanelConstants.BACKGROUND_COLOR);
        getProperties().setPropertyKey("highlight", PosPrettyPanelConstants.HIGHLIGHT_COLOR);
        getProperties().setPropertyKey("foreground", PosPrettyPanelConstants.TEXT_COLOR);
        getProperties().setPropertyKey("disabledBackground", PosPrettyPanelConstants.DISABLED_BACKGROUND_COLOR);
        getProperties().setPropertyKey("disabledHighlight", PosPrettyPanelConstants.DISABLED_HIGHLIGHT_COLOR);
        getProperties().setPropertyKey("disabledForeground", PosPrettyPanelConstants.DISABLED_TEXT_COLOR);
        getProperties().setPropertyKey("border", PosPrettyPanelConstants.BORDER);
        getProperties().setPropertyKey("isDisplayedWhenDisabled", PosPrettyPanelConstants.IS_DISPLAYED_WHEN_DISABLED);
    }
}
