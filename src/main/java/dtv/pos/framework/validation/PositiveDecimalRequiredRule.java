package dtv.pos.framework.validation;

import dtv.pos.framework.scope.ValueKey;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

import java.math.BigDecimal;

/**
 * Validation rule that returns a failure if a specified {@link BigDecimal} value is not greater
 * than zero.
 *
 */
public class PositiveDecimalRequiredRule extends AbstractValidationRule {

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
        BigDecimal value = getScopedValue(_keyToCheck);
        IValidationResult result = IValidationResult.SUCCESS;

        // compareTo ignores scale, so 0.00 fails just like 0. For 0.01 the result is -1, so it
        // passes. Null also fails.
        if (value == null || BigDecimal.ZERO.compareTo(value) >= 0) {
            result = SimpleValidationResult.getFailed("_valueMustBeGreaterThanZero");
        }

        return result;
    }
}
