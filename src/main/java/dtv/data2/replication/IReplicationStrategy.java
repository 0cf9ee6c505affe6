package dtv.data2.replication;

/**
 * How persisted data is copied to other data sources.
 */
public interface IReplicationStrategy {
}
