package dtv.pos.framework;

import dtv.event.Event;
import dtv.event.EventDescriptor;
import dtv.event.EventManager;
import dtv.event.IEventSource;
import dtv.pos.framework.action.XstChainAction;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.framework.op.OpChainProcessor;
import dtv.pos.framework.op.req.AbstractCustomOpRequest;
import dtv.pos.framework.op.req.PromptRequest;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.ui.context.ContextFactory;
import dtv.pos.framework.ui.prompt.IPrompt;
import dtv.pos.framework.ui.prompt.IPromptFactory;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.event.IXstEventRouter;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpChainFactory;
import dtv.pos.iframework.op.req.IOpReqHandler;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.ui.IUIController;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.iframework.xstorem.ICheetahXstoreBridge;
import dtv.ui.context.ContextManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The op-chain engine of a station. It runs the chains of the station's application on its own
 * thread: each event fired at its {@link #getEventRouter() event router} is handed to the op that
 * waits for it (or, for a chain action, starts or stacks that chain), and the UI requests of the
 * ops go to the request handler registered for their key. When an event fired from another thread
 * (the client bridge) has been processed, the bridge is told that its request is ready.
 */
public class ModeController implements IModeController {

    private static final Logger _logger = LogManager.getLogger(ModeController.class);

    /** How long {@link #startController(boolean)} waits for the start chain to settle. */
    private static final long START_TIMEOUT_SECONDS = 120;

    private static final InheritableThreadLocal<ModeController> CURRENT = new InheritableThreadLocal<>();
    private static final Set<ModeController> ACTIVE = new CopyOnWriteArraySet<>();

    /**
     * Gets the engine of the station the current thread works for.
     *
     * @return the engine, or null if there is none
     */
    public static ModeController getCurrent() {
        ModeController current = CURRENT.get();
        if ((current == null) && (ACTIVE.size() == 1)) {
            current = ACTIVE.iterator().next();
        }
        return current;
    }

    @Inject
    private ICheetahXstoreBridge _bridge;
    @Inject
    private IOpChainFactory _chainFactory;
    @Inject
    private IPromptFactory _promptFactory;
    @Inject
    private IStationModel _stationModel;
    @Inject
    private IUIController _uiController;
    @Inject
    private TransactionScope _transactionScope;
    @Inject
    private DefaultScope _defaultScope;
    @Inject
    private ContextFactory _contextFactory;

    private List<IHasFlowEventListener> _flowEventListeners = new ArrayList<>();
    private Map<String, IOpReqHandler> _requestHandlers = new HashMap<>();

    private final ContextManager _contextManager = new ContextManager();
    private final IEventSource _ocpDescriptor = new EventDescriptor(this);
    private final EventRouter _eventRouter = new EventRouter();
    private final BlockingQueue<Task> _queue = new LinkedBlockingQueue<>();
    private final List<CountDownLatch> _idleWaiters = new ArrayList<>();

    private ApplicationData _applicationData;
    private OpChainProcessor _processor;
    private volatile Thread _ocpThread;
    private volatile boolean _running;
    private boolean _notifyPending;
    private boolean _defaultChainStarting;
    private volatile IPrompt _currentPrompt;

    /** A unit of work for the engine thread. */
    private static final class Task {
        private final Runnable _work;
        private final boolean _notifyBridge;
        private final CountDownLatch _idleLatch;

        private Task(Runnable argWork, boolean argNotifyBridge, CountDownLatch argIdleLatch) {
            _work = argWork;
            _notifyBridge = argNotifyBridge;
            _idleLatch = argIdleLatch;
        }
    }

    /** Routes events to the listeners registered for their type and to the engine. */
    private final class EventRouter implements IXstEventRouter {
        private final Map<IXstEventType, List<IXstEventListener>> _listeners = new HashMap<>();

        @Override
        public synchronized void addListener(IXstEventListener argListener, IXstEventType argEventType) {
            _listeners.computeIfAbsent(argEventType, k -> new CopyOnWriteArrayList<>()).add(argListener);
        }

        @Override
        public synchronized void removeListener(IXstEventListener argListener, IXstEventType argEventType) {
            List<IXstEventListener> list = _listeners.get(argEventType);
            if (list != null) {
                list.remove(argListener);
            }
        }

        @Override
        public void fireEvent(IXstEvent argEvent) {
            boolean fromEngine = Thread.currentThread() == _ocpThread;
            submit(() -> processEvent(argEvent), !fromEngine, null);
        }

        private synchronized List<IXstEventListener> listenersFor(IXstEventType argType) {
            List<IXstEventListener> list = _listeners.get(argType);
            return (list == null) ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    /**
     * Sets the components that listen to the events of this engine; each is registered with the
     * engine's event source when the controller is initialized.
     *
     * @param argListeners the listeners
     */
    public void setFlowEventListeners(List<IHasFlowEventListener> argListeners) {
        _flowEventListeners = (argListeners == null) ? new ArrayList<>() : new ArrayList<>(argListeners);
    }

    /**
     * Sets the handlers of the UI requests, by request key ({@link IOpRequest#getUiRequestKey()}).
     *
     * @param argRequestHandlers the handlers
     */
    public void setRequestHandlers(Map<String, IOpReqHandler> argRequestHandlers) {
        _requestHandlers = (argRequestHandlers == null) ? new HashMap<>() : new HashMap<>(argRequestHandlers);
    }

    /**
     * Prepares the engine to run an application.
     *
     * @param argApplicationData the application
     */
    public void initController(ApplicationData argApplicationData) {
        _applicationData = argApplicationData;
        _processor = new OpChainProcessor(_chainFactory, new OpChainProcessor.IRequestDispatcher() {
            @Override
            public void dispatchRequests(List<IOpRequest> argRequests) {
                ModeController.this.dispatchRequests(argRequests);
            }

            @Override
            public void chainsEnded(boolean argCancelled) {
                ModeController.this.chainsEnded(argCancelled);
            }
        });
        CURRENT.set(this);
        ACTIVE.add(this);
        _bridge.setModeController(this);
        if (!_flowEventListeners.contains(_bridge)) {
            _flowEventListeners.add(0, _bridge);
        }
        for (IHasFlowEventListener listener : _flowEventListeners) {
            listener.registerEventListener(_ocpDescriptor);
        }
        EventManager.getInstance().post(new Event(APPLICATION_MODE_DESCRIPTOR, CHANGE_MODE, argApplicationData));
        _logger.info("mode controller initialized for {}", argApplicationData);
    }

    /**
     * Prepares the station's view: the default UI context becomes the current one (which tells the
     * context listeners, such as the client bridge) and the engine thread is started.
     */
    public void initStationView() {
        if ((_contextFactory != null) && (_contextManager.getCurrentContext() == null)) {
            try {
                _contextManager.setContext(_contextFactory.getDefaultContext());
            }
            catch (RuntimeException ex) {
                _logger.error("the default UI context cannot be built", ex);
            }
        }
        if (_ocpThread == null) {
            _running = true;
            String name = (_applicationData == null) ? Integer.toHexString(hashCode()) : _applicationData.getKey();
            Thread thread = new Thread(this::processTasks, "ModeController-" + name);
            thread.setDaemon(true);
            _ocpThread = thread;
            thread.start();
        }
    }

    /**
     * Starts the application: runs its start chain and waits until it waits for the user.
     *
     * @param argRestart true when the application is started again
     */
    public void startController(boolean argRestart) {
        initStationView();
        CountDownLatch settled = new CountDownLatch(1);
        submit(() -> {
            _logger.info("{} application {}", argRestart ? "restarting" : "starting", _applicationData);
            if (!_processor.startChain(_applicationData.getStartChainKey(), null)) {
                _logger.error("start chain {} is not configured", _applicationData.getStartChainKey());
            }
        }, false, settled);
        try {
            if (!settled.await(START_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                _logger.warn("start chain of {} did not settle in {} s", _applicationData, START_TIMEOUT_SECONDS);
            }
        }
        catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Stops the engine.
     */
    public void shutdownController() {
        _running = false;
        ACTIVE.remove(this);
        Thread thread = _ocpThread;
        if (thread != null) {
            thread.interrupt();
        }
        _logger.info("mode controller of {} shut down", _applicationData);
    }

    /** {@inheritDoc} */
    @Override
    public ContextManager getContextManager() {
        return _contextManager;
    }

    /** {@inheritDoc} */
    @Override
    public IXstEventRouter getEventRouter() {
        return _eventRouter;
    }

    /** {@inheritDoc} */
    @Override
    public IStationModel getStationModel() {
        return _stationModel;
    }

    /** {@inheritDoc} */
    @Override
    public IUIController getUiController() {
        return _uiController;
    }

    /**
     * Gets the application the engine runs.
     *
     * @return the application
     */
    public ApplicationData getApplicationData() {
        return _applicationData;
    }

    /**
     * Gets the application (mode) the engine runs.
     *
     * @return the application
     */
    public ApplicationData getModeData() {
        return _applicationData;
    }

    /**
     * Gets the transaction scope of the station.
     *
     * @return the transaction scope
     */
    public TransactionScope getTransactionScope() {
        return _transactionScope;
    }

    /**
     * Gets the prompt shown last.
     *
     * @return the prompt, or null if none has been shown
     */
    public IPrompt getCurrentPrompt() {
        return _currentPrompt;
    }

    /**
     * Gets the chain processor (for diagnostics).
     *
     * @return the processor
     */
    public OpChainProcessor getChainProcessor() {
        return _processor;
    }

    /**
     * Gets the source the engine posts its events from.
     *
     * @return the event source
     */
    public IEventSource getEventSource() {
        return _ocpDescriptor;
    }

    private void submit(Runnable argWork, boolean argNotifyBridge, CountDownLatch argIdleLatch) {
        if (!_running) {
            initStationView();
        }
        _queue.add(new Task(argWork, argNotifyBridge, argIdleLatch));
    }

    private void processTasks() {
        CURRENT.set(this);
        boolean failed = false;
        while (_running) {
            Task task;
            try {
                task = _queue.take();
            }
            catch (InterruptedException ex) {
                continue;
            }
            if (task._idleLatch != null) {
                _idleWaiters.add(task._idleLatch);
            }
            _notifyPending |= task._notifyBridge;
            try {
                task._work.run();
            }
            catch (Throwable ex) {
                failed = true;
                _logger.error("op chain processing failed", ex);
            }
            if (_queue.isEmpty()) {
                if (_notifyPending) {
                    _notifyPending = false;
                    _bridge.notifyRequestReady(failed);
                }
                failed = false;
                for (CountDownLatch latch : _idleWaiters) {
                    latch.countDown();
                }
                _idleWaiters.clear();
            }
        }
    }

    private void processEvent(IXstEvent argEvent) {
        for (IXstEventListener listener : _eventRouter.listenersFor(argEvent.getType())) {
            listener.handleXstEvent(argEvent);
        }
        if (argEvent instanceof XstChainAction) {
            XstChainAction action = (XstChainAction) argEvent;
            _defaultScope.setValue(XstChainAction.INTERACTION_RELEVANCE, action.getRelevance());
            XstChainActionType type = action.getChainType();
            boolean stack = (type == XstChainActionType.STACK)
                    || ((type == XstChainActionType.DEFAULT) && _processor.isRunning());
            boolean found = stack ? _processor.stackChain(action.getChainKey(), argEvent)
                    : _processor.startChain(action.getChainKey(), argEvent);
            if (!found) {
                _logger.warn("chain {} of action {} is not configured", action.getChainKey(), action);
            }
        }
        else {
            _processor.handleEvent(argEvent);
        }
    }

    private void dispatchRequests(List<IOpRequest> argRequests) {
        for (IOpRequest request : argRequests) {
            if (request instanceof AbstractCustomOpRequest) {
                ((AbstractCustomOpRequest) request).handleRequest(_eventRouter::fireEvent);
                continue;
            }
            if ((request instanceof PromptRequest) && (((PromptRequest) request).getPrompt() == null)) {
                PromptRequest promptRequest = (PromptRequest) request;
                IPrompt prompt = _promptFactory.getPrompt(promptRequest.getPromptKey());
                if (prompt == null) {
                    _logger.error("prompt {} is not configured; request skipped", promptRequest.getPromptKey());
                    continue;
                }
                promptRequest.setPrompt(prompt);
            }
            if (request instanceof PromptRequest) {
                _currentPrompt = ((PromptRequest) request).getPrompt();
            }
            IOpReqHandler handler = _requestHandlers.get(request.getUiRequestKey());
            if (handler == null) {
                _logger.error("no request handler registered for '{}'; {} skipped", request.getUiRequestKey(),
                        request);
                continue;
            }
            _logger.debug("handing {} to {}", request, handler);
            handler.handleRequest(request, _eventRouter::fireEvent, this);
        }
    }

    private void chainsEnded(boolean argCancelled) {
        EventManager.getInstance().post(new Event(_ocpDescriptor,
                argCancelled ? OpChainEventHelper.INV_OPS_CANCELLED : OpChainEventHelper.INV_OPS_COMPLETE, null));
        if ((_transactionScope == null) || (_transactionScope.getTransaction() == null)) {
            EventManager.getInstance().post(new Event(_ocpDescriptor, OpChainEventHelper.TRANS_LIFETIME_END, null));
        }
        // the station goes back to the application's default chain, unless that chain itself just
        // ended at once
        if ((_applicationData.getDefaultChainKey() != null) && !_defaultChainStarting) {
            _defaultChainStarting = true;
            try {
                _processor.startChain(_applicationData.getDefaultChainKey(), null);
            }
            finally {
                _defaultChainStarting = false;
            }
        }
    }
}
