/*
 * Passes only if every registered sequence type has a storage file or is exempt. It walks each
 * sequence type known to the sequence factory, reads its configuration, and fails on the first
 * type that is not abstract, has an empty file name and is not at retail location level. The
 * failure message is one fixed translatable key that names no sequence, so a single offender ends
 * the loop.
 */
package dtv.pos.framework.appmanagement.preflight.check;

import dtv.i18n.FormattableFactory;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;
import dtv.util.StringUtils;
import dtv.util.sequence.SequenceConfig;
import dtv.util.sequence.SequenceConfigHelper;
import dtv.util.sequence.SequenceFactory;

import javax.inject.Inject;

/**
 * PreFlight check that fails if a non-abstract, register-level sequence has no storage file
 * configured, i.e. it would be stored in the database.
 *
 */
public class RegisterLevelSequenceStoragePreFlightCheck extends AbstractPreFlightCheck {

    @Inject private FormattableFactory _formatter;

    /**
     * {@inheritDoc}
     */
    @Override public IPreFlightCheckResult runCheck() {
        SequenceConfigHelper helper = SequenceConfigHelper.getInstance();
        for (String sequenceId: SequenceFactory.getSequenceTypes()) {
            // The configuration is used with no null test, so each listed type is expected to have
            // one.
            SequenceConfig config = helper.getSequence(sequenceId);
            // All three conditions must hold to fail: abstract sequences and store-level sequences
            // are allowed to have no file.
            if (!config.isAbstractSequence()
                    && StringUtils.isEmpty(config.getFileName())
                    && !config.getRetailLocationLevel()) {
                return PreFlightCheckResult.getFailed(this,
                        _formatter.getSimpleFormattable("_registerLevelSequenceStoredOnDB"));
            }
        }
        // Reached only when no type met all three conditions, including when no sequence types are
        // registered.
        return PreFlightCheckResult.getPassed(this);
    }
}
