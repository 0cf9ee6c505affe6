package dtv.pos.framework.touch.rules;

import dtv.pos.framework.ModeController;
import dtv.pos.framework.ui.prompt.IPrompt;
import dtv.pos.iframework.ui.ITouchResponsivenessRule;

import java.awt.event.MouseEvent;

/**
 * Lets a touch through only while the prompt the station shows does not demand an answer (is not
 * modal).
 */
public class ValidateCurrentPromptResponsivenessRule implements ITouchResponsivenessRule {

    /** {@inheritDoc} */
    @Override
    public boolean isResponsive(MouseEvent argEvent) {
        ModeController controller = ModeController.getCurrent();
        IPrompt prompt = (controller == null) ? null : controller.getCurrentPrompt();
        return (prompt == null) || !prompt.isModal();
    }
}
