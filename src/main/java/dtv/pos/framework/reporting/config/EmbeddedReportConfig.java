package dtv.pos.framework.reporting.config;

import dtv.util.config.AbstractParentConfig;
import dtv.util.config.IConfigObject;
import dtv.util.config.IUrlConfig;
import dtv.util.config.ParameterConfig;
import dtv.util.config.StringConfig;

/**
 * Holds one sub-report of a report: its name, its location and an optional query key. The query
 * key is offered to the parent report as a parameter.
 */
public class EmbeddedReportConfig extends AbstractParentConfig {
    /**
     * The query key suffix label.
     */
    public static final String QUERY_KEY_SUFFIX = ".QUERY_KEY";

    /**
     * The serial version uid.
     */
    private static final long serialVersionUID = 1L;
    private String name_;
    private IUrlConfig location_;
    private StringConfig queryKey_;

    /**
     * The location of an embedded report.
     *
     * @return the location of the embedded report
     */
    public IUrlConfig getLocation() {
        return location_;
    }

    /**
     * The name attribute of an embedded report.
     *
     * @return a logical reference to the embedded report
     */
    public String getName() {
        return name_;
    }

    /**
     * A uniquely named key which is identified by the embedded sub-report query key
     * and the name of the embedded sub-report query.
     *
     * @return The parameter name value being the reference point for a query, or null if no query key is set.
     */
    public ParameterConfig getQueryKey() {
        if (queryKey_ == null) {
            return null;
        } else {
            // Builds a new parameter on each call, named after the report, e.g. name "Detail"
            // gives "Detail.QUERY_KEY". If no name is set, the name reads "null.QUERY_KEY".
            return new ParameterConfig(new StringConfig(name_ + QUERY_KEY_SUFFIX), queryKey_);
        }
    }

    /**
     * Sets the configuration object so that this configuration object can configure sub-components
     * as well as this object.
     */
    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        if ("name".equalsIgnoreCase(argKey)) {
            name_ = argValue.toString();
        } else if (argValue instanceof StringConfig && "QueryKey".equalsIgnoreCase(argKey)) {
            queryKey_ = (StringConfig) argValue;
        } else if (argValue instanceof IUrlConfig && "location".equalsIgnoreCase(argKey)) {
                 location_ = (IUrlConfig) argValue;
        } else {
            warnUnsupported(argKey, argValue);
        }
    }
}
