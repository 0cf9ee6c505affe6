package dtv.hardware.cashdrawer.ip;

import dtv.hardware.cashdrawer.IDtvCashDrawer;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

/**
 * Used to specify {@link IIpCashDrawerDevice} required by IP drawer devices.
 * 
 *
 */
public interface IDtvIpCashDrawer extends IDtvCashDrawer {

    /**
     * Set the IP device bean
     * 
     * @param argDevice
     */
    public void setIpDevice(IIpCashDrawerDevice argDevice);
}
