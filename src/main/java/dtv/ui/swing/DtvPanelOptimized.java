package dtv.ui.swing;

import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.DtvUIManager;
import dtv.ui.IComponent;
import dtv.ui.IRenderer;
import dtv.ui.StringObjectPair;
import dtv.ui.context.ContextChangeEvent;
import dtv.ui.context.DefaultContextChangeListener;
import dtv.ui.context.IContextChangeListener;
import dtv.ui.renderer.BoxedImageRenderer;
import dtv.ui.renderer.PaintRenderer;
import dtv.ui.renderer.TiledImageRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * IComponent implementation of JPanel. Utilizes a DtvPanel instance to
 * paint background and layout children. Can respond to context changes.
 */
public class DtvPanelOptimized extends JPanel implements IComponent, IContextChangeListener {

    private static final long serialVersionUID = 1L;

    /** The class ID used. */
    public static final String UI_CLASS_ID = "DtvPanel";

    /** The ID assigned. */
    private final ComponentID id_;
    /** The properties instance. */
    private final ComponentPropertySet properties_;
    /** The interior panel holding the children. */
    private final DtvPanel interior_;

    /** Listens for context changes. */
    private IContextChangeListener listener_;

    /**
     * Initializing constructor. Uses DtvPanel.DEFAULT_ID and a null layout.
     */
    public DtvPanelOptimized() {
        this(DtvPanel.DEFAULT_ID);
    }

    /**
     * Initializing constructor. Uses "id" and a null layout.
     *
     * @param id Sets the ID and looks up the properties set corresponding.
     */
    public DtvPanelOptimized(ComponentID id) {
        this(id, null);
    }

    /**
     * Initializing constructor.
     *
     * @param id - Sets the ID and looks up the properties set corresponding.
     * @param layout - Sets the layout manager used for layout out components in
     * the internal panel.
     */
    public DtvPanelOptimized(ComponentID id, LayoutManager layout) {
        super();

        // A null id falls back to DEFAULT_ID here, but createInterior below receives the argument
        // as passed, which may be null.
        id_ = id != null ? id : DtvPanel.DEFAULT_ID;
        // JPanel's constructor has already called setLayout before this line, while interior_ was
        // still null; the null check in setLayout covers that call.
        interior_ = createInterior(id, layout);

        // Only the interior paints a background, so the border area of this panel stays
        // transparent.
        setOpaque(false);
        interior_.setOpaque(true);
        interior_.setBorder(null);

        // Looked up with id_, so the lookup never receives a null id.
        properties_ = DtvUIManager.getPropertySet(id_);
        setBorder(properties_.getBorder("border"));

        // Any property change triggers a relayout and repaint. Renderers are split again only on a
        // context change.
        properties_.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                revalidate();
                repaint();
            }

        });

        setFocusable(false);

        // Splits the background renderers before the interior is added, so the interior paints
        // with its derived renderers from the start.
        updateBackgroundRenderers(properties_, interior_.getPropertySet());

        // Must use super call since setLayout is forwarded to the interior panel.
        super.setLayout(new BorderLayout());
        // This add reaches addImpl, which passes interior_ itself to the real container.
        add(interior_, BorderLayout.CENTER);
    }

    /**
     * Gets the ID that was assigned. This is always valid, whereas it is not
     * always possible to differentiate between the use of specific enumeration
     * constants and the creation of a new ID with the same string.
     * @return the ID. Cannot be null.
     */
    @Override
    public ComponentID getID() {
        return id_;
    }

    /**
     * The ComponentPropertySet assigned to the component.
     * @return the assigned PropertySet instance.
     */
    @Override
    public ComponentPropertySet getPropertySet() {
        return properties_;
    }

    /**
     * The Swing UI class ID used when installing the Swing UI.
     * @return the Swing UI class ID. Cannot be null.
     * @see javax.swing.JComponent#getUIClassID
     */
    @Override
    public String getUIClassID() {
        return UI_CLASS_ID;
    }

    /**
     * Processes the notification.
     * @param event describes the context change that occurred
     */
    @Override
    public void handleContextChange(ContextChangeEvent event) {
        // Created lazily on the first context change and reused after that.
        if (listener_ == null) {
            listener_ = new DefaultContextChangeListener(this);
        }
        listener_.handleContextChange(event);
        // Runs after the listener so the renderers are derived from the property values as they
        // stand after the change.
        updateBackgroundRenderers(properties_, interior_.getPropertySet());
    }

    /**
     * Updates the component and its children.
     * @param enabled the new enabled state
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Does nothing when the state is unchanged. Otherwise the interior is kept in step with
        // this panel.
        if (isEnabled() != enabled) {
            super.setEnabled(enabled);
            interior_.setEnabled(enabled);
        }
    }

    /**
     * To avoid excessive NPEs during construction.
     * @param mgr the layout manager to use
     */
    @Override
    public void setLayout(LayoutManager mgr) {
        // Layout requests always go to the interior. This panel's own BorderLayout can only be set
        // through super.setLayout.
        if (interior_ != null) {
            interior_.setLayout(mgr);
        }
    }

    /**
     * Handles adding internal components onto this panel correctly. Users
     * should not have to do that: they should add components into the interior
     * panel with a simpler simple version of add method.
     * @param comp the component to add
     * @param constraints the layout constraints to use; may be null
     * @param index the index at which to add
     */
    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        // The check is by identity. Only interior_ becomes a direct child; every other component,
        // with its constraints and index, goes into the interior.
        if (comp == interior_) {
            super.addImpl(comp, constraints, index);
        } else {
            interior_.add(comp, constraints, index);
        }
    }

    /**
     * Creates the default panel used internally.
     * @param id the panel ID
     * @param layout the layout manager
     * @return the inner panel, non-null
     */
    protected DtvPanel createInterior(ComponentID id, LayoutManager layout) {
        return new DtvPanel(id, layout);
    }

    /**
     * The interior panel used.
     * @return the panel, not null
     */
    protected DtvPanel getInterior() {
        return interior_;
    }

    /**
     * Intended to provide more information when debugging. Calls super method.
     * @return the base class param string plus the assigned ID
     */
    @Override
    protected String paramString() {
        // Puts the ID in front of the standard Swing parameter string.
        return id_ + super.paramString();
    }

    /**
     * Updates the renderers listed in the properties set provided. Renderers
     * of PaintRenderer or TiledImageRenderer type are also used for the
     * interior panel. A BoxedImageRenderer is split into a framed renderer for
     * this panel and a fill renderer for the interior panel.
     *
     * For any other renderer, the properties of the inner panel are left
     * unchanged.
     *
     * @param properties the properties for the main panel, not null
     * @param interiorProperties the properties for the interior panel, not null
     *
     */
    private void updateBackgroundRenderers(ComponentPropertySet properties, ComponentPropertySet interiorProperties) {

        // A null or unknown renderer type leaves both interior values unset, so the interior keeps
        // its own properties.
        IRenderer bgRenderer = IRenderer.getRendererForProperty(properties, "background");
        IRenderer disBgRenderer = IRenderer.getRendererForProperty(properties, "backgroundDisabled");
        IRenderer intBgRenderer = null;
        IRenderer intDisBgRenderer = null;

        // Paint and tiled renderers are shared as-is, so the interior paints the same background
        // as this panel.
        if (bgRenderer instanceof PaintRenderer || bgRenderer instanceof TiledImageRenderer) {
            intBgRenderer = bgRenderer;
        } else if (bgRenderer instanceof BoxedImageRenderer) {
            BoxedImageRenderer boxedRenderer = (BoxedImageRenderer)bgRenderer;
            // A boxed image is split: this panel keeps the frame and the interior gets the fill.
            bgRenderer = boxedRenderer.toFramedRenderer();
            intBgRenderer = boxedRenderer.toFillRenderer();
        }
        if (disBgRenderer instanceof PaintRenderer || disBgRenderer instanceof TiledImageRenderer) {
            intDisBgRenderer = disBgRenderer;
        } else if (disBgRenderer instanceof BoxedImageRenderer) {
            BoxedImageRenderer boxedRenderer = (BoxedImageRenderer)disBgRenderer;
            disBgRenderer = boxedRenderer.toFramedRenderer();
            intDisBgRenderer = boxedRenderer.toFillRenderer();
        }

        // The outer properties are always written back, with the framed renderer replacing a boxed
        // one.
        properties.put(new StringObjectPair("background", bgRenderer));
        properties.put(new StringObjectPair("backgroundDisabled", disBgRenderer));
        if (intBgRenderer != null) {
            interiorProperties.put(new StringObjectPair("background", intBgRenderer));
        }
        if (intDisBgRenderer != null) {
            interiorProperties.put(new StringObjectPair("backgroundDisabled", intDisBgRenderer));
        }
    }

}
