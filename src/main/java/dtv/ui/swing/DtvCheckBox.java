package dtv.ui.swing;

import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.DtvUIManager;
import dtv.ui.IComponent;
import dtv.ui.IModelEnabled;
import dtv.ui.swing.plaf.UIProperties;

import java.awt.KeyboardFocusManager;

import javax.swing.JCheckBox;

/**
 * Check box whose enabled state combines a component flag and a model flag; either flag alone can
 * disable it.
 */
public class DtvCheckBox
    extends JCheckBox
    implements IComponent, IModelEnabled {

    private static final long serialVersionUID = 1L;

    /**
     * The look and feel UI ID for this component.
     */
    public static final String UI_CLASS_ID = "DtvCheckBox";

    /**
     * The default ID for this component.
     */
    public static final ComponentID DEFAULT_ID = new ComponentID("CheckBox");

    private final ComponentID id_;
    private final ComponentPropertySet properties_;
    private boolean modelEnabled_ = true;
    private boolean componentEnabled_ = true;

    /**
     * Instantiates a DtvCheckBox using default ComponentId.
     */
    public DtvCheckBox() {
        this(DEFAULT_ID);
    }

    /**
     * Instantiates a DtvCheckBox using the provided ComponentId.
     */
    public DtvCheckBox(ComponentID argId) {
        id_ = argId;
        properties_ = DtvUIManager.getPropertySet(id_);
        // initUI runs from the constructor, so a subclass override of it runs before that
        // subclass's own fields are initialized.
        initUI();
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
     * @see javax.swing.JComponent#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean argEnabled) {
        // Only records the component flag; the box is enabled again only once the model flag is
        // also true.
        componentEnabled_ = argEnabled;
        setEnabled();
    }

    /**
     * @see dtv.ui.IModelEnabled#setModelEnabled(boolean)
     */
    @Override
    public void setModelEnabled(boolean argEnabled) {
        modelEnabled_ = argEnabled;
        setEnabled();
    }

    /**
     * Initialize the UI
     */
    protected void initUI() {
        // Replaces the default traversal keys of this box with the shared sets from UIProperties.
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, UIProperties.getForwardFocusTraversalKeys());
        setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, UIProperties.getBackwardFocusTraversalKeys());
    }

    /**
     * {@inheritDoc}
     *
     * @see javax.swing.AbstractButton#paramString()
     */
    @Override
    protected String paramString() {
        return id_ + super.paramString();
    }

    /**
     * @see javax.swing.JComponent#setEnabled(boolean)
     */
    protected void setEnabled() {
        // Example: model false and component true gives a disabled box; both must be true to
        // enable it.
        boolean enabled = modelEnabled_ && componentEnabled_;
        super.setEnabled(enabled);
    }

}
