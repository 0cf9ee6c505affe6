/*
 * Resolves xstorepos URLs by returning a new XstorePosUrlConnection, whose constructor converts
 * the URL into a POS action and fires it.
 */
package dtv.pos.protocol.xstorepos;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {

    public static final String PROTOCOL = "xstorepos";

    @Override
    protected URLConnection openConnection(URL argUrl) throws IOException {
        return new XstorePosUrlConnection(argUrl);
    }

}
