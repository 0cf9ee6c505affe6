package dtv.pos.common;

/**
 * No-op for connectivity check to extension store, for stores that do not connect to one.
 */
public class ExtensionStoreConnectivityCheckNoop {
    /**
     * Empty: no connection is opened or ended, and no data source changes.
     */
    public void check() {}
}
