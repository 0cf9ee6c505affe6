package dtv.pos.framework.version;

/**
 * Which database a schema version is read from.
 */
public enum SchemaVersionScope {
    /** The database of the store. */
    LOCAL,
    /** The central database. */
    CENTRAL;
}
