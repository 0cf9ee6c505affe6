/*
 * Registers hardware types from device configuration rows stored in the database. The named query
 * filters by organization, the station's retail location and a workstation list holding both 0 and
 * this station's id, so it reads both the rows shared by all registers and the rows for this
 * register. Each row's family type is replaced by its mapped constant when the helper's map has
 * one. The family type is then passed with the row's use and description to HardwareType.forUse.
 */
package dtv.pos.framework.startup;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.hardware.IHardwareHelper;
import dtv.hardware.types.HardwareType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.worker.WorkerAdapter;
import dtv.pos.iframework.security.StationState;
import dtv.util.ArrayUtils;
import dtv.xst.dao.ctl.IDeviceConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class InitDatabaseHardwareTypesWorker extends WorkerAdapter {

    private static final IQueryKey<IDeviceConfig> DEVICE_CONFIGS =
            new QueryKey("DEVICE_CONFIGS", IDeviceConfig.class);

    @Inject
    private StationState _stationState;
    @Inject
    private IHardwareHelper _hardwareHelper;

    @Override
    protected void performWorkImpl() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        // Workstation 0 is included alongside this one; for example, workstation 3 gives the list
        // [0, 3].
        params.put("@argWorkStationIdList",
                ArrayUtils.arrayToList(new Integer[] {0, _stationState.getWorkstationId()}, Integer.class));

        Map<String, String> hardwareFamilyTypeConstantsMap = _hardwareHelper.getHardwareFamilyTypeConstantsMap();

        List<IDeviceConfig> result = DataFactory.getObjectByQueryNoThrow(DEVICE_CONFIGS, params);

        for (IDeviceConfig devInfo : result) {
            String hwFamily = devInfo.getHardwareFamilyType();
            String hwUse = devInfo.getHardwareUse();

            // Families absent from the map pass through unchanged.
            String mappedHwFamilyType = hardwareFamilyTypeConstantsMap.get(hwFamily);

            if (mappedHwFamilyType != null) {
                hwFamily = mappedHwFamilyType;
            }

            HardwareType.forUse(hwFamily, hwUse, devInfo.getDescription(), true);
        }
    }
}
