/*
 * URL stream handler for the dtvpm protocol: opening a URL yields a DtvPmURLConnection for it.
 */
package dtv.pos.protocol.dtvpm;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {
    /**
     * The string id of this protocol handler.
     */
    public static final String PROTOCOL = "dtvpm";

    @Override
    protected URLConnection openConnection(URL u)
            throws IOException {
        // Each call builds a new connection; nothing is cached.
        return new DtvPmURLConnection(u);
    }
}
