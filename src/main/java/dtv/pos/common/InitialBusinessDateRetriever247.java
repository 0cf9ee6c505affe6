/*
 * Reads the starting date from the workstation-state journal entry instead of the business-date
 * entry, keeping the parent's fallback to today's date.
 */
package dtv.pos.common;

import dtv.pos.framework.systemcycle.StateJournalType;
import dtv.pos.storecalendar.DateOutOfRangeException;
import dtv.util.DtvDate;

public class InitialBusinessDateRetriever247 extends InitialBusinessDateRetriever {

    @Override
    public DtvDate calculateInitialBusinessDate(int argStoreID, int argWorkStationid) throws DateOutOfRangeException {
        return new DtvDate(getStateJournalDate(StateJournalType.WKSTN_STATE, argStoreID, argWorkStationid));
    }

}
