package dtv.pos.framework.validation;

import dtv.i18n.IFormattable;
import dtv.pos.iframework.validation.IValidationResult;

/**
 * A validation rule that always fails and requires the user to provide secured access.
 *
 */

public class AlwaysSecuredRule extends AbstractSecuredValidationRule {

    /**
     * A message key, resolved through FF each time validate runs; setFailedMessage replaces it.
     */
    private String _failedMessage = "_defaultNoOverridePrompt";

    public void setFailedMessage(String argFailedMessage) {
        _failedMessage = argFailedMessage;
    }

    @Override
    public IValidationResult validate() {
        IFormattable msg = FF.getSimpleFormattable(_failedMessage);
        // Never passes: the user can continue only by overriding with the configured privilege.
        return ValidationResult.getOverridable(msg, getPrivilege());
    }
}
