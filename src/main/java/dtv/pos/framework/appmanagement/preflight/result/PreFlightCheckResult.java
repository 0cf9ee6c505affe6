package dtv.pos.framework.appmanagement.preflight.result;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.appmanagement.preflight.check.IPreFlightCheck;

/**
 * A simple implementation of the {@link IPreFlightCheckResult} interface.
 */
public class PreFlightCheckResult implements IPreFlightCheckResult {

    private final boolean isValid_;
    private final IPreFlightCheck check_;
    private final IFormattable message_;

    /**
     * Utility method to get a failed check.
     *
     * @param argCheck the check that failed the result came from
     * @param argMessage the message describing the result
     * @return a {@link IPreFlightCheckResult} instance
     */
    public static IPreFlightCheckResult getFailed(IPreFlightCheck argCheck, IFormattable argMessage) {
        // These factories are the only public way to build a result; the valid flag is fixed by
        // which one is called.
        return new PreFlightCheckResult(argCheck, argMessage);
    }

    /**
     * Utility method to get a passed check.
     *
     * @param argCheck the check that was successful
     * @return a {@link IPreFlightCheckResult} instance
     */
    public static IPreFlightCheckResult getPassed(IPreFlightCheck argCheck) {
        return new PreFlightCheckResult(argCheck);
    }

    /**
     * Protected constructor used to indicate successful checks
     *
     * @param argCheck the check that was successful
     */
    protected PreFlightCheckResult(IPreFlightCheck argCheck) {
        this.isValid_ = true;
        this.check_ = argCheck;
        // Passed results never carry a message.
        this.message_ = null;
    }

    /**
     * Protected constructor used to indicate failed checks
     *
     * @param argCheck the check that failed the result came from
     * @param argMesage the message describing the result
     */
    protected PreFlightCheckResult(IPreFlightCheck argCheck, IFormattable argMesage) {
        // Failed results keep whatever message is given, null included.
        this.isValid_ = false;
        this.message_ = argMesage;
        this.check_ = argCheck;
    }

    @Override
    public IPreFlightCheck getCheck() {
        return check_;
    }

    @Override
    public IFormattable getMessage() {
        return message_;
    }

    @Override
    public boolean isValid() {
        return isValid_;
    }

    @Override
    public String toString() {
        return "SimplePreFlightCheckResult[valid=" + isValid_ + ", message=" + getMessageDescription() + "]";
    }

    /**
     * Tries the log form, then the view form, then the raw data, so toString does not fail on a
     * message that cannot be formatted. String concatenation turns null raw data into "null".
     */
    protected String getMessageDescription() {
        try {
            if (message_ == null) {
                return "null";
            }
            return message_.toString(OutputContextType.LOG);
        } catch (Exception ex) {
            try {
                return message_.toString(OutputContextType.VIEW);
            } catch (Exception ex1) {
                return "" + message_.getUnformattedData();
            }
        }
    }
}
