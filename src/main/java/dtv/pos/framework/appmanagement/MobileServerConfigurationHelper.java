package dtv.pos.framework.appmanagement;

import com.micros_retail.xm.cheetah.data.ServerInfo;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.xst.dao.ctl.IMobileServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class to retrieve information about Mobile Servers configured in the system.
 */
public class MobileServerConfigurationHelper {

    private static final IQueryKey<IMobileServer> ALL_MOBILE_SERVERS =
            new QueryKey<>("ALL_MOBILE_SERVERS", IMobileServer.class);

    /**
     * Given a retail location id, retrieves a list of Mobile Servers that are configured for that retail location.
     * @param argRtlLocId The retail location Id
     * @return a list of ServerInfo objects that represent Mobile Servers.
     */
    public final List<ServerInfo> getListOfAvailableServers(int argRtlLocId) {
        // This list is returned even when nothing matches, so callers get an empty list and never
        // null.
        List<ServerInfo> mobileServers = new ArrayList<>();
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("argRetailLocationId", argRtlLocId);
            // When no rows match, the query throws ObjectNotFoundException, which is handled
            // below.
            IQueryResultList<IMobileServer> results = DataFactory.getObjectByQuery(ALL_MOBILE_SERVERS, params);

            for (IMobileServer server : results) {
                ServerInfo info = new ServerInfo();
                info.setHostname(server.getHostname());
                // The cast narrows the stored port to int.
                info.setPort(server.getPort());
                info.setAlias(server.getAlias());
                mobileServers.add(info);
            }
        } catch (ObjectNotFoundException e) {
            // do nothing; empty list will be returned.
        }

        return mobileServers;
    }
}
