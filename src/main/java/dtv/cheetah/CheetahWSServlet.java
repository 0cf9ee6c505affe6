/*
 * Upgrades websocket requests into CheetahWSServer listeners, each wired with a serializer that
 * matches the negotiated subprotocol. The Spring root context captured in init supplies both the
 * serializer bean and the server bean. The serializer is set before the listener is returned,
 * because the server's text handler deserializes every incoming message with it.
 */
package dtv.cheetah;

import com.micros_retail.xm.cheetah.api.ICheetahServerSerializer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.web.context.WebApplicationContext;

/**
 * Web socket servlet that creates a CheetahWSServer for each connection,
 * choosing the serializer from the requested subprotocol.
 */
public class CheetahWSServlet extends WebSocketServlet {
    private static final long serialVersionUID = 1L;
    private static final Logger LOG = LogManager.getLogger(CheetahWSServlet.class);
    
    private ConfigurableApplicationContext _appContext;

    @Override
    public void configure(WebSocketServletFactory argFactory) {
        // The creator runs once per upgrade request and reads _appContext only at that point, so
        // it uses the context stored by init.
        argFactory.setCreator((req, resp) -> {
            LOG.info("Client Request RemoteAddr: " + req.getRemoteAddress());
            LOG.info("Client Request RemoteHost: " + req.getRemoteHostName());

            
            String serializerBean = null;
            // Only the first offered subprotocol is consulted: an offer of cheetah-json then
            // cheetah-gwt picks JSON, while foo then cheetah-json falls through to the default.
            final String subProtocol = (req.getSubProtocols().isEmpty()) ? "" : req.getSubProtocols().get(0);
            switch (subProtocol) {
                case "cheetah-json":
                    serializerBean = "cheetahJSONSerializer";
                    resp.setAcceptedSubProtocol("cheetah-json");
                    break;
                case "cheetah-gwt":
                    serializerBean = "cheetahGWTSerializer";
                    resp.setAcceptedSubProtocol("cheetah-gwt");
                    break;
                // An empty or unrecognized subprotocol still gets cheetah-gwt in the response, so
                // the client sees which serialization was chosen.
                default:
                    LOG.warn("CheetahWS subprotocol " + subProtocol + " unknown or unspecified; choosing default serialization");
                    resp.setAcceptedSubProtocol("cheetah-gwt");
                    serializerBean = "cheetahGWTSerializer";
                    break;
            }
            try {
                final ICheetahServerSerializer serializer = _appContext.getBean(serializerBean, ICheetahServerSerializer.class);
                CheetahWSServer cheetahWSServer = _appContext.getBean("cheetahWSServer", CheetahWSServer.class);
                cheetahWSServer.setSerializer(serializer);
                return cheetahWSServer;
            } catch (NoSuchBeanDefinitionException e) {
                throw e;
            }
        });
    }

    @Override
    public void init(ServletConfig argConfig) throws ServletException {
        super.init(argConfig);
        // This yields null when no root context is registered under this attribute, and then every
        // later connection attempt fails at getBean.
        _appContext = (ConfigurableApplicationContext) argConfig.getServletContext().getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
    }
}
