package dtv.pos.framework.appmanagement.preflight.check;

import dtv.i18n.IFormattable;
import dtv.i18n.config.IFormattableConfig;
import dtv.i18n.config.TranslatableConfig;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;
import dtv.util.config.IConfigObject;
import dtv.util.config.ParameterConfig;
import dtv.util.temp.InjectionHammer;

import java.util.Collection;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Common behavior for {@code IPreFlightCheck} instances.
 */
public abstract class AbstractPreFlightCheck
    implements IPreFlightCheck {
    /**
     * Shared by the setParameter warning only; log() and logResults go through logger() instead.
     */
    private static final Logger logger_ = LogManager.getLogger();
    private String name_;
    private String type_;
    private CheckLevel level_;
    /**
     * Default message until a "failureMessage" parameter with an IFormattableConfig value replaces
     * it.
     */
    private IFormattableConfig failureMessage_ = new TranslatableConfig("_pfcFailed");

    /**
     * Constructor.
     */
    public AbstractPreFlightCheck() {
        // Runs in the base constructor, before any subclass field initializers, so the @Inject
        // fields declared in subclasses are processed at construction time.
        InjectionHammer.forceAtInjectProcessing(this);
    }

    @Override
    public String getFailureLoggerCategory() {
        return "dtv.xstore.app.preflight";
    }

    @Override
    public CheckLevel getLevel() {
        // Null until a "level" parameter has been set.
        return level_;
    }

    @Override
    public String getName() {
        return name_;
    }

    /**
     * Getter for type.
     *
     * @return the type
     */
    public String getType() {
        return type_;
    }

    @Override
    public void setParameter(ParameterConfig argValue) {
        // Parameter names are matched case-insensitively, e.g. "Name", "NAME" and "name" all set
        // the name.
        String name = argValue.getName();
        IConfigObject value = argValue.getValue();
        if ("name".equalsIgnoreCase(name)) {
            name_ = value.toString();
        } else if ("type".equalsIgnoreCase(name)) {
            type_ = value.toString();
        } else if ("level".equalsIgnoreCase(name)) {
            setLevel(value.toString());
        } else if ("failureMessage".equalsIgnoreCase(name) && value instanceof IFormattableConfig) {
            failureMessage_ = (IFormattableConfig)value;
        } else {
            logger_.warn("parameter not expected for " + this.getClass() + "-->" + argValue);
        }
    }

    @Override
    public String toString() {
        return "PreFlightCheck[" + getName() + "]::" + getClass().getName();
    }

    /**
     * Gets the failed
     *
     * @return the failed
     */
    protected IPreFlightCheckResult getFailed() {
        // The message is formatted again on every call, with this check as its argument.
        return PreFlightCheckResult.getFailed(this, failureMessage_.getFormattable(this));
    }

    /**
     * Gets the failureMessage
     *
     * @return the failureMessage
     */
    protected IFormattable getFailureMessage() {
        return failureMessage_.getFormattable(this);
    }

    /**
     * Logs {@code argMessage}.
     *
     * @param argMessage a message to log.
     */
    protected void log(Object argMessage) {
        // Entries are written at the level configured for the check, not at a fixed level.
        logger().log(level_.getLogLevel(), argMessage);
    }

    /**
     * Logs {@code argMessage}.
     *
     * @param argMessage a message to log.
     * @param argThrowable a throwable to log.
     */
    protected void log(Object argMessage, Throwable argThrowable) {
        logger().log(level_.getLogLevel(), argMessage, argThrowable);
    }

    /**
     * {@link Logger} for the implementing class. This default implementation gives a {@code Logger}
     * instance for {@link AbstractPreFlightCheck}. The implementing class can override for a more
     * specific {@code Logger}.
     *
     * @return A {@code Logger} instance for the implementing class.
     */
    protected Logger logger() {
        return LogManager.getLogger();
    }

    /**
     * Renders the {@code argResult}.
     *
     * @param argSb the StringBuilder to append to.
     * @param argResult the result to render.
     */
    protected void render(StringBuilder argSb, Object argResult) {
        // Collections are tested before arrays, and elements recurse back into render, so nested
        // collections and arrays are expanded.
        if (argResult instanceof Collection<?>) {
            renderCollection(argSb, (Collection<?>)argResult);
        } else if (argResult instanceof Object[]) {
            renderArray(argSb, (Object[])argResult);
        } else if (argResult instanceof Throwable) {
            // Only the class name is rendered; callers pass the throwable to log(Object,
            // Throwable) to get its message and stack trace.
            argSb.append(argResult.getClass().getName());
        } else {
            argSb.append(argResult);
        }
    }

    /**
     * Renders an array into {@code argSb}.
     *
     * @param argSb the StringBuilder to append to.
     * @param argObjects the array to render.
     */
    protected void renderArray(StringBuilder argSb, Object[] argObjects) {
        argSb.append(argObjects.getClass().getComponentType().getName());
        argSb.append("[]{ ");
        for (Object argObject : argObjects) {
            render(argSb, argObject);
            argSb.append(",");
        }
        // Drops the trailing comma after the last element; with no elements it drops the space
        // after the opening brace instead, giving "java.lang.String[]{}".
        argSb.setLength(argSb.length() - 1);
        argSb.append("}");
    }

    /**
     * Renders a Collection into {@code argSb}.
     *
     * @param argSb a StringBuilder to append to.
     * @param argCollection a Collection to render.
     */
    protected void renderCollection(StringBuilder argSb, Collection<?> argCollection) {
        // Example: an ArrayList holding "a" and "b" renders as "java.util.ArrayList{ a,b}".
        argSb.append(argCollection.getClass().getName());
        argSb.append("{ ");
        for (Object name : argCollection) {
            render(argSb, name);
            argSb.append(",");
        }
        argSb.setLength(argSb.length() - 1);
        argSb.append("}");
    }

    /**
     * Sets the level
     *
     * @param argValue the name of the level to set
     */
    protected void setLevel(String argValue) {
        // Unknown names still yield a level (logged at WARN); a null name leaves level_ null.
        level_ = CheckLevel.forName(argValue);
    }
}
