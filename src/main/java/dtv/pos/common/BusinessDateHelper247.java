package dtv.pos.common;

import dtv.pos.framework.systemcycle.StateJournalType;
import dtv.pos.storecalendar.DateOutOfRangeException;
import dtv.util.DtvDate;

/**
 * The initial business date is the workstation state journal date for the given retail location
 * and workstation.
 */
public class BusinessDateHelper247 extends InitialBusinessDateRetriever {

    /**
    {@inheritDoc}
    */
    @Override
    public DtvDate calculateInitialBusinessDate(int argRetailLocationId, int argWorkstationId)
            throws DateOutOfRangeException {

        // always use the workstation state journal date as the initial business date
        return new DtvDate(getStateJournalDate(StateJournalType.WKSTN_STATE, argRetailLocationId, argWorkstationId));
    }
}
