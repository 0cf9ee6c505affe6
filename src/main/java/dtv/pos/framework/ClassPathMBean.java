package dtv.pos.framework;

import dtv.jmx.AbstractDtvMBean;
import dtv.util.ClassPathUtils;
import dtv.util.StringUtils;
import dtv.util.config.IConfigSource;
import dtv.util.config.locator.ConfigOverridesFileBasedLocator;
import dtv.util.config.locator.GlobalConfigFileBasedLocator;
import dtv.util.config.locator.IConfigFileLocator;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Provides information about the class path used to run this application.
 */
public class ClassPathMBean extends AbstractDtvMBean {
    /**
     * Passed to the overrides locator. It stays 0 until setWorkstationId is called.
     */
    private int _workstationId;

    /**
     * List the location of a config file in the various important spots that config files are kept.
     */
    public String listConfigLocations(String argFilename) {
        // For example, "system.properties" gives extension "properties" and base name "system.".
        // In "a.b.xml" every part before the last is kept, so the base name is "a.b." and the
        // extension is "xml".
        String[] parts = StringUtils.split(argFilename, '.');
        String ext = parts[parts.length - 1];
        // Base name keeps the trailing '.' before the extension
        String baseName = String.join(".", Arrays.copyOf(parts, Math.max(1, parts.length - 1))) + ".";

        IConfigFileLocator globalLocator = new GlobalConfigFileBasedLocator(new String[]{ext});
        IConfigFileLocator overrideLocator = new ConfigOverridesFileBasedLocator(_workstationId);

        List<IConfigSource> configLocations = new ArrayList<>();

        // Global sources are listed before workstation overrides, and the report keeps that order.
        configLocations.addAll(globalLocator.getConfigSources(baseName));
        configLocations.addAll(overrideLocator.getConfigSources(baseName));

        List<String> locations = configLocations.stream().map(cl -> cl.getFullLocation())
                .collect(Collectors.toList());

        return buildReportHtml("Locations of file", argFilename, locations);
    }

    /**
     * List the contents of the provided package in the classpath.
     */
    public String listPackageContents(String argPackage) {
        URL[] packageLocations = ClassPathUtils.getPackageContents(argPackage);

        List<String> locations = Arrays.stream(packageLocations).map(url -> url.toExternalForm())
                .collect(Collectors.toList());

        return buildReportHtml("Contents of package", argPackage, locations);
    }

    /**
     * List the location the provided package maps to in the classpath.
     */
    public String listPackageLocations(String argPackage) {
        URL[] packageLocations = ClassPathUtils.getPackageLocations(argPackage);

        List<String> locations = Arrays.stream(packageLocations).map(url -> url.toExternalForm())
            .collect(Collectors.toList());

        return buildReportHtml("Locations containing package", argPackage, locations);
    }

    public void setWorkstationId(int argWorkstationId) {
        _workstationId = argWorkstationId;
    }

    /**
     * Produces a header line "title 'name':" followed by each location on its own line, indented
     * four spaces. An empty list produces only the header.
     */
    private CharSequence buildReport(String title, String title2, java.util.List<String> argLocations) {
        StringBuilder sb = new StringBuilder();

        sb.append(title).append(" '").append(title2);
        sb.append("':\n");

        for (String location : argLocations) {
            sb.append("    ");
            sb.append(location);
            sb.append('\n');
        }

        return sb;
    }

    private String buildReportHtml(String title, String title2, java.util.List<String> packageLocations) {
        return toHtmlString(buildReport(title, title2, packageLocations));
    }
}
