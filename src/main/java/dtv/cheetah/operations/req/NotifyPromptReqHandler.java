/*
 * Builds a notify prompt with the base prompt handling. When the prompt's styler holds validation
 * results, it adds their problem details as optional messages.
 */
package dtv.cheetah.operations.req;

import com.micros_retail.xm.cheetah.data.NotifyPrompt;

import dtv.pos.framework.op.req.PromptRequest;
import dtv.pos.iframework.IModeController;
import dtv.ui.swing.text.IValidationResultsStyler;
import dtv.util.StringUtils;

import java.util.ArrayList;

/**
 * {@link IPromptReqHandler} implementation for message prompter
 * */
public class NotifyPromptReqHandler extends AbstractPromptReqHandler<NotifyPrompt> {

    /** {@inheritDoc} */
    @Override
    protected NotifyPrompt createPrompt() {
        NotifyPrompt prompt = new NotifyPrompt();
        return prompt;
    }

    /** {@inheritDoc} */
    @Override
    protected void handlePrompt(NotifyPrompt argPrompt, PromptRequest argPromptRequest,
                IModeController argController) {
        // Base handling runs before the optional messages are set.
        super.handlePrompt(argPrompt, argPromptRequest, argController);

        // Validation problem details are shown as optional messages, one per line
        if (argPromptRequest.getPrompt().getStyler() instanceof IValidationResultsStyler) {

            // A new list replaces any earlier optional messages before the details are added.
            argPrompt.setOptionalMessages(new ArrayList<>());
            IValidationResultsStyler vstyler = (IValidationResultsStyler) argPromptRequest.getPrompt().getStyler();
            // The split follows String.split, so trailing empty lines are dropped; for example,
            // details holding two lines separated by StringUtils.NEW_LINE give two messages.
            String[] extraMessages = vstyler.getProblemDetails().split(StringUtils.NEW_LINE);
            for (String message : extraMessages) {
                argPrompt.getOptionalMessages().add(message);
            }
        }
    }
}
