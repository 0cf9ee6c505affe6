package dtv.pos.framework.version;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Checks the version information read by {@link VersionExtractor}: the jars of one component
 * (same implementation title and, where they name one, the same bundle) must all have the same
 * implementation version.
 */
public class VersionChecker {

    private static final Logger _logger = LogManager.getLogger(VersionChecker.class);

    private static final String TITLE = "Implementation-Title";
    private static final String VERSION = "Implementation-Version";
    private static final String BUNDLE = "Bundle-SymbolicName";

    /**
     * Checks the versions.
     *
     * @param argVersions the version attributes of each jar
     * @return true if no component comes in two versions
     */
    public boolean check(Map<File, Map<String, String>> argVersions) {
        if (argVersions == null) {
            return false;
        }
        boolean passed = true;
        Map<String, String> versionByTitle = new HashMap<>();
        Map<String, File> fileByTitle = new HashMap<>();
        for (Map.Entry<File, Map<String, String>> entry : argVersions.entrySet()) {
            String title = entry.getValue().get(TITLE);
            String version = entry.getValue().get(VERSION);
            if ((title == null) || (version == null)) {
                continue;
            }
            title += " " + entry.getValue().getOrDefault(BUNDLE, "");
            String known = versionByTitle.putIfAbsent(title, version);
            if (known == null) {
                fileByTitle.put(title, entry.getKey());
            }
            else if (!known.equals(version)) {
                _logger.error("{} comes in version {} ({}) and {} ({})", title, known, fileByTitle.get(title),
                        version, entry.getKey());
                passed = false;
            }
        }
        return passed;
    }
}
