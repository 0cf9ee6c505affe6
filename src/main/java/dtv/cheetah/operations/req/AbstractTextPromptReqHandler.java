/*
 * Handles text-entry prompts. Each request gets a new TextPrompt. After the inherited prompt
 * fields are filled, the prompt receives an enabled TextField whose input purpose is taken from
 * the Xstore prompt's text properties.
 */
package dtv.cheetah.operations.req;

import com.micros_retail.xm.cheetah.data.TextPrompt;
import com.micros_retail.xm.cheetah.data.field.TextField;

import dtv.pos.framework.op.req.PromptRequest;
import dtv.pos.iframework.IModeController;

public abstract class AbstractTextPromptReqHandler extends AbstractPromptReqHandler<TextPrompt> {

    @Override
    protected TextPrompt createPrompt() {
        return new TextPrompt();
    }

    @Override
    protected void handlePrompt(TextPrompt argPrompt, PromptRequest argPromptRequest, IModeController argController) {
        // The base fields and display mode are set first, and the text field is added afterward.
        super.handlePrompt(argPrompt, argPromptRequest, argController);

        TextField tf = new TextField();
        tf.setEnabled(true);
        tf.setInputPurpose(argPromptRequest.getPrompt().getTextPromptProperties().getInputPurpose());
        argPrompt.setTextField(tf);
    }
}
