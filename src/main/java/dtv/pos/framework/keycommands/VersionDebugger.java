package dtv.pos.framework.keycommands;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;

/**
 * Describes the runtime the program runs in: Java, operating system, memory and paths.
 */
public final class VersionDebugger {

    private static final String[] PATH_PROPERTIES = {"user.dir", "java.home", "java.class.path",
            "java.library.path", "java.io.tmpdir", "dtv.system.properties.location"};

    private VersionDebugger() {
    }

    /**
     * Appends the Java version, operating system, processors, memory and start time.
     *
     * @param argSb where the description goes
     */
    public static void getRuntimeInformation(StringBuilder argSb) {
        Runtime rt = Runtime.getRuntime();
        RuntimeMXBean mx = ManagementFactory.getRuntimeMXBean();
        argSb.append("java: ").append(System.getProperty("java.version")).append(" (")
                .append(System.getProperty("java.vendor")).append(")\n");
        argSb.append("vm: ").append(mx.getVmName()).append(' ').append(mx.getVmVersion()).append('\n');
        argSb.append("os: ").append(System.getProperty("os.name")).append(' ')
                .append(System.getProperty("os.version")).append(" (").append(System.getProperty("os.arch"))
                .append(")\n");
        argSb.append("processors: ").append(rt.availableProcessors()).append('\n');
        argSb.append("memory: max=").append(rt.maxMemory()).append(" total=").append(rt.totalMemory())
                .append(" free=").append(rt.freeMemory()).append('\n');
        argSb.append("started: ").append(new java.util.Date(mx.getStartTime())).append('\n');
    }

    /**
     * Appends the paths the program runs with, one path element per line.
     *
     * @param argSb where the description goes
     */
    public static void fillPathPropertyInformation(StringBuilder argSb) {
        for (String property : PATH_PROPERTIES) {
            String value = System.getProperty(property);
            argSb.append(property).append(':');
            if (value == null) {
                argSb.append(" (not set)\n");
                continue;
            }
            argSb.append('\n');
            for (String element : value.split(File.pathSeparator)) {
                argSb.append("    ").append(element).append('\n');
            }
        }
    }
}
