package dtv.pos.framework.validation;

/**
 * Interface for factories that can provide a list of {@link IValidationRule} objects.
 *
 */
public interface ValidationRuleListFactory {

    /**
     * Retrieve a list of {@link IValidationRule} objects.
     *
     * @param argRuleListName The name of the rule list.
     * @return A {@link ValidationRuleList} of {@link IValidationRule} objects.
     */
    ValidationRuleList getRuleList(String argRuleListName);

}
