package dtv.pos.framework.systemcycle;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.xst.dao.loc.IStateJournal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the state journal of a store: the latest entry of a kind for a register.
 */
public class StateJournalHelper {

    /**
     * Named query of the latest state journal entries of a kind, newest first: parameters
     * <code>argStatusTypeCode</code>, <code>argRetailLocationId</code>, <code>argWorkstationId</code>.
     */
    private static final IQueryKey<IStateJournal> LATEST_STATE_JOURNAL =
            new QueryKey<>("LATEST_STATE_JOURNAL", IStateJournal.class);

    /**
     * Gets the latest state journal entry of a kind.
     *
     * @param argType the kind of entry
     * @param argRetailLocationId the store
     * @param argWorkstationId the register (0 for entries of the store)
     * @return the entry, or null if there is none
     */
    public IStateJournal lookupStateJournal(StateJournalType argType, int argRetailLocationId, int argWorkstationId) {
        List<IStateJournal> found = DataFactory.getObjectByQueryNoThrow(LATEST_STATE_JOURNAL,
                params(argType, argRetailLocationId, argWorkstationId));
        return ((found == null) || found.isEmpty()) ? null : found.get(0);
    }

    /**
     * Builds the parameters of the state journal queries.
     *
     * @param argType the kind of entry
     * @param argRetailLocationId the store
     * @param argWorkstationId the register
     * @return the parameters
     */
    static Map<String, Object> params(StateJournalType argType, int argRetailLocationId, int argWorkstationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argStatusTypeCode", argType.name());
        params.put("argRetailLocationId", argRetailLocationId);
        params.put("argWorkstationId", argWorkstationId);
        return params;
    }
}
