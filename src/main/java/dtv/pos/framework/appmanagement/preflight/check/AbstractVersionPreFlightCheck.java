package dtv.pos.framework.appmanagement.preflight.check;

import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;
import dtv.pos.framework.version.UniversalVersion;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;
import dtv.util.config.ParameterConfig;

/**
 * Compares a primary version (left) with a secondary version (right) using the configured
 * relationship.
 */
public abstract class AbstractVersionPreFlightCheck extends AbstractPreFlightCheck {

    private static final String RELATIONSHIP_PARAM = "Relationship";
    private static final String IGNORE_UNKNOWNS_PARAM = "IgnoreUnknowns";
    private VersionRelationship _versionRelationship = null;
    private boolean _ignoreUnknowns = true;

    /**
     * Enumerated possible relationships to enforce.
     */
    protected static enum VersionRelationship {
        /**
         * Each constant reads as "primary <relation> secondary", e.g. LESS holds for primary 1.0
         * and secondary 2.0.
         */
        LESS {
            @Override
            protected boolean isSatisfied(UniversalVersion argPrimary, UniversalVersion argSecondary) {
                return argPrimary.compareTo(argSecondary) < 0;
            }
        },
        LESS_OR_EQUAL {
            @Override
            protected boolean isSatisfied(UniversalVersion argPrimary, UniversalVersion argSecondary) {
                return argPrimary.compareTo(argSecondary) <= 0;
            }
        },
        EQUAL {
            @Override
            protected boolean isSatisfied(UniversalVersion argPrimary, UniversalVersion argSecondary) {
                return argPrimary.compareTo(argSecondary) == 0;
            }
        },
        GREATER {
            @Override
            protected boolean isSatisfied(UniversalVersion argPrimary, UniversalVersion argSecondary) {
                return argPrimary.compareTo(argSecondary) > 0;
            }
        },
        GREATER_OR_EQUAL {
            @Override
            protected boolean isSatisfied(UniversalVersion argPrimary, UniversalVersion argSecondary) {
                return argPrimary.compareTo(argSecondary) >= 0;
            }
        };

        protected abstract boolean isSatisfied(UniversalVersion argPrimary, UniversalVersion argSecondary);
    }

    @Override
    public IPreFlightCheckResult runCheck() {
        // The check starts as passed and is switched to failed only when the relationship does not
        // hold.
        IPreFlightCheckResult result = PreFlightCheckResult.getPassed(this);
        UniversalVersion primaryVersion = getPrimaryVersion();
        UniversalVersion secondaryVersion = getSecondaryVersion();
        // Both versions must be non-null here. With IgnoreUnknowns false, unknown versions are
        // compared like any others.
        if (ignoreUnknowns() && (primaryVersion.isUnknown() || secondaryVersion.isUnknown())) {
            // an unknown version passes the check
        } else if (!getRelationship().isSatisfied(primaryVersion, secondaryVersion)) {
            result = getFailed();
        }
        return result;
    }

    /**
     * Set a parameter on this check.  In addition to parameters set in {@link AbstractPreFlightCheck} these are accepted:
     * <ul>
     *   <li>Relationship: The relationship we want between the two versions.</li>
     *   <li>IgnoreUnknowns: If either version is "unknown", the check passes.
     *       This defaults to true.</li>
     * </ul>
     *
     * @param argParameter the name and value of the parameter.
     */
    @Override
    public void setParameter(ParameterConfig argParameter) {
        String name = argParameter.getName();
        IConfigObject value = argParameter.getValue();
        if (RELATIONSHIP_PARAM.equalsIgnoreCase(name)) {
            try {
                // Case-insensitive, e.g. "less_or_equal" selects LESS_OR_EQUAL.
                _versionRelationship = VersionRelationship.valueOf(value.toString().toUpperCase());
            } catch (Exception ex) {
                // An invalid value is logged and leaves the previous relationship, which is EQUAL
                // when none was set.
                logger().warn("{} is not a valid relationship!  Valid values are: {}: {}", value, VersionRelationship.values(), ex);
            }
        } else if (IGNORE_UNKNOWNS_PARAM.equalsIgnoreCase(name)) {
            // Checked before the base parameters, so this name is never passed on to super.
            _ignoreUnknowns = ConfigUtils.toBoolean(value);
        } else {
            super.setParameter(argParameter);
        }
    }

    /**
     * Identify the implementing classes' version that will be used for the left side of the comparison.
     *
     * @return the implementing classes' primary version
     */
    protected abstract UniversalVersion getPrimaryVersion();

    /**
     * Identify the relationship the two versions need to satisfy.  If not configured, this defaults to EQUAL.
     *
     * @return the relationship to enforce
     */
    protected VersionRelationship getRelationship() {
        return (_versionRelationship == null) ? VersionRelationship.EQUAL : _versionRelationship;
    }

    /**
     * Identify the implementing classes' version that will be used for the right side of the comparison.
     *
     * @return the implementing classes' secondary version
     */
    protected abstract UniversalVersion getSecondaryVersion();

    /**
     * Whether or not we should ignore checking the versions if one is unknown.
     *
     * @return true if we should ignore unknowns.
     */
    protected boolean ignoreUnknowns() {
        return _ignoreUnknowns;
    }
}
