package dtv.pos.framework.action.access;

import dtv.pos.framework.logging.ProcessLogger;
import dtv.pos.iframework.action.IAccessEvaluator;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.security.ISecureAction;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.iframework.visibilityrules.IVisibilityRule;
import dtv.util.security.ISecured;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Evaluates all access rules on the provided action to determine the action's overall access level.
 * <ul>
 *   <li>
 *     This class does not set the IAccessLevel of the action; it merely computes it.
 *   </li>
 *   <li>
 *     All access rules on the action are processed to check their individual IAccessLevel. The evaluator will then provide
 *     the first IAccessLevel in the natural ordering of the distinct levels returned by the rules. A rule that throws an
 *     exception counts as {@link AccessLevel#DENIED}.
 *   </li>
 *   <li>
 *     If no rule returns a level, the action's current visibility is provided, or {@link AccessLevel#GRANTED} if it has none.
 *   </li>
 *   <li>
 *     In the event no access rules are present on the action, it will provide an IAccessLevel of {@link AccessLevel#GRANTED}.
 *   </li>
 * </ul>
 * <h3>Process Logger</h3>
 * <p>{@link ProcessLogger} output includes details for all rules evaluated when debug logging is enabled.</p>
 *
 */
public class StandardRuleEvaluator implements IAccessEvaluator {
    private static final Logger logger_ = LogManager.getLogger(StandardRuleEvaluator.class);

    @Inject
    private ProcessLogger _processLogger;

    /**
     * {@inheritDoc}
     */
    @Override
    public final IAccessLevel evaluateAccess(IXstAction argAction) {
        // A null or empty rule list returns GRANTED straight away. Privileges and the action's
        // current visibility are left untouched.
        if (argAction.getVisibilityRules() != null && !argAction.getVisibilityRules().isEmpty()) {
            // The depth increment here and the decrement below share the same debug check, which
            // keeps the process logger's depth balanced.
            if (logger_.isDebugEnabled()) {
                _processLogger.info("ActionVisibility",
                        argAction.getName() + " " + argAction, argAction, ">", null);

                _processLogger.incrementProcessDepth();
            }

            // Clearing first means the action's privileges come only from this pass's rules, not
            // from an earlier evaluation.
            if (argAction instanceof ISecureAction) {
                ((ISecureAction) argAction).clearPrivilege();
            }

            // A set collapses duplicates: three rules all returning GRANTED leave one entry.
            Set<IAccessLevel> accessLevels = new HashSet<IAccessLevel>(3);
            for (IVisibilityRule rule : argAction.getVisibilityRules()) {
                IAccessLevel retVal = null;
                try {
                    retVal = rule.checkVisibility();
                    if (retVal != null) {
                        // A privilege is added only when a secured rule returns a privilege-based
                        // level.
                        if (argAction instanceof ISecureAction && rule instanceof ISecured && retVal.isPrivilegeBased()) {
                            ((ISecureAction) argAction).addPrivilege(((ISecured) rule).getPrivilege());
                        }
                    }
                } catch (Exception ex) {
                    logger_.error("CAUGHT EXCEPTION", ex);
                    // A failing rule counts as DENIED and does not stop the remaining rules from
                    // being checked.
                    retVal = AccessLevel.DENIED;
                }

                if (logger_.isDebugEnabled() && retVal != null) {
                    logResult(rule, retVal);
                }

                // Null results are skipped, so a rule can abstain from the decision.
                if (retVal != null) {
                    accessLevels.add(retVal);
                }
            }

            if (logger_.isDebugEnabled()) {
                _processLogger.decrementProcessDepth();
            }

            IAccessLevel overallAccess = null;
            if (!accessLevels.isEmpty()) {
                List<IAccessLevel> levels = new ArrayList<IAccessLevel>(accessLevels);
                // Sorted by IAccessLevel's natural order; the first element is the overall result.
                Collections.sort(levels);
                overallAccess = levels.get(0);
            }

            // Reached only when every rule returned null.
            if (overallAccess == null) {
                IAccessLevel currentLevel = argAction.getVisibility();
                overallAccess = currentLevel == null ? AccessLevel.GRANTED : currentLevel;
            }

            return overallAccess;
        }
        return AccessLevel.GRANTED;
    }

    /**
     * Logs details for an evaluated rule to the process logger.
     * <p>Denials are logged as warnings; granted and privilege-based results are logged as info.</p>
     * @param argRule
     * The rule evaluated
     * @param argResult
     * The rule's evaluated IAccessLevel
     */
    protected void logResult(IVisibilityRule argRule, IAccessLevel argResult) {
        // Prefix marks the result: X for neither granted nor privilege-based, ? for
        // privilege-based, and + for granted.
        boolean failure = !argResult.isGranted() && !argResult.isPrivilegeBased();
        String prefix = failure ? "X" : argResult.isPrivilegeBased() ? "?"
                : "+";
        if (failure) {
            _processLogger.warn("Rule", argRule.getClass(), argRule, prefix, null);
        } else {
            _processLogger.info("Rule", argRule.getClass(), argRule, prefix, null);
        }
    }
}
