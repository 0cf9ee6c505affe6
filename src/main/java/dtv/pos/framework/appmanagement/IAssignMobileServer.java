/*
 * Strategy for choosing a mobile server for a workstation at a retail location.
 */
package dtv.pos.framework.appmanagement;

import com.micros_retail.xm.cheetah.data.ServerInfo;

public interface IAssignMobileServer {
    ServerInfo assignServer(int argRtlLocId, int argWkstnId);

}
