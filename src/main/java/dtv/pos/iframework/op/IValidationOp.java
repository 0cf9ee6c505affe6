package dtv.pos.iframework.op;

import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.validation.IValidationRule;

import java.util.List;

/**
 * Describes the expected behavior for an Op with validation(s) to occur.
 *
 *
 */
public interface IValidationOp extends IOperationImpl {
    /**
     * The rules this op validates against, held per op instance.
     */
    public List<IValidationRule> getValidationRules();

    public void setValidationRules(List<IValidationRule> argValidationRules);

    /**
     * Runs the validation check.
     *
     * @param argEvent
     * @param argAsyncMsgKey message key used while the check is shown asynchronously
     * @return the response of the validation check
     */
    public IOpResponse runValidationCheck(IXstEvent argEvent, String argAsyncMsgKey);
}
