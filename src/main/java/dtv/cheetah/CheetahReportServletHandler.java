/*
 * Answers an HTTP request by looking up a cached PDF report through the "reportId" parameter and
 * writing it as application/pdf. The report is removed from the cache and closed when it is
 * served, so each report is served at most once. An id with no cached report gets a 404. Any
 * exception is logged and rethrown.
 */
package dtv.cheetah;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.springframework.web.HttpRequestHandler;

/**
 * Serves a previously generated PDF report, looked up by the "reportId" request parameter, and removes it from the
 * cache once served.
 */
public class CheetahReportServletHandler implements HttpRequestHandler {

    private static final Logger _logger = LogManager.getLogger(CheetahReportServletHandler.class);

    @Override
    public void handleRequest(HttpServletRequest argReq, HttpServletResponse argResp) throws ServletException,
        IOException {
        try {
            String reportId = argReq.getParameter("reportId");
            PDDocument report = Util.getReport(reportId);
            if (report != null) {
                // Removal comes before saving, so the report is gone from the cache even if saving
                // or writing it fails.
                Util.removeReport(reportId);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                report.save(baos);
                report.close();
                argResp.setContentType("application/pdf");
                // The whole PDF is buffered in memory first so that its exact byte count can be
                // sent as Content-Length.
                argResp.setHeader("Content-Length", String.valueOf(baos.size()));
                argResp.getOutputStream().write(baos.toByteArray());
            } else {
                argResp.sendError(HttpServletResponse.SC_NOT_FOUND);
            }
        } catch (Exception e) {
            _logger.error("CAUGHT EXCEPTION", e);
            // The exception is rethrown after logging, so the container still sees the failure.
            throw e;
        }
    }
}
