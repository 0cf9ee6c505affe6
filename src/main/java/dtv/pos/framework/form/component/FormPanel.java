package dtv.pos.framework.form.component;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.pos.framework.ModeController;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.ui.config.ResolvedFieldConfig;
import dtv.pos.iframework.form.component.IFormComponent;
import dtv.pos.iframework.form.config.IFormComponentConfig;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.ui.ComponentID;
import dtv.util.temp.InjectionHammer;

import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A panel of a form: it holds form components (fields, labels, nested panels) showing one form
 * model, and follows the events the model posts. The <code>@Inject</code> members are filled when
 * this constructor runs, so subclass constructors can use them.
 *
 * @param <T> the type of the form model
 */
public class FormPanel<T extends IFormModel> implements IFormComponent<T> {

    @Inject
    protected EventManager _eventManager;
    @Inject
    protected Provider<ModeController> _modeProvider;
    @Inject
    protected TransactionScope _transactionScope;

    /** The space kept free around the panel's content. */
    protected Insets margins_ = new Insets(0, 0, 0, 0);

    private final ComponentID _id;
    private final JPanel _panel = new JPanel();
    private final List<IFormComponent<T>> _formComponents = new ArrayList<>();
    private IFormComponentConfig _config;
    private T _model;

    private final EventHandler _modelHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            modelChanged(argEvent);
        }
    };

    /**
     * Creates a panel whose id is the name of its class.
     */
    public FormPanel() {
        this(null);
    }

    /**
     * Creates a panel.
     *
     * @param argId the id its look is configured by, or null for the name of its class
     */
    public FormPanel(ComponentID argId) {
        _id = (argId == null) ? new ComponentID(getClass().getSimpleName()) : argId;
        _panel.setName(_id.getIDName());
        _panel.setOpaque(false);
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /** @return the id of the panel */
    public ComponentID getID() {
        return _id;
    }

    /**
     * Adds a form component to the panel.
     *
     * @param argComponent the component
     * @param argConstraints its layout constraints, or null
     */
    public void addFormComponent(IFormComponent<T> argComponent, Object argConstraints) {
        _formComponents.add(argComponent);
        _panel.add(argComponent.getDisplayComponent(), argConstraints);
        if (_model != null) {
            argComponent.setModel(_model);
        }
    }

    /** @return the form components of the panel, in order */
    public List<IFormComponent<T>> getFormComponents() {
        return Collections.unmodifiableList(_formComponents);
    }

    /** @return the model shown, or null */
    public T getModel() {
        return _model;
    }

    /**
     * {@inheritDoc} The panel and its components show the model; the panel follows its events.
     */
    @Override
    public void setModel(T argModel) {
        if (_model != null) {
            deregisterEventHandlers(_model);
        }
        _model = argModel;
        if (argModel != null) {
            registerEventHandlers(argModel);
        }
        for (IFormComponent<T> component : _formComponents) {
            component.setModel(argModel);
        }
    }

    /**
     * Starts following the events of a model.
     *
     * @param argModel the model
     */
    protected void registerEventHandlers(T argModel) {
        _eventManager.registerEventHandler(_modelHandler, argModel);
    }

    /**
     * Stops following the events of a model.
     *
     * @param argModel the model
     */
    protected void deregisterEventHandlers(T argModel) {
        _eventManager.deregisterEventHandler(_modelHandler, argModel);
    }

    /**
     * Called when the model posts an event: the components show the model again.
     *
     * @param argEvent the event
     */
    protected void modelChanged(Event argEvent) {
        for (IFormComponent<T> component : _formComponents) {
            component.setModel(_model);
        }
        _panel.revalidate();
        _panel.repaint();
    }

    @Override
    public IFormComponentConfig getConfig() {
        return _config;
    }

    @Override
    public void setConfig(IFormComponentConfig argConfig) {
        _config = argConfig;
    }

    @Override
    public JComponent getContainer() {
        return _panel;
    }

    /** {@inheritDoc} The configuration is kept. */
    @Override
    public void init(IFormComponentConfig argConfig) {
        setConfig(argConfig);
    }

    /** {@inheritDoc} Each form component of the panel is set up with the configuration. */
    @Override
    public void init(ResolvedFieldConfig argFieldConfig) {
        for (IFormComponent<T> component : _formComponents) {
            component.init(argFieldConfig);
        }
    }

    @Override
    public JComponent getDisplayComponent() {
        return _panel;
    }

    @Override
    public JComponent getFocusComponent() {
        return _panel;
    }
}
