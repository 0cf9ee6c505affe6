package dtv.test;

import dtv.pos.framework.scope.WorkstationScope;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOperation;

/**
 * Contract for a harness that is fed xstore events and operation context, can be enabled or
 * disabled, and shows its own console.
 */
public interface ICaptureHarness {

    /**
     * This method passes through xstore events to the capture harness.
     *
     * @param argEvent
     */
    void captureEvent(IXstEvent argEvent);

    /**
     * This method allows for direct injection of the environment into the capture harness.
     *
     * @param argKey
     */
    void initConsole(WorkstationScope.WorkstationScopeKey argKey);

    /**
     * Returns whether or not the capture harness is enabled.
     *
     * @return
     */
    boolean isEnabled();

    /**
     * This method wraps the context of an operation.
     *
     * @param argLastOp
     */
    void setReadyToCapture(IOperation argLastOp);

    /**
     * Displays the Capture Harness console.
     */
    void showConsole();

}
