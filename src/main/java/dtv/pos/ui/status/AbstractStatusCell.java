/*
 * Base for status bar cells: each cell is a single button whose border and rendering defaults are
 * set when it is built, and that same button serves as both the display and the focus component.
 * Subclasses work on the button through getCell and may replace the border by overriding
 * getStatusCellBorder, which the constructor calls.
 */
package dtv.pos.ui.status;

import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.ui.ComponentID;
import dtv.ui.IRenderer;
import dtv.ui.StringObjectPair;
import dtv.ui.UIResourceManager;
import dtv.ui.UIServices;
import dtv.ui.renderer.CuttingTextRenderer;
import dtv.ui.swing.DtvButton;
import dtv.util.temp.InjectionHammer;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

abstract public class AbstractStatusCell implements IXstViewComponent {

    /**
     * Shared by subclasses for their text renderers; COLOR_KANDTH gives black text and COLOR_DSR
     * white text.
     */
    protected static final Font FONT = UIRM.getFont("_fontStatusCell");
    protected static final Color COLOR_KANDTH = Color.BLACK;
    protected static final Color COLOR_DSR = Color.WHITE;
    protected static final IRenderer DEFAULT_FOREGROUND = new CuttingTextRenderer(COLOR_KANDTH, FONT);
    protected static final IRenderer DEFAULT_IMAGE_FOREGROUND = IRenderer.NULL_RENDERER;
    protected static final IRenderer DEFAULT_DSR_FOREGROUND = new CuttingTextRenderer(COLOR_DSR, FONT);

    private final DtvButton _cell;
    private StatusCellBorder _border;

    public AbstractStatusCell() {
        // Runs injection processing on this instance before the button is built, so injected
        // members are ready when the constructor goes on.
        InjectionHammer.forceAtInjectProcessing(this);

        _cell = new DtvButton(new ComponentID("StatusCell"));
        // getStatusCellBorder is overridable and called here, so a subclass override runs before
        // the subclass's own constructor body.
        _cell.setBorder(getStatusCellBorder());
        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                // Puts the disabled, rollover and pressed foregrounds all on the black default
                // text renderer so the text looks the same in every button state; the disabled
                // background paints nothing.
                _cell.getPropertySet().putAll(new StringObjectPair[] {
                        new StringObjectPair("margin", UIResourceManager.getInstance().getInsets("_gapsStatusBarCell")),
                        new StringObjectPair("horizontalTextPosition", SwingConstants.CENTER),
                        new StringObjectPair("verticalTextPosition", SwingConstants.CENTER),
                         new StringObjectPair("backgroundDisabled", IRenderer.NULL_RENDERER),
                         new StringObjectPair("foregroundDisabled", DEFAULT_FOREGROUND),
                         new StringObjectPair("foregroundRollover", DEFAULT_FOREGROUND),
                         new StringObjectPair("foregroundPressed", DEFAULT_FOREGROUND)
                    });
            }
        });
    }

    @Override
    public JComponent getDisplayComponent() {
        return getCell();
    }

    @Override
    public JComponent getFocusComponent()
    {
        return getCell();
    }

    protected DtvButton getCell() {
        return _cell;
    }
    
    protected StatusCellBorder getStatusCellBorder() {
        // Created lazily on first request and then reused, so repeated calls return the same
        // border.
        if (_border == null) {
            _border = new StatusCellBorder();
        }
        return _border;
    }

    /**
     * Plain cells report false; the toggle subclass reports true.
     */
    protected boolean isContextSensitive() {
        return false;
    }
}
