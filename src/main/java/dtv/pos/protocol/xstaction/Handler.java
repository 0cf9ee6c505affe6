/*
 * Resolves xstaction URLs by building an XstActionURLConnection, whose constructor parses the
 * query and fires the matching action.
 */
package dtv.pos.protocol.xstaction;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {

    public static final String PROTOCOL = "xstaction";

    @Override
    protected URLConnection openConnection(URL argUrl) throws IOException {
        try {
            return new XstActionURLConnection(argUrl);
        }
        catch (IOException ex) {
            // Construction errors, such as a malformed query, escape as unchecked exceptions.
            throw new RuntimeException(ex);
        }
    }

}
