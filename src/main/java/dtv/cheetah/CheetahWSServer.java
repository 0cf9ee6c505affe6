package dtv.cheetah;

import com.micros_retail.xm.cheetah.api.ICheetahAPI;
import com.micros_retail.xm.cheetah.api.ICheetahServerSerializer;
import com.micros_retail.xm.cheetah.api.cmd.CheetahCommand;
import com.micros_retail.xm.cheetah.api.cmd.CheetahWSCloseCode;
import com.micros_retail.xm.cheetah.api.cmd.StartConnection;
import com.micros_retail.xm.cheetah.data.CheetahError;
import com.micros_retail.xm.cheetah.data.CheetahState;
import com.micros_retail.xm.cheetah.data.ClientInfo;
import com.micros_retail.xm.cheetah.data.ErrorState;

import dtv.pos.framework.scope.WorkstationScope;
import dtv.pos.framework.security.DefaultSystemUser;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.xstorem.ICheetahXstoreBridge;
import dtv.util.common.CommonConstants;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.ThreadContext;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketListener;

/**
 * One instance serves one websocket: StartConnection must come first and only once, and every
 * later text message is an API command. Jetty can call these callbacks on different threads, so
 * each one re-applies the logging context.
 */
public class CheetahWSServer implements WebSocketListener {
    private static final Logger LOG = LogManager.getLogger(CheetahWSServer.class);
    
    /**
     * Keeps the location and workstation ids so each callback can restore them into the per-thread
     * log context.
     */
    private LoggingInfo _loggingInfo = new LoggingInfo();
    private Session _websocket = null;
    /**
     * Set on the first StartConnection; a second one on the same socket closes it.
     */
    private boolean _startConnectionCalled = false;
    private WorkstationScope.WorkstationScopeKey _workstationScopeKey = null;
    private ClientInfo _clientInfo = null;
    /**
     * Time of the last successful device-access check; commands recheck once it is more than 5
     * seconds old.
     */
    private long _cheetahDeviceAccessValidityTimestamp = System.currentTimeMillis();
    private ICheetahServerSerializer _serializer;
    
    @Inject
    private CheetahDeviceValidation _cheetahDeviceValidation;
    @Inject
    private Provider<ISecurityMgr> _securityManagerProvider;
    @Inject
    private Provider<StationState> _stationState;
    @Inject
    private Provider<ICheetahAPI> _cheetahAPI;
    @Inject
    private Provider<ICheetahXstoreBridge> _cheetahBridge;


    public CheetahWSServer() {
        // Log4j ThreadContext is per thread, so the ids must be put back on whichever Jetty thread
        // runs this.
        _loggingInfo.initializeLoggingForThisJettyThread();
        LOG.debug("new CheetahWSServer created");
    }

    @Override
    public void onWebSocketBinary(byte[] argPayload, int argOffset, int argLen) {
        // we expect all Cheetah WS communication to be encoded in plain text
        throw new UnsupportedOperationException("WEBSOCKET BINARY UNSUPPORTED");
    }

    @Override
    public void onWebSocketClose(int argStatusCode, String argReason) {
        _loggingInfo.initializeLoggingForThisJettyThread();
        LOG.info("websocket close: {} {} {}", argStatusCode, argReason, getSessionStatus());
    }
    
    @Override
    public void onWebSocketConnect(Session argWebsocket) {
        _loggingInfo.initializeLoggingForThisJettyThread();
        // Empty when no socket is stored yet, so the log line carries no extra text.
        String invariantViolation = (_websocket == null) ? "" : "ERROR: _websocket IS NOT NULL!";
        LOG.debug("websocket connect: {} {}", getSessionStatus(), invariantViolation);
        argWebsocket.setIdleTimeout(0);  // no timeout
        // Text messages on this session are limited to 1024000 characters by the session policy.
        argWebsocket.getPolicy().setMaxTextMessageSize(1024000);
        _websocket = argWebsocket;
        // server doesn't send anything back
    }

    @Override
    public void onWebSocketError(Throwable argThrowable) {
        _loggingInfo.initializeLoggingForThisJettyThread();
        LOG.error("websocket error: {} {}", argThrowable, getSessionStatus());
        LOG.debug("websocket error stacktrace", (argThrowable.getCause() != null) ? argThrowable.getCause() : argThrowable);
    }

    @Override
    public void onWebSocketText(String argCmdOrStateStr) {
        _loggingInfo.initializeLoggingForThisJettyThread();
        LOG.debug("onWebSocketText, len={}", argCmdOrStateStr.length());
        
        // capture the websocket once so this message is always handled against the same session
        final Session currentWebsocket = _websocket;
        
        // the message is either the special StartConnection request or any other API command
        CheetahCommand cheetahCommand = null;
        try {
            // A message that cannot be deserialized closes the socket and no command runs.
            cheetahCommand = _serializer.deserializeCommand(argCmdOrStateStr);
        } catch (Exception ex) {
            LOG.error(ex);
            logErrorAndCloseWSConnection(currentWebsocket, CheetahWSCloseCode.SVRCLOSED_UNSERIALIZABLE_CLIENT_MESSAGE, ex.getMessage());
            return;
        }
        
        // on StartConnection, set up logging so that subsequent lines show loc/wkstnId
        if (cheetahCommand instanceof StartConnection) {
            ClientInfo newClientInfo = ((StartConnection) cheetahCommand).clientInfo;
            // Ids go into the log context before validation, shown in parentheses, so failures
            // already carry them.
            _loggingInfo.initializeProvisionalLoggingForThisJettyThread(newClientInfo.getRetailLocationId(), newClientInfo.getWorkstationId());

            LOG.debug("websocket StartConnection");
            
            // The socket is closed even though the ids of this rejected request were already
            // applied to logging.
            if (_startConnectionCalled)
            {
                logErrorAndCloseWSConnection(currentWebsocket, CheetahWSCloseCode.SVRCLOSED_CONNECTION_ILLEGAL_RESTART, "Illegal second call to StartConnection on a websocket");
                return;
            }
            _startConnectionCalled = true;

            // the provisional binding must be either promoted to official or destroyed if anything goes wrong
            WorkstationScope.ProvisionalWorkstationScopeHandler provisionalBinding = WorkstationScope.provisionallyBindThreadToScope(newClientInfo.getRetailLocationId(), newClientInfo.getWorkstationId(), currentWebsocket);
            
            // Maps the client's form factor to the CommonConstants enum by constant name.
            CommonConstants.FormFactor newClientInfoFormFactor = CommonConstants.FormFactor.valueOf(newClientInfo.getFormFactor().name());
            // Station state is filled before validation; the form-factor comparison further down
            // detects a value that was not applied.
            StationState stationState = _stationState.get();
            stationState.setRetailLocationId(newClientInfo.getRetailLocationId());
            stationState.setWorkstationId(newClientInfo.getWorkstationId());
            stationState.setFormFactor(newClientInfoFormFactor);
            
            try {
                // make sure Cheetah and Xstore both agree who/where we are
                _cheetahDeviceValidation.validateLocIdWkstnId(newClientInfo);
                _cheetahDeviceValidation.validateCheetahDeviceAccess(newClientInfo, () -> _securityManagerProvider.get());
                // A successful check restarts the 5-second recheck window.
                _cheetahDeviceAccessValidityTimestamp = System.currentTimeMillis();
            } catch (CheetahDeviceValidation.ChEx chEx) {
                // Failed validation must leave no provisional scope behind.
                provisionalBinding.destroy();
                logCheetahErrorAndCloseWSConnection(currentWebsocket, chEx.cheetahError, chEx.getMessage());
                return;
            }
            
            // promote our session binding to be permanent
            Session replacedWebsocket = provisionalBinding.promoteToOfficial();
            // A non-null key marks this connection as started; commands are rejected while it is
            // null.
            _workstationScopeKey = provisionalBinding.getWorkstationScopeKey();
            // clear out account stuff after using it; don't need it anymore
            newClientInfo.setSpecialAuthUnm(null);
            newClientInfo.setSpecialAuthPwd(null);
            _clientInfo = newClientInfo;
            
            // The ids are official now; log lines drop the parentheses.
            _loggingInfo.initializeOfficialLoggingForThisJettyThread();

            // a previous websocket bound to this workstation is now an orphan
            if (replacedWebsocket != null && replacedWebsocket != currentWebsocket && replacedWebsocket.isOpen()) {
                LOG.info("Closing orphan websocket for workstation");
                replacedWebsocket.close(
                        CheetahWSCloseCode.SVRCLOSED_CLOSING_ORPHAN.code,
                        "closing orphan websocket connection");
            }
            
            // If the station did not take the requested form factor, the bridge is shut down, the
            // official scope destroyed and the client gets SESSION_RESET.
            if (newClientInfoFormFactor != stationState.getFormFactor()) {
                // form factor could not be applied: shut down and reset the session
                _cheetahBridge.get().shutdown(null);
                WorkstationScope.destroyOfficialScope(_workstationScopeKey);
                logErrorAndCloseWSConnection(currentWebsocket, CheetahWSCloseCode.SVRCLOSED_CHEETAH_ERROR, CheetahError.SESSION_RESET.name());
                return;
            }

            // The default system user is set only when none is present.
            if (stationState.getSystemUser() == null)
                stationState.setSystemUser(DefaultSystemUser.INSTANCE);

            // State updates reach the client through sendStateToClient.
            _cheetahAPI.get().setStateConsumer((cheetahState) -> {
                this.sendStateToClient(cheetahState);
            });
        } else {
            LOG.debug("received cheetah command: " + cheetahCommand.getClass().getName());
            // StartConnection never completed on this socket, so the command is refused.
            if (_workstationScopeKey == null) {
                logErrorAndCloseWSConnection(currentWebsocket, CheetahWSCloseCode.SVRCLOSED_CONNECTION_NOT_STARTED, "Cheetah protocol violation: client did not call StartConnection before using websocket");
                return;
            }
            
            // re-validate device access, at most once per throttling interval
            final int CHEETAH_DEVICE_ACCESS_CHECK_THROTTLING_SECONDS = 5;
            // Example: last check at 10000 ms; a command at 14000 ms skips it, one at 15001 ms
            // rechecks, because the gap must exceed 5000 ms.
            if (System.currentTimeMillis() - _cheetahDeviceAccessValidityTimestamp > CHEETAH_DEVICE_ACCESS_CHECK_THROTTLING_SECONDS*1000) {
               try {
                   _cheetahDeviceValidation.validateCheetahDeviceAccess(_clientInfo, () -> _securityManagerProvider.get());
                   _cheetahDeviceAccessValidityTimestamp = System.currentTimeMillis();
               } catch (CheetahDeviceValidation.ChEx chEx) {
                   logCheetahErrorAndCloseWSConnection(currentWebsocket, chEx.cheetahError, chEx.getMessage());
                   return;
               }
            }

            // Binds this thread to the workstation scope; the scope's socket must be this one,
            // otherwise another socket took the workstation over.
            Session associatedWebsocket = WorkstationScope.bindWSMsgThreadToScope(_workstationScopeKey);
            if (currentWebsocket != associatedWebsocket) {
                logErrorAndCloseWSConnection(currentWebsocket, CheetahWSCloseCode.SVRCLOSED_WEBSOCKET_ILLEGAL_STATE, "Cheetah websocket illegal state: mismatched websocket sessions");
                return;
            }
        }

        // Reached only after a successful StartConnection, or for a started connection that passed
        // the checks above.
        _cheetahAPI.get().processCommand(cheetahCommand);
    }
    
    /**
     * This must be called on objects created by Spring before they'll work right.
     */
    public void setSerializer(ICheetahServerSerializer argSerializer) {
        // onWebSocketText and sendStateToClient dereference the serializer, so it has to be set
        // before the first message.
        _serializer = argSerializer;
    }
    
    //
    // PRIVATE METHODS
    //
    
    private String getSessionStatus() {
        // Used only to build log text.
        boolean hasWSCxn = _websocket != null;
        boolean isOpen = (hasWSCxn) ? _websocket.isOpen() : false;
        String wskStr = (_workstationScopeKey != null) ? _workstationScopeKey.toString() : "(no WSK)";
        return "hasWSCxn=" + hasWSCxn + " isOpen=" + isOpen + " WSK:" + wskStr;
    }

    /**
     * This method will log an error message on CheetahError and close the websocket with an
     * appropriate WS close code.
     * <p>
     * This can be called on *any* thread as it does not require/use any WSSessions to XStore Scope.
     */
    private void logCheetahErrorAndCloseWSConnection(Session argWebsocketConnection, CheetahError argCheetahError, String argExtraInfo) {
        LOG.error("Error: closing Cheetah WebSocket because {}: {} {}", CheetahWSCloseCode.SVRCLOSED_CHEETAH_ERROR, argCheetahError.name(), argExtraInfo);
        argWebsocketConnection.close(CheetahWSCloseCode.SVRCLOSED_CHEETAH_ERROR.code, argCheetahError.name());
    }

    /**
     * This method will log an error and close the current WS connection with the given close code.
     * It will not send any Cheetah message to the client.
     * <p>
     * This can be called on *any* thread as it does not require/use any WSSessions to XStore Scope.
     */
    private void logErrorAndCloseWSConnection(Session argWebsocketConnection, CheetahWSCloseCode argWSCloseCode, String argWSCloseMessage) {
        LOG.error("Error: closing Cheetah WebSocket because {}({}): {}", argWSCloseCode.name(), argWSCloseCode.code, argWSCloseMessage);
        argWebsocketConnection.close(argWSCloseCode.code, argWSCloseMessage);
    }

    /**
     * This method will send a text message to the client if the websocket is open.
     * <p>
     * This can be called on *any* thread as it does not require/use any WSSessions to XStore Scope.
     */
    private synchronized void sendMessageToClient(Session wsSession, String argMessage) throws Exception {
        // Synchronized, so only one send through this instance runs at a time.
        LOG.debug("sendMessageToClient, len={}", argMessage.length());
        
        if (wsSession.isOpen()) {
            wsSession.getRemote().sendString(argMessage);
        } else {
            throw new Exception("cannot send message, websocket is not open");
        }
    }

    private void sendStateToClient(CheetahState argCheetahState) {
        // Read once, so the check and the send both use the same session.
        final Session websocket = _websocket;
        // An ErrorState is not sent as a message; it closes the socket with the error name.
        if (argCheetahState instanceof ErrorState) {
            final CheetahError cheetahError = ((ErrorState) argCheetahState).getError();
            logCheetahErrorAndCloseWSConnection(websocket, cheetahError, "");
            return;
        } else {
            try {
                String serializedChState = _serializer.serializeState(argCheetahState);
                sendMessageToClient(websocket, serializedChState);
                
            } catch (Exception ex) {
                // Send failures are only logged; the connection stays as it is.
                LOG.error("websocket failed sending message to client", ex);
            }
        }
    }
    
    /**
     * An id of -1 means none is known yet, logged as "(?)".
     */
    private static class LoggingInfo
    {
        private int _rtlLocId = -1;
        private int _wkstnId = -1;
        private boolean _isOfficial = false;
        
        public void initializeLoggingForThisJettyThread() {
            // Example: provisional location 5 and workstation 3 log as "(5)" and "(3)"; once
            // official they log as "5" and "3".
            if (_wkstnId != -1) { 
                // provisional ids are shown in parentheses
                final String maybeOpenParen = (_isOfficial) ? "" : "(";
                final String maybeCloseParen = (_isOfficial) ? "" : ")";
                final String rtlLocStr = maybeOpenParen + _rtlLocId + maybeCloseParen;
                final String wkstnIdStr = maybeOpenParen + _wkstnId + maybeCloseParen;
                ThreadContext.put("rtl_loc_id", rtlLocStr);
                ThreadContext.put("wkstn_id", wkstnIdStr);
            } else {
                ThreadContext.put("rtl_loc_id", "(?)");
                ThreadContext.put("wkstn_id", "(?)");
            }
        }
        
        public void initializeOfficialLoggingForThisJettyThread() {
            // Can only become official after provisional ids were set.
            if (_wkstnId == -1) throw new IllegalStateException();
            _isOfficial = true;
            initializeLoggingForThisJettyThread();
        }
        
        public void initializeProvisionalLoggingForThisJettyThread(int argRtlLocId, int argWkstnId) {
            _rtlLocId = argRtlLocId;
            _wkstnId = argWkstnId;
            _isOfficial = false;
            initializeLoggingForThisJettyThread();
        }
    }
}
