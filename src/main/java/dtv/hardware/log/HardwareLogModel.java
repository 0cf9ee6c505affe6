/*
 * Gathers a device, a message and an optional throwable into a loggable record with a severity, an
 * event ID and named parameters. The constructor derives the severity from whether a throwable was
 * given. It adds "station" and "message" parameters whose values are objects that compute their
 * text only when toString is called. The message parameter reads getFullMessage, which builds the
 * message text plus stack traces once and caches it. The device name and type are read from the
 * source device on each call.
 */
package dtv.hardware.log;

import dtv.hardware.IDtvDevice;
import dtv.hardware.IDtvJposDevice;
import dtv.hardware.posprinting.IPosPrintStation;
import dtv.hardware.types.HardwareType;
import dtv.logbuilder.model.AbstractLogModel;
import dtv.util.StringUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import jpos.JposException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Hardware log model built from a device, a message and an optional throwable.
 */
public class HardwareLogModel extends AbstractLogModel implements IHardwareLogModel {
    private static final Logger logger_ = LogManager.getLogger(HardwareLogModel.class);

    /**
     * The constructor picks Information without a throwable and Fault with one; Warning is only
     * set through setSeverity.
     */
    public static final String SEVERITY_INFO = "Information";
    public static final String SEVERITY_WARN = "Warning";
    public static final String SEVERITY_ERROR = "Fault";

    private final IDtvDevice source_;
    private String severity_;
    private String eventId_;
    private final String message_;
    private final Throwable throwable_;
    private final List<IHardwareLogParameter> parameterList_ = new ArrayList<>();
    /**
     * Filled by the first getFullMessage call. Message and throwable are final, so the cached text
     * stays current.
     */
    private String fullMessage_;

    public HardwareLogModel(IDtvDevice source, String message) {
        this(source, message, null);
    }

    public HardwareLogModel(IDtvDevice source, String message, Throwable throwable) {
        message_ = message;
        throwable_ = throwable;
        source_ = source;

        // Example: new HardwareLogModel(device, "x") gives Information, while passing an exception
        // as well gives Fault.
        severity_ = (throwable_ == null) ? SEVERITY_INFO : SEVERITY_ERROR;
        eventId_ = null;

        if (source_ instanceof IPosPrintStation) {
            // The station name is read only when the parameter is rendered. Any exception is
            // logged, and the value then renders as null.
            addParameter(new HardwareLogParameter("station", new Object() {
                @Override
                public String toString() {
                    try {
                        return ((IPosPrintStation) source_).getStationName();
                    } catch (Exception ex) {
                        logger_.error("CAUGHT EXCEPTION", ex);
                        return null;
                    }
                }
            }));
        }

        // A message that is null or empty, with no throwable, adds no message parameter.
        if (throwable_ != null || !StringUtils.isEmpty(message_)) {
            addParameter(new HardwareLogParameter("message", new Object() {
                @Override
                public String toString() {
                    return getFullMessage();
                }
            }));
        }
    }

    /** {@inheritDoc} */
    @Override
    public void addParameter(IHardwareLogParameter parameter) {
        parameterList_.add(parameter);
    }

    /** {@inheritDoc} */
    @Override
    public String getDeviceName() {
        // JPOS devices are named by their JPOS entry key instead of getName.
        if (source_ instanceof IDtvJposDevice) {
            return ((IDtvJposDevice) source_).getJposEntryKey();
        }
        return source_.getName();
    }

    /** {@inheritDoc} */
    @Override
    public HardwareType< ? > getDeviceType() {
        return source_.getType();
    }

    /** {@inheritDoc} */
    @Override
    public String getEventId() {
        return eventId_;
    }

    /** {@inheritDoc} */
    @Override
    public IHardwareLogParameter[] getParameters() {
        // Builds a new array on each call, so parameters added later do not appear in arrays
        // already returned.
        return parameterList_.toArray(new IHardwareLogParameter[parameterList_.size()]);
    }

    /** {@inheritDoc} */
    @Override
    public String getSeverity() {
        return severity_;
    }

    /**
     * Event id setter
     *
     * @param newValue type String
     */
    public void setEventId(String newValue) {
        eventId_ = newValue;
    }

    /**
     * Severity setter
     *
     * @param newValue type String
     */
    public void setSeverity(String newValue) {
        severity_ = newValue;
    }

    /**
     * Builds the full message once and caches it.
     *
     * @return message plus throwable stack trace if it exists
     */
    String getFullMessage() {
        if (fullMessage_ == null) {
            final StringWriter sw = new StringWriter();
            // The message is appended straight to the writer's buffer, so the stack trace printed
            // through the PrintWriter follows it in the same text.
            StringBuffer sb = sw.getBuffer();
            if (message_ != null) {
                sb.append(message_);
            }
            if (throwable_ != null) {
                // The newline is added only when message text comes before the trace.
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                PrintWriter pw = new PrintWriter(sw);
                throwable_.printStackTrace(pw);

                if (throwable_ instanceof JposException) {
                    logOriginalException(pw, ((JposException) throwable_).getOrigException());
                }
            }
            // The trim drops the stack trace's trailing line break. Example: message "Fail" with
            // no throwable gives "Fail".
            fullMessage_ = sb.toString().trim();
        }

        return fullMessage_;
    }

    private void logOriginalException(PrintWriter pw, Throwable argThrowable) {
        Throwable throwable = argThrowable;
        // Prints each original exception under an "Original exception:" heading, following the
        // chain while the current exception is a JposException and stopping at the first other
        // exception or at null.
        while (throwable != null) {
            pw.print("\nOriginal exception: ");
            throwable.printStackTrace(pw);
            if (throwable instanceof JposException) {
                throwable = ((JposException) throwable).getOrigException();
            } else {
                throwable = null;
            }
        }
    }

}
