package dtv.pos.framework.reporting.config;

import dtv.pos.framework.reporting.LabelUsage;
import dtv.util.DtvMultiStorage;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.IConfigObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Root of the report configuration. It indexes reports, fonts, printers and print request types by
 * their configured names.
 */
public class ReportRootConfig extends AbstractParentConfig {
    private static final long serialVersionUID = 1L;
    private final Map<String, ReportFontConfig> reportFontMap_ = new HashMap<String, ReportFontConfig>();
    private final Map<String, ReportConfig> reportMap_ = new HashMap<String, ReportConfig>();
    private final Map<String, PrinterConfig> printerMap_ = new HashMap<String, PrinterConfig>();
    private final Map<String, PrintRequestTypeConfig> printRequestTypeMap_ =
            new HashMap<String, PrintRequestTypeConfig>();

    /**
     * Built on first use and never rebuilt, so reports added after the first label lookup are not
     * included.
     */
    private DtvMultiStorage<LabelUsage, ReportConfig> labelMap_;

    /**
     * Gets the label layouts configured for a label usage.
     *
     * @param argUsage the label usage
     * @return the matching layouts, sorted by their sort order
     */
    public ReportConfig[] getLabelLayouts(LabelUsage argUsage) {
        initializeLabelMaps();

        List<ReportConfig> list = labelMap_.getList(argUsage);
        ReportConfig[] results = list.toArray(new ReportConfig[list.size()]);
        // Arrays.sort on objects is stable. Layouts with equal sort order therefore keep the
        // HashMap iteration order, which is unspecified.
        Arrays.sort(results);
        return results;
    }

    /**
     * @return the configs
     */
    public Map<String, PrinterConfig> getPrinterConfigs() {
        // Returns the live map, so changes by callers affect this configuration.
        return printerMap_;
    }

    /**
     * @return the configs
     */
    public Map<String, PrintRequestTypeConfig> getPrintRequestTypeConfigs() {
        return printRequestTypeMap_;
    }

    /**
     * Gets the named report configuration.
     *
     * @param argName The name of the report in the configuration file.
     * @return The corresponding report configuration.
     */
    public ReportConfig getReport(String argName) {
        // The argument is upper-cased here, but reports are stored under their name exactly as
        // configured. A report is found only if its configured name is upper case, and a null
        // argument throws NullPointerException.
        return reportMap_.get(argName.toUpperCase());
    }

    /**
     * @return the configs
     */
    public Map<String, ReportFontConfig> getReportFontConfigs() {
        return reportFontMap_;
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        if (argValue instanceof ReportConfig) {
            ReportConfig c = (ReportConfig) argValue;
              // A later entry with the same name replaces the earlier one. A report without a name
              // is stored under the null key.
              reportMap_.put(c.getName(), c);
        } else if (argValue instanceof ReportFontConfig) {
                 ReportFontConfig c = (ReportFontConfig) argValue;
                 reportFontMap_.put(c.getName(), c);
        } else if (argValue instanceof PrinterConfig) {
                 PrinterConfig c = (PrinterConfig) argValue;
                 printerMap_.put(c.getName(), c);
        } else if (argValue instanceof PrintRequestTypeConfig) {
            PrintRequestTypeConfig c = (PrintRequestTypeConfig) argValue;
            printRequestTypeMap_.put(c.getName(), c);
        } else {
            warnUnsupported(argKey, argValue);
        }
    }

    /**
     * Builds the label usage lookup from the reports that have a label usage, once.
     */
    private void initializeLabelMaps() {
        if (labelMap_ == null) {
            DtvMultiStorage<LabelUsage, ReportConfig> map = new DtvMultiStorage<LabelUsage, ReportConfig>();
            Collection<ReportConfig> values = reportMap_.values();
            for (ReportConfig c : values) {
                if (c.getLabelUsage() != null) {
                    map.put(c.getLabelUsage(), c);
                }
            }
            labelMap_ = map;
        }
    }
}
