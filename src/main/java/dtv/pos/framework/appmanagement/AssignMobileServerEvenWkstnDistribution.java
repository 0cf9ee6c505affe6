/*
 * Assigns a mobile server to a workstation by spreading workstation ids evenly across the
 * location's available servers.
 */
package dtv.pos.framework.appmanagement;

import com.micros_retail.xm.cheetah.data.ServerInfo;

import java.util.List;

import javax.inject.Inject;

public class AssignMobileServerEvenWkstnDistribution implements IAssignMobileServer {
    @Inject
    private MobileServerConfigurationHelper _mobileServersConfigHelper;

    @Override
    public ServerInfo assignServer(int argRtlLocId, int argWkstnId) {
        List<ServerInfo> availServers = _mobileServersConfigHelper.getListOfAvailableServers(argRtlLocId);

        if (availServers.isEmpty()) {
            throw new IllegalStateException("There must be at least one mobile server in the table of available servers.");
        }

        // Uses the workstation id modulo the server count; for example, with 3 servers,
        // workstation 7 gets index 1 and workstation 9 gets index 0.
        ServerInfo targetServer = availServers.get(argWkstnId % availServers.size());
        return targetServer;
    }

}
