package dtv.pos.framework.appmanagement.preflight.check;

import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;
import dtv.util.sequence.SequenceConfigHelper;
import dtv.util.sequence.SequenceFactory;

/**
 * Performs the checks of {@link SequenceFactory#validate(String, Object...)} on each configured
 * sequence type that is not at the retail location level. This preflight check does not accept any
 * configurator parameters.
 *
 */
public class SequenceLengthConfigCheck extends AbstractPreFlightCheck {

    /**
     * {@inheritDoc} Any exception thrown while validating a sequence type fails the check.
     */
    @Override
    public IPreFlightCheckResult runCheck() {
        IPreFlightCheckResult results = PreFlightCheckResult.getPassed(this);
        SequenceConfigHelper seqCfgHelper = SequenceConfigHelper.getInstance();
        for (String type : SequenceFactory.getSequenceTypes()) {
            try {
                // Store-level sequence types are skipped and logged rather than validated.
                if (seqCfgHelper.getSequence(type).isRetailLocationLevel()) {
                    logger().info("Sequence {} is skipped because is at store level.", type);
                } else {
                    SequenceFactory.validate(type);
                }
            } catch (Exception ex) {
                // A failing type does not stop the loop, so later types are still validated and
                // logged. Once set, the failed result is never reset to passed.
                results = PreFlightCheckResult.getFailed(this, getFailureMessage());
                logger().error("CAUGHT EXCEPTION", ex);
            }

        }
        return results;
    }
}
