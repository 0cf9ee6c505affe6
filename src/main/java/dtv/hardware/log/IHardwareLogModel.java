/*
 * Declares a hardware log record: device name and type, event ID, severity, and a parameter list
 * that can be added to.
 */
package dtv.hardware.log;

import dtv.hardware.types.HardwareType;
import dtv.logbuilder.model.ILoggableModel;

public interface IHardwareLogModel extends ILoggableModel {

    void addParameter(IHardwareLogParameter parameter);

    String getDeviceName();

    HardwareType< ? > getDeviceType();

    String getEventId();

    IHardwareLogParameter[] getParameters();

    String getSeverity();
}
