/*
 * Supplies a freshly constructed ViewportPrompt to the prompt handling inherited from
 * AbstractPromptReqHandler.
 */
package dtv.cheetah.operations.req;

import com.micros_retail.xm.cheetah.data.ViewportPrompt;

public class ViewportPromptReqHandler extends AbstractPromptReqHandler<ViewportPrompt> {

    @Override
    protected ViewportPrompt createPrompt() {
        ViewportPrompt prompt = new ViewportPrompt();
        return prompt;
    }
}
