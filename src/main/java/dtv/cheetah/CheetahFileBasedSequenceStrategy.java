/*
 * Resolves sequence file paths by replacing the workstationId variable with the workstation ID
 * from the injected persistence defaults.
 */
package dtv.cheetah;

import dtv.data2.IPersistenceDefaults;
import dtv.pos.framework.sequence.FileBasedSequenceStrategy;
import dtv.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class CheetahFileBasedSequenceStrategy extends FileBasedSequenceStrategy {

    @Inject
    private IPersistenceDefaults _persistenceDefaults;

    @Override
    protected String replacePath(String argPath) {
        // replace workstation id values
        Map<String, String> map = new HashMap<>();
        // Only workstationId is supplied to replaceVariables.
        map.put("workstationId", String.valueOf(_persistenceDefaults.getWorkstationId()));
        return StringUtils.replaceVariables(argPath, map);
    }
}
