package dtv.cheetah;

import com.micros_retail.xm.cheetah.data.CheetahError;
import com.micros_retail.xm.cheetah.data.CheetahState;
import com.micros_retail.xm.cheetah.data.ContextInfo;
import com.micros_retail.xm.cheetah.data.ErrorState;
import com.micros_retail.xm.cheetah.data.HardwareMessageState;
import com.micros_retail.xm.cheetah.data.LoginActivity;
import com.micros_retail.xm.cheetah.data.NoScreenState;
import com.micros_retail.xm.cheetah.data.ScreenContext;
import com.micros_retail.xm.cheetah.data.ScreenState;
import com.micros_retail.xm.cheetah.data.SpecialInstruction;
import com.micros_retail.xm.cheetah.data.SpecialInstructionState;
import com.micros_retail.xm.cheetah.data.UpdatedFieldsState;

import dtv.event.Event;
import dtv.event.EventDescriptor;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.IEventConstraint;
import dtv.event.IEventSource;
import dtv.event.constraint.Constraints;
import dtv.hardware.inputrules.EventDiscriminator;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.DozerFactoryWrapperBean;
import dtv.pos.framework.ModeController;
import dtv.pos.framework.OpChainEventHelper;
import dtv.pos.framework.ui.model.InfoMetaDataManager;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IInput;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.xstorem.ICheetahXstoreBridge;
import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.IComponentUIDefinition;
import dtv.ui.UIConstants;
import dtv.ui.context.Context;
import dtv.ui.context.ContextChangeEvent;
import dtv.ui.context.IContextChangeListener;
import dtv.ui.def.DtvButtonDefinition;
import dtv.ui.def.DtvPanelDefinition;
import dtv.ui.def.DtvTabbedPaneDefinition;
import dtv.ui.swing.DtvButton;
import dtv.ui.swing.DtvPanel;
import dtv.ui.swing.DtvTabbedPane;
import dtv.util.DtvThreadFactory;
import dtv.util.common.CommonConstants;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.inject.Inject;
import javax.swing.ImageIcon;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * {@code CheetahXstoreBridge} adapts the consumer interface exposed by the Cheetah API to something Xstore is
 * expecting. The basic design is that Cheetah will drive us by calling {@link #setStateConsumer(Consumer)}, giving us
 * something that consumes {@link CheetahState} objects. Cheetah then uses the {@link #queueRequest(CheetahRequest)}
 * methods to queue up requests (e.g. "process scanner input" "process ttl key sequence" "process touch at (x, y)").
 * We use an internal thread to consume (by reading from a blocking queue) these requests as they become available,
 * kick them off, build up {@link CheetahState} objects in response to Xstore events bubbling up, and pass these
 * {@link CheetahState} objects to the {@link #setStateConsumer} as needed.
 */
public class CheetahXstoreBridge implements ICheetahXstoreBridge, IContextChangeListener {

    /** Punt logging to Log4j instance. */
    private static final Logger LOG = LogManager.getLogger(CheetahXstoreBridge.class);
    /**
     * Separate logger used only to dump each outgoing CheetahState as XML, so the dump can be
     * switched on without turning on the class's debug logging.
     */
    private static final Logger CHEETAHAPI_LOG = LogManager.getLogger("CHEETAHAPI");

    @Inject private DozerFactoryWrapperBean _dozerFactory;
    @Inject private EventManager _eventManager;
    @Inject private CheetahScreenBuilder _screenBuilder;
    @Inject private StationState _stationState;
    @Inject private CheetahIdGenerator _cheetahIdGenerator;

    /** Responsible for updating the mode of the current OpChain. */
    private ModeController _modeController;

    /**
     * Maintains data for the client that's related to the current screen e.g. context info (colors of panels, text,
     * etc)
     */
    private BridgeData _bridgeData;

    /** The bridge data from before we started creating the latest Cheetah State. */
    private BridgeData _previousData;

    /**
     * False until init() starts the processor thread; the thread stops looping once a poison-pill
     * request sets it back to false.
     */
    private AtomicBoolean _requestProcessorKeepRunning = new AtomicBoolean();

    /**
     * {@code BlockingQueue} containing all the suppliers which provide Xstore with something that Cheetah wants to do,
     * e.g. "process scanner input" "process ttl key sequence" "process touch at (x, y)".
     */
    private BlockingQueue<CheetahRequest> _cheetahRequestQueue = new LinkedBlockingQueue<>();

    /** Receives "ready to proceed" notifications from {@link #notifyRequestReady(boolean)}. */
    private SynchronousQueue<Boolean> _ocpSyncQueue = new SynchronousQueue<>();

    /** Where we'll send Xstore state updates. */
    private Consumer<CheetahState> _cheetahClient;

    /**
     * Default component definitions whose property sets buildContextInfo starts from before the
     * context's own properties are applied.
     */
    private DtvPanelDefinition _panelDef = new DtvPanelDefinition();
    private DtvTabbedPaneDefinition _tabbedPaneDef = new DtvTabbedPaneDefinition();
    private DtvButtonDefinition _buttonDef = new DtvButtonDefinition();

    /**
     * EventHandler which fires when the processing of an OpChain has ended.
     */
    private EventHandler _processCompleteHandler = new EventHandler() {

        /** React to completion of the processed OpChain. */
        @Override
        protected void handle(Event argEvent) {
            // Handheld form factors get no login activity; every other form factor gets the logo
            // key.
            if (CommonConstants.FormFactor.handheld != _stationState.getFormFactor()) {
                // Non-handheld devices need logo info included in screens.
                LoginActivity activity = new LoginActivity();
                activity.setBrandingImageKey("_imageTabletMainLogo");
                LOG.debug("setting LoginActivity into bridgeData {}", _bridgeData);
                // Runs during OpChain processing, so _bridgeData here is normally the fresh
                // BridgeData the processor thread installed before firing the event.
                _bridgeData.getScreen().setActivity(activity);
            }
        }
    };

    private final EventHandler _hardwareInputHandler = new EventHandler() {

        /** Handle hardware input and translate it into Xstore Event. */
        @Override
        protected void handle(final Event argEvent) {
            Object payload = argEvent.getBaseEvent().getPayload();

            // check if SwingFrame is disabled or not
            if (System.getProperty("dtv.hardware.SwingFrame.disable", "true").equals("false")) {
                // only raw IInput needs translating; an IXstEvent is already processed
                if (payload instanceof IInput) {
                    // convert raw device event to xstevent via EventDiscriminator
                    payload = EventDiscriminator.getInstance().translateEvent((IInput) payload);
                }
            }

            // Anything that is still not an IXstEvent, including untranslated IInput, is dropped
            // here.
            if (!(payload instanceof IXstEvent)) {
                LOG.debug("unexpected payload {}", payload);
                return;
            }

            final IXstEvent event = (IXstEvent) payload;

            // No screenId is supplied, so the request is never treated as stale.
            int fakeScreenId = -1;
            // A screen id of -1 fails the ">= 0" stale check, so hardware input is never discarded
            // as stale.
            queueRequest(
                CheetahRequest.createRequestFromIXstEvent(-1,
                    () -> event
                )
            );
        }
    };

    /**
     * Single thread which processes {@link CheetahRequest} objects from the {@link #_cheetahRequestQueue}, then drives
     * Xstore to update the {@link BridgeData} between processing each request.
     *
     * Runs as long as the boolean flag is true.
     */
    private final Thread _cheetahRequestProcessor = DtvThreadFactory
        .makeForDaemons("_cheetahRequestProcessor")
        .newThread(() -> {
            while (_requestProcessorKeepRunning.get()) {
                try {
                    LOG.debug("waiting to take next CheetahRequest, chBridge={}", hashCode());
                    final CheetahRequest request = _cheetahRequestQueue.take();
                    LOG.debug("took next CheetahRequest, chBridge={}", hashCode());

                    // A request without any supplier terminates the processor.
                    CheetahState updatedState;
                    // The pill is skipped with continue; the loop then sees the cleared flag and
                    // the thread ends.
                    if (request._cheetahStateSupplier == null && request._xstEventSupplier == null) {
                        LOG.debug("CheetahRequest is a terminating poison-pill, chBridge={}", hashCode());
                        _requestProcessorKeepRunning.set(false);
                        continue;
                    }

                    final int latestAvailableScreenId = _bridgeData.getScreen().getId();

                    // Only non-negative ids older than the current screen are dropped; a request
                    // for the current screen id is processed.
                    if (request._screenId >= 0
                        && request._screenId < latestAvailableScreenId) {
                        LOG.info(
                            "Ignoring stale CheetahRequest for screenId=" + request._screenId
                            + ", latest available screenId=" + latestAvailableScreenId);
                        continue;
                    }

                    if (request._cheetahStateSupplier != null) {
                        LOG.debug("request contains cheetahStateSupplier");
                        // If the request is literally a directive to generate a CheetahState, do so.
                        // No new Cheetah Screen will be generated.
                        updatedState = request._cheetahStateSupplier.get();
                    } else if (request._xstEventSupplier != null) {
                        // otherwise, the supplied result is an XstEvent meant for the OCP
                        LOG.debug("request contains xstEventSupplier");

                        // Ignore the request if the supplier yields no event
                        IXstEvent evt = null;
                        try {
                            evt = request._xstEventSupplier.get();
                        } catch (Exception e) {
                            LOG.error("Caught exception getting xstEvent from request; req sid={}, latest sid={}",
                                       request._screenId, latestAvailableScreenId);
                            // Rethrown into the Throwable handler below, which sends a
                            // SERVER_FAILURE ErrorState and keeps the loop running.
                            throw e;
                        }
                        if (evt == null) {
                            LOG.info("Ignoring CheetahRequest with null XstEvent; req sid={}, latest sid={}",
                                         request._screenId, latestAvailableScreenId);
                            continue;
                        }

                        // before we pass the event on to Xstore we establish our infrastructure to get the new cheetah
                        // data built. we keep previous data in case we need to revert back:
                        BridgeData newBridgeData = new BridgeData(_cheetahIdGenerator);
                        // Screen context and the information-set flag carry over, so a screen
                        // built without a context change still has them.
                        if (_bridgeData != null) {
                            newBridgeData.setScreenContext(_bridgeData.getScreenContext());
                            newBridgeData.setInformationSetChanged(_bridgeData.getIsInformationSetChanged());
                        }
                        // Kept so a revert can restore the screen the client already has.
                        _previousData = _bridgeData;
                        _bridgeData = newBridgeData;
                        LOG.debug("established new BridgeData, new={}, old={}", _bridgeData, _previousData);

                        if (evt instanceof IXstAction) {
                            LOG.info("event is IXstAction, perform action: {}", evt);
                            // 1001 is ActionEvent.ACTION_PERFORMED.
                            ActionEvent ae = new ActionEvent(this, 1001, "Cheetah action");
                            ((IXstAction) evt).actionPerformed(ae);
                        } else {
                            LOG.info("fire XstEvent Source: {}, Name: {}, Type:{}"
                                , evt.getSource(), evt.getName(), evt.getType());
                            _modeController.getEventRouter().fireEvent(evt);
                        }

                        // we wait on the above action being finished (including supply of new cheetah data).
                        // if a revert is requested we go back to the old bridgeData to avoid sending a screen with
                        // modified data which isn't valid for the previous screen:
                        LOG.debug("wait() on chBridge={}", hashCode());
                        // Blocks until notifyRequestReady hands over a value. The taken value says
                        // whether to revert; notifyRequestReady gives up after one second.
                        boolean revertBridgeData = _ocpSyncQueue.take();
                        if (revertBridgeData) {
                            LOG.debug("revert BridgeData, replacing {} with {}", _bridgeData, _previousData);
                            _bridgeData = _previousData;
                        } else if (_bridgeData.getScreen() != null && _bridgeData.getScreen().getInteraction() == null) {
                            LOG.warn("revert BridgeData, because new Cheetah Screen is missing an Interaction,"
                                     + " replacing {} with {}", _bridgeData, _previousData);
                            _bridgeData = _previousData;
                        }
                        LOG.debug("proceeding after notifyRequestReady() on chBridge={}", hashCode());

                        // Only an explicit revert sends a NoScreenState; the missing-Interaction
                        // fallback above resends the previous screen.
                        if (!revertBridgeData) {
                            ScreenState screenState = new ScreenState();
                            screenState.setScreen(_bridgeData.getScreen());
                            updatedState = screenState;
                        } else {
                            // revert was requested, so no new screen is sent; send a NoScreenState instead
                            NoScreenState echo = new NoScreenState();
                            updatedState = echo;
                        }
                    } else {
                        throw new RuntimeException("fatal: Invalid CheetahRequest");
                    }

                    // Before sending the CheetahState back, perform Screen postprocessing to add
                    // context info etc. This only happens for ScreenState:
                    if (updatedState instanceof ScreenState) {
                        LOG.debug("performPostRequestProcesing(..)");
                        // Context info is added to every outgoing ScreenState, including one built
                        // by a cheetahStateSupplier.
                        _screenBuilder.performPostRequestProcesing(((ScreenState) updatedState).getScreen(),
                            _bridgeData.getScreenContext(), _bridgeData.getIsInformationSetChanged());
                    }

                    // And send that particular CheetahState up to the Cheetah client!
                    sanityCheckTheCheetahState(updatedState);
                    LOG.debug("Sending CheetahState to client, screenId=" + updatedState.getScreenId());
                    _cheetahClient.accept(updatedState);

                    // Now check to see if there's a special instruction for Cheetah and if so send that as well.
                    SpecialInstruction specialInstruction = _bridgeData.getAndClearSpecialInstruction();
                    if (null != specialInstruction) {
                        SpecialInstructionState spInstState = new SpecialInstructionState();
                        spInstState.setScreenId(updatedState.getScreenId());
                        spInstState.setSpecialInstruction(specialInstruction);
                        LOG.debug("Sending SpecialInstructionState to client, screenId="
                            + spInstState.getScreenId());
                        _cheetahClient.accept(spInstState);
                    }
                }
                catch (InterruptedException ex) {
                    // Interruption does not stop the thread; the loop goes on while the flag is
                    // still true.
                    LOG.info("_cheetahRequestProcessor thread interrupted");
                }
                catch (Throwable unexpected) {
                    // The client gets an ErrorState, and the thread keeps taking requests.
                    LOG.error("unexpected server failure", unexpected);
                    ErrorState error = new ErrorState();
                    error.setError(CheetahError.SERVER_FAILURE);
                    _cheetahClient.accept(error);
                }
            }
        });

    @Override
    public BridgeData getData() {
        return _bridgeData;
    }

    @Override
    public void handleContextChange(ContextChangeEvent argEvent) {
        Context newContext = argEvent.getNewContext();
        LOG.debug("Building Cheetah Context from context [{}]", newContext.getName());

        String informationSetName
            = newContext.getPropertySet(InfoMetaDataManager.MESSAGE_AREA_TABS_ID).getName();

        ScreenContext newCtx = new ScreenContext();
        newCtx.setId(newContext.getName());

        ContextInfo buttonInfo = buildContextInfo(newContext, DtvButton.DEFAULT_ID, _buttonDef);
        newCtx.setButtonInfo(buttonInfo);

        ContextInfo activityInfo
            = buildContextInfo(newContext, DtvPanel.INFORMATION_PANEL_ID, _panelDef);
        newCtx.setActivityInfo(activityInfo);

        ContextInfo focusBarInfo
            = buildContextInfo(newContext, DtvPanel.FOCUS_BAR_PANEL_ID, _panelDef);
        newCtx.setFocusBarInfo(focusBarInfo);

        ContextInfo popupPanelInfo
            = buildContextInfo(newContext, DtvPanel.TITLED_PANEL_HEADER_ID, _panelDef);
        newCtx.setPopupPanelInfo(popupPanelInfo);

        ContextInfo panelHeaderInfo
            = buildContextInfo(newContext, DtvPanel.CONTEXT_HEADER_PANEL_ID, _panelDef);
        newCtx.setLargePanelInfo(panelHeaderInfo);

        ContextInfo mainBackgroundInfo
            = buildContextInfo(newContext, DtvPanel.BACKGROUND_ID, _panelDef);
        newCtx.setMainBackgroundInfo(mainBackgroundInfo);

        ContextInfo tabInfo
            = buildContextInfo(newContext, DtvTabbedPane.DEFAULT_ID, _tabbedPaneDef);
        newCtx.setTabInfo(tabInfo);

        newCtx.setInformationSetName(informationSetName);
        newCtx.setThemeName(ConfigurationMgr.getUserInterfaceColorTheme().name());

        LOG.debug("updateScreenContextInfo into bridgeData {}", _bridgeData);
        // Writes the new context into the BridgeData currently being built; _previousData is also
        // passed in.
        _bridgeData.updateScreenContextInfo(newCtx, _previousData);
    }

    /**
     * Creates the initial bridge data, registers for hardware input events and starts the request processor thread.
     */
    public void init() {
        _bridgeData = new BridgeData(_cheetahIdGenerator);
        LOG.debug("init: new bridgeData {}", _bridgeData);

        // register to receive IDtvInputDevice.INPUT_EVENTS and queue them:
        _eventManager.registerEventHandler(_hardwareInputHandler,
            new EventDescriptor("dtv.hardware.input"));
        LOG.debug("init: register to receive IDtvInputDevice.INPUT_EVENTS");

        // Only the first call starts the thread; later calls only log a warning.
        if (_requestProcessorKeepRunning.compareAndSet(false, true)) {
            LOG.info("starting _cheetahRequestProcessor, chBridge={}", hashCode());
            _cheetahRequestProcessor.start();
        } else {
            LOG.warn("ignored attempt to restart already-running _cheetahRequestProcessor");
        }
    }

    @Override
    public void notifyRequestReady(boolean argRevertBridgeData) {
        LOG.debug("before notifyRequestReady(), chBridge={}, bridgeData={}",
                    hashCode(), _bridgeData);
        boolean taken = false;
        try {
            // Waits up to one second for the processor thread to take the value. If nothing takes
            // it, the value is lost and a WARN is logged.
            taken = _ocpSyncQueue.offer(argRevertBridgeData, 1000, TimeUnit.MILLISECONDS);
        }  catch (InterruptedException ex) {
            LOG.debug("interrupted notifyRequestReady(), chBridge={}, bridgeData={}",
                    hashCode(), _bridgeData);
        }

        Level logLevel = taken ? Level.DEBUG : Level.WARN;
        LOG.log(logLevel, "after notifyRequestReady(), taken={}, chBridge={}, bridgeData={}",
                taken, hashCode(), _bridgeData);
    }

    @Override
    public CheetahState poll(int argLastReceivedScreenId) {
        // States are pushed through the consumer given to setStateConsumer, so polling is not
        // supported.
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void queueHwdServiceMsg(String argSerializedHwdSvcMsg) {
        HardwareMessageState hmState = new HardwareMessageState();
        hmState.setHardwareMessage(argSerializedHwdSvcMsg);
        // Bypasses the request queue and goes straight to the client on the caller's thread.
        _cheetahClient.accept(hmState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void queueRequest(CheetahRequest argRequest) {
        try {
            // The queue is unbounded, so put does not wait for space. If interrupted, the request
            // is dropped.
            _cheetahRequestQueue.put(argRequest);
        } catch (InterruptedException ex) {
            LOG.info("queueRequest interrupted");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public void registerEventListener(IEventSource argOcpDescriptor) {
        // Context changes feed handleContextChange, which updates the screen context in the bridge
        // data.
        _modeController.getContextManager().addContextChangeListener(this);

        // register a listener which reacts when processing for the given source has ended:
        IEventConstraint transTermConstraint = Constraints.or(
            OpChainEventHelper.getTransLifetimeConstraint(),
            // also react to the _invOpsCompleteSignal and _invOpsCancelledSignal
            OpChainEventHelper._invOpsCompleteSignal,
            OpChainEventHelper._invOpsCancelledSignal
        );

        _eventManager.registerEventHandler(_processCompleteHandler, argOcpDescriptor, transTermConstraint);
    }

    /** {@inheritDoc} */
    @Override
    public void setModeController(ModeController argController) {
        _modeController = argController;
    }

    @Override
    public void setStateConsumer(Consumer<CheetahState> argCheetahClient) {
        // Every state sent to the client passes through logAndReturnState first. This must be set
        // before the first request is processed, since the processor thread calls _cheetahClient.
        _cheetahClient = chSt -> argCheetahClient.accept(logAndReturnState(chSt));
    }

    @Override
    public void shutdown(CheetahError argUnusedParameter) {
        // Null when setModeController was never called.
        if (_modeController != null) {
            LOG.info("Shutting down ModeController for this chBridge={}", hashCode());
            _modeController.shutdownController();
        }

        // Unblock the cheetahRequestQueue by inserting a terminating request
        LOG.debug("Shutting down _cheetahRequestProcessor for this chBridge={}", hashCode());
        try {
            // FIFO queue, so requests already queued are still processed before the pill stops the
            // thread.
            _cheetahRequestQueue.put(CheetahRequest.createRequestTerminatingPoisonPill());
        } catch (InterruptedException ex) {
            LOG.warn("Failed to cleanly shutdown cheetahRequestProcessor by"
                + " enqueueing terminating CheetahRequest.");
        }
    }

    /**
     * Populate a {@link ContextInfo} with data from {@link Context}
     *
     * @param argXstoreContext Context being converted
     * @param argComponentID   {@link ComponentID} being found in context
     * @param argComponentDef  {@link IComponentUIDefinition} for argComponentID
     *
     * @return populated ContextInfo from {@link Context}
     */
    private ContextInfo buildContextInfo(
            Context argXstoreContext,
            ComponentID argComponentID,
            IComponentUIDefinition argComponentDef) {

        ComponentPropertySet p = argComponentDef.getPropertySet(argComponentID);
        // Properties from the context override the definition's defaults for this component.
        p.putAll(argXstoreContext.getPropertySet(argComponentID));

        Object bgProp;
        // The MINIMAL theme reads its background from the "backgroundMinimal" key instead of
        // "background".
        if (ConfigurationMgr.getUserInterfaceColorTheme() == UIConstants.UiColorTheme.MINIMAL) {
            bgProp = p.get("backgroundMinimal");
        } else {
            bgProp = p.get("background");
        }

        ContextInfo ctxInfo = new ContextInfo();
        if (bgProp instanceof Color) {
            ctxInfo.setBackgroundColor(_dozerFactory.getMapper().map(
                bgProp, com.micros_retail.xm.cheetah.data.Color.class));
        } else if (bgProp instanceof ImageIcon) {
            ImageIcon image = (ImageIcon) bgProp;
            // The description has the form "key|style". For example "bg1|tile" gives key "bg1" and
            // style TILE. With no '|', only the key is set; an unknown style gives NORMAL.
            String[] imageInfo = image.getDescription().split("\\|");
            ctxInfo.setBackgroundImageKey(imageInfo[0]);
            if (imageInfo.length > 1) {
                if ("scale".equalsIgnoreCase(imageInfo[1])) {
                    ctxInfo.setBackgroundImageStyle(ScreenContext.ContextImageStyle.STRETCH);
                } else if ("tile".equalsIgnoreCase(imageInfo[1])) {
                    ctxInfo.setBackgroundImageStyle(ScreenContext.ContextImageStyle.TILE);
                } else {
                    ctxInfo.setBackgroundImageStyle(ScreenContext.ContextImageStyle.NORMAL);
                }
            }
        }
        return ctxInfo;
    }

    private CheetahState logAndReturnState(CheetahState argState) {
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream();
             XMLEncoder xe = new XMLEncoder(baos)) {

            // Encoding happens only when the CHEETAHAPI logger is at debug level.
            if (CHEETAHAPI_LOG.isDebugEnabled()) {
                xe.writeObject(argState);
                // Closing flushes the complete XML document into baos before it is read.
                xe.close();
                String xml = baos.toString();
                CHEETAHAPI_LOG.debug(xml);
            }
        } catch (Throwable t) {
            LOG.error("failed to log CheetahState before returning to cheetah client", t);
        }
        return argState;
    }

    private void sanityCheckTheCheetahState(CheetahState argCheetahState) {
        if (argCheetahState == null) {
            LOG.error("IllegalState: CheetahState is null!");
        } else if (argCheetahState instanceof ScreenState) {
            ScreenState ss = (ScreenState) argCheetahState;
            if (ss.getScreen() == null) {
                LOG.error("IllegalState: ScreenState has no screen.");
            } else {
                if (ss.getScreen().getInteraction() == null) {
                    LOG.error("IllegalState: Cheetah Screen is missing an Interaction, sid={}",
                              ss.getScreen().getId());
                }
            }

        } else if (argCheetahState instanceof UpdatedFieldsState) {
            UpdatedFieldsState uf = (UpdatedFieldsState) argCheetahState;
            if (uf.getUpdatedFields() == null) {
                LOG.error("IllegalState: UpdatedFieldsState has no updated fields.");
            }
        }
    }
}
