package dtv.pos.protocol.dtx;

import dtv.data2.access.IObjectId;
import dtv.util.StringUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {
    /**
     * The string id of this protocol handler.
     */
    public static final String PROTOCOL = "dtx";

    /**
     * Creates a URL that refers to the object with the given id; the id's class name is used as the host.
     * 
     * @param objId The object id.
     * @param argMethod The method within the object to query.
     * @return The URL
     */
    public static URL make(IObjectId objId, String argMethod) {
        StringBuilder buf = new StringBuilder()
                .append("/")
                .append(objId.toString());
        // With no method, the file is only "/" plus the id; a method "m" makes it "/<id>#m".
        if (!StringUtils.isEmpty(argMethod)) {
            buf.append("#").append(argMethod);
        }
        try {
            // A port of -1 means the default port. Passing the handler directly avoids needing
            // "dtx" registered as a protocol.
            return new URL(PROTOCOL, objId.getClass().getName(), -1,
                           buf.toString(), new dtv.pos.protocol.dtx.Handler());
        } catch (MalformedURLException ex) {
            // Rethrown unchecked, so callers of make need not catch MalformedURLException.
            throw new RuntimeException(ex);
        }
    }

    @Override
    protected URLConnection openConnection(URL u)
            throws IOException {
        return new DtxURLConnection(u);
    }
}
