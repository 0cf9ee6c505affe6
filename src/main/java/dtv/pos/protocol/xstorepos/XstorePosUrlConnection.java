/*
 * Receives a return URL from an external application and converts it into a POS action. The
 * constructor injects its fields, URL-decodes the query and extracts its parameters. It then looks
 * up the external app handler keyed by the upper-cased host and fires the handler's action through
 * the mode controller's event router. Reading the connection yields only a fixed "Please wait..."
 * HTML page.
 */
package dtv.pos.protocol.xstorepos;

import dtv.pos.common.IExternalAppHandler;
import dtv.pos.common.IExternalAppHandlerLocator;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.IXstAction;
import dtv.util.temp.InjectionHammer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import oracle.retail.xstore.util.htmlgen.builder.Element;
import oracle.retail.xstore.util.htmlgen.builder.ElementFactory;
import oracle.retail.xstore.util.util.ExternalAppUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class XstorePosUrlConnection extends URLConnection {

    private static final Logger LOG = LogManager.getLogger(XstorePosUrlConnection.class);

    @Inject
    private IExternalAppHandlerLocator _externalAppHandlerLocator;
    @Inject
    private Provider<IModeController> _modeController;

    protected XstorePosUrlConnection(URL argUrl) {
        super(argUrl);

        InjectionHammer.forceAtInjectProcessing(this);

        // Stays null when the query is missing or cannot be decoded, and the null is still passed
        // to the parameter extractor.
        String query = null;
        if (argUrl.getQuery() != null) {
            try {
                // UTF-8 is a charset every Java platform must support, so the catch below is not
                // expected to run.
                query = URLDecoder.decode(argUrl.getQuery(), "UTF-8");
            }
            catch (UnsupportedEncodingException ex) {
                LOG.error("An error occurred while trying to decode the returned parameters.", ex);
            }
        }
        else {
            LOG.warn("Returned URL doesn't contain any data within it.");
        }

        Map<String, String> paramMap = ExternalAppUtil.extractParameters(query);

        try {
            IExternalAppHandler handler = _externalAppHandlerLocator
                .getExternalAppHandler(argUrl.getHost().toUpperCase());

            if (handler != null) {
                IXstAction action = handler.convertExternalDataToXstAction(paramMap);
                _modeController.get().getEventRouter().fireEvent(action);
            }
        }
        catch (Exception ex) {
            LOG.error("An error occurred while looking up or running the external app handler for "
                + "external app of type " + argUrl.getHost() + ". Please make sure everything is "
                + "configured correctly.", ex);
        }
    }

    @Override
    public void connect() throws IOException {
        // No I/O happens here, because the work was already done in the constructor.
        connected = true;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return new ByteArrayInputStream(ElementFactory.html()
            .addChild(new Element[]{ElementFactory.body().setText("Please wait...")}).getFormattedValue()
            .getBytes(StandardCharsets.UTF_8));
    }
}
