package dtv.pos.protocol.dtx;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import dtv.data2.access.AbstractObjectId;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.pos.protocol.DtvURLConnection;

/**
 * Reads a data object, or a value of it, from a <code>dtx:</code> URL (see {@link Handler#make}):
 * the host names the object id class, the path holds the id, and the reference names the method
 * of the object to call. The content is the object, or the result of the method; the input stream
 * gives bytes, text, or a stream the content holds.
 */
public class DtxURLConnection extends DtvURLConnection {

  private Object _content;
  private volatile boolean _canceled = false;

  /**
   * Creates the connection.
   *
   * @param argUrl the URL
   */
  public DtxURLConnection(URL argUrl) {
    super(argUrl);
  }

  @Override
  public void cancelGetContents() {
    _canceled = true;
  }

  @Override
  public void connect()
      throws IOException {
    if (connected) {
      return;
    }
    if (_canceled) {
      throw new IOException("Getting the contents of " + url + " was canceled");
    }
    try {
      AbstractObjectId id = (AbstractObjectId) Class.forName(url.getHost(), true, getClass().getClassLoader())
          .getDeclaredConstructor().newInstance();
      String idText = url.getPath();
      id.setValue(idText.startsWith("/") ? idText.substring(1) : idText);
      IDataModel model = DataFactory.getObjectByIdNoThrow(id);
      Object content = model;
      String method = url.getRef();
      if ((model != null) && (method != null) && !method.isEmpty()) {
        Method getter = model.getClass().getMethod(method);
        content = getter.invoke(model);
      }
      _content = content;
      connected = true;
    }
    catch (ReflectiveOperationException | RuntimeException ex) {
      throw new IOException("Cannot read " + url, ex);
    }
  }

  @Override
  public Object getContent()
      throws IOException {
    connect();
    return _content;
  }

  @Override
  public InputStream getInputStream()
      throws IOException {
    connect();
    if (_content instanceof InputStream) {
      return (InputStream) _content;
    }
    if (_content instanceof byte[]) {
      return new ByteArrayInputStream((byte[]) _content);
    }
    if (_content == null) {
      throw new IOException("No object for " + url);
    }
    return new ByteArrayInputStream(_content.toString().getBytes(StandardCharsets.UTF_8));
  }
}
