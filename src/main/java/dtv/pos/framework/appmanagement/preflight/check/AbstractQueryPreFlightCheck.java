package dtv.pos.framework.appmanagement.preflight.check;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.iframework.security.StationState;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.config.IConfigObject;
import dtv.util.config.IReflectionParameterCapable;
import dtv.util.config.ParameterConfig;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Base for checks that run one configured query and judge its result in checkQueryResults.
 */
public abstract class AbstractQueryPreFlightCheck extends AbstractPreFlightCheck {

    @Inject
    protected TransDateProvider _transDateProvider;
    @Inject
    private StationState        _stationState;
    private IQueryKey<?>        queryKey_;
    private final Map<String, Object> parameterMap_           = new HashMap<>();
    private String              queryPmType_     = null;

    @Override
    public IPreFlightCheckResult runCheck() {
        Object queryResults = executeQuery();
        return checkQueryResults(queryResults);
    }

    @Override
    public void setParameter(ParameterConfig argValue) {
        IConfigObject configValue = argValue.getValue();
        String name = argValue.getName();
        if ("QueryKey".equalsIgnoreCase(name)) {
            // Only the key name comes from configuration; the result type is left as Object.
            queryKey_ = new QueryKey<>(configValue.toString(), Object.class);
        } else if (configValue instanceof IReflectionParameterCapable) {
            Object value = ((IReflectionParameterCapable)configValue).getParamValue();
            // Such values are also passed to the base class, so a reflection-capable "name" or
            // "level" both lands in the map and is applied.
            parameterMap_.put(name, value);
            super.setParameter(argValue);
        } else {
            super.setParameter(argValue);
        }
    }

    /**
     * Checks the result of the query.
     *
     * @param argResult
     */
    protected abstract IPreFlightCheckResult checkQueryResults(Object argResult);

    /**
     * Executes the query.
     */
    protected Object executeQuery() {
        try {
            // A null persistence manager type selects the overload without one.
            if (getQueryPmType() != null) {
                return DataFactory.getObjectByQuery(getQueryKey(), getQueryParameters(),
                                                    getQueryPmType());
            } else {
                return DataFactory.getObjectByQuery(getQueryKey(), getQueryParameters());
            }

        } catch (ObjectNotFoundException ex) {
            // Returned rather than thrown so checkQueryResults decides what an empty result means;
            // other runtime failures are logged with the key and rethrown.
            return ex;
        } catch (RuntimeException ex) {
            logger().error("CAUGHT EXCEPTION with " + queryKey_, ex);
            throw ex;
        }
    }

    /**
     * Appends the name of the check plus additional information on the check to {@code argSb}. By
     * default, this is just the name of the check.
     *
     * @param argSb a StringBuilder to append to
     */
    protected void getCheckLogInfo(StringBuilder argSb) {
        argSb.append(getName());
    }

    /**
     * Getter for dateToUseForQuery.
     *
     * @return the dateToUseForQuery
     */
    protected Date getDateToUseForQuery() {
        // Goes back from the transaction date by the repair days, e.g. 3 repair days on day D
        // queries day D-3; the default of 0 uses the transaction date itself.
        return DateUtils.dateAdd(CalendarField.DAY,
                                 getRepairDaysForQuery() * -1,
                                 _transDateProvider.getDate());
    }

    /**
     * Getter for queryKey.
     *
     * @return the queryKey_
     */
    protected IQueryKey<?> getQueryKey() {
        return queryKey_;
    }

    /**
     * Builds the query parameters.
     *
     * @return the query parameters
     */
    protected Map<String, Object> getQueryParameters() {
        // A new map on each call, filled with station and date defaults that subclasses may extend
        // or override.
        Map<String, Object> map = new HashMap<>();

        // Defaults
        map.put("argRetailLocationId", (long) _stationState.getRetailLocationId());
        map.put("argWorkstationId", (long) _stationState.getWorkstationId());
        map.put("argBusinessDate", getDateToUseForQuery());
        map.putAll(parameterMap_);
        return map;
    }

    /**
     * Getter for queryPmType.
     *
     * @return the queryPmType_
     */
    protected String getQueryPmType() {
        return queryPmType_;
    }

    /**
     * Getter for repairDaysForQuery.
     *
     * @return the repairDaysForQuery
     */
    protected int getRepairDaysForQuery() {
        return 0;
    }

    /**
     * Logs the rendered query result.
     *
     * @param argResult
     */
    protected void logResults(Object argResult) {
        StringBuilder sb = new StringBuilder();
        getCheckLogInfo(sb);
        sb.append(":query for " + getQueryKey() + " returned result-->\n");
        render(sb, argResult);
        // A throwable result is passed as the throwable so its stack trace is logged along with
        // the rendered text.
        if (argResult instanceof Throwable) {
            log(sb, (Throwable)argResult);
        } else {
            log(sb);
        }
    }

    /**
     * Setter for queryPmType_.
     *
     * @param argPmType The queryPmType_ to set.
     */
    protected void setQueryPmType(String argPmType) {
        queryPmType_ = argPmType;
    }
}
