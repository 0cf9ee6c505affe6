package dtv.pos.framework.version;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * Reads the version information the jar files of an installation declare in their manifests.
 */
public class VersionExtractor {

    /** Manifest attributes that carry version information. */
    private static final Attributes.Name[] VERSION_ATTRIBUTES = {Attributes.Name.IMPLEMENTATION_TITLE,
            Attributes.Name.IMPLEMENTATION_VERSION, Attributes.Name.SPECIFICATION_TITLE,
            Attributes.Name.SPECIFICATION_VERSION, new Attributes.Name("Bundle-SymbolicName")};

    /** How deep below the root jars are looked for. */
    private static final int MAX_DEPTH = 4;

    /**
     * Reads the version attributes of the jars below a directory.
     *
     * @param argRoot the directory
     * @return the version attributes (name to value) of each jar that declares any
     * @throws IOException if a jar cannot be read
     */
    public Map<File, Map<String, String>> getVersionStrings(File argRoot) throws IOException {
        Map<File, Map<String, String>> result = new TreeMap<>();
        collect(argRoot, 0, result);
        return result;
    }

    private void collect(File argDir, int argDepth, Map<File, Map<String, String>> argResult) throws IOException {
        File[] files = argDir.listFiles();
        if ((files == null) || (argDepth > MAX_DEPTH)) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, argDepth + 1, argResult);
            }
            else if (file.getName().endsWith(".jar")) {
                Map<String, String> versions = readVersions(file);
                if (!versions.isEmpty()) {
                    argResult.put(file, versions);
                }
            }
        }
    }

    private static Map<String, String> readVersions(File argJar) throws IOException {
        Map<String, String> versions = new TreeMap<>();
        try (JarFile jar = new JarFile(argJar)) {
            Manifest manifest = jar.getManifest();
            if (manifest != null) {
                Attributes attributes = manifest.getMainAttributes();
                for (Attributes.Name name : VERSION_ATTRIBUTES) {
                    String value = attributes.getValue(name);
                    if (value != null) {
                        versions.put(name.toString(), value.trim());
                    }
                }
            }
        }
        return versions;
    }
}
