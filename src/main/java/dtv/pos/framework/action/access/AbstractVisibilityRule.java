package dtv.pos.framework.action.access;

import dtv.pos.framework.ModeController;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.iframework.visibilityrules.IVisibilityRule;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base class of the visibility rules: subclasses work out the access level in
 * {@link #checkVisibilityImpl()}; a rule that fails denies access.
 */
public abstract class AbstractVisibilityRule implements IVisibilityRule {

    private static final Logger _logger = LogManager.getLogger(AbstractVisibilityRule.class);

    @Inject
    protected Provider<ModeController> _modeProvider;

    /**
     * {@inheritDoc} The level {@link #checkVisibilityImpl()} gives, or denied if it fails.
     */
    @Override
    public IAccessLevel checkVisibility() {
        try {
            return checkVisibilityImpl();
        }
        catch (Exception ex) {
            _logger.error("visibility rule " + getClass().getName() + " failed; access denied", ex);
            return AccessLevel.DENIED;
        }
    }

    /**
     * Works out the access level.
     *
     * @return the access level
     * @throws Exception if it cannot be worked out
     */
    protected abstract IAccessLevel checkVisibilityImpl() throws Exception;

    /**
     * Sets a configured parameter. The base class knows none; unknown parameters are logged.
     *
     * @param argName the name of the parameter
     * @param argValue its value
     */
    public void setParameter(String argName, String argValue) {
        _logger.warn("{} has no parameter named '{}'; ignored", getClass().getName(), argName);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
