package dtv.data2.replication;

/**
 * The replication strategy of a program that copies no data to other data sources.
 */
public class NoReplicationStrategy
    implements IReplicationStrategy {
}
