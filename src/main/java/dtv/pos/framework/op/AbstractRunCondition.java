package dtv.pos.framework.op;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base class of the run conditions: it handles the {@value RunChainCondition#PARAM_INVERT}
 * parameter, and subclasses supply the condition itself in {@link #shouldRunImpl()}.
 */
public abstract class AbstractRunCondition implements RunChainCondition {

    private static final Logger _logger = LogManager.getLogger(AbstractRunCondition.class);

    private boolean _invert = false;

    /** {@inheritDoc} */
    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_INVERT.equalsIgnoreCase(argName)) {
            _invert = Boolean.parseBoolean(argValue);
        }
        else {
            _logger.warn("{} has no parameter named '{}'; ignored", getClass().getName(), argName);
        }
    }

    /**
     * {@inheritDoc} The result of {@link #shouldRunImpl()}, inverted if so configured.
     */
    @Override
    public boolean shouldRun() {
        return shouldRunImpl() != _invert;
    }

    /**
     * Tells whether the chain should run, before any inversion.
     *
     * @return true if the chain should run
     */
    protected abstract boolean shouldRunImpl();
}
