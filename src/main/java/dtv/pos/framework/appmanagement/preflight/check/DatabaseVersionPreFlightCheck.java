package dtv.pos.framework.appmanagement.preflight.check;

import dtv.pos.framework.version.SchemaVersionScope;
import dtv.pos.framework.version.UniversalVersion;
import dtv.pos.framework.version.VersionHelper;
import dtv.util.config.IConfigObject;
import dtv.util.config.ParameterConfig;

/**
 * Compares two schema versions, each from its own configured scope.
 */
public class DatabaseVersionPreFlightCheck extends AbstractVersionPreFlightCheck {

    private static final String SCOPE1_PARAM = "SchemaScope1";
    private static final String SCOPE2_PARAM = "SchemaScope2";
    /**
     * These stay null unless configured; unlike ApplicationVersionPreFlightCheck, there is no
     * LOCAL default, and null is passed to VersionHelper as is.
     */
    private SchemaVersionScope _schemaScope1 = null;
    private SchemaVersionScope _schemaScope2 = null;

    /**
     * Identifies the schema version scope of the primary version.
     *
     * @return the schema version scope of the primary version
     */
    public SchemaVersionScope getSchemaScope1() {
        return _schemaScope1;
    }

    public SchemaVersionScope getSchemaScope2() {
        return _schemaScope2;
    }

    @Override
    public void setParameter(ParameterConfig argParameter) {
        String name = argParameter.getName();
        IConfigObject value = argParameter.getValue();
        if (SCOPE1_PARAM.equalsIgnoreCase(name)) {
            // An unknown scope name throws IllegalArgumentException out of setParameter.
            _schemaScope1 = SchemaVersionScope.valueOf(value.toString().toUpperCase());
        } else if (SCOPE2_PARAM.equalsIgnoreCase(name)) {
            _schemaScope2 = SchemaVersionScope.valueOf(value.toString().toUpperCase());
        } else {
            super.setParameter(argParameter);
        }
    }

    /**
     * The primary version is the database schema version.
     *
     * @return the primary version
     */
    @Override
    protected UniversalVersion getPrimaryVersion() {
        // Left side of the comparison; SchemaScope2 supplies the right side.
        return VersionHelper.getSchemaVersion(getSchemaScope1());
    }

    /**
     * The secondary version is the database schema version.
     *
     * @return the secondary version
     */
    @Override
    protected UniversalVersion getSecondaryVersion() {
        return VersionHelper.getSchemaVersion(getSchemaScope2());
    }
}
