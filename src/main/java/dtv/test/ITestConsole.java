package dtv.test;

import java.awt.Color;

/**
 * Console the operator uses to start tests. The harness reports messages, progress and failed or
 * warned states through these methods.
 */
public interface ITestConsole {

    /**
     * This method will enable the console to allow the operator to start the tests.
     */
    void enableOptions();

    /**
     * This method resets the test console UI and re-instantiates the initial objects.
     */
    void reinit();

    /**
     * This method denotes UI state of failure.
     */
    void setFailed();

    /**
     * This method can be used to override the message to the operator and provide a non-default message,
     * as needed by the test harness.
     *
     * @param msg
     */
    void setMessage(String msg);

    /**
     * This method denotes UI state of warning.
     */
    void setWarned();

    /**
     * This method will display the console.
     */
    void showConsole();

    /**
     * This method updates the console UI with data.
     *
     * @param data
     * @param c
     * @param fontSize
     */
    void updateConsole(String data, Color c, long fontSize);

    /**
     * Sets the progress bar.
     */
    void updateProgress(int value);
}
