/*
 * Derives a workstation's starting business date from the state journal entry stored for its store
 * and workstation. getStateJournalDate does the lookup and the fallback, and subclasses pick which
 * journal type to read by overriding calculateInitialBusinessDate.
 */
package dtv.pos.common;

import dtv.pos.framework.systemcycle.StateJournalHelper;
import dtv.pos.framework.systemcycle.StateJournalType;
import dtv.pos.storecalendar.DateOutOfRangeException;
import dtv.util.DateUtils;
import dtv.util.DtvDate;
import dtv.xst.dao.loc.IStateJournal;

import java.util.Date;

import javax.inject.Inject;

public class InitialBusinessDateRetriever {

    @Inject
    private StateJournalHelper _stateJournalHelper;

    public DtvDate calculateInitialBusinessDate(int argStoreID, int argWorkStationid) throws DateOutOfRangeException {
        return new DtvDate(getStateJournalDate(StateJournalType.BUSINESS_DATE, argStoreID, argWorkStationid));
    }

    protected Date getStateJournalDate(StateJournalType argStateJournalType, int argStoreID, int argWorkstationId) {
        IStateJournal stateJournal = _stateJournalHelper.lookupStateJournal(
                argStateJournalType, argStoreID, argWorkstationId);
        // With no journal entry the result is the current date with its time cleared, so a new
        // workstation starts on today at midnight.
        return stateJournal == null ? new DtvDate(DateUtils.clearTime(DateUtils.getNewDate())) : new DtvDate(
                stateJournal.getDateValue());
    }
}
