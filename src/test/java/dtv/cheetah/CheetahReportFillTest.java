/*
 * Runs two report requests through the report request handler on a connected workstation's scope:
 * one for a configured report and one for an unknown report. The test then checks both fill
 * statuses and fetches the configured report's PDF from /report to check its text.
 */
package dtv.cheetah;

import static org.junit.jupiter.api.Assertions.*;

import dtv.pos.framework.op.req.RunReportRequest;
import dtv.pos.framework.reporting.ReportFillStatus;
import dtv.pos.framework.scope.WorkstationScope;
import dtv.pos.iframework.op.req.IOpReqHandler;

import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * A report request of a station runs its fill through the report manager; the PDF is served at
 * /report.
 */
public class CheetahReportFillTest {

  @RegisterExtension
  static final RunningWebApp APP = new RunningWebApp();

  /** The store bank's tenders report ends as a PDF at /report; a report not configured fails. */
  @Test
  public void reportRequestEndsInAPdfAtReport()
      throws Exception {
    // Workstation 173 has to match the wkstnId in the /report query below.
    RunningWebApp.Client client = APP.connect("report-device", 173);
    client.next();
    IOpReqHandler handler = APP.getContext().getBean("reportReqHandler", IOpReqHandler.class);
    CheetahReportFill fill = APP.getContext().getBean("reportFill", CheetahReportFill.class);
    // The assertions need this second lookup to return an instance separate from fill, because the
    // two get different report names and must end with different statuses.
    CheetahReportFill missing = APP.getContext().getBean("reportFill", CheetahReportFill.class);
    fill.setReportName("SESSION_TENDERS");
    missing.setReportName("NO_SUCH_REPORT");
    // The handler runs on this thread, so the thread is bound to the connected workstation's
    // scope. The finally unbinds it and closes the client, even if a request throws.
    WorkstationScope.bindCurrentThreadToScope(WorkstationScope.getLastConnectedKey());
    try {
      handler.handleRequest(new RunReportRequest(fill), null, null);
      handler.handleRequest(new RunReportRequest(missing), null, null);
    }
    finally {
      WorkstationScope.bindCurrentThreadToScope(null);
      client.close();
    }
    // If the fill failed, its problem becomes the failure message.
    assertEquals(ReportFillStatus.SUCCESS, fill.getStatus(), String.valueOf(fill.getProblem()));
    assertEquals(ReportFillStatus.FAILED, missing.getStatus());
    // The fill id is the reportId that /report serves the PDF under.
    HttpResponse<byte[]> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
        APP.uri("http", "/report?storeId=101&wkstnId=173&reportId=" + fill.getFillId())).build(),
        HttpResponse.BodyHandlers.ofByteArray());
    assertEquals(200, response.statusCode());
    try (PDDocument pdf = PDDocument.load(response.body())) {
      String text = new PDFTextStripper().getText(pdf);
      assertTrue(text.contains("Tenders of the store bank") && text.contains("USD_CURRENCY"), text);
    }
  }
}
