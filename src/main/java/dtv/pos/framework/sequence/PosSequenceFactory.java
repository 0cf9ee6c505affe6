/*
 * Extends the generic sequence factory so that mode comes from the training-mode helper, builders
 * come from an injected builder factory, and values of journaled types are recorded as journal
 * rows. buildSequenceFromConfig hands non-abstract configurations to the builder factory and
 * returns null for abstract ones. Each logSequence call for a journaled type writes one journal
 * record stamped with store, workstation, mode and the current time.
 */
package dtv.pos.framework.sequence;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.ITrainingModeHelper;
import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.util.sequence.SequenceConfig;
import dtv.util.sequence.SequenceFactory;
import dtv.util.sequence.builders.ISequenceBuilder;
import dtv.util.sequence.builders.SequenceBuilderFactory;
import dtv.xst.dao.com.ISequenceJournal;

import java.util.Date;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implementation of SequenceFactory supporting both Training mode and Active mode.
 * 
 */
public class PosSequenceFactory extends SequenceFactory {

    private static final Logger LOG = LogManager.getLogger(PosSequenceFactory.class);

    @Inject
    private ITrainingModeHelper _trainingModeHelper;
    @Inject
    private SequenceBuilderFactory _sequenceBuilderFactory;

    @Inject
    private IPersistenceDefaults _persistenceDefaults;

    /**
     * @return true if the environment is in training mode
     */
    @Override
    public boolean isTrainingMode() {
        return _trainingModeHelper.isTrainingMode();
    }

    @Override
    protected ISequenceBuilder buildSequenceFromConfig(SequenceConfig argCfg, Object... argParameters) {
        ISequenceBuilder builder = null;
        // Abstract configurations get no builder, so callers receive null for them.
        if (!argCfg.isAbstractSequence()) {
            builder = _sequenceBuilderFactory.createSequenceBuilder(
                    argCfg.getSequenceType(), this, argCfg, argParameters);
        }
        return builder;
    }

    @Override
    protected void logSequence(String argType, String argValue) {
        // A null journaled-type set turns journaling off instead of failing on the contains check.
        if ((getJournaledTypes() != null) && getJournaledTypes().contains(argType)) {
            ISequenceJournal seqJournal = DataFactory.createObject(ISequenceJournal.class);

            seqJournal.setOrganizationId(ConfigurationMgr.getOrganizationId());
            // The store id is narrowed through intValue before widening, as in
            // AbstractDBSequenceStrategy, so journal rows carry the same store id as the sequence
            // rows.
            seqJournal.setRetailLocationId(Long.valueOf(_persistenceDefaults.getRetailLocationId().intValue()));
            seqJournal.setWorkstationId(Long.valueOf(_persistenceDefaults.getWorkstationId().longValue()));
            seqJournal.setSequenceId(argType);
            // These mode strings match those of AbstractDBSequenceStrategy.getCurrentMode, so
            // journal rows pair with sequence rows by mode.
            seqJournal.setSequenceMode(isTrainingMode() ? "TRAINING"
                : "ACTIVE");
            seqJournal.setSequenceValue(argValue);
            seqJournal.setSequenceTimestamp(new Date());

            // The stack trace is walked and formatted only when debug logging is on.
            if (LOG.isDebugEnabled()) {
                StringBuilder str = new StringBuilder("\n");
                for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
                    str.append("  ").append(element).append("\n");
                }
                str.append("\n");
                LOG.debug("Stack trace for sequence type '" + argType + "', value '" + argValue
                        + "'" + str.toString());
            }

            // Each journaled value is persisted at once as its own row.
            DataFactory.makePersistent(seqJournal);
        }
    }

}
