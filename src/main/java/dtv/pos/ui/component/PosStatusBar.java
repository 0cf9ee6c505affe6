package dtv.pos.ui.component;

import dtv.ui.UIResourceManager;
import dtv.util.ImageUtils;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * This is the root status bar within the pos application window. It paints a
 * configured background image stretched over its whole area.
 * 
 *
 */
public class PosStatusBar extends JPanel {
    private static final long serialVersionUID = 1L;

    /**
     * The resource name is read once at class load. The image itself is loaded per instance in
     * initUI.
     */
    private static final String IMG_BACKGROUND =
            UIResourceManager.getInstance().getString("_imageStatusBarBackground");
    private Image backGroundImage_;

    /**
     * Creates a new pos status bar.
     */
    public PosStatusBar() {
        super();
        initUI();
    }

    /**
     * Only changes the enabled state when it differs from the current one.
     * 
     * @see javax.swing.JComponent#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (isEnabled() != enabled) {
            super.setEnabled(enabled);
        }
    }

    /**
     * Constructs and initializes user interface components.
     */
    protected void initUI() {
        this.setFocusable(false);
        backGroundImage_ = ImageUtils.getImage(IMG_BACKGROUND);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // A width or height of -1 means the size is not yet known, so nothing is drawn until the
        // image has loaded.
        if ((backGroundImage_ != null)
                && (backGroundImage_.getWidth(null) != -1)
                && (backGroundImage_.getHeight(null) != -1)) {
            // Stretched to the bar's current size. The superclass paint is not called, so no other
            // background is filled.
            g.drawImage(backGroundImage_, 0, 0, this.getWidth(), this.getHeight(), null);
        }
    }
}
