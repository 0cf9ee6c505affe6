/*
 * Writes the applied configuration profile group, element and version to the event log, on the
 * primary terminal only. It scans a configversion directory, relative to the working directory,
 * for .properties files. For each file holding all three keys it logs one entry formed as
 * group/element/version. Files lacking a key, a directory with nothing to log, or a path that is
 * not a directory produce only warnings in the application log.
 */
package dtv.pos.framework.startup;

import dtv.pos.framework.logging.AbstractLogEventWorker;
import dtv.util.NumberUtils;
import dtv.util.common.CommonConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This worker logs the applied profile group id, element id, and version to the event log.
 * 
 */

public class LogConfigVersionInformationWorker extends AbstractLogEventWorker {
    private static final Logger _logger =
            LogManager.getLogger(LogConfigVersionInformationWorker.class);

    private static final String PROF_GROUP_ID = "profile.group.id";
    private static final String PROF_ELEMENT_ID = "profile.element.id";
    private static final String CON_VERSION = "config.version";
    private static final String CONFIG_VERSION_PATH = "./configversion";

    private int _workstationId;

    public LogConfigVersionInformationWorker() {
        // Terminal number is read once at construction and compared against the primary terminal
        // id in isApplicable.
        _workstationId = NumberUtils.getInteger("dtv.location.terminalNumber");
    }

    @Override
    public boolean isApplicable() {
        return _workstationId == CommonConstants.getPrimaryTerminalId();
    }

    @Override
    protected void performWorkImpl() throws IOException {
        File versionFilePath = new File(CONFIG_VERSION_PATH);
        // Only file names ending in .properties are read; any other files in the directory are
        // ignored.
        FilenameFilter propertiesFilter = new FilenameFilter() {
            @Override
            public boolean accept(File argDir, String argName) {
                return argName.endsWith(".properties");
            }
        };

        if (versionFilePath.isDirectory()) {
            boolean logged = false;
            for (File file : versionFilePath.listFiles(propertiesFilter)) {
                // Each file is closed by try-with-resources; an IOException while reading one
                // propagates out of the method and stops the scan.
                try (InputStream input = new FileInputStream(file)) {
                    Properties prop = new Properties();
                    prop.load(input);
                    // All three keys must be present; for example, a file with group and element
                    // but no config.version is warned about and skipped.
                    if (prop.getProperty(PROF_GROUP_ID) != null
                            && prop.getProperty(PROF_ELEMENT_ID) != null
                            && prop.getProperty(CON_VERSION) != null) {
                        log(prop.getProperty(PROF_GROUP_ID) + "/"
                                + prop.getProperty(PROF_ELEMENT_ID) + "/" + prop.getProperty(CON_VERSION));
                        logged = true;
                    } else {
                        _logger.warn("Missing required information in " + file.getCanonicalPath());
                    }
                }
            }
            // Set once any file is logged, so a directory holding only incomplete files, or none,
            // yields this single warning.
            if (!logged) {
                _logger.warn("nothing to log from " + versionFilePath.getCanonicalPath());
            }
        } else {
            _logger.warn(versionFilePath.getCanonicalPath() + " is not a directory");
        }
    }
}
