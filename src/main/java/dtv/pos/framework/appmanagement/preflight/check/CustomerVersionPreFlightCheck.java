/*
 * Extracts version strings from files under the process working directory and passes only when
 * VersionChecker accepts them. An extraction exception or a rejected result is logged at FATAL
 * with the per-file details, and the configured failure message is returned.
 */
package dtv.pos.framework.appmanagement.preflight.check;

import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;
import dtv.pos.framework.version.VersionChecker;
import dtv.pos.framework.version.VersionExtractor;

import java.io.File;
import java.util.Map;

/**
 * Queries the system for application version information and validates it.
 */
public class CustomerVersionPreFlightCheck
    extends AbstractPreFlightCheck {

    @Override
    public IPreFlightCheckResult runCheck() {

        boolean passed = true;
        // user.dir is the JVM working directory, so the outcome depends on where the process was
        // started.
        File root = new File(System.getProperty("user.dir"));
        Map<File, Map<String, String>> results = null;
        try {
            results = new VersionExtractor().getVersionStrings(root);
        } catch (Exception ex) {
            logger().fatal("An exception was caught processing the application version.", ex);
            // results stays null here, which the message below reports as a retrieval failure.
            passed = false;
        }

        // check the extracted versions
        if (passed) {
            VersionChecker versionChecker = new VersionChecker();
            passed = versionChecker.check(results);
        }
        if (!passed) { // log error
            StringBuilder sb = new StringBuilder(256);
            sb.append("Version check failed. ");
            if (results == null) {
                sb.append("Failed to retrieve version information.");
            } else {
                sb.append("File information: [");
                for (File file : results.keySet()) {
                    Map<String, String> value = results.get(file);
                    sb.append("[").append(file).append("]=[").append(value).append("],");
                }
                // Swaps the trailing comma for the closing bracket: a single entry a.jar={v=1}
                // ends as "File information: [[a.jar]=[{v=1}]]".
                sb.replace(sb.length() - 1, sb.length(), "]");
            }
            logger().fatal(sb.toString());
        }

        return (passed) ? PreFlightCheckResult.getPassed(this) : getFailed();
    }
}
