/*
 * Grants visibility of the report-error action only while the injected helper finds all required
 * email settings present, and denies it otherwise, since no report could be sent.
 */
package dtv.pos.framework.email;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * Visibility rule that checks that email is available.
 */
public class ReportErrorVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private IErrorHelper _errorHelper;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        return _errorHelper.isEmailAvailable() ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }
}
