package dtv.ui.swing;

import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.DtvUIManager;
import dtv.ui.IComponent;
import dtv.ui.touch.component.TouchReadyPanel;

import java.awt.LayoutManager;

public class DtvPanel
    extends TouchReadyPanel
    implements IComponent {

    private static final long serialVersionUID = 1L;

    /**
     * The look and feel UI ID for this component.
     */
    public static final String UI_CLASS_ID = "DtvPanel";

    /**
     * The default ID for this component.
     */
    public static final ComponentID DEFAULT_ID = new ComponentID("Panel");

    /**
     * The ID for a basic popup panel.
     */
    public static final ComponentID POPUP = new ComponentID("Popup");

    /**
     * The ID for a basic background panel.
     */
    public static final ComponentID BACKGROUND_ID = new ComponentID("BackgroundPanel");
    
    /**
     * The ID for the customer display background panel.
     */
    public static final ComponentID BACKGROUND_CUSTOMER_DISPLAY_ID = new ComponentID("BackgroundCustomerDisplayPanel");

    /**
     * The ID for a basic transparent panel.
     */
    public static final ComponentID TRANSPARENT_ID = new ComponentID("TransparentPanel");

    /**
     * The ID for a basic inset panel.
     */
    public static final ComponentID INSET_ID = new ComponentID("InsetPanel");

    /**
     * The ID for a basic inset panel.
     */
    public static final ComponentID INSET2_ID = new ComponentID("Inset2Panel");

    /**
     * The ID for a basic drop panel.
     */
    public static final ComponentID DROP_ID = new ComponentID("DropPanel");

    /**
     * The ID for a darker drop panel.
     */
    public static final ComponentID DROP2_ID = new ComponentID("Drop2Panel");

    /**
     * The ID for a lighter drop panel.
     */
    public static final ComponentID DROP3_ID = new ComponentID("Drop3Panel");

    /**
     * The ID for a basic normal panel.
     */
    public static final ComponentID NORMAL_ID = new ComponentID("NormalPanel");

    /**
     * The ID for a basic white panel.
     */
    public static final ComponentID WHITE_PANEL_ID = new ComponentID("WhitePanel");

    /**
     * The ID for a context header panel.
     */
    public static final ComponentID CONTEXT_HEADER_PANEL_ID = new ComponentID("ContextHeaderPanel");

    /**
     * The ID for a context panel.
     */
    public static final ComponentID CONTEXT_PANEL_ID = new ComponentID("ContextPanel");

    /**
     * The ID for a focus bar panel.
     */
    public static final ComponentID FOCUS_BAR_PANEL_ID = new ComponentID("FocusBarPanel");

    /**
     * The Id for the information panel.
     */
    public static final ComponentID INFORMATION_PANEL_ID = new ComponentID("TransactionInformationPanel");

    /**
     * Titled Panel Header ID.
     */
    public static final ComponentID TITLED_PANEL_HEADER_ID = new ComponentID("TitledPanelHeader");

    /**
     * Fixed at construction; the property set is the one DtvUIManager returns for this ID.
     */
    private final ComponentID id_;
    private final ComponentPropertySet properties_;

    /**
     * Instantiates a panel using the default ID.
     */
    public DtvPanel() {
        this(DEFAULT_ID);
    }

    /**
     * Instantiates a <code>DtvPanel</code> out of the component id and properties.
     *
     * @param id
     *            the ID associated with the block properties
     */
    public DtvPanel(ComponentID id) {
        // A null layout is passed on to TouchReadyPanel unchanged.
        this(id, null);
    }

    /**
     * Instantiates a <code>DtvPanel</code> out of the component id, properties, and layout manager
     * provided.
     *
     * @param id
     *            the ID associated with the block properties
     * @param layout
     *            the layout manager for the panel
     */
    public DtvPanel(ComponentID id, LayoutManager layout) {
        // super(layout) has to come first; the ID and properties are set once the panel exists.
        super(layout);
        // A null id falls back to DEFAULT_ID, so the property set lookup always gets an ID.
        id_ = (id != null) ? id : DEFAULT_ID;
        properties_ = DtvUIManager.getPropertySet(id_);
        // Opacity and border come from the property set once; unlike DtvLabel, no change listener
        // applies them again or repaints later.
        setOpaque(properties_.isOpaque());
        setBorder(properties_.getBorder("border"));
        // Panels never take keyboard focus.
        setFocusable(false);
    }

    /**
     * Returns the ID of this component.
     */
    @Override
    public ComponentID getID() {
        return id_;
    }

    /**
     * Returns the property set holding the component properties.
     */
    @Override
    public ComponentPropertySet getPropertySet() {
        return properties_;
    }

    /**
     * Returns the look and feel UI ID for this component.
     */
    @Override
    public String getUIClassID() {
        return UI_CLASS_ID;
    }

    /**
     * {@inheritDoc}
     *
     * @see javax.swing.JComponent#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Forwards only real changes of the enabled state to JComponent.
        if (isEnabled() != enabled) {
            super.setEnabled(enabled);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see javax.swing.JPanel#paramString()
     */
    @Override
    protected String paramString() {
        // Prefixes the ID so debug output tells panels apart.
        return id_ + super.paramString();
    }
}
