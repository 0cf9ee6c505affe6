package dtv.pos.framework.validation;

import dtv.pos.iframework.validation.IValidationRule;

import java.util.List;

/**
 * POJO that is used by {@link ValidationRuleListFactory} to return an {@link List} of
 * {@link IValidationRule} instances.
 *
 */
public class ValidationRuleList {
    /**
     * Order matters: under fail-fast the helper stops at the first unsecured failure, so later
     * rules never run.
     */
    private List<IValidationRule> _rules;

    /**
     * An ordered {@link List} of rules to be used for validation.
     *
     * @return A {@link List} of {@link IValidationRule} objects.
     */
    public List<IValidationRule> getRules() {
        // Returns the stored list itself, or null if never set. ValidationHelper treats null as no
        // rules.
        return _rules;
    }

    /**
     * An ordered {@link List} of rules to be used for validation.
     *
     * @param argRules A {@link List} of {@link IValidationRule} objects.
     */
    public void setRules(List<IValidationRule> argRules) {
        _rules = argRules;
    }
}
