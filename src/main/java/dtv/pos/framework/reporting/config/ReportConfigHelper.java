/*
 * Tells ConfigHelper which config object to create for each dtype found in the ReportConfig file,
 * matching dtypes without regard to case. ReportRootConfig's setConfigObject files the report,
 * font, printer and request type objects by name.
 */
package dtv.pos.framework.reporting.config;

import dtv.util.config.ConfigHelper;
import dtv.util.config.IConfigObject;
import dtv.util.config.ParameterConfig;

public class ReportConfigHelper extends ConfigHelper<ReportRootConfig> {

    protected String getConfigFileName() {
        return "ReportConfig";
    }

    @Override
    protected IConfigObject getConfigObject(String argTagName, String dtype, String argSourceDescription) {
        if ("Root".equalsIgnoreCase(dtype)) {
            // Root object.
            return new ReportRootConfig();
        }
        else if ("Report".equalsIgnoreCase(dtype)) {
            return new ReportConfig();
        }
        else if ("Printer".equalsIgnoreCase(dtype)) {
            return new PrinterConfig();
        }
        else if ("PrintRequestType".equalsIgnoreCase(dtype)) {
            return new PrintRequestTypeConfig();
        }
        else if ("LabelLayout".equalsIgnoreCase(dtype)) {
            // Label layouts share the ReportConfig class with reports. Only the LabelUsage entry
            // sets them apart, and ReportRootConfig uses it to group them.
            return new ReportConfig();
        }
        else if ("ReportFont".equalsIgnoreCase(dtype)) {
            return new ReportFontConfig();
        }
        else if ("EmbeddedReport".equalsIgnoreCase(dtype)) {
            return new EmbeddedReportConfig();
        }
        else if ("ReportParameter".equalsIgnoreCase(dtype)) {
            // ReportParameter and ImageParameter both yield a plain ParameterConfig, and
            // ReportConfig tells them apart by key.
            return new ParameterConfig();
        }
        else if ("ImageParameter".equalsIgnoreCase(dtype)) {
            return new ParameterConfig();
        }

        return super.getConfigObject(argTagName, dtype, argSourceDescription);
    }
}
