/*
 * Abstract URL connection base; subclasses must support cancelling content retrieval.
 */
package dtv.pos.protocol;

import dtv.util.temp.InjectionHammer;

import java.net.URL;
import java.net.URLConnection;

public abstract class DtvURLConnection extends URLConnection {

    public DtvURLConnection(URL argURL) {
        super(argURL);
        // Runs before any subclass constructor body, so each subclass instance passes through
        // InjectionHammer first.
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /**
     * Cancels getting the contents of this connection.
     */
    public abstract void cancelGetContents();
}
