package dtv.data2.access.impl.dtxwebsocket;

import dtv.data2.access.status.StatusMgr;
import dtv.util.security.ICredentialProvider.ServiceCredentials;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.*;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;
import org.eclipse.jetty.websocket.client.ClientUpgradeRequest;
import org.eclipse.jetty.websocket.client.WebSocketClient;

/**
 * Keeps a websocket connection open to a remote data server (such as the server of an extension
 * store) and reports the data source it serves online while connected and offline otherwise. A
 * lost or failed connection is tried again every {@value #RETRY_SECONDS} seconds until
 * {@link #endConnectivity()}.
 */
public class DtxWSClient {

  /** Seconds between connection attempts. */
  public static final int RETRY_SECONDS = 30;

  private static final Logger _logger = LogManager.getLogger(DtxWSClient.class);

  private WebSocketClient _client;
  private ScheduledExecutorService _scheduler;
  private Session _session;
  private volatile String _url;
  private ServiceCredentials _credentials;
  private volatile String _dataSourceName;

  /**
   * Closes the connection and stops trying to connect.
   */
  public synchronized void endConnectivity() {
    _url = null;
    if (_session != null) {
      _session.close();
      _session = null;
    }
    if (_scheduler != null) {
      _scheduler.shutdownNow();
      _scheduler = null;
    }
    if (_client != null) {
      try {
        _client.stop();
      }
      catch (Exception ex) {
        _logger.warn("cannot stop the websocket client", ex);
      }
      _client = null;
    }
  }

  /**
   * Connects to a remote data server and keeps the connection open; does nothing if already
   * connected to that URL for that data source.
   * @param argUrl the websocket URL (ws:// or wss://)
   * @param argCredentials the credentials sent for basic authentication (user name may be
   *        <code>null</code> for none)
   * @param argDataSourceName the data source the server serves
   */
  public synchronized void maintainConnectivity(String argUrl, ServiceCredentials argCredentials,
      String argDataSourceName) {
    if (argUrl.equals(_url) && argDataSourceName.equals(_dataSourceName) && (_session != null)
        && _session.isOpen()) {
      return;
    }
    endConnectivity();
    _url = argUrl;
    _credentials = argCredentials;
    _dataSourceName = argDataSourceName;
    _scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
      Thread t = new Thread(r, "DtxWSClient-" + argDataSourceName);
      t.setDaemon(true);
      return t;
    });
    try {
      _client = new WebSocketClient(new SslContextFactory.Client());
      _client.start();
    }
    catch (Exception ex) {
      StatusMgr.getInstance().setOffline(argDataSourceName, ex);
      _logger.error("cannot start the websocket client", ex);
      return;
    }
    _scheduler.execute(this::connect);
  }

  private void connect() {
    String url;
    String dataSource;
    ClientUpgradeRequest request = new ClientUpgradeRequest();
    WebSocketClient client;
    synchronized (this) {
      url = _url;
      dataSource = _dataSourceName;
      client = _client;
      if ((url == null) || (client == null)) {
        return;
      }
      if ((_credentials != null) && (_credentials.getUserName() != null)) {
        String pair = _credentials.getUserName() + ":" + ((_credentials.getPassword() == null) ? "" : _credentials.getPassword());
        request.setHeader("Authorization",
            "Basic " + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8)));
      }
    }
    Future<Session> future = null;
    try {
      future = client.connect(new Listener(url), URI.create(url), request);
      Session session = future.get(RETRY_SECONDS, TimeUnit.SECONDS);
      synchronized (this) {
        if (url.equals(_url)) {
          _session = session;
        }
        else {
          session.close();
        }
      }
    }
    catch (Exception ex) {
      if (future != null) {
        future.cancel(true);
      }
      _logger.warn("cannot connect to {}: {}", url, ex.toString());
      StatusMgr.getInstance().setOffline(dataSource, ex);
      scheduleRetry(url);
    }
  }

  private synchronized void scheduleRetry(String argUrl) {
    if (argUrl.equals(_url) && (_scheduler != null) && !_scheduler.isShutdown()) {
      _scheduler.schedule(this::connect, RETRY_SECONDS, TimeUnit.SECONDS);
    }
  }

  /** Reports the connection state of one connection. */
  private final class Listener
      extends WebSocketAdapter {
    private final String _listenerUrl;

    Listener(String argUrl) {
      _listenerUrl = argUrl;
    }

    @Override
    public void onWebSocketClose(int argStatusCode, String argReason) {
      super.onWebSocketClose(argStatusCode, argReason);
      String dataSource = _dataSourceName;
      if ((dataSource != null) && _listenerUrl.equals(_url)) {
        StatusMgr.getInstance().setOffline(dataSource,
            new Exception("connection closed (" + argStatusCode + " " + argReason + ")"));
        scheduleRetry(_listenerUrl);
      }
    }

    @Override
    public void onWebSocketConnect(Session argSession) {
      super.onWebSocketConnect(argSession);
      _logger.info("connected to {}", _listenerUrl);
      StatusMgr.getInstance().setOnline(_dataSourceName);
    }
  }
}
