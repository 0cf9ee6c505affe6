package dtv.pos.framework.action.access;

import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.daocommon.ISystemUser;

/**
 * Evaluates the current user's access level. The visibility rule caches the result of the last evaluation until the
 * user changes, in which case it is re-evaluated.
 */
public class CurrentUserAccCheck extends AbstractPrivilegedVisibilityRule {

    private ISystemUser cachedUser = null;
    private IAccessLevel cachedAccessLevel = null;

    protected void cache(ISystemUser argUser, IAccessLevel argAccessLevel) {
        this.cachedUser = argUser;
        this.cachedAccessLevel = argAccessLevel;
    }

    /**
     * Evaluate the current user's access and re-evaulate as necessary when the user changes.
     * @see dtv.pos.framework.action.access.AbstractVisibilityRule#checkVisibilityImpl()
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        ISystemUser user = getCurrentSystemUser();
        // Compared by identity, so an equal but distinct user object forces re-evaluation. Both
        // cached fields start null, so a null current user returns the null cached level without
        // evaluating.
        if (user == cachedUser) {
            return cachedAccessLevel;
        }
        IAccessLevel access = getCurrentAccessLevel();
        cache(user, access);
        return access;
    }
}
