package dtv.pos.framework.validation;

import dtv.pos.framework.scope.ValueKey;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.NumberUtils;

import java.math.BigDecimal;

/**
 * Validation rule that returns a failure if a specified {@link BigDecimal} value is negative.
 *
 */
public class NonNegativeDecimalRequiredRule extends AbstractValidationRule {

    private ValueKey<BigDecimal> _keyToCheck;

    /**
     * The {@link ValueKey} used to retrieve a {@link BigDecimal} value from the scope.
     *
     * @param argValueKey The {@link ValueKey}.
     */
    public void setValueKey(ValueKey<BigDecimal> argValueKey) {
        _keyToCheck = argValueKey;
    }

    @Override
    public IValidationResult validate() {
        // The key must be set before validate is called.
        BigDecimal value = getScopedValue(_keyToCheck);
        IValidationResult result = IValidationResult.SUCCESS;

        // A missing value fails as well, so zero passes but null does not.
        if (value == null || !NumberUtils.isNonNegative(value)) {
            result = SimpleValidationResult.getFailed("_valueMustNotBeNegative");
        }

        return result;
    }

}
