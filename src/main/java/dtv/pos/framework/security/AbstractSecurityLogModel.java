package dtv.pos.framework.security;

import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.pos.iframework.security.ISecurityLogModel;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.ProcessingStep;
import dtv.pos.iframework.security.StationState;
import dtv.xst.daocommon.ISystemUser;

import javax.inject.Inject;

/**
 * Base class of the models a security log entry is built from: the security step being processed
 * and the users involved, read from the station and the shared scope.
 */
public abstract class AbstractSecurityLogModel implements ISecurityLogModel {

    @Inject
    protected StationState _stationState;
    @Inject
    private DefaultScope _defaultScope;
    @Inject
    private ISecurityMgr _securityMgr;

    /**
     * {@inheritDoc} The second user who signed in to override, if any.
     */
    @Override
    public ISystemUser getOverridingUser() {
        return getScopedValue(ISecurityConstants.CURRENT_SECOND_PROMPT_USER);
    }

    /** {@inheritDoc} */
    @Override
    public ProcessingStep getProcessingStep() {
        return getScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP);
    }

    /**
     * {@inheritDoc} The user signed in at the station.
     */
    @Override
    public ISystemUser getTempSystemUser() {
        return _stationState.getSystemUser();
    }

    /**
     * Gets the security manager of the station.
     *
     * @return the security manager
     */
    protected SecurityMgr getSecurityMgr() {
        return (SecurityMgr) _securityMgr;
    }

    /**
     * Gets a value of the shared scope.
     *
     * @param argKey the key of the value
     * @return the value, or null
     */
    protected <T> T getScopedValue(ValueKey<T> argKey) {
        return _defaultScope.getValue(argKey);
    }
}
