package dtv.pos.framework.sequence;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.ITrainingModeHelper;
import dtv.util.sequence.providers.ISequenceStrategy;

import javax.inject.Inject;

/**
 * Base sequence strategy representing a sequence store in a DB.
 *
 */
public abstract class AbstractDBSequenceStrategy implements ISequenceStrategy {

    @Inject
    private IPersistenceDefaults _persistenceDefault;
    @Inject
    private ITrainingModeHelper _trainingModeHelper;

    /**
     * Get the current sequence mode for this transaction.
     */
    protected String getCurrentMode() {
        // The mode string is part of every sequence key and cache key, so training and active
        // sequences are counted separately.
        return _trainingModeHelper.isTrainingMode()
                ? "TRAINING" : "ACTIVE";
    }

    /**
     * Get the store id for this transaction.
     */
    protected long getRetailLocationId() {
        return _persistenceDefault.getRetailLocationId().intValue();
    }

    /**
     * Get the workstation id for this transaction.
     */
    protected long getWorkstationId() {
        return _persistenceDefault.getWorkstationId().longValue();
    }

}
