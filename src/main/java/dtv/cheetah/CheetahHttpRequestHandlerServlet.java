package dtv.cheetah;

import dtv.pos.framework.scope.WorkstationScope;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.web.context.support.HttpRequestHandlerServlet;

/**
 * Implementation of the Servlet interface that derives from Spring's
 * {@link org.springframework.web.context.support.HttpRequestHandlerServlet HttpRequestHandlerServlet}
 * class.  It delegates all requests to the <tt>HttpRequestHandler</tt>
 * that Spring manages as a bean
 */
public class CheetahHttpRequestHandlerServlet extends HttpRequestHandlerServlet {
    private static final Logger LOG = LogManager.getLogger(CheetahHttpRequestHandlerServlet.class);
    private static final long serialVersionUID = 1L;

    @Override
    protected void service(HttpServletRequest argRequest, HttpServletResponse argResponse) throws ServletException, IOException {
        // Bind the request thread to the workstation scope before handling the request
        try {
            WorkstationScope.bindCurrentRequestThreadToScope(argRequest);
        } catch (Exception ex) {
            LOG.error(ex);
            argResponse.sendError(HttpServletResponse.SC_BAD_REQUEST, ex.getMessage());
            return;
        }
        init();

        super.service(argRequest, argResponse);
    }
}
