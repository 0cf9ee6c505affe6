package dtv.pos.ui.component;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.IModeController;
import dtv.pos.ui.plaf.component.PosComponentUIType;
import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.IComponent;
import dtv.ui.UIResourceManager;
import dtv.ui.context.Context;
import dtv.util.temp.InjectionHammer;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * This class represents a form that is used to collect data from a user.
 *
 *
 */
public class PosFormPanel extends PosPanel implements IComponent {
    private static final long serialVersionUID = 1L;
    /**
     * Shared by every form built with the no-argument constructor, so all such forms pick up the
     * same context property set.
     */
    private static final ComponentID DEFAULT_ID = new ComponentID("PosFormPanel");

    private IFormattable title_;
    private String _actionGroupKey;
    private ComponentID _id;
    private ComponentPropertySet _properties = new ComponentPropertySet();

    @Inject private Provider<IModeController> _modeProvider;

    /**
     * Creates a new pos form.
     */
    public PosFormPanel() {
        this(DEFAULT_ID);
    }

    /**
     * Creates a new pos form panel with the given identifier and merges in the
     * properties of the current context.
     */
    public PosFormPanel(ComponentID argComponentID) {
        // Must run before the mode provider is used below, because the provider field is only
        // populated by this injection step.
        InjectionHammer.forceAtInjectProcessing(this);
        _id = argComponentID;
        setFont(UIResourceManager.getInstance().getFont("_defaultFont"));

        // merge context properties for this component
        Context context = _modeProvider.get()
                                       .getContextManager()
                                       .getCurrentContext();

        // With no current context the property set stays empty. Otherwise the context's properties
        // for this id are added to it.
        if (context != null) {
            _properties.putAll(context.getPropertySet(_id));
        }
    }

    /**
     * Gets the action group key.
     *
     * @return String
     */
    public String getActionGroupKey() {
        return _actionGroupKey;
    }

    /**
     * Implements a method of the {@code IComponent} interface.
     *
     * @see dtv.ui.IComponent#getID()
     */
    @Override
    public ComponentID getID() {
        return _id;
    }

    /**
     * Implements a method of the {@code IComponent} interface.
     *
     * @see dtv.ui.IComponent#getPropertySet()
     */
    @Override
    public ComponentPropertySet getPropertySet() {
        return _properties;
    }

    /**
     * Gets the components title.
     *
     * @return String
     */
    public String getTitle() {
        // Null when no title has been set. Otherwise the title is formatted for view output on
        // every call.
        return title_ != null ? title_.toString(OutputContextType.VIEW) : null;
    }

    /**
     * Gets the user interface class id for this component.
     *
     * @return String
     */
    @Override
    public String getUIClassID() {
        return PosComponentUIType.FORM_PANEL.toString();
    }

    /**
     * Sets the action group key for this pos form.
     *
     * @param argActionGroupKey String
     */
    public void setActionGroupKey(String argActionGroupKey) {
        _actionGroupKey = argActionGroupKey;
    }

    /**
     * Sets the form title.
     *
     * @param newTitle IFormattable
     */
    public void setTitle(IFormattable newTitle) {
        // Compared by identity, so a different but equal formattable still triggers relayout and
        // repaint.
        if (newTitle != title_) {
            title_ = newTitle;
            this.revalidate();
            this.repaint();
        }
    }

    /**
     * Inits the ui
     *
     * @see dtv.pos.ui.component.PosPanel#initUI()
     */
    @Override
    protected void initUI() {
        // This runs from the PosPanel constructor, before this class's fields are initialized, so
        // it must not rely on them.
        super.initUI();
        this.setFocusable(false);
        this.setFocusCycleRoot(false);
    }
}
