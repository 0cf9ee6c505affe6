package dtv.pos.framework.appmanagement.preflight.check;

import dtv.data2.access.pm.PmTypeHelper;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;
import dtv.util.StringUtils;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;
import dtv.util.config.ParameterConfig;
import dtv.util.sequence.SequenceFactory;

import java.util.Collection;
import java.util.Map;

import javax.inject.Inject;

/**
 * <P>
 * Looks up a Persistent Manager Query to compare to the next sequence and potentially reset the
 * Current Sequence in order to guarantee that it IS unique.
 * </P>
 * <P>
 * The user provided Persistent Manager Query must return either a single Sequence value or a
 * Collection with a row containing the single Sequence value.
 * </P>
 * <P>
 * The query receives the parameters argNextSequence, argMinimum, argMaximum and, when the sequence
 * has a pattern, argPattern, each with the configured sequence prefix applied.
 * </P>
 *
 */
public class SequencePreFlightCheck extends QueryReturnsEmptyPreFlightCheck {

    private static final String SYS_PROP_FORCE_REPAIR =
            "dtv.pos.appmanagement.preflight.check.SequencePreFlightCheck.forceRepair";
    private static final String SYS_PROP_REPAIR_DAYS =
            "dtv.pos.appmanagement.preflight.check.SequencePreFlightCheck.repairDays";
    private static final String SYS_PROP_DISASTER_MODE = "dtv.pos.appmanagement.disastermode";
    private String sequenceType_;
    /**
     * Empty by default, so values are neither prefixed nor stripped unless SequencePrefix is
     * configured.
     */
    private String sequencePrefix_ = "";

    @Inject
    private PmTypeHelper _pmTypeHelper;

    /**
     * Only queries whose pm type is PREFLIGHT_SEQUENCE are redirected to the disaster pm type in
     * disaster mode.
     */
    private final String preflightSeqPmType_ = "PREFLIGHT_SEQUENCE";
    private final String disasterModePmType_ = "PREFLIGHT_SEQUENCE_DISASTER";

    /** {@inheritDoc} */
    @Override
    public IPreFlightCheckResult runCheck() {
        // The pm type override must be set before the query runs in super.runCheck.
        checkDisasterMode();
        return super.runCheck();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(ParameterConfig argValue) {
        IConfigObject configValue = argValue.getValue();
        String name = argValue.getName();

        if ("SequenceType".equalsIgnoreCase(name)) {
            sequenceType_ = configValue.toString();
        } else if ("SequencePrefix".equalsIgnoreCase(name)) {
            sequencePrefix_ = configValue.toString();
        } else {
            super.setParameter(argValue);
        }
    }

    /**
     * Using the DISASTER_MODE system property, check if system is in disaster mode and override the
     * SQL_QUERY
     * based on the preflight pmType for executing that SQL statement
     */
    protected void checkDisasterMode() {
        // Resets on every run, so an earlier disaster-mode override does not outlast the system
        // property.
        setQueryPmType(null);
        // if disaster mode indicated
        if (isDisasterMode()) {

            //check PMTypeHelper based on default queryKey
            String pmType_ =
                    _pmTypeHelper.getPMTypeByQueryKey(getQueryKey().getName(), getQueryParameters());

            // Queries mapped to any other pm type keep the default while in disaster mode.
            if (pmType_.equals(preflightSeqPmType_)) {

                setQueryPmType(disasterModePmType_);

            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IPreFlightCheckResult checkQueryResults(Object argResult) {
        IPreFlightCheckResult results = super.checkQueryResults(argResult);

        // If the results are valid, nothing to repair
        if (results.isValid()) {
            return results;
        }

        // The results are wrong. Repair only when forced or when the sequence is new.
        if (getForceRepair() || SequenceFactory.isNew(getSequenceType(), getSequenceParameters())) {
            // Identify the misbehaving connector:
            String value = getMaxFound(argResult);
            // Strip the prefix off of it
            value = value.substring(getSequencePrefix().length());

            // Then report:
            StringBuilder sb = new StringBuilder();
            // Before this, the prefix is cut from the found value by its length, which assumes the
            // value starts with the prefix. For example, prefix "R" and found "R1050" give "1050".
            getCheckLogInfo(sb);
            // The logged value is the stripped one, the same value passed to setLast.
            sb.append(": setting current sequence to ").append(value);
            log(sb);

            // Lastly, correct:
            SequenceFactory.setLast(getSequenceType(), value, getSequenceParameters());
            // After setLast the check reports passed without running the query again.
            return PreFlightCheckResult.getPassed(this);
        }

        return results;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void getCheckLogInfo(StringBuilder argSb) {
        super.getCheckLogInfo(argSb);
        argSb.append(
                ":next " + getSequenceType() + " sequence=" + peekNextSequence() + ":");
    }

    /**
     * Returns whether the repair of a bad sequence is forced. The per-sequence-type system property
     * takes precedence over the general one; both default to false.
     */
    protected boolean getForceRepair() {
        // Allow the flag to be property controlled:
        String value =
                System.getProperty(SYS_PROP_FORCE_REPAIR + "." + getSequenceType(), null);
        // Trust the INSTANCE over the GENERAL flag!
        if (!StringUtils.isEmpty(value)) {
            // A per-type property such as ...forceRepair.<type> wins even when it says false, so
            // one type can opt out while the general flag is on.
            return ConfigUtils.toBoolean(value);
        }
        // OK, So back to checking the GENERAL flag:
        return Boolean.getBoolean(SYS_PROP_FORCE_REPAIR);
    }

    /**
     * Returns the found sequence as a String, unwrapping the first element of any nested collections
     * or arrays.
     */
    protected String getMaxFound(Object argResult) {
        // Takes the first element at each nesting level, not the largest. For example, a List
        // holding Object[]{"R1050"} yields "R1050". A null result yields the string "null".
        boolean complete = false;
        Object result = argResult;
        while (!complete) {
            if (result instanceof Collection<?>) {
                result = ((Collection<?>) result).iterator().next();
            } else if (result instanceof Object[]) {
                result = ((Object[]) result)[0];
            } else {
                complete = true;
            }
        }
        return String.valueOf(result);
    }

    /**
     * Returns the maximum sequence for the sequence type.
     */
    protected Object getMaximumSequence() {
        return SequenceFactory.getMaximum(getSequenceType(), getSequenceParameters());
    }

    /**
     * Returns the minimum sequence for the sequence type.
     */
    protected Object getMinimumSequence() {
        return SequenceFactory.getMinimum(getSequenceType(), getSequenceParameters());
    }

    /**
     * Adds argNextSequence, argMinimum, argMaximum and, if available, argPattern, each mapped to its
     * prefixed value.
     */
    @Override
    protected Map<String, Object> getQueryParameters() {
        Map<String, Object> map = super.getQueryParameters();

        // Each value is prefixed so the query can compare it directly with stored, prefixed
        // sequences.
        map.put("argNextSequence", prefixSequence(peekNextSequence()));
        map.put("argMinimum", prefixSequence(getMinimumSequence()));
        map.put("argMaximum", prefixSequence(getMaximumSequence()));

        // argPattern field
        String sequencePattern = getSequencePattern();
        // argPattern is absent when the sequence has no pattern, so the query cannot depend on it.
        if (!StringUtils.isEmpty(sequencePattern)) {
            map.put("argPattern", prefixSequence(sequencePattern));
        }

        return map;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getRepairDaysForQuery() {
        // Defaults to 1 day. A non-numeric property value makes Integer.parseInt throw
        // NumberFormatException.
        String value = System.getProperty(SYS_PROP_REPAIR_DAYS, "1");
        return Integer.parseInt(value);
    }

    /**
     * Returns null here. Every SequenceFactory call in this class passes this value.
     */
    protected Object[] getSequenceParameters() {
        return null;
    }

    protected String getSequencePattern() {
        return SequenceFactory.getSequencePattern(getSequenceType(), "_", getSequenceParameters());
    }

    /** Returns the sequence type's prefix, if any. */
    protected String getSequencePrefix() {
        return sequencePrefix_;
    }

    /** Returns the sequence type. */
    protected String getSequenceType() {
        return sequenceType_;
    }

    /**
     * Retrieves the system property indicating if system is in "disaster mode"
     *
     * @return true if the system property setting for disaster mode is enabled
     */
    protected boolean isDisasterMode() {
        // Boolean.getBoolean is true only when the property equals "true", ignoring case. It is
        // false when the property is unset.
        return Boolean.getBoolean(SYS_PROP_DISASTER_MODE);
    }

    /** Returns the next sequence. */
    protected Object peekNextSequence() {
        return SequenceFactory.peekNext(getSequenceType(), getSequenceParameters());
    }

    /**
     * If the sequence is a non-empty String AND if we have a prefix, prepend it
     */
    protected Object prefixSequence(Object argSequence) {
        // Non-String sequences, such as numbers, are returned unchanged and never prefixed.
        if (argSequence instanceof String) {
            String value = argSequence.toString();

            // For example, prefix "R" and "1050" give "R1050". An empty value stays empty.
            if (!StringUtils.isEmpty(getSequencePrefix()) && !StringUtils.isEmpty(value)) {
                return getSequencePrefix() + value;
            }
        }
        return argSequence;
    }
}
