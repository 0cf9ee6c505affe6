/*
 * Runs one fill of a report. run() looks up the report's config, builds query parameters, queries,
 * turns each row into a text block, wraps those in a receipt, builds the PDF and stores it under
 * the fill id. Progress is reported only through setStatus, which tells each listener when the
 * fill succeeds, fails or is canceled; setProblem records the cause before marking the fill
 * failed. Fill ids come from a counter shared by every instance.
 */
package dtv.cheetah;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.access.DataFactory;
import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.IGenericQueryResult;
import dtv.docbuilding.IDocElement;
import dtv.docbuilding.ITextElement;
import dtv.hardware.rcptbuilding.IRcpt;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.pdf.PdfReceiptBuilder;
import dtv.pos.framework.reporting.ReportFillException;
import dtv.pos.framework.reporting.ReportFillStatus;
import dtv.pos.framework.reporting.config.ReportConfig;
import dtv.pos.framework.reporting.config.ReportConfigHelper;
import dtv.pos.framework.reporting.config.ReportNotFoundException;
import dtv.pos.iframework.reporting.IReportFill;
import dtv.pos.iframework.reporting.IReportFillListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * One fill of a report of ReportConfig.xml (prototype bean <code>reportFill</code>): it runs the
 * report's query for this store with the fill's parameters, lays the rows out as a receipt, makes
 * it a PDF and hands that to <code>/report</code> under the fill id
 * (<code>/report?storeId=...&amp;wkstnId=...&amp;reportId=</code>fill id).
 */
public class CheetahReportFill
    implements IReportFill {

  /**
   * Starts at 1; getAndIncrement gives each new fill a distinct id even when fills are created on
   * several threads.
   */
  private static final AtomicInteger NEXT_FILL_ID = new AtomicInteger(1);

  private final Integer _fillId = NEXT_FILL_ID.getAndIncrement();
  /**
   * A copy-on-write list lets listeners be added while setStatus is notifying from another thread.
   */
  private final List<IReportFillListener> _listeners = new CopyOnWriteArrayList<>();
  private final Map<String, Object> _parameters = new HashMap<>();
  private String _reportName;
  private boolean _background;
  /**
   * Volatile so that a thread polling getStatus sees the status set by the thread running the
   * fill.
   */
  private volatile ReportFillStatus _status = ReportFillStatus.NEW;
  private Throwable _problem;

  @Inject
  private ReportConfigHelper _reportConfigHelper;
  @Inject
  private PdfReceiptBuilder _pdfReceiptBuilder;
  @Inject
  private IPersistenceDefaults _persistenceDefaults;

  /** @param argReportName the name of the report in ReportConfig.xml */
  public void setReportName(String argReportName) {
    _reportName = argReportName;
  }

  /** @param argParameters the parameters of the report's query */
  public void setParameters(Map<String, Object> argParameters) {
    // Calls accumulate: a later call replaces only the keys it repeats.
    _parameters.putAll(argParameters);
  }

  /** @param argBackground true for a fill that nobody waits for */
  public void setBackground(boolean argBackground) {
    _background = argBackground;
  }

  @Override
  public void addFillListener(IReportFillListener argListener) {
    _listeners.add(argListener);
  }

  @Override
  public String getDescription() {
    return "report " + _reportName + " (fill " + _fillId + ")";
  }

  @Override
  public Integer getFillId() {
    return _fillId;
  }

  @Override
  public ReportFillStatus getStatus() {
    return _status;
  }

  /** @return what made the fill fail, or null */
  public Throwable getProblem() {
    return _problem;
  }

  @Override
  public void setStatus(ReportFillStatus argStatus) {
    // The status is stored first so listeners see it; statuses other than SUCCESS, FAILED and
    // CANCELED notify no listener.
    _status = argStatus;
    for (IReportFillListener listener : _listeners) {
      if (argStatus == ReportFillStatus.SUCCESS) {
        listener.fillFinished(this);
      }
      else if (argStatus == ReportFillStatus.FAILED) {
        listener.fillFailed(this);
      }
      else if (argStatus == ReportFillStatus.CANCELED) {
        listener.fillCanceled(this);
      }
    }
  }

  @Override
  public boolean isBackground() {
    return _background;
  }

  @Override
  public void setProblem(Throwable argProblem) {
    // Set before the status so that a listener's fillFailed can already read getProblem.
    _problem = argProblem;
    setStatus(ReportFillStatus.FAILED);
  }

  @Override
  public void run() {
    ReportConfig config = _reportConfigHelper.getRootConfig().getReport(_reportName);
    if (config == null) {
      // run sets no status itself; failures leave as ReportFillException.
      throw new ReportFillException(new ReportNotFoundException("no report " + _reportName + " in ReportConfig.xml"));
    }
    Map<String, Object> params = new HashMap<>();
    params.put("argOrganizationId", _persistenceDefaults.getOrganizationId());
    params.put("argRetailLocationId", _persistenceDefaults.getRetailLocationId());
    // Added after the defaults, so a caller's argOrganizationId or argRetailLocationId replaces
    // the store's.
    params.putAll(_parameters);
    List<? extends IGenericQueryResult> rows = DataFactory.getObjectByQueryNoThrow(config.getQueryKey(), params);
    List<IDocElement> elements = new ArrayList<>();
    // A report without a title is headed by its name.
    String title = (config.getTitle() == null) ? _reportName : config.getTitle().toString(OutputContextType.DOCUMENT);
    elements.add(text(title + "\n"));
    for (IGenericQueryResult row : rows) {
      StringBuilder line = new StringBuilder();
      // Each row must be a DefaultQueryResult to list its field names.
      for (String field : ((DefaultQueryResult) row).getFieldNames()) {
        // Field names are left-aligned in 12 characters: field STORE with value 101 gives "STORE"
        // plus 7 spaces, a space, "101" and a line separator.
        line.append(String.format("%-12s %s%n", field, row.get(field)));
      }
      elements.add(text(line.toString()));
    }
    // Built once, so the receipt returns the same elements on every call.
    IDocElement[] docElements = elements.toArray(new IDocElement[0]);
    IRcpt report = new IRcpt() {
      @Override
      public String getDocumentId() {
        return _reportName;
      }

      @Override
      public IDocElement[] getElements() {
        return docElements;
      }
    };
    try {
      // The key is the fill id as text, e.g. "7", the reportId the client asks for.
      Util.putReport(String.valueOf(_fillId), PDDocument.load(_pdfReceiptBuilder.buildPdf(report).toByteArray()));
    }
    catch (Exception ex) {
      // Any failure of building or loading the PDF is wrapped with the fill's description.
      throw new ReportFillException("the PDF of " + getDescription() + " cannot be made", ex);
    }
  }

  private static ITextElement text(String argText) {
    return () -> argText;
  }
}
