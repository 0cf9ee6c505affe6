/*
 * Bridges a Jetty WebSocket session to the hardware connector framework. Incoming text frames are
 * decoded into Message objects and handed to the inherited handleMessage, while outgoing messages
 * are encoded and written under a send lock. A CONNECTION listener registered at construction
 * handles three things: authentication, which records the token and registers this connector as
 * pending with CheetahHardwareServiceMgr, and the version and JRE update checks, which answer with
 * download details. On connect, a daemon timer starts pinging every 60 seconds and logs the
 * round-trip time. On close, the timer is cancelled, the session dropped and, if a token was set,
 * the connector removed from the manager.
 */
package dtv.cheetah.hardware.service;

import dtv.hardware.jposservice.connection.IMessageListener;
import dtv.hardware.jposservice.connector.AbstractHardwareConnector;
import dtv.hardware.jposservice.protocol.Message;
import dtv.hardware.jposservice.protocol.MessageBuilder;
import dtv.hardware.jposservice.protocol.MessageDecoder;
import dtv.hardware.jposservice.protocol.MessageEncoder;
import dtv.ipc.server.AbstractIpcSecretHolder;
import dtv.pos.Version;
import dtv.pos.common.EnvironmentHelper;
import dtv.util.StringUtils;
import dtv.util.crypto.EncString;

import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.websocket.DecodeException;
import javax.websocket.Decoder;
import javax.websocket.Encoder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketListener;

/**
 * Cheetah specific implementation of ws:// connections
 */
public class CheetahHardwareServiceWebSocket extends AbstractHardwareConnector implements WebSocketListener {

    private static final Logger LOG = LogManager.getLogger(CheetahHardwareServiceWebSocket.class);
    /**
     * Static counter shared by all instances, so each ping timer thread gets its own suffix: the
     * first is named ending in -0, the next -1, and so on.
     */
    private static AtomicInteger TIMER_COUNTER = new AtomicInteger();

    /**
     * Set by onWebSocketConnect and cleared by onWebSocketClose; while null, isOpen reports false
     * and sendMessageImpl returns false.
     */
    private Session _session;
    private Encoder.Text<Message> _encoder = new MessageEncoder();
    private Decoder.Text<Message> _decoder = new MessageDecoder();
    /**
     * Set from an Authenticate message and used as the key both for registering this connector and
     * for removing it in CheetahHardwareServiceMgr.
     */
    private String _token;
    /**
     * Placeholder used in log lines until onWebSocketConnect replaces it with the remote address.
     */
    private String _name = "<UNINITIALIZED>";
    /**
     * Becomes true on the first connect and is never reset, which lets isClosed tell a
     * never-opened connector from one whose session ended.
     */
    private boolean _isInitialized;
    /**
     * Ping interval in milliseconds, used both as the initial delay and as the period, so the
     * first ping goes out 60 seconds after connect.
     */
    private long _pingDelay = 60000l;
    private Timer _pingTimer;
    /**
     * Monitor taken by sendMessageImpl so that sends from the timer thread and from message
     * handling run one at a time on the remote endpoint.
     */
    private Object _sendLock = new Object();

    /**
     * Field-injected rather than set in the constructor; it is read only by the update-check
     * branches of the listener.
     */
    @Inject
    private EnvironmentHelper _envHelper;

    /**
     * Supplies the secret that every update-check response carries.
     */
    @Inject
    private AbstractIpcSecretHolder _ipcSecretHolder;
    
    /**
     * Registering the CONNECTION listener in the constructor means it is in place before any Jetty
     * callback can deliver a frame.
     */
    public CheetahHardwareServiceWebSocket() {
        registerMessageListener("CONNECTION", new ConnectionAuthenticator());
    }

    @Override
    public boolean close(int argReasonCode, String argReasonMessage) {
        // Returns true only when an open session accepted the close request; no session, an
        // already closed session, or an exception from close (which is logged) all yield false.
        if (_session != null) {
            try {
                if (!_session.isOpen()) {
                    return false;
                }

                _session.close(argReasonCode, argReasonMessage);

                return true;
            } catch (Exception ex) {
                LOG.catching(ex);
            }
        }

        return false;
    }

    public String getName() {
        return _name;
    }

    public String getToken() {
        return _token;
    }

    public boolean isClosed() {
        // A fresh connector that never connected reports false here, while one whose session
        // closed or was cleared reports true.
        return _isInitialized && !isOpen();
    }

    @Override
    public boolean isOpen() {
        return _session != null && _session.isOpen();
    }

    /**
     * @see org.eclipse.jetty.websocket.api.WebSocketListener#onWebSocketBinary(byte[], int, int)
     */
    @Override
    public void onWebSocketBinary(byte[] argBuffer,
                                  int argOffset,
                                  int argLength) {
        // Binary frames are not part of this protocol; they are only logged as errors and
        // otherwise discarded.
        LOG.error(() -> "received binary message: " + argBuffer.toString());
    }

    /**
     * @see org.eclipse.jetty.websocket.api.WebSocketListener#onWebSocketClose(int, java.lang.String)
     */
    @Override
    public void onWebSocketClose(int argReasonCode,
                                 String argReasonMessage) {
        LOG.info(() -> "HardwareConnection '" + getName() + "' has been closed because of " + argReasonCode + ":'"
                 + argReasonMessage + "'");

        // Clearing the session first makes isOpen false and makes sendMessageImpl refuse any
        // further sends.
        _session = null;

        if (_pingTimer != null) {
            // Cancelling stops further pings, and nulling the field lets a later
            // onWebSocketConnect start a fresh timer instead of logging a warning.
            _pingTimer.cancel();
            _pingTimer = null;
        }

        // remove this connection as soon as it has been closed, as its no
        // longer usable anyway
        if (_token != null) {
            CheetahHardwareServiceMgr.removeClosedConnector(_token);
        }
    }

    /**
     * @see org.eclipse.jetty.websocket.api.WebSocketListener#onWebSocketConnect(org.eclipse.jetty.websocket.api.Session)
     */
    @Override
    public void onWebSocketConnect(Session argSession) {
        _session = argSession;
        // The remote address string becomes the connection name shown in every log line from here
        // on.
        _name = _session.getRemoteAddress().toString();
        _isInitialized = true;

        LOG.debug(() -> "HardwareConnection '" + getName() + "' has been opened.");

        // If a timer from an earlier session is still set, it keeps running and no second timer is
        // started; the warning notes that no close cleared it.
        if (_pingTimer == null) {
            // create a task that regularly pings the HardwareService
            _pingTimer = new Timer("HardwareServiceWebsocketPingTimer-" + TIMER_COUNTER.getAndIncrement(), true);
            // The true argument above makes the timer thread a daemon, so it does not keep the JVM
            // alive; fixed-rate scheduling keeps pings on a 60-second grid.
            _pingTimer.scheduleAtFixedRate(new PingTimerTask(), _pingDelay, _pingDelay);
        } else {
            LOG.warn(() -> "Timer is still active for HardwareConnection '" + getName() + "'.");
        }
    }

    /**
     * @see org.eclipse.jetty.websocket.api.WebSocketListener#onWebSocketError(java.lang.Throwable)
     */
    @Override
    public void onWebSocketError(Throwable argCause) {
        LOG.error(() -> "HardwareConnection '" + getName() + "' failure.", argCause);
    }

    /**
     * @see org.eclipse.jetty.websocket.api.WebSocketListener#onWebSocketText(java.lang.String)
     */
    @Override
    public void onWebSocketText(String argMessage) {
        try {
            LOG.debug(() -> "HardwareConnection '" + getName() + "' received message '" + argMessage + "'");

            // A frame that fails to decode is logged and dropped, and no error reply is sent back
            // to the peer.
            handleMessage(_decoder.decode(argMessage));
        } catch (DecodeException ex) {
            LOG.catching(ex);
        }
    }

    public void setToken(String argToken) {
        _token = argToken;
    }

    /**
     * Provides the implementation of sending a message to the underlying HardwareService.
     *
     * @see dtv.hardware.jposservice.connector.AbstractHardwareConnector#sendMessageImpl(dtv.hardware.jposservice.protocol.Message)
     */
    @Override
    protected boolean sendMessageImpl(Message argPayload) {
        // Returns true once the encoded text was passed to sendString without throwing, and false
        // when there is no session or any step throws.
        if (_session != null) {
            try {
                synchronized (_sendLock) {
                    // sending is serialized across threads
                    LOG.debug(() -> "HardwareConnection '" + getName() + "' sending " + "message '" + argPayload
                                    + "'");
                    _session.getRemote().sendString(_encoder.encode(argPayload));
                }

                return true;
            } catch (Exception ex) {
                LOG.catching(ex);
            }
        }

        return false;
    }

    /**
     * Handles CONNECTION messages: authentication of this connection (setting its token or
     * rejecting it) and update checks.
     */
    private class ConnectionAuthenticator implements IMessageListener {

        @Override
        public void handleMessage(Message argMessage) {
            // Exactly one response is built and sent at the end; the two override branches send
            // their own response and return early. Example: Authenticate with Token "abc" stores
            // the token, registers the connector as pending and answers with a success response.
            Message response;
            String subject = argMessage.getSubject();

            // Even though the listener is registered for CONNECTION, the subject is checked again
            // and any other subject gets an error response.
            if ("CONNECTION".equals(subject)) {
                String command = argMessage.getCommand();

                if ("Authenticate".equals(command)) {
                    String token = argMessage.getString("Token");

                    // A missing or empty token leaves the stored token and the manager untouched
                    // and produces an error response.
                    if (!StringUtils.isEmpty(token)) {
                        setToken(token);

                        // add this connection to the list of connections that
                        // have yet to be claimed by another thread
                        CheetahHardwareServiceMgr.addPendingConnector(token,
                                                                      CheetahHardwareServiceWebSocket.this);

                        response = MessageBuilder.createSuccessResponse(argMessage);
                    } else {
                        response = MessageBuilder.createErrorResponse(argMessage,
                                "Missing or illegal parameter 'Token'");
                    }
                } else if ("CheckUpdate".equals(command)) {
                    // Get client version for HardwareConnection
                    String baseVersion = argMessage.getString("BaseVersion");
                    String custVersion = argMessage.getString("CustVersion");
                    String patchVersion = argMessage.getString("PatchVersion");

                    LOG.info("HardwareConnection '{}' on version {} - {} - {} checking for updates",
                             getName(),
                             baseVersion,
                             custVersion,
                             patchVersion);

                    // Allow passing overrides for checkIfUpdate
                    if (Boolean.getBoolean("dev.hardwareService.checkupdate.override")) {

                        String overrideLocation =
                                System.getProperty("dev.hardwareService.checkupdate.override.url");
                        String overrideHash =
                                System.getProperty("dev.hardwareService.checkupdate.override.hash");
                        String overrideHashType =
                                System.getProperty("dev.hardwareService.checkupdate.override.hashType");
                        LOG.info("HardwareConnection '{}' Found internal override:\n"
                                 + "\tLocation {}\n"
                                 + "\tHash {}\n"
                                 + "\tHashType {}.",
                                 getName(),
                                 overrideLocation,
                                 overrideHash,
                                 overrideHashType);

                        // Parameters are given as one array of names each followed by its value;
                        // the secret is passed through EncString.getSensitiveData before it is
                        // added.
                        response = MessageBuilder.createMessage(subject,
                                command,
                                new String[] { "Location", overrideLocation, "Hash", overrideHash, "HashType",
                                        overrideHashType, "Secret",
                                        EncString.getSensitiveData(_ipcSecretHolder.getSecret()) });

                        sendMessage(response);

                        // We don't need to continue past this
                        return;
                    }

                    // All three client version parts must equal the server's Version values; if,
                    // for example, only the patch version differs, an update is looked up.
                    if (baseVersion.equals(Version.getBaseVersion()) && custVersion.equals(Version.getCustomerVersion())
                            && patchVersion.equals(Version.getPatchVersion())) {
                        LOG.info("HardwareConnection '{}' and Xstore Mobile Server are on same version", getName());
                        response = MessageBuilder.createMessage(subject, command);
                    } else {
                        // Check xenvironment for updates
                        Optional<EnvironmentHelper.UpdateFileInfo> updateInfo = _envHelper.getXstoreUpdate(Version
                                .getBaseVersion(), Version.getCustomerVersion(), Version.getPatchVersion());

                        // When no update info can be retrieved, the client gets an error response
                        // rather than an empty reply.
                        if (!updateInfo.isPresent()) {
                            LOG.warn("HardwareConnection '{}' Xstore update check to Xenvironment failed.", getName());
                            response = MessageBuilder.createErrorResponse(argMessage,
                                                                          "Unable to retrieve Xstore update.");
                        } else {
                            EnvironmentHelper.UpdateFileInfo info = updateInfo.get();

                            LOG.info("HardwareConnection '{}' Found update file:\n" + "\tLocation {}\n"
                                     + "\tHash {}\n" + "\tHashType {}.",
                                     getName(),
                                     info.url,
                                     info.hash,
                                     info.hashType);

                            // Besides location and hash, the reply carries the extension store and
                            // the download username and password, each credential passed through
                            // EncString.getSensitiveData.
                            response = MessageBuilder.createMessage(subject,
                                    command,
                                    new String[] { "Location", info.url, "Hash", info.hash, "HashType",
                                            info.hashType, "Secret",
                                            EncString.getSensitiveData(_ipcSecretHolder.getSecret()),
                                            "ExtensionStore", info.extensionStore, "DownloadUsername",
                                            EncString.getSensitiveData(info.downloadUsername), "DownloadPassword",
                                            EncString.getSensitiveData(info.downloadPassword) });
                        }
                    }
                } else if ("CheckJreUpdate".equals(command)) {
                    String clientJreVersion = argMessage.getString("JreVersion");

                    LOG.info("HardwareConnection '{}' using JRE {} checking for JRE updates", getName(), clientJreVersion);

                    // Allow passing overrides for checkIfUpdate
                    if (Boolean.getBoolean("dev.hardwareService.checkjreupdate.override")) {

                        String overrideLocation = System
                                .getProperty("dev.hardwareService.checkjreupdate.override.url");
                        String overrideHash = System
                                .getProperty("dev.hardwareService.checkjreupdate.override.hash");
                        String overrideHashType = System
                                .getProperty("dev.hardwareService.checkjreupdate.override.hashType");
                        LOG.info("HardwareConnection '{}' Found internal override:\n"
                                 + "\tLocation {}\n"
                                 + "\tHash {}\n"
                                 + "\tHashType {}.",
                                 getName(),
                                 overrideLocation,
                                 overrideHash,
                                 overrideHashType);

                        response = MessageBuilder.createMessage(subject,
                                command,
                                new String[] { "Location", overrideLocation, "Hash", overrideHash, "HashType",
                                        overrideHashType, "Secret",
                                        EncString.getSensitiveData(_ipcSecretHolder.getSecret()) });

                        sendMessage(response);

                        // We don't need to continue past this
                        return;
                    }

                    // The client's JRE version is compared as an exact string with this JVM's
                    // java.version, so "1.8.0_301" and "1.8.0_302" count as different and trigger
                    // a lookup.
                    String serverJreVersion = System.getProperty("java.version");
                    if (clientJreVersion.equals(serverJreVersion)) {
                        LOG.info("HardwareConnection '{}' and Xstore Mobile Server are on same version", getName());
                        response = MessageBuilder.createMessage(subject, command);
                    } else {
                        // Check xenvironment for updates
                        Optional<EnvironmentHelper.UpdateFileInfo> updateInfo = _envHelper
                                .getJreUpdate(serverJreVersion);

                        // Unlike the version check, a missing JRE update is not an error here: the
                        // reply is a plain CONNECTION CheckJreUpdate message.
                        if (!updateInfo.isPresent()) {
                            LOG.warn("HardwareConnection '{}' No JRE update found - do nothing.", getName());
                            // If there's no update, respond with a message without parameters.
                            response = MessageBuilder.createMessage(subject, command);
                        } else {
                            EnvironmentHelper.UpdateFileInfo info = updateInfo.get();

                            LOG.info("HardwareConnection '{}' Found JRE update file:\n" + "\tLocation {}\n"
                                    + "\tHash {}\n" + "\tHashType {}.", getName(), info.url, info.hash, info.hashType);

                            response = MessageBuilder.createMessage(subject,
                                    command,
                                    new String[] { "Location", info.url, "Hash", info.hash, "HashType",
                                            info.hashType, "Secret",
                                            EncString.getSensitiveData(_ipcSecretHolder.getSecret()),
                                            "ExtensionStore", info.extensionStore, "DownloadUsername",
                                            EncString.getSensitiveData(info.downloadUsername), "DownloadPassword",
                                            EncString.getSensitiveData(info.downloadPassword) });
                        }
                    }
                } else {
                    // Any command other than Authenticate, CheckUpdate or CheckJreUpdate is
                    // answered with an error naming that command.
                    response = MessageBuilder.createErrorResponse(argMessage,
                                                                  "Unknown command '" + command + "'");
                }
            } else {
                response = MessageBuilder.createErrorResponse(argMessage,
                                                              "Unknown subject '" + subject + "'");
            }

            // Single send point for every branch that does not return early.
            sendMessage(response);
        }
    }

    /**
     * Regularly pings the HardwareService and reports the round-trip time (RTT), or a warning
     * if no response arrives.
     */
    private class PingTimerTask extends TimerTask {

        /**
         * Runs on the ping timer thread, so it goes through the same locked send path as message
         * handling.
         */
        @Override
        public void run() {
            // @NoTranslate
            Message ping = MessageBuilder.createMessage("CONNECTION",
                    "Ping",
                    new String[] { "Data", Long.toString(System.currentTimeMillis()) });

            Message pong;

            try {
                // An exception from sendRequest is logged and ends only this run; because run
                // returns normally, the timer keeps scheduling later pings.
                pong = sendRequest(ping);
            } catch (Exception ex) {
                LOG.catching(ex);
                return;
            }

            // A null reply from sendRequest is reported as a ping timeout.
            if (pong == null) {
                LOG.warn("HardwareConnection '" + getName() + "' ping timed out! Connection issue?");
            } else {
                String data = pong.getData();

                if (!StringUtils.isEmpty(data)) {
                    // Round-trip time is now minus the echoed send time; a ping sent at 1000 and
                    // answered when the clock reads 1250 logs 250 ms.
                    long rtt = System.currentTimeMillis() - Long.parseLong(data);

                    LOG.debug(() -> "HardwareConnection '" + getName() + "' current RTT to HardwareService: " + rtt
                                    + " ms.");
                } else {
                    // An empty data field in the reply is logged as an illegal ping response, and
                    // no round-trip time is computed.
                    LOG.warn(() -> "HardwareConnection '" + getName() + "' received illegal ping response '"
                             + pong + "'");
                }
            }
        }
    }
}
