package dtv.pos.framework.keycommands;

import dtv.pos.framework.ModeController;
import dtv.pos.framework.op.OpChainProcessor;

/**
 * Describes the state of the op-chain engine of the station: the running chains and the op the
 * engine is at.
 */
public class OpChainDebugger {

    /**
     * Appends the state of the engine.
     *
     * @param argSb where the description goes
     */
    public void execute(StringBuffer argSb) {
        ModeController controller = ModeController.getCurrent();
        if (controller == null) {
            argSb.append("<p>no op chain engine runs</p>");
            return;
        }
        argSb.append("<p>application: ").append(controller.getModeData()).append("</p>");
        OpChainProcessor processor = controller.getChainProcessor();
        if ((processor == null) || !processor.isRunning()) {
            argSb.append("<p>no chain runs</p>");
            return;
        }
        argSb.append("<p>running chains (top first): ").append(processor.getRunningChainKeys()).append("</p>");
        argSb.append("<p>current op: ").append(processor.getCurrentOp()).append("</p>");
    }
}
