package dtv.pos.framework.appmanagement;

/**
 * AutoLogoutTimer interface.
 */
public interface IAutoLogoutTimer {
    /**
     * Stops the auto logout timer
     */
    void cancel();

    /**
     * Restart the auto logout timer.
     */
    void restart();

    /**
     * Starts the auto logout timer.
     */
    void start();

}
