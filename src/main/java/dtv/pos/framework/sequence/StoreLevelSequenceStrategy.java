package dtv.pos.framework.sequence;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResult;
import dtv.data2.access.QueryKey;
import dtv.data2.access.query.QueryRequest;
import dtv.xst.query.results.SequenceQueryResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sequence strategy for dealing with Sequences at a Store level.
 * <p>
 * The sequence is always kept under the default workstation id of 0.
 *
 */
public class StoreLevelSequenceStrategy extends AbstractDBSequenceStrategy {

    /**
     * Store-level rows are shared by every workstation of the store, so they are always kept under
     * workstation 0.
     */
    private static final long DEFAULT_WKSTN_ID = 0L;

    private static final IQueryKey<IQueryResult> GET_NEXT_SEQUENCE_VALUE_STORE_LEVEL = new QueryKey<IQueryResult>("GET_NEXT_SEQUENCE_VALUE_STORE_LEVEL", IQueryResult.class);

    private static final IQueryKey<IQueryResult> SET_SEQUENCE_VALUE_STORE_LEVEL = new QueryKey<IQueryResult>("SET_SEQUENCE_VALUE_STORE_LEVEL", IQueryResult.class);

    /**
     * The main method for sequence generation. This runs a query in the DB to get the next
     * sequence value.
     *
     * @param argSequenceId the sequence ID
     * @param argFileName not used
     * @param argRetailLocationLevel not used; the default workstation id of 0 is always used
     * @param argIncrement
     * @param argValueIncrement
     * @param argMaximumValue
     * @param argInitialValue
     * @return <code>long</code> the resulting sequence value.
     */
    @Override
    public synchronized long getNextSequence(String argSequenceId, String argFileName,
                                             boolean argRetailLocationLevel, boolean argIncrement, int argValueIncrement, long argMaximumValue,
                                             long argInitialValue) {

        // Increment, maximum and restart are all handled by the named query. This method only
        // passes the rules through, so none of the limits are checked here.
        Map<String, Object> params = new HashMap<>();

        params.put("argRetailLocationId", getRetailLocationId());
        params.put("argSequenceId", argSequenceId);
        params.put("argWorkstationId", DEFAULT_WKSTN_ID);
        params.put("argSequenceMode", getCurrentMode());
        params.put("argSequenceValue", 0);

        params.put("argIncrement", argIncrement);
        params.put("argIncrementalValue", argValueIncrement);
        params.put("argMaximumValue", argMaximumValue);
        params.put("argInitialValue", argInitialValue);

        Collection<?> queryResults =
                DataFactory.getObjectByQuery(GET_NEXT_SEQUENCE_VALUE_STORE_LEVEL, params);
        // These checks only run with assertions enabled. Without them, an empty result fails in
        // next() and an unexpected result type fails in the cast.
        assert queryResults.size() == 1 : "result size not 1,is" + queryResults.size();
        SequenceQueryResult result =
                (SequenceQueryResult) queryResults.iterator().next();
        assert (result != null) : "null result";
        return result.getReturnValue();
    }

    /**
     * This strategy never reports a sequence as new.
     *
     * @return false.
     */
    @Override
    public synchronized boolean isNew(boolean argTrainingMode) {
        return false;
    }

    @Override
    public synchronized void reset(String argSequenceId, String argFileName,
                                   boolean argRetailLocationLevel, long argInitialValue) {
        // Reset and set share one update path. The level flag has no effect there, because
        // workstation 0 is always used.
        updateSequence(argSequenceId, argRetailLocationLevel, argInitialValue);
    }

    @Override
    public synchronized void setSequenceValue(String argSequenceId, String argFileName,
                                              boolean argRetailLocationLevel, long argValue) throws IOException {
        updateSequence(argSequenceId, argRetailLocationLevel, argValue);
    }

    /**
     * Update the sequence at a store level with the passed in value.
     */
    protected void updateSequence(String argSequenceId, boolean argRetailLocationLevel, long argNewValue) {
        Map<String, Object> params = new HashMap<>();

        params.put("argRetailLocationId", getRetailLocationId());
        params.put("argSequenceId", argSequenceId);
        params.put("argWorkstationId", DEFAULT_WKSTN_ID);
        params.put("argSequenceMode", getCurrentMode());
        params.put("argSequenceValue", argNewValue);

        List<QueryRequest> request = new ArrayList<>();
        QueryRequest query = new QueryRequest();
        query.setQueryKey(SET_SEQUENCE_VALUE_STORE_LEVEL);
        query.setParams(params);
        request.add(query);
        // The update goes through makePersistent as a query request, so it runs with the
        // persistence calls rather than as a separate query.
        DataFactory.makePersistent(request);
    }

}
