package dtv.pos.framework.process;

import java.io.File;

/**
 * Configuration for monitoring a launched process
 *
 */
public interface IProcMonitorConfig {
    /**
     * Returns a unique key for a service process
     */
    String getKey();

    /**
     * Returns {@code true} if output should be appended to the output file.
     */
    boolean appendOutputfile();

    /**
     * Returns a {@link File} reference to the output file of the process
     */
    File getOutputFile();
}
