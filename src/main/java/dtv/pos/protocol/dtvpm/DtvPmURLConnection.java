/*
 * Turns a dtvpm URL into the result of a named persistence query. The host is the query key and
 * the URL's query string becomes the query parameters. connect runs the query once and caches the
 * result, getContent connects first, and a cancel made before connecting makes connect fail.
 */
package dtv.pos.protocol.dtvpm;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import dtv.data2.access.DataFactory;
import dtv.data2.access.QueryKey;
import dtv.pos.protocol.DtvURLConnection;

/**
 * Runs a named query of the persistence layer from a <code>dtvpm:</code> URL:
 * <code>dtvpm://QUERY_KEY?name=value&amp;...</code>. The content is the list of results; the query
 * parameters are passed as strings.
 */
public class DtvPmURLConnection extends DtvURLConnection {

  private Object _content;
  /**
   * Volatile so that a cancel made from another thread is seen by connect.
   */
  private volatile boolean _canceled = false;

  /**
   * Creates the connection.
   *
   * @param argUrl the URL
   */
  public DtvPmURLConnection(URL argUrl) {
    super(argUrl);
  }

  @Override
  public void cancelGetContents() {
    _canceled = true;
  }

  @Override
  public void connect()
      throws IOException {
    // Later calls reuse the cached result without querying again, and a cancel after connecting
    // has no effect.
    if (connected) {
      return;
    }
    if (_canceled) {
      throw new IOException("Getting the contents of " + url + " was canceled");
    }
    String queryKey = url.getHost();
    if ((queryKey == null) || queryKey.isEmpty()) {
      throw new IOException("No query named in " + url);
    }
    _content = DataFactory.getObjectByQueryNoThrow(new QueryKey<>(queryKey, Object.class), getParameters());
    connected = true;
  }

  @Override
  public Object getContent()
      throws IOException {
    connect();
    return _content;
  }

  private Map<String, Object> getParameters()
      throws UnsupportedEncodingException {
    Map<String, Object> params = new HashMap<>();
    String query = url.getQuery();
    if (query != null) {
      // For example, "a=1&b&&a=2" yields a→"2" and b→"": empty pairs are skipped, a name without
      // '=' gets an empty value, and a repeated name keeps its last value.
      for (String pair : query.split("&")) {
        if (pair.isEmpty()) {
          continue;
        }
        int eq = pair.indexOf('=');
        // The split happens before decoding, so an encoded %3D or %26 stays inside its name or
        // value.
        String name = URLDecoder.decode((eq < 0) ? pair : pair.substring(0, eq), StandardCharsets.UTF_8.name());
        String value = (eq < 0) ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8.name());
        params.put(name, value);
      }
    }
    return params;
  }
}
