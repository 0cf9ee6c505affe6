/*
 * Checks that the scoped value stored under the configured key is not judged empty by
 * EncString.isEmpty, failing with a configurable message key otherwise.
 */
package dtv.pos.framework.validation;

import dtv.pos.framework.scope.ValueKey;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.crypto.EncString;

/**
 * A rule that validates that a value was provided.
 *
 */

public class NonNullValueRequiredRule extends AbstractValidationRule {
    private ValueKey<?> _keyToCheck;
    /**
     * Default message key, used unless setFailedMessage replaces it.
     */
    private String _failedMessageKey = "_entryIsRequired";

    public void setFailedMessage(String argMessageKey) {
        _failedMessageKey = argMessageKey;
    }

    public void setValueKey(ValueKey<?> argValueKey) {
        _keyToCheck = argValueKey;
    }

    @Override
    public IValidationResult validate() {
        // The key must be set through setValueKey before validation runs.
        Object value = getScopedValue(_keyToCheck);
        if (EncString.isEmpty(value)) {
            return SimpleValidationResult.getFailed(_failedMessageKey);
        }

        return IValidationResult.SUCCESS;
    }
}
