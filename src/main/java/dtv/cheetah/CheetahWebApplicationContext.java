/*
 * Spring XML web context whose configuration is every .xml file found under the "spring" config
 * directories, each loaded from all classpath roots.
 */
package dtv.cheetah;

import dtv.util.ClassPathUtils;
import dtv.util.EndsWithNameFilter;

import org.springframework.web.context.support.XmlWebApplicationContext;

/**
 * Spring WebApplicationContext that loads the XML files found in the "spring" config directories.
 */
public class CheetahWebApplicationContext extends XmlWebApplicationContext {
    protected final String[] _configFilesLocation = findConfigurationFiles();
    
    @Override
    public String[] getConfigLocations() {
        return _configFilesLocation;
    }
    
    protected String[] findConfigurationFiles() {
        String[] files = ClassPathUtils.getDirectoryBasedConfigFileListRelativePaths("spring", new EndsWithNameFilter(new String[]{".xml"}));
        for (int i = 0; i < files.length; i++) {
            // The classpath*: prefix makes Spring load every matching resource on the classpath,
            // not only the first one found.
            files[i] = "classpath*:" + files[i];
        }
        return files;
    }
}
