package dtv.cheetah.hardware.service;

import dtv.cheetah.CheetahRequest;
import dtv.cheetah.CheetahSessionStatusTracker;
import dtv.hardware.jposservice.connector.AbstractHardwareConnector;
import dtv.hardware.jposservice.protocol.Message;
import dtv.hardware.jposservice.protocol.MessageDecoder;
import dtv.hardware.jposservice.protocol.MessageEncoder;
import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.iframework.action.IXstChainAction;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.xstorem.ICheetahXstoreBridge;

import javax.inject.Inject;
import javax.websocket.Decoder;
import javax.websocket.Encoder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This connector manages communication between Xstore and Cheetah HardwareService.
 *
 */
public class CheetahHSConnector extends AbstractHardwareConnector {

    private static final Logger LOG = LogManager.getLogger(CheetahHSConnector.class);

    @Inject
    private ICheetahXstoreBridge _cheetahBridge;

    @Inject
    private StationState _stationState;

    @Inject
    private CheetahSessionStatusTracker _sessionStatusTracker;

    @Inject
    private IXstActionFactory _actionFactory;

    /**
     * Encoder and decoder are shared instances, each guarded by its own lock. Concurrent sends
     * never use the encoder at the same time, and encoding never blocks decoding.
     */
    private Encoder.Text<Message> _encoder = new MessageEncoder();
    private Object _encoderLock = new Object();
    private Decoder.Text<Message> _decoder = new MessageDecoder();
    private Object _decoderLock = new Object();

    /**
     * Closing is not supported. The connector always reports itself open and never closed.
     */
    public boolean close(int argReasonCode, String argReasonMessage) {
        throw new UnsupportedOperationException();
    }

    public String getName() {
        // With retail location 101 and workstation 3, this gives "CheetahHSConnector:101.3".
        return "CheetahHSConnector:" + _stationState.getRetailLocationId() + "." + _stationState.getWorkstationId();
    }

    /**
     * Call this method to handle a message from the hardware service client.
     */
    public void handleMessageFromHSClient(String argHwdSvcMsgData) {
        // Every exception, including a decode failure, is logged and swallowed, so a bad client
        // message never reaches the caller.
        try {
            LOG.debug("C->S: {}", argHwdSvcMsgData);
            Message msg = deserializeMsg(argHwdSvcMsgData);

            // Check if this is a startup message
            if ("CONTROL".equals(msg.getSubject()) && "HSClientStartup".equals(msg.getCommand())) {

                // If the session is already initialized, this is treated as a re-init
                if (_sessionStatusTracker.isSessionInitialized()) {
                    // Only an initialized session gets the re-init prompt. A startup message on a
                    // fresh session is neither prompted nor forwarded to listeners.
                    IXstChainAction event = _actionFactory.getChainAction(
                            OpChainKey.valueOf("REINIT_HARDWARE_REQUIRED_PROMPT"), XstChainActionType.STACK);
                    // The request is queued in the main task queue rather than the receive queue. The fake screen
                    // ID -1 is never used, but createRequestFromIXstEvent requires it to be supplied.
                    int fakeScreenId = -1;
                    _cheetahBridge.queueRequest(CheetahRequest.createRequestFromIXstEvent(fakeScreenId, () -> event));
                }
            } else {
                // It's a regular message, so forward it to our listeners
                handleMessage(msg);
            }
        } catch (Exception ex) {
            LOG.catching(ex);
        }
    }

    public boolean isClosed() {
        return false; // we are always ready
    }

    public boolean isOpen() {
        return true;// we are always open
    }

    /**
     * Sends the message to the hardware service client through the Cheetah bridge.
     */
    protected boolean sendMessageImpl(Message argPayload) {
        try {
            LOG.debug("S->C: {}", argPayload);
            String serializedHwdSvcMsg = serializeMessage(argPayload);
            _cheetahBridge.queueHwdServiceMsg(serializedHwdSvcMsg);
            // True only means the message was queued on the bridge, not that it was delivered.
            // False only when serializing or queueing throws.
            return true; // always true because we are asynchronous
        } catch (Exception ex) {
            LOG.catching(ex);
            return false;
        }
    }

    private Message deserializeMsg(String argHwdSvcMsgData) throws Exception {
        synchronized (_decoderLock) {
            return _decoder.decode(argHwdSvcMsgData);
        }
    }

    private String serializeMessage(Message argPayload) throws Exception {
        synchronized (_encoderLock) {
            return _encoder.encode(argPayload);
        }
    }

}
