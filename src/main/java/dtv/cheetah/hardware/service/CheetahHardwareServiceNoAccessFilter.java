package dtv.cheetah.hardware.service;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 * Rejects access to the hardware service because no access has been setup yet.
 */
public class CheetahHardwareServiceNoAccessFilter
    implements Filter
{
    @Override
    public void destroy()
    {
        // no initialization, no destruction
    }

    /**
     * Every request gets 404 and the chain is never continued, so the service looks absent rather
     * than forbidden.
     */
    @Override
    public void doFilter(ServletRequest argRequest, ServletResponse argResponse, FilterChain argChain)
        throws IOException, ServletException
    {
        ((HttpServletResponse)argResponse).sendError(HttpServletResponse.SC_NOT_FOUND);
    }

    @Override
    public void init(FilterConfig argFilterConfig)
        throws ServletException
    {
        // no initialization, no destruction
    }
}
