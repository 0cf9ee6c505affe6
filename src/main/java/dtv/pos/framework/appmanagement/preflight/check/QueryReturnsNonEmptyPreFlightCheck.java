package dtv.pos.framework.appmanagement.preflight.check;

import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;
import dtv.util.config.ParameterConfig;

import java.util.List;

/**
 * This looks up a Persistent Manager Query, and allows you to mandate that it returns something
 * (anything at all) or specify a particular row count. When no row count is configured, the check
 * passes if argResult (the actual result from the query) is neither null nor an
 * ObjectNotFoundException. A row count of 0 requires an empty result. Any other row count is compared
 * to the length of an array result or the size of a List result.
 * <P>
 * Example properties file configuration for row count:
 *
 * <xmp>
 * <param name='RowCount'>1</param>
 * </xmp>
 *
 */
public class QueryReturnsNonEmptyPreFlightCheck
        extends AbstractQueryPreFlightCheck {

    /**
     * null means no RowCount was configured, so checkQueryResults only requires a result that is
     * not null and not an ObjectNotFoundException.
     */
    private Integer rowCount_ = null;

    /**
     * Returns the configured row count, or null if none was configured.
     */
    public Integer getCount() {
        return rowCount_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(ParameterConfig argValue) {
        IConfigObject configValue = argValue.getValue();
        String name = argValue.getName();
        if ("RowCount".equalsIgnoreCase(name)) {
            rowCount_ = ConfigUtils.toInt(configValue);
        } else {
            super.setParameter(argValue);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IPreFlightCheckResult checkQueryResults(Object argResult) {
        if (rowCount_ == null) {
            if (argResult == null || argResult instanceof ObjectNotFoundException) {
                logResults(argResult);
                return getFailed();
            }
            return PreFlightCheckResult.getPassed(this);
        } else if (0 == rowCount_) {
            if (argResult == null || argResult instanceof ObjectNotFoundException) {
                return PreFlightCheckResult.getPassed(this);
            }
        } else if (argResult instanceof Object[]) {
            Object[] rowArray = (Object[]) argResult;
            if (rowArray.length == rowCount_) {
                return PreFlightCheckResult.getPassed(this);
            }
        } else if (argResult instanceof List && ((List<?>) argResult).size() == rowCount_) {
            return PreFlightCheckResult.getPassed(this);
        }
        // Every branch that did not return a pass ends here, so failures are logged in one place.
        logResults(argResult);
        return getFailed();
    }

}
