package dtv.pos.framework.action.access;

import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

/**
 * Convenience class for always providing an access level of DENIED.
 */
public final class AlwaysHideVisibilityRule extends AbstractVisibilityRule {

    /**
     * @see dtv.pos.framework.action.access.AbstractVisibilityRule#checkVisibilityImpl()
     */
    @Override
    protected final IAccessLevel checkVisibilityImpl() {
        // Returns DENIED whatever the user or model; no state is read or kept.
        return AccessLevel.DENIED;
    }

}
