/*
 * Sets up the websocket endpoint: init keeps the Spring root web application context, and
 * configure has each upgraded connection served by the "hsWebSocketHandler" bean, with capped
 * message sizes.
 */
package dtv.cheetah.hardware.service;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.eclipse.jetty.websocket.api.WebSocketListener;
import org.eclipse.jetty.websocket.api.WebSocketPolicy;
import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.web.context.WebApplicationContext;

/**
 * The websocket servlet.
 */
public class CheetahHardwareServiceServlet
    extends WebSocketServlet
{
    private static final long serialVersionUID = 1140737899345959056L;
    private ConfigurableApplicationContext _appContext;

    @Override
    public void init(ServletConfig argConfig)
        throws ServletException
    {
        super.init(argConfig);
        // The creator lambda reads this field only when a connection is upgraded, after init has
        // assigned it.
        _appContext = (ConfigurableApplicationContext)argConfig.getServletContext()
                .getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
    }

    @Override
    public void configure(WebSocketServletFactory argFactory)
    {
        argFactory.setCreator(
                (req, resp) -> _appContext.getBean("hsWebSocketHandler", WebSocketListener.class));
        WebSocketPolicy wsPolicy = argFactory.getPolicy();
        // 1 << 20 is 1,048,576, so text and binary messages are each capped at that size.
        wsPolicy.setMaxTextMessageSize(1 << 20);
        wsPolicy.setMaxBinaryMessageSize(1 << 20);
    }
}
