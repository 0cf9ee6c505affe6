package dtv.ui.swing;

import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.DtvUIManager;
import dtv.ui.IComponent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DtvLabel
    extends JLabel
    implements IComponent {

    private static final long serialVersionUID = 1L;

    /**
     * The look and feel UI ID for this component.
     */
    public static final String UI_CLASS_ID = "DtvLabel";

    /**
     * The default ID for this component.
     */
    public static final ComponentID DEFAULT_ID = new ComponentID("Label");

    /**
     * The default value label ID for this component.
     */
    public static final ComponentID VALUE_LABEL_ID = new ComponentID("ValueLabel");

    /**
     * The ID for a wrapping label.
     */
    public static final ComponentID WRAPPING_LABEL_ID = new ComponentID("LabelWrapping");

    /**
     * The ID for a banner label.
     */
    public static final ComponentID BANNER_LABEL_ID = new ComponentID("LabelBanner");

	/**
	 * The ID for a banner label with no background (transparent).
	 */
	public static final ComponentID BANNER_LABEL_NO_BG_ID = new ComponentID("LabelBannerNoBg");

    private final ComponentID id_;
    private final ComponentPropertySet properties_;

    /**
     * Instantiates a label using the default ID.
     */
    public DtvLabel() {
        this(DEFAULT_ID);
    }

    /**
     * Instantiates a <code>DtvLabel</code> out of the component id and properties.
     *
     * @param id
     *            the ID associated with the block properties
     */
    public DtvLabel(ComponentID id) {
        // A null id falls back to DEFAULT_ID, so the property set lookup always gets an ID.
        id_ = (id != null) ? id : DEFAULT_ID;
        properties_ = DtvUIManager.getPropertySet(id_);
        // Opacity and border are read once here; the change listener below only relays out and
        // repaints, it does not apply them again.
        setOpaque(properties_.isOpaque());
        setBorder(properties_.getBorder("border"));

        properties_.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent event) {
                revalidate();
                repaint();
            }
        });
        // Labels never take keyboard focus.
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
     * Sets the icon to use for this component.
     *
     * @param argIcon
     */
    public void setIcon(ImageIcon argIcon) {
        // The cast selects JLabel.setIcon(Icon); without it this overload would call itself.
        setIcon((Icon) argIcon);
    }

    /**
     * {@inheritDoc}
     *
     * @see javax.swing.JLabel#paramString()
     */
    @Override
    protected String paramString() {
        // Prefixes the ID so debug output tells labels apart.
        return id_ + super.paramString();
    }
}
