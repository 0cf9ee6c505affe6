package dtv.pos.framework.systemcycle;

import dtv.data2.access.DataFactory;
import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.event.Event;
import dtv.event.EventEnum;
import dtv.event.EventManager;
import dtv.event.IEventSource;
import dtv.pos.iframework.security.StationState;

import java.util.List;

import javax.inject.Inject;

/**
 * Knows whether the store and the registers are open, from the latest entries of the state
 * journal, and announces changes it is told of ({@link #WORKSTATION_OPEN_CHANGE},
 * {@link #RETAIL_LOCATION_OPEN_CHANGE}, posted from this helper with the new state as payload).
 */
public class SystemCycleHelper implements IEventSource {

    /** Name of the event posted when a register opens or closes. */
    public static final EventEnum WORKSTATION_OPEN_CHANGE = new EventEnum("WORKSTATION_OPEN_CHANGE");
    /** Name of the event posted when the store opens or closes. */
    public static final EventEnum RETAIL_LOCATION_OPEN_CHANGE = new EventEnum("RETAIL_LOCATION_OPEN_CHANGE");

    /**
     * Named query of the value of the latest state journal entry of a kind: parameters as for
     * {@link StateJournalHelper}, result field <code>STRING_VALUE</code>.
     */
    private static final IQueryKey<DefaultQueryResult> LATEST_STATE_VALUE =
            new QueryKey<>("LATEST_STATE_JOURNAL_VALUE", DefaultQueryResult.class);

    @Inject
    private StationState _stationState;

    /**
     * Gets the state of a register.
     *
     * @param argRetailLocationId the store
     * @param argWorkstationId the register
     * @return the state; closed if the journal has none
     */
    public WorkstationStateType getWorkStationState(int argRetailLocationId, int argWorkstationId) {
        WorkstationStateType state = WorkstationStateType.forName(
                readState(StateJournalType.WKSTN_STATE, argRetailLocationId, argWorkstationId));
        return (state == null) ? WorkstationStateType.CLOSED : state;
    }

    /**
     * Gets the state of the station's store.
     *
     * @return the state; closed if the journal has none
     */
    public RetailLocationStateType getRetailLocationState() {
        RetailLocationStateType state = RetailLocationStateType.forName(
                readState(StateJournalType.RETAIL_LOCATION_STATE, _stationState.getRetailLocationId(), 0));
        return (state == null) ? RetailLocationStateType.CLOSED : state;
    }

    /**
     * Announces that a register opened or closed.
     *
     * @param argState the new state
     */
    public void notifyWorkstationStateChange(WorkstationStateType argState) {
        EventManager.getInstance().post(new Event(this, WORKSTATION_OPEN_CHANGE, argState));
    }

    /**
     * Announces that the store opened or closed.
     *
     * @param argState the new state
     */
    public void notifyRetailLocationStateChange(RetailLocationStateType argState) {
        EventManager.getInstance().post(new Event(this, RETAIL_LOCATION_OPEN_CHANGE, argState));
    }

    private static String readState(StateJournalType argType, int argRetailLocationId, int argWorkstationId) {
        List<DefaultQueryResult> results = DataFactory.getObjectByQueryNoThrow(LATEST_STATE_VALUE,
                StateJournalHelper.params(argType, argRetailLocationId, argWorkstationId));
        if ((results == null) || results.isEmpty() || (results.get(0).get("STRING_VALUE") == null)) {
            return null;
        }
        return results.get(0).get("STRING_VALUE").toString();
    }
}
