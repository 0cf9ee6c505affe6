/*
 * Log builder that reports training mode by asking the injected training mode helper on each call.
 */
package dtv.logbuilder;

import dtv.data2.ITrainingModeHelper;

import javax.inject.Inject;

public class PosLogBuilder
    extends LogBuilder {

    @Inject
    private ITrainingModeHelper _trainingModeHelper;

    @Override
    public boolean isTrainingMode() {
        return _trainingModeHelper.isTrainingMode();
    }
}
