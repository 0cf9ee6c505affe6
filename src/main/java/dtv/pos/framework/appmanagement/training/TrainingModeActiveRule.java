package dtv.pos.framework.appmanagement.training;

import dtv.data2.ITrainingModeHelper;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * Visibility rule that checks if training mode is active.
 */

public class TrainingModeActiveRule extends AbstractVisibilityRule {

    @Inject
    private ITrainingModeHelper _trainingModeHelper;

    /**
     * check that training mode is active.
     *
     * @return GRANTED if training mode is active; otherwise, DENIED
     * @see
     * dtv.pos.framework.action.access.AbstractVisibilityRule#checkVisibilityImpl()
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Denied unless training mode is active. The mode is read on every check, so the result
        // follows the current mode.
        IAccessLevel retVal = AccessLevel.DENIED;
        if (_trainingModeHelper.isTrainingMode()) {
            retVal = AccessLevel.GRANTED;
        }
        return retVal;
    }

}
