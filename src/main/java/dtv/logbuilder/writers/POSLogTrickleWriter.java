package dtv.logbuilder.writers;

import dtv.data2.ITrainingModeHelper;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.logbuilder.ILogBuilder;
import dtv.pos.iframework.security.StationState;
import dtv.util.StringUtils;
import dtv.util.TypeSafeMapKey;
import dtv.util.sequence.SequenceFactory;
import dtv.util.temp.InjectionHammer;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Collects one log entry between the configured header and footer, then stores it as a single
 * record through a configured query when closed. Nothing is stored in training mode unless
 * PostInTrainingMode is "true".
 */
public class POSLogTrickleWriter implements ILogEntryWriter {

    private static final TypeSafeMapKey<String> PARAM_QUERY_KEY = new TypeSafeMapKey<>("QueryKey", String.class);
    private static final TypeSafeMapKey<String> PARAM_POST_IN_TRAINING_MODE = new TypeSafeMapKey<>("PostInTrainingMode", String.class);
    private static final TypeSafeMapKey<String> PARAM_LOG_TYPE = new TypeSafeMapKey<>("LogType", String.class);
    private String queryKey_;
    private String header_;
    private String footer_;
    private String logType_;
    private boolean postInTrainingMode_;

    private final StringBuilder logBuffer_ = new StringBuilder(1024);

    @Inject
    private StationState _stationState;
    @Inject
    private ITrainingModeHelper _trainingModeHelper;

    /**
     * Constructor
     */
    public POSLogTrickleWriter() {
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void close() throws IOException {
        // A skipped entry must still clear the buffer, or its text would lead the next entry.
        if (!shouldPostLog()) {
            reset();
            return;
        }
        addFooter();

        // Clearing in finally keeps a failed post from leaving its text in front of the next
        // entry.
        try {
            writeLogAsQuery();
        } finally {
            // This also drops the header, which is only added in initialize, so initialize must
            // run again before the next entry.
            reset();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initialize(Map<TypeSafeMapKey<?>, Object> argSettings) {
        // QueryKey, Header and Footer are required: a missing or empty value throws. LogType
        // defaults to POSLOG.
        queryKey_ = getStringParam(PARAM_QUERY_KEY, argSettings);
        header_ = getStringParam(ILogBuilder.HEADER, argSettings);
        footer_ = getStringParam(ILogBuilder.FOOTER, argSettings);
        logType_ = getStringParam(PARAM_LOG_TYPE, argSettings, "POSLOG");
        postInTrainingMode_ = getBooleanParam(PARAM_POST_IN_TRAINING_MODE, argSettings);

        addHeader();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void write(String argString) {
        logBuffer_.append(argString);
    }

    /**
     * Appends the footer to the log entry.
     */
    protected void addFooter() {
        logBuffer_.append(footer_);
    }

    /**
     * Appends the header to the log entry.
     */
    protected void addHeader() {
        logBuffer_.append(header_);
    }

    /**
     * Gets the specified param as a boolean
     * @param argKey field key
     * @param argSettings field settings by which to uniquely specify a particular log type
     * @return the specified param as a boolean
     */
    protected boolean getBooleanParam(TypeSafeMapKey<String> argKey, Map<TypeSafeMapKey<?>, Object> argSettings) {
        // A null value or anything other than "true", ignoring case, gives false. This never
        // throws.
        return "true".equalsIgnoreCase(argKey.retrieve(argSettings));
    }

    /**
     * Gets the specified param as a string.
     * @param argKey field key
     * @param argSettings field settings by which to uniquely specify a particular log type
     * @return the specified param as a string
     */
    protected String getStringParam(TypeSafeMapKey<String> argKey, Map<TypeSafeMapKey<?>, Object> argSettings) {
        return getStringParam(argKey, argSettings, null);
    }

    /**
     * Gets the specified param as a string.
     * @param argKey field key
     * @param argSettings field settings by which to uniquely specify a particular log type
     * @param argDefault default value
     * @return the specified param as a string
     */
    protected String getStringParam(TypeSafeMapKey<String> argKey, Map<TypeSafeMapKey<?>, Object> argSettings, String argDefault) {
        // An empty value falls back to the default. If the default is also empty, this throws and
        // names the config source, which makes the two-argument overload a required lookup.
        String value = argKey.retrieve(argSettings);
        if (StringUtils.isEmpty(value)) {
            if (!StringUtils.isEmpty(argDefault)) {
                return argDefault;
            }
            throw new RuntimeException("Misconfiguration - property " + argKey + " is required. Check "
                + ILogBuilder.CONFIG_SOURCE.retrieve(argSettings));
        }
        return value;
    }

    /**
     * Resets the log buffer values.
     */
    protected void reset() {
        logBuffer_.setLength(0);
    }

    /**
     * Determines whether the log should be posted or not, based on the training mode helper.
     * @return whether the log should be posted or not
     */
    protected boolean shouldPostLog() {
        // Outside training mode this is always true. In training mode it depends only on the
        // configured flag.
        return !_trainingModeHelper.isTrainingMode() || postInTrainingMode_;
    }

    /**
     * Writes the log as a query.
     * @throws IOException if the query could not be executed
     */
    protected void writeLogAsQuery() throws IOException {
        IQueryKey<Object> POST_LOG = new QueryKey<>(queryKey_, Object.class);
        Map<String, Object> params = new HashMap<>(4);
        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        params.put("argWorkstationId", _stationState.getWorkstationId());
        params.put("argBusinessDate", _stationState.getCurrentBusinessDate());
        // Each post takes a new LOG_TRICKLE sequence value, even if the query then fails.
        params.put("argLogTrickleId", SequenceFactory.getNextStringValue("LOG_TRICKLE"));
        params.put("argLogType", logType_);
        params.put("argLogData", logBuffer_.toString());
        // The record is stored as not yet posted.
        params.put("argPostedFlag", Boolean.FALSE);
        params.put("argLogGeneratedDateTime", new Date());

        try {
            // The result is ignored, and the query runs only for its effect.
            // ObjectNotFoundException becomes an IOException that keeps the cause, which fits what
            // close declares.
            DataFactory.getObjectByQuery(POST_LOG, params);
        } catch (ObjectNotFoundException ex) {
            IOException ioEx = new IOException("Could not execute query.");
            ioEx.initCause(ex);
            throw ioEx;
        }
    }
}
