package dtv.pos.framework.validation;

import dtv.pos.framework.logging.ProcessLogger;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.IValidationRule;

import java.util.List;

import javax.inject.Inject;

/**
 * Helper used to process a {@link List} of {@link IValidationRule}s.
 *
 */
public class ValidationHelper {

    @Inject
    private ProcessLogger _processLogger;

    /**
     * Apply the provided {@link IValidationRule}s and provide the results.
     *
     * @param argEvent The event being processed.
     * @param argRules The {@link IValidationRule}s to process.
     * @return {@link IValidationResultList}
     */
    public IValidationResultList applyValidationRules(IXstEvent argEvent, List<IValidationRule> argRules)
    {
        // Defaults to fail-fast.
        return applyValidationRules(argEvent, argRules, true);
    }

    /**
     * Apply the provided {@link IValidationRule}s and provide the results.
     *
     * @param argEvent The event being processed.
     * @param argRules The {@link IValidationRule}s to process.
     * @param argFailFast Indicate whether processing the rules should terminate
     *                    as soon as a non-secured validation failure occurs.
     * @return {@link IValidationResultList}
     */
    public IValidationResultList applyValidationRules(IXstEvent argEvent, List<IValidationRule> argRules, boolean argFailFast) {
        IValidationResultList results = new ValidationResultList();

        // A null or empty rule list gives an empty, valid result list.
        if (argRules != null && !argRules.isEmpty()) {
            for (IValidationRule rule : argRules) {
                IValidationResult result = rule.validate();
                logResult(rule, result);
                results.add(result);
                // Stops at the first point where the collected results are invalid and not
                // secured. Secured (overridable) failures do not stop the loop, so later rules
                // still run.
                if (!results.isValid() && !results.isSecured() && argFailFast) {
                    // On early stop, only the unsecured failures are returned. Secured failures
                    // and successes collected so far are dropped, so the caller sees no override
                    // prompt for them.
                    IValidationResultList unsecuredResults = new ValidationResultList();
                    IValidationResult[] invalidResults = results.getInvalidResults();
                    if (invalidResults != null) {
                        for (IValidationResult invalid : invalidResults) {
                            if (!invalid.isSecured()) {
                                unsecuredResults.add(invalid);
                            }
                        }
                    }
                    return unsecuredResults;
                }
            }
        }
        return results;
    }

    protected void logResult(IValidationRule argRule, IValidationResult argResult) {
        // "X" marks an unsecured failure and is logged at warn. "?" marks a secured result and "+"
        // a pass; both are logged at info.
        boolean failure = !argResult.isValid() && !argResult.isSecured();
        String prefix = failure ? "X" : argResult.isSecured() ? "?" : "+";
        if (failure) {
            _processLogger.warn("Rule", argRule.getClass(), argRule, prefix, null);
        } else {
            _processLogger.info("Rule", argRule.getClass(), argRule, prefix, null);
        }
    }

}
