/*
 * Visibility rule that returns GRANTED when the injected system configuration reports training
 * mode enabled, and DENIED otherwise. It tests whether the feature is switched on, not whether
 * training mode is active now.
 */
package dtv.pos.framework.appmanagement.training;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * Grants access to training mode when it is enabled in the system configuration.
 */
public class TrainingModeEnabledAccessCheck extends AbstractVisibilityRule {
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        if (_sysConfig.isTrainingModeEnabled()) {
            return AccessLevel.GRANTED;
        }
        return AccessLevel.DENIED;
    }
}
