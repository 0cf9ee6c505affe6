package dtv.pos.framework.security;

import dtv.xst.dao.crm.IParty;
import dtv.xst.daocommon.ISystemUser;

import java.util.Collections;
import java.util.List;

/**
 * The user a station works as while nobody is signed in: the system itself. It is no party,
 * needs no clock-in and has no preferred locale (the store's locale applies).
 */
public enum DefaultSystemUser implements ISystemUser {
    INSTANCE;

    /** The operator id of the system user. */
    public static final long SYSTEM_OPERATOR_ID = 0L;

    @Override
    public boolean getClockInNotRequired() {
        return true;
    }

    @Override
    public boolean getClockedIn() {
        return false;
    }

    @Override
    public List<?> getEmployeeAnswers() {
        return Collections.emptyList();
    }

    @Override
    public long getOperatorId() {
        return SYSTEM_OPERATOR_ID;
    }

    @Override
    public IParty getOperatorParty() {
        return null;
    }

    @Override
    public String getPreferredLocale() {
        return null;
    }
}
