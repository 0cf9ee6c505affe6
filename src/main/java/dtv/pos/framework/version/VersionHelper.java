package dtv.pos.framework.version;

import dtv.data2.access.DataFactory;
import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.Version;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gives the versions the program checks before it starts: the version of the application and
 * the version of the database schema it works on.
 */
public final class VersionHelper {

    /**
     * Named query reading the schema version of a database: parameter <code>argScope</code> (the
     * {@link SchemaVersionScope} name), result field <code>VERSION</code>.
     */
    private static final IQueryKey<DefaultQueryResult> SCHEMA_VERSION =
            new QueryKey<>("SCHEMA_VERSION", DefaultQueryResult.class);

    private VersionHelper() {
    }

    /**
     * Gets the version of the application.
     *
     * @param argIncludePatch true to include the patch number
     * @return the version
     */
    public static UniversalVersion getAppVersion(boolean argIncludePatch) {
        StringBuilder sb = new StringBuilder(Version.getBaseVersion());
        if (Version.getCustomerVersion() != null) {
            sb.append('.').append(Version.getCustomerVersion());
        }
        if (argIncludePatch && (Version.getPatchVersion() != null)) {
            sb.append('.').append(Version.getPatchVersion());
        }
        return new UniversalVersion(sb.toString());
    }

    /**
     * Gets the version of the database schema.
     *
     * @param argScope which database; null for {@link SchemaVersionScope#LOCAL}
     * @return the version, or {@link UniversalVersion#UNKNOWN} if it cannot be read
     */
    public static UniversalVersion getSchemaVersion(SchemaVersionScope argScope) {
        Map<String, Object> params = new HashMap<>();
        params.put("argScope", ((argScope == null) ? SchemaVersionScope.LOCAL : argScope).name());
        List<DefaultQueryResult> results = DataFactory.getObjectByQueryNoThrow(SCHEMA_VERSION, params);
        if ((results == null) || results.isEmpty() || (results.get(0).get("VERSION") == null)) {
            return UniversalVersion.UNKNOWN;
        }
        return new UniversalVersion(results.get(0).get("VERSION").toString());
    }
}
