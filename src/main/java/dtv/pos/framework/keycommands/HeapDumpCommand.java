/*
 * Writes a heap dump through HeapDumpUtils to a settable path, by default ".", when the "dump"
 * command runs, logging a warning before each attempt and another when it fails.
 */
package dtv.pos.framework.keycommands;

import dtv.util.HeapDumpUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Writes a heap dump of the application to disk.
 */
public class HeapDumpCommand implements IKeyCommand {

    private static final Logger LOG = LogManager.getLogger();
    private String path_ = ".";

    @Override
    public void execute() {
        LOG.warn(() -> "Writing heapdump to '" + path_ + "' ...");
        // A false result is the only failure signal used here, and it is logged.
        if (!HeapDumpUtils.dumpHeap(path_)) {
            LOG.warn(() -> "Could not write heapdump to '" + path_ + "'.");
        }
    }

    @Override
    public String getCommand() {
        return "dump";
    }

    @Override
    public String getHelpText() {
        return "writes a heapdump of the application to disk";
    }

    /**
     * Affects later execute calls only.
     */
    public void setPath(String argPath) {
       path_ = argPath;
    }
}
