/*
 * Holds the settings of one report or label layout as read from configuration: its name, title,
 * query key, template location, printer and print request type names, URL stream handler, label
 * usage, sort order and parameter lists. setConfigObject routes each entry by key and, for some
 * entries, by value type, and anything unmatched goes to warnUnsupported. Embedded reports add
 * their derived query-key parameter to the report parameters. compareTo orders configs by sort
 * order, which ReportRootConfig.getLabelLayouts relies on when it sorts the layouts for a label
 * usage.
 */
package dtv.pos.framework.reporting.config;

import dtv.data2.access.IGenericQueryResult;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.i18n.IFormattable;
import dtv.i18n.config.IFormattableConfig;
import dtv.pos.framework.reporting.LabelUsage;
import dtv.pos.i18n.config.FormattableConfig;
import dtv.pos.protocol.report.Handler;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;
import dtv.util.config.IUrlConfig;
import dtv.util.config.ParameterConfig;

import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ReportConfig extends AbstractParentConfig implements Comparable<ReportConfig> {
    private static final long serialVersionUID = 1L;
    private static final Logger logger_ = Logger.getLogger(ReportConfig.class);

    private final List<EmbeddedReportConfig> embeddedReportList_ = new ArrayList<EmbeddedReportConfig>();
    private final List<ParameterConfig> parameterList_ = new ArrayList<ParameterConfig>();
    private final List<ParameterConfig> imageList_ = new ArrayList<ParameterConfig>();

    private String name_;
    private IFormattableConfig title_;
    private IQueryKey<IGenericQueryResult> queryKey_;
    private IUrlConfig location_;
    private IFormattableConfig parameterPromptMessage_;
    private LabelUsage labelUsage_;
    /**
     * Printer and print request type stay "DEFAULT" unless the printer or PrintRequestType entries
     * are configured.
     */
    private String printer_ = "DEFAULT";
    private String printRequestType_ = "DEFAULT";
    private Class<? extends URLStreamHandler> handler_ = Handler.class;
    /**
     * Defaults to 0, so layouts without a SortOrder entry compare as equal.
     */
    private int sortOrder_;
    private boolean promptPageRange_ = false;

    @Override
    public int compareTo(ReportConfig argOther) {
        int thisVal = this.sortOrder_;
        int anotherVal = argOther.sortOrder_;
        // A three-way comparison, unlike subtraction, cannot overflow. Sort orders 5 and 10 give
        // -1, so Arrays.sort puts lower values first.
        return (thisVal < anotherVal ? -1 : (thisVal == anotherVal ? 0 : 1));
    }

    /**
     * @return the handler
     */
    public Class<? extends URLStreamHandler> getHandler() {
        return handler_;
    }

    public LabelUsage getLabelUsage() {
        return labelUsage_;
    }

    public IUrlConfig getLocation() {
        return location_;
    }

    public String getName() {
        return name_;
    }

    public IFormattable getParameterPromptMessage() {
        return parameterPromptMessage_ == null ? null : parameterPromptMessage_.getFormattable();
    }

    public String getPrinterName() {
        return printer_;
    }

    public String getPrintRequestType() {
        return printRequestType_;
    }

    public IQueryKey<? extends IGenericQueryResult> getQueryKey() {
        return queryKey_;
    }

    public IFormattable getTitle() {
        return title_ == null ? null : title_.getFormattable();
    }

    public boolean isPromptPageRange() {
        return promptPageRange_;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        // Key checks ignore case. The location branch also needs an IUrlConfig value, so a
        // location of another type falls through to the remaining checks.
        if ("name".equalsIgnoreCase(argKey)) {
            name_ = argValue.toString();
        } else if ("title".equalsIgnoreCase(argKey)) {
            title_ = FormattableConfig.toFormattableConfig(argValue);
        } else if ("printer".equalsIgnoreCase(argKey)) {
            printer_ = argValue.toString();
        } else if ("PrintRequestType".equalsIgnoreCase(argKey)) {
            printRequestType_ = argValue.toString();
        } else if ("QueryKey".equalsIgnoreCase(argKey)) {
            queryKey_ = (IQueryKey) new QueryKey(argValue.toString(), IGenericQueryResult.class);
        } else if ("PromptPageRange".equalsIgnoreCase(argKey)) {
            setPromptPageRange(ConfigUtils.toBoolean(argValue));
        } else if ("UrlHandler".equalsIgnoreCase(argKey)) {
            try {
                Class<?> bareClass = ConfigUtils.toClass(argValue);
                // asSubclass throws ClassCastException when the class does not extend
                // URLStreamHandler, and the catch below handles that case.
                handler_ = (Class<? extends URLStreamHandler>) bareClass.asSubclass(URLStreamHandler.class);
            } catch (Exception ex) {
                // The previous handler is kept.
                logger_.warn("Unable to locate URL handler", ex);
            }
        } else if (argValue instanceof IUrlConfig && "location".equalsIgnoreCase(argKey)) {
                 location_ = (IUrlConfig) argValue;
        } else if ("ParameterPromptMessage".equalsIgnoreCase(argKey)) {
            parameterPromptMessage_ = FormattableConfig.toFormattableConfig(argValue);
        } else if (argValue instanceof EmbeddedReportConfig) {
            // Embedded reports match by type under any key. One named Sub with a QueryKey of X
            // adds the parameter Sub.QUERY_KEY = X to the report parameters.
            embeddedReportList_.add((EmbeddedReportConfig) argValue);
            ParameterConfig param = ((EmbeddedReportConfig) argValue).getQueryKey();
            if (param != null) {
                parameterList_.add(param);
            }
        } else if (argValue instanceof ParameterConfig && "ReportParameter".equalsIgnoreCase(argKey)) {
            // Both parameter kinds arrive as ParameterConfig, so the key alone decides whether an
            // entry is a report parameter or an image parameter.
            parameterList_.add((ParameterConfig) argValue);
        } else if (argValue instanceof ParameterConfig && "ImageParameter".equalsIgnoreCase(argKey)) {
            imageList_.add((ParameterConfig) argValue);
        } else if ("LabelUsage".equalsIgnoreCase(argKey)) {
            labelUsage_ = LabelUsage.forName(argValue.toString());
        } else if ("SortOrder".equalsIgnoreCase(argKey)) {
            sortOrder_ = ConfigUtils.toInt(argValue);
        } else {
            warnUnsupported(argKey, argValue);
        }
    }

    /**
     * @param argPromptPageRange the promptPageRange to set
     */
    protected void setPromptPageRange(boolean argPromptPageRange) {
        // Called by setConfigObject for the PromptPageRange entry, after ConfigUtils has turned
        // the value into a boolean.
        promptPageRange_ = argPromptPageRange;
    }
}
