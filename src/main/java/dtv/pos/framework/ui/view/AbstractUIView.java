package dtv.pos.framework.ui.view;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.IEventSource;
import dtv.pos.framework.ModeController;
import dtv.pos.iframework.IModel;
import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.ui.ComponentID;
import dtv.util.temp.InjectionHammer;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.JComponent;

/**
 * Base class of the views that show a model. The <code>@Inject</code> members of a view are filled
 * when this constructor runs, so subclass constructors can use them. While a model is set, the
 * view listens to the events the model posts.
 *
 * @param <T> the type of the model
 */
public abstract class AbstractUIView<T extends IModel> implements IXstViewComponent {

    @Inject
    protected EventManager _eventManager;
    @Inject
    protected Provider<ModeController> _modeProvider;

    private T _model;

    private final EventHandler _modelChangeHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            modelChanged(argEvent);
        }
    };

    /**
     * Creates the view and fills its <code>@Inject</code> members.
     */
    protected AbstractUIView() {
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /**
     * Gets the model the view shows.
     *
     * @return the model, or null
     */
    public T getModel() {
        return _model;
    }

    /**
     * Sets the model the view shows, moving the event handlers from the old model to the new one.
     *
     * @param argModel the model
     */
    public void setModel(T argModel) {
        if (_model != null) {
            deregisterEventHandlers(_model);
        }
        _model = argModel;
        if (argModel != null) {
            registerEventHandlers(argModel);
        }
    }

    /**
     * Starts listening to a model: by default to every event it posts, if it is an event source.
     *
     * @param argModel the model
     */
    protected void registerEventHandlers(T argModel) {
        if (argModel instanceof IEventSource) {
            _eventManager.registerEventHandler(_modelChangeHandler, (IEventSource) argModel);
        }
    }

    /**
     * Stops listening to a model.
     *
     * @param argModel the model
     */
    protected void deregisterEventHandlers(T argModel) {
        if (argModel instanceof IEventSource) {
            _eventManager.deregisterEventHandler(_modelChangeHandler, (IEventSource) argModel);
        }
    }

    /**
     * Called when the model posts an event; by default the view is repainted.
     *
     * @param argEvent the event
     */
    protected void modelChanged(Event argEvent) {
        JComponent display = getDisplayComponent();
        if (display != null) {
            display.revalidate();
            display.repaint();
        }
    }

    /**
     * Gets the id of the view; by default made from the name of its class.
     *
     * @return the id
     */
    public ComponentID getId() {
        return new ComponentID(getClass().getSimpleName());
    }

    /**
     * Tells whether the view takes input.
     *
     * @return true if its display component is enabled
     */
    public boolean isEnabled() {
        JComponent display = getDisplayComponent();
        return (display != null) && display.isEnabled();
    }
}
