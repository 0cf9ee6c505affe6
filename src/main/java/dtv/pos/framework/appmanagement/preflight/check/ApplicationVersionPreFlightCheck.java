package dtv.pos.framework.appmanagement.preflight.check;

import dtv.pos.framework.version.SchemaVersionScope;
import dtv.pos.framework.version.UniversalVersion;
import dtv.pos.framework.version.VersionHelper;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;
import dtv.util.config.ParameterConfig;

/**
 * Compares the application version (left) with the database schema version (right), so
 * Relationship reads as "application <relation> schema".
 */
public class ApplicationVersionPreFlightCheck extends AbstractVersionPreFlightCheck {

    private static final String SCOPE_PARAM = "SchemaScope";
    private static final String INCLUDE_PATCH_PARAM = "IncludePatch";
    private SchemaVersionScope _schemaScope = null;
    private boolean _includePatch = true;

    /**
     * Set a parameter on this check.  In addition to parameters set in {@link AbstractVersionPreFlightCheck} these are accepted:
     * <ul>
     *   <li>SchemaScope: The scope for the database schema version.  Defaults to LOCAL.</li>
     *   <li>IncludePatch: Whether or not the patch version should be part of the application
     *                     version being compared.  Defaults to true.</li>
     * </ul>
     *
     * @param argParameter the name and value of the parameter.
     */
    @Override
    public void setParameter(ParameterConfig argParameter) {
        String name = argParameter.getName();
        IConfigObject value = argParameter.getValue();
        if (SCOPE_PARAM.equalsIgnoreCase(name)) {
            // An unknown scope name throws IllegalArgumentException out of setParameter; unlike
            // Relationship, this is not caught.
            _schemaScope = SchemaVersionScope.valueOf(value.toString().toUpperCase());
        } else if (INCLUDE_PATCH_PARAM.equalsIgnoreCase(name)) {
            // When false, the application version is taken without its patch number, so only the
            // remaining version parts are compared.
            _includePatch = ConfigUtils.toBoolean(value);
        } else {
            super.setParameter(argParameter);
        }
    }

    /**
     * The primary version is the application version.
     *
     * @return the primary version
     */
    @Override
    protected UniversalVersion getPrimaryVersion() {
        return VersionHelper.getAppVersion(includePatch());
    }

    /**
     * Identify the {@code SchemaVersionScope} to compare the version against.  If not configured, this defaults to LOCAL.
     *
     * @return the schema version scope
     */
    protected SchemaVersionScope getSchemaScope() {
        // Unset falls back to LOCAL when the secondary version is read, not when the parameter is
        // parsed.
        return (_schemaScope == null) ? SchemaVersionScope.LOCAL : _schemaScope;
    }

    /**
     * The secondary version is the database schema version.
     *
     * @return the secondary version
     */
    @Override
    protected UniversalVersion getSecondaryVersion() {
        return VersionHelper.getSchemaVersion(getSchemaScope());
    }

    /**
     * Whether or not the patch number is included in the application version.
     *
     * @return true if we should compare the patch number.
     */
    protected boolean includePatch() {
        return _includePatch;
    }
}
