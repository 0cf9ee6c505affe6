package dtv.pos.framework.sequence;

import dtv.data2.ITrainingModeHelper;
import dtv.pos.common.SysConfigAccessor;
import dtv.util.FileUtils;
import dtv.util.StringUtils;
import dtv.util.config.ConfigException;
import dtv.util.sequence.providers.ISequenceStrategy;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Used to get and set sequence values when they're stored in a persistent file.
 *
 */
public class FileBasedSequenceStrategy implements ISequenceStrategy {

    private static final Logger logger_ = LogManager.getLogger(FileBasedSequenceStrategy.class);

    /**
     * Each mode has at most one open file, created lazily. The file name given on first use fixes
     * that file until close.
     */
    private SequenceFile activeFile_;
    private SequenceFile trainingFile_;

    @Inject
    private ITrainingModeHelper _trainingModeHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Close any resources used
     */
    @Override
    public synchronized void close() {
        // Only the file for the current mode is closed. The other mode's file stays open.
        try {
            if (_trainingModeHelper.isTrainingMode()) {
                if (trainingFile_ != null) {
                    trainingFile_.close();
                    trainingFile_ = null;
                }
            } else {
                if (activeFile_ != null) {
                    activeFile_.close();
                    activeFile_ = null;
                }
            }
        } catch (Exception ex) {
            // Errors on close, not sure what we should do.
            logger_.error("Exception caught closing sequence ", ex);
        }
    }

    /**
     * Get the next sequence according to the rules
     */
    @Override
    public synchronized long getNextSequence(String argSequenceId, String argFileName,
                                             boolean argRetailLocationLevel, boolean argIncrement,
                                             int argValueIncrement, long argMaximumValue,
                                             long argInitialValue) {
        Long result = null;
        try {
            SequenceFile file = getCurrentFile(argFileName);
            String line = file.read();

            long seq;
            // A missing or empty file starts from the initial value and marks the sequence as new.
            if (StringUtils.isEmpty(line)) {
                seq = argInitialValue;
                // Indicate this is the very first sequence. Test and reset use this.
                file.isNew_ = true;
            } else {
                try {
                    seq = Long.parseLong(line.trim());
                } catch (NumberFormatException ex) {
                    // Content that cannot be parsed restarts from the initial value instead of
                    // failing.
                    seq = argInitialValue;
                }
            }
            // If the increment put us past the max, go back to the inital
            seq += argValueIncrement;
            // For example, max 9999, initial 0 and increment 1 turn a stored 9999 into 1.
            if (seq > argMaximumValue) {
                seq = argInitialValue + argValueIncrement;
            }
            result = seq;
            // Without an increment nothing is written, so repeated calls return the same next
            // value.
            if (argIncrement) {
                // Update the file if we are incrementing, otherwise just return the current value
                file.write(seq);
            }
        } catch (Exception ex) {
            logger_.error("Exception caught getting next sequence for " + argSequenceId, ex);
            // There is no reason to keep trying, so throw an error if the exception is caught.
            throw new ConfigException(ex);
        }
        return result.longValue();
    }

    /**
     * Return whether or not the selected sequence is new.
     *
     * @param argTrainingMode if true, sequence file is for Training
     * @return <code>true</code> if file is new
     */
    @Override
    public synchronized boolean isNew(boolean argTrainingMode) {
        if (argTrainingMode) {
            // This requires that the file for that mode was opened by an earlier call, because the
            // field is null until then.
            return trainingFile_.isNew_;
        }
        return activeFile_.isNew_;
    }

    @Override
    public synchronized void reset(String argSequenceId, String argFileName,
                                   boolean argRetailLocationLevel, long argInitialValue) {
        SequenceFile file = getCurrentFile(argFileName);
        try {
            file.write(argInitialValue);
        } catch (Exception ex) {
            throw new ConfigException(ex);
        }

    }

    @Override
    public synchronized void setSequenceValue(String argSequenceId, String argFileName,
                                              boolean argRetailLocationLevel, long argValue) throws IOException {
        getCurrentFile(argFileName).write(argValue);
    }

    /*
     * Get the path for the Active sequence file
     */
    protected String getActivePath() {
        return replacePath(_sysConfig.getActiveSequenceFilePath());
    }

    /*
     * Get the path to the Training sequence file
     */
    protected String getTrainingPath() {
        return replacePath(_sysConfig.getTrainingSequenceFilePath());
    }

    /**
     * Replace the workstatinoId in the path
     */
    protected String replacePath(String argPath) {
        Map<String, String> map = new HashMap<>();
        // The workstationId variable in the configured path is replaced with the terminal number
        // property.
        map.put("workstationId", System.getProperty("dtv.location.terminalNumber"));
        return StringUtils.replaceVariables(argPath, map);
    }

    /*
     * Get the current file for Active or Training.
     */
    private SequenceFile getCurrentFile(String argFileName) {
        // The mode is checked on every call, so switching training mode switches files without
        // reopening anything.
        if (_trainingModeHelper.isTrainingMode()) {
            if (trainingFile_ == null) {
                trainingFile_ = new SequenceFile(getTrainingPath(), argFileName);
            }
            return trainingFile_;
        } else {
            if (activeFile_ == null) {
                activeFile_ = new SequenceFile(getActivePath(), argFileName);
            }
            return activeFile_;
        }

    }

    /**
     * Utility wrapper for sequence files
     */
    private static class SequenceFile {
        /** True for the very first sequence */
        boolean isNew_ = false;
        /** The data file */
        final File file_;
        /**
         * Readable and writable access to the data file.
         */
        private RandomAccessFile access_;

        /**
         * Instantiates an instance
         */
        public SequenceFile(String argPath, String argFileName) {
            file_ = FileUtils.toXstoredataFile(new File(argPath + "/" + argFileName));
            // A file counts as new when it is absent or has zero length.
            this.isNew_ = !file_.exists() || file_.length() == 0l;
        }

        /**
         * @throws IOException Close the file access
         */
        public void close() throws IOException {
            if (this.access_ != null) {
                this.access_.close();
                this.access_ = null;
            }
        }

        /**
         * Write the new sequence value into the sequence file. Only the current sequenct is
         * maintained in the file.
         *
         * @param argValue the new value
         * @throws IOException
         */
        public void write(long argValue) throws IOException {
            RandomAccessFile raf = getFileAccess();
            // The file is truncated before writing, so it always holds one line, for example
            // "42\r\n".
            raf.setLength(0l);
            raf.writeBytes(argValue + "\r\n");
        }

        /**
         * Read the sequence from the file. Only the first line is read and will contain the current
         * sequence value.
         *
         * @throws IOException
         */
        String read() throws IOException {
            RandomAccessFile raf = getFileAccess();
            // The same accessor is reused, and a write leaves the pointer at the end, so reads
            // must rewind first.
            raf.seek(0l);
            // readLine returns null for an empty file.
            String line = raf.readLine();
            return line;
        }

        /**
         * Get the accessor for the sequence file. If the file is null, or has been deleted and
         * recreated, the accessor is invalid.
         *
         * @return accessor for the sequence file.
         * @throws IOException if access cannot be confirmed.
         */
        private RandomAccessFile getFileAccess() throws IOException {
            // If the file was deleted while open, it is recreated, marked new and reopened.
            if (access_ == null || !file_.exists()) {
                if (!file_.exists()) {
                    logger_.warn("Sequence file does not exist for " + file_.getAbsolutePath() + ".  Creating a new one!");
                    FileUtils.ensureFileExists(file_);
                    this.isNew_ = true;
                }
                close();
                access_ = new RandomAccessFile(file_, "rw");
            }
            return access_;
        }
    }

}
