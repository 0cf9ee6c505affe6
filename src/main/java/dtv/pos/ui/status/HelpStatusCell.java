/*
 * Renders a status-bar button that fires the help action and is drawn entirely with images. It
 * uses one image each for the normal, hover and pressed states. Every background state uses the
 * null renderer on a fully transparent color, so only the images show. The action is bound and the
 * renderers applied inside a runnable handed to UIServices, followed by a revalidate and repaint.
 */
package dtv.pos.ui.status;

import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.iframework.action.IXstAction;
import dtv.ui.IRenderer;
import dtv.ui.StringObjectPair;
import dtv.ui.UIResourceManager;
import dtv.ui.UIServices;
import dtv.ui.renderer.ImageRenderer;

import java.awt.Color;

import javax.inject.Inject;

/**
 * Status Cell which displays the Help Cell
 */
public class HelpStatusCell extends AbstractStatusCell {
    /**
     * Built once when the class loads, from resource-key image paths, and shared by every
     * instance.
     */
    private static final IRenderer FOREGROUND = new ImageRenderer(
            UIResourceManager.getInstance().getString("_imageStatusBarHelpCell"));
    private static final IRenderer FOREGROUND_HOVER = new ImageRenderer(
            UIResourceManager.getInstance().getString("_imageStatusBarHelpHover"));
    private static final IRenderer FOREGROUND_PRESSED = new ImageRenderer(
            UIResourceManager.getInstance().getString("_imageStatusBarHelpPressed"));

    private final IXstAction action_;

    @Inject private IXstActionFactory _actionFactory;

    /**
     * Create it and a status for the Help action.
     */
    public HelpStatusCell() {
        // Obtained directly from the action factory rather than through a configurable action key.
        action_ = _actionFactory.getHelpAction();
        // Alpha 0 makes the component background fully transparent.
        getCell().setBackground(new Color(0.0F, 0.0F, 0.0F, 0.0F));

        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                // Binding the action means a click on the cell fires the help action.
                getCell().setAction(action_);
                // The disabled state reuses the normal image, so a disabled cell looks unchanged;
                // the keystroke foreground is blanked out.
                getCell().getPropertySet().putAll(
                        new StringObjectPair[] {
                                new StringObjectPair("foreground", FOREGROUND),
                                new StringObjectPair("foregroundDisabled", FOREGROUND),
                                new StringObjectPair("foregroundRollover", FOREGROUND_HOVER),
                                new StringObjectPair("foregroundPressed", FOREGROUND_PRESSED),
                                new StringObjectPair("keyStrokeForeground", IRenderer.NULL_RENDERER),
                                new StringObjectPair("background", IRenderer.NULL_RENDERER),
                                new StringObjectPair("backgroundDisabled", IRenderer.NULL_RENDERER),
                                new StringObjectPair("backgroundRollover", IRenderer.NULL_RENDERER),
                                new StringObjectPair("backgroundPressed", IRenderer.NULL_RENDERER)
                        });
                getCell().revalidate();
                getCell().repaint();
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isContextSensitive() {
        // Always false for this cell, whatever the current context.
        return false;
    }
}
