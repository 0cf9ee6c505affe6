package dtv.pos.framework.appmanagement.training;

import dtv.data2.ITrainingModeHelper;

/**
 * A helper class for getting information related to training mode.  Used when
 * training mode is configured off.
 */
public final class NotTrainingModeHelper implements ITrainingModeHelper {
    /**
     * (inheritDoc)
     */
    @Override
    public boolean isTrainingMode() {
        // Always false, so calls to setTrainingMode never change what this reports.
        return false;
    }
    /**
     * (inheritDoc)
     */
    @Override
    public void setTrainingMode(boolean argState) {
        // This implementation doesn't really do anything.
    }
}
