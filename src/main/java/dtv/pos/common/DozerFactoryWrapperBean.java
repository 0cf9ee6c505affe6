package dtv.pos.common;

import com.github.dozermapper.core.DozerBeanMapperBuilder;
import com.github.dozermapper.core.Mapper;

import dtv.util.config.IConfigSource;
import dtv.util.config.locator.GlobalConfigFileBasedLocator;
import dtv.util.config.locator.IConfigFileLocator;

import java.util.ArrayList;
import java.util.List;

public class DozerFactoryWrapperBean {
    private Mapper _mapper;
    private List<String> _mappingFiles = new ArrayList<String>();

    /**
     * Public getter for the delegate mapper.
     *
     * @return The Mapper instance used to delegate calls to
     */
    public Mapper getMapper() {
        return _mapper;
    }

    /**
     * Must run before getMapper, which returns null until then. Each mapping file needs a dot and
     * at least one config source, or this throws.
     */
    public void init() {
        List<String> filesList = new ArrayList<String>(_mappingFiles.size());
        for (String mappingFile : _mappingFiles) {
            // Split at the last dot: "a.b.xml" gives name "a.b" and extension ".xml", dot
            // included.
            int index = mappingFile.lastIndexOf(".");
            String fileName = mappingFile.substring(0, index);
            String extension = mappingFile.substring(index);
            //resolve the mapping file to the full location of its last config source
            IConfigFileLocator fileLocator = new GlobalConfigFileBasedLocator(new String[] {extension});
            List<IConfigSource> configSources = fileLocator.getConfigSources(fileName);
            // The last config source found takes precedence.
            filesList.add(configSources.get(configSources.size() - 1).getFullLocation());
        }
        _mapper = DozerBeanMapperBuilder.create().withMappingFiles(filesList).build();
    }

    /**
     * Public setter for the delegate mapping files to use
     *
     * @param argMappingFiles List of mapping file names
     */
    public void setMappingFiles(List<String> argMappingFiles) {
        _mappingFiles = argMappingFiles;
    }
}
