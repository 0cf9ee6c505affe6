/*
 * Logs a disk space warning when the free space on the filesystem root falls below a configurable
 * percentage, computed once and cached in hundredths of a percent.
 */
package dtv.pos.framework.startup;

import dtv.pos.framework.logging.AbstractSimpleLogEventWorker;

import java.io.File;

/**
 * Free disk space warning message log worker.
 */
public class LogFreeSpaceWarningWorker extends AbstractSimpleLogEventWorker {

    private int freePercentageThreshold_ = 100;
    private long pctFree_ = -1L;

    @Override
    public boolean isApplicable() {
        if (pctFree_ < 0) {
            File rootPath = new File("/");
            long free = rootPath.getFreeSpace();
            long total = rootPath.getTotalSpace();
            // For example, 25 GB free of 100 GB gives 2500, meaning 25.00%; the initial -1 marks
            // the value as not yet computed.
            pctFree_ = (free * 10000L) / total;
        }

        // The threshold is in whole percent, scaled by 100 to match; the default of 100 warns
        // whenever free space is under 100%.
        return pctFree_ < (freePercentageThreshold_ * 100);
    }

    public void setFreePercentageThreshold(int argFreePercentageThreshold) {
        freePercentageThreshold_ = argFreePercentageThreshold;
    }

    @Override
    protected Object getLogMessage() {
        return "DISK SPACE WARNING :: ONLY " + Double.toString(pctFree_ / 100.0)
                + "% FREE SPACE REMAINING";
    }
}
