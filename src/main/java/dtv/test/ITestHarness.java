package dtv.test;

import dtv.pos.framework.scope.WorkstationScope;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.test.IIncidentReporter;

import java.util.Properties;

/**
 * This interface outlines the API contracts for the test harness services.
 */
public interface ITestHarness extends IIncidentReporter {

    /**
     * Return the IEventRequest object from the form key or event key that is in the test harness.
     *
     * @param argLastOp
     * @return
     */
    IEventRequest determineTestEvent(IOpResponse argLastOp);

    /**
     * Dispatch an event to the register dispatcher.
     *
     * @param argRequest
     */
    void dispatchTestEvent(IEventRequest argRequest);

    /**
     * Returns an implementation of a copy of the test parameters.
     *
     * @return
     */
    Properties getCurrentParameters();

    /**
     * Returns the progress percentage
     *
     */
    int getProgress();

    /**
     * This method allows for direct injection of the environment into the TestHarness.
     *
     * @param argKey
     */
    void initConsole(WorkstationScope.WorkstationScopeKey argKey);

    /**
     * Returns whether or not the test harness is enabled.
     *
     * @return
     */
    boolean isEnabled();

    /**
     * This method indicates whether a test is currently paused
     *
     * @return
     */
    boolean isPaused();

    /**
     * This method indicates whether the test harness is processing. This does not imply it is not
     * paused, however.
     *
     * @return
     */
    boolean isProcessing();

    /**
     * This method notifies the test harness it may send the next test event.
     */
    void notifyReadyForEvent();

    /**
     * This method registers a console as controlling the test harness
     *
     * @param testHarnessConsole
     */
    void registerConsole(ITestConsole testHarnessConsole);

    /**
     * This method wraps the context of an operation.
     *
     * @param argLastOp
     */
    void setLastOpResponse(IOpResponse argLastOp);

    /**
     * Sets the pause flag
     *
     * @param value
     */
    void setPaused(boolean value);

    /**
     * This method tells the test harness it may begin processing from its starting point.
     */
    void setReadyToStart();

    /**
     * This method loads the appropriate set of parameters and tells the test harness it may begin
     * processing from its starting point.
     *
     * @param argBasePrefix
     */
    void setReadyToStart(String argBasePrefix);

    /**
     * Displays the Test Harness console.
     */
    void showConsole();
}
