package dtv.pos.framework.sequence;

import com.google.common.collect.ImmutableList;

import dtv.data2.access.DataFactory;
import dtv.data2.access.DataSourceUnavailableException;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.pm.PmStrategyInfo;
import dtv.data2.access.pm.PmTypeHelper;
import dtv.util.config.ConfigException;
import dtv.xst.dao.com.ISequence;
import dtv.xst.dao.com.SequenceId;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Used to retrieve and store sequence values in the database. There are several PM types which
 * may be associated, and this strategy will attempt to update each if available.
 */
public class DBBasedSequenceStrategy extends AbstractDBSequenceStrategy {

    private static final Logger _logger = LogManager.getLogger(DBBasedSequenceStrategy.class);

    @Inject
    private List<String> _pmTypes;

    @Inject
    private PmTypeHelper _pmTypeHelper;

    /**
     * A cache key is made up of three parts. workstationId, Sequence id and mode. Key is a list of
     * Strings for default JDK equals and hashcode implementation.
     */
    private final Map<ImmutableList<String>, Long> _sequenceDataCache = new HashMap<>();

    /**
     * Retrieve the next sequence from the database if incrementing, or the current value without
     * increment. The highest sequence value found across the PM types is used.
     *
     * @param argSequenceId the sequence id
     * @param argFileName the file sequence file name. Not used.
     * @param argRetailLocationLevel true if store level, false if workstation level.
     * @param argIncrement true if incrementing the sequence at workstation level, false if not
     *        incrementing. If this is true, the sequence is persisted to all PM types.
     * @param argValueIncrement the incremental value.
     * @param argMaximumValue the maximum value, if this is passed, the sequence will be restarted.
     * @param argInitialValue the initial value.
     * @return <code>long</code> the resulting sequence value.
     */
    @Override
    public synchronized long getNextSequence(String argSequenceId, String argFileName,
                                             boolean argRetailLocationLevel, boolean argIncrement,
                                             int argValueIncrement, long argMaximumValue,
                                             long argInitialValue) {
        // With no PM types nothing could be read or written, so this fails fast as a configuration
        // error.
        if (_pmTypes.isEmpty()) {
            throw new ConfigException("Unable to lookup sequence data. There are no persistence manager types configured.");
        }

        // Long.MIN_VALUE means no PM type has answered yet. Any value that is read replaces it, so
        // it is still the marker after the loop only if every read failed.
        long nextSequenceNum = Long.MIN_VALUE;
        Map<String, ISequence> sequences = new HashMap<>();
        // First, retrieve the sequence values for each configured PM type.
        for (String pmType : _pmTypes) {
            try {
                // If no row exists, this creates one at the initial value. Only
                // DataSourceUnavailableException is absorbed here; any other exception leaves the
                // method.
                ISequence seq = getSequenceData(argSequenceId, pmType, argInitialValue);
                sequences.put(pmType, seq);
                if (_logger.isDebugEnabled()) {
                    _logger.debug("Retrieved " + seq.getSequenceNumber()
                            + " as the current value of the sequence [" + argSequenceId
                            + "] using the persistence manager type [" + pmType + "]");
                }
                // The highest stored value wins. For example, 41 in one PM type and 45 in another
                // gives 45.
                long nextSequence = seq.getSequenceNumber();
                if (nextSequenceNum < nextSequence) {
                    nextSequenceNum = nextSequence;
                }
            } catch (DataSourceUnavailableException ex) {
                if (_logger.isDebugEnabled()) {
                    _logger.debug("Unable to retrieve data for the sequence [" + argSequenceId
                            + "] using the persistence manager type [" + pmType
                            + "]. The datasource is offline");
                }
                // Ignore.
            }
        }
        // If the sequence number is lower than the range of a long value, all the PMs were offline.
        if (nextSequenceNum == Long.MIN_VALUE) {
            throw new RuntimeException("Unable to retrieve sequence data for the sequence id ["
                    + argSequenceId + "]. All the configured datasourses are offline.");
        }
        // The key holds the workstation, sequence id and mode but not the retail location. It must
        // match the keys built in reset and setSequenceValue.
        ImmutableList<String> sequenceCacheLookupKey = ImmutableList.of(
            Long.toString(getWorkstationId()),
            argSequenceId, getCurrentMode());
        // putIfAbsent returns null the first time a key is seen. In that case the database value
        // becomes the cached baseline and nothing is compared.
        Long cacheValue =
                _sequenceDataCache.putIfAbsent(sequenceCacheLookupKey, nextSequenceNum);
        nextSequenceNum += argValueIncrement;
        // The cached value only wins when it is ahead of the database. For example, database 45,
        // cache 48 and increment 1 give 46 and 49, so 49 is used.
        long nextValueFromCache = cacheValue != null ? cacheValue + argValueIncrement : Long.MIN_VALUE;
        if (nextValueFromCache > nextSequenceNum) {
            // Use cache value if it is greater and log a warning because this should never happen.
            nextSequenceNum = nextValueFromCache;
            _logger.warn("Database sequence number is less than the value of the sequence number in the cache. Therfore, we are using the value from the cache.");
        }
        // Past the maximum, the sequence restarts at the initial value plus the increment, so the
        // initial value itself is never returned. For example, max 99999, initial 0, current 99999
        // and increment 1 give 1.
        if (nextSequenceNum > argMaximumValue) {
            nextSequenceNum = argInitialValue + argValueIncrement;
            if (_logger.isDebugEnabled()) {
                _logger.debug("The sequence [" + argSequenceId + "] reached the max value "
                        + argMaximumValue + ". It will restart from " + nextSequenceNum + ".");
            }
        }
        boolean isSeqUpdated = false;
        // Loop through the sequences that were found. Update the value and persist to the data
        // source.
        for (String pmType : sequences.keySet()) {
            try {
                ISequence seq = sequences.get(pmType);
                // Without an increment, the computed next value is returned but no row and no
                // cached value is changed.
                if (argIncrement) {
                    seq.setSequenceNumber(nextSequenceNum);
                    // Only persist if this PM is actually loaded for this entity.
                    List<PmStrategyInfo> strategies = _pmTypeHelper.getPersistenceStrategies(pmType);
                    // A PM type with no persistence strategies is skipped and does not count as
                    // updated.
                    if (strategies != null && !strategies.isEmpty()) {
                        DataFactory.makePersistent(seq, pmType);
                        if (_logger.isDebugEnabled()) {
                            _logger.debug("Updated the value of the sequence [" + argSequenceId
                                    + "] to " + nextSequenceNum + " for the persistence manager type ["
                                    + pmType + "]");
                        }
                        isSeqUpdated = true;
                    }
                }
            } catch (Exception ex) {
                // Ignore. We need to continue processing in case some of the PM types
                // were offline.
                _logger.warn(
                    "Unable to persist the sequence data using the persistence manager type ["
                            + pmType + "]. ");
            }
        }
        // The cache moves forward only after at least one write succeeds. A failed write leaves
        // the cached value where it was.
        if (isSeqUpdated) {
            // Update the sequence with the new value it has been persisted.
            _sequenceDataCache.put(sequenceCacheLookupKey, nextSequenceNum);
        }
        // Throw an error if we were unable to increment the sequence number.
        if (argIncrement && !isSeqUpdated) {
            throw new RuntimeException("Unable to retrieve the next sequence value for the sequence ["
                    + argSequenceId + "]. All the configured datasources are offline.");
        }
        return nextSequenceNum;
    }

    public List<String> getPmTypes() {
        return _pmTypes;
    }

    public synchronized boolean isNew(boolean argTrainingMode) {
        return false;
    }

    @Override
    public synchronized void reset(String argSequenceId, String argFileName,
                                   boolean argRetailLocationLevel, long argInitialValue) {
        // The first failing PM type aborts the reset. Types already handled keep the reset value,
        // and the cache is not touched.
        for (String pmType : _pmTypes) {
            try {
                ISequence seq = getSequenceData(argSequenceId, pmType, argInitialValue);
                seq.setSequenceNumber(argInitialValue);
                DataFactory.makePersistent(seq, pmType);
            } catch (Exception ex) {
                throw new RuntimeException("An error occurred while resetting the sequence.", ex);
            }
        }
        ImmutableList<String> sequenceCacheLookupKey = ImmutableList.of(
            Long.toString(getWorkstationId()),
            argSequenceId, getCurrentMode());
        // The cache is overwritten too. A higher cached value would otherwise win over the reset
        // database value on the next call.
        _sequenceDataCache.put(sequenceCacheLookupKey, argInitialValue);
    }

    public void setPmTypes(List<String> argPmTypes) {
        _pmTypes = argPmTypes;
    }

    @Override
    public synchronized void setSequenceValue(String argSequenceId, String argFileName,
                                              boolean argRetailLocationLevel, long argValue) throws IOException {
        for (String pmType : _pmTypes) {
            try {
                // The 0 is only used when a new row has to be created, and it is overwritten right
                // after.
                ISequence sequence = getSequenceData(argSequenceId, pmType, 0l);
                sequence.setSequenceNumber(argValue);
                DataFactory.makePersistent(sequence, pmType);
            } catch (Exception ex) {
                throw new RuntimeException("An error occurred while setting the value of the sequence", ex);
            }
        }
        ImmutableList<String> sequenceCacheLookupKey = ImmutableList.of(
            Long.toString(getWorkstationId()),
            argSequenceId, getCurrentMode());
        // The cache must follow the new value, or a higher cached value would override it on the
        // next increment.
        _sequenceDataCache.put(sequenceCacheLookupKey, argValue);
    }

    /**
     * Get sequence data from the data source. This initializes it if not found.
     *
     */
    private ISequence getSequenceData(String argSequenceId, String argPmType, long argInitialValue)
            throws DataSourceUnavailableException {
        SequenceId id =
                new SequenceId();
        // The organization id comes from a system property. If the property is missing,
        // Long.parseLong throws NumberFormatException.
        id.setOrganizationId(Long.parseLong(System.getProperty("dtv.location.organizationId")));
        id.setRetailLocationId(getRetailLocationId());
        id.setWorkstationId(getWorkstationId());
        id.setSequenceId(argSequenceId);
        id.setSequenceMode(getCurrentMode());
        ISequence sequence;
        try {
            // Unavailability is rethrown so callers can skip this PM type, while a missing row is
            // created below.
            sequence = DataFactory.getObjectById(id, argPmType);
        } catch (DataSourceUnavailableException ex) {
            // Rethrow this exception so the caller will know this datasource was not ready.
            throw ex;
        } catch (ObjectNotFoundException ex) {
            sequence = DataFactory.createObject(id, ISequence.class);
            sequence.setSequenceNumber(argInitialValue);

            // A failed initial save is only logged. The unsaved object is still returned, so the
            // caller can use its initial value.
            try {
                // Create an initial sequence entry.
                DataFactory.makePersistent(sequence, argPmType);
            } catch (Exception e) {
                // The datasource may not be ready for updates, ignore.
                _logger.warn("An error occurred while trying to persist the initial record for the sequence "
                        + argSequenceId + " using the pm type " + argPmType, e);
            }
        }
        return sequence;
    }

}
