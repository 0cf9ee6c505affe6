package dtv.cheetah.hardware.service;

import dtv.docbuilding.DefaultPrinterTargetInfo;
import dtv.docbuilding.IPrinterTargetInfo;
import dtv.hardware.IHardwareConfig;
import dtv.hardware.IHardwareFamilyTypeMgr;
import dtv.hardware.config.DeviceConfig;
import dtv.hardware.config.HardwareRootConfig;
import dtv.hardware.types.HardwareType;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.util.config.BooleanConfig;
import dtv.util.config.IConfigObject;
import dtv.util.config.StringConfig;

import jpos.config.JposEntry;

/**
 * Special implementation of IHardwareConfig for the CheetahHardwareServer process. Only the settings relevant to
 * remote communication are copied from the original configuration passed into the constructor of this object.
 */
public class CheetahHSHardwareConfig implements IHardwareConfig {

    /**
     * Each instance has its own root config. The constructor sets only four settings; device
     * entries arrive later through setConfigObject.
     */
    private final HardwareRootConfig _rootConfig = new HardwareRootConfig();

    /**
     * Construction which copies the properties from the original config that are relevant to remote communication.
     *
     * @param argOriginal The original config to copy from.
     */
    public CheetahHSHardwareConfig(IHardwareConfig argOriginal) {
        // play sounds on client
        setConfigObject("PlaySounds", new BooleanConfig(argOriginal.getHardwareRoot().getPlaySounds()));

        // force closing the drawer
        setConfigObject("ForceDrawerClose", new BooleanConfig(argOriginal.getForceCashDrawerClose()));

        // force printing to specific remote printer preferences
        setConfigObject("PrintTargetFromRemote", new StringConfig(argOriginal.getPrintTargetFromRemote().getPrinterType()));
        // Every getter below delegates to the root config, so it reflects what the constructor
        // copied plus anything set afterwards.
        setConfigObject("ShowPrinterDialog", new BooleanConfig(argOriginal.getShowPrinterDialog()));
    }

    public String getConfigurationInformation() {
        // An HTML heading is prefixed to the root config's own description.
        return "<H3>Configured Hardware</H3>" + getHardwareRoot().getConfigurationInformation();
    }

    @Override
    public DeviceConfig[] getEntries(String argFamily) {
        return getHardwareRoot().getEntries(argFamily);
    }

    @Override
    public boolean getForceCashDrawerClose() {
        return getHardwareRoot().getForceDrawerClose();
    }

    @Override
    public HardwareRootConfig getHardwareRoot() {
        return _rootConfig;
    }

    @Override
    public Class<?> getImplementationClass(HardwareType<?> argType, IHardwareFamilyTypeMgr argFamilyLookup) {
        return getHardwareRoot().getImplementationClass(argType, argFamilyLookup);
    }

    public String getJposEntryKey(String argExpectedFamilyType, HardwareType<?> argType, String argDefault) {
        return getHardwareRoot().getJposEntryKey(argExpectedFamilyType, argType, argDefault);
    }

    @Override
    public IPrinterTargetInfo getPrintTargetFromRemote() {
        String target = getHardwareRoot().getPrintTargetFromRemote();
        // Only the printer type string was copied from the original target. The rest of its target
        // info is lost, and the second argument is always null.
        return new DefaultPrinterTargetInfo(target, null);
    }

    @Override
    public boolean getShowPrinterDialog() {
        return getHardwareRoot().getShowPrinterDialog();
    }

    @Override
    public boolean isCustomerControlledDevice(IHardwareType argType) {
        return getHardwareRoot().isCustomerControlledDevice(argType);
    }

    public JposEntry lookUpOverrides(String argLogicalName, JposEntry argEntry) {
        return getHardwareRoot().lookUpOverrides(argLogicalName, argEntry);
    }

    /**
     * Keys go straight to the root config. CheetahHSHardwareMgr adds device entries under an empty
     * key.
     */
    public void setConfigObject(String argKey, IConfigObject argValue) {
        _rootConfig.setConfigObject(argKey, argValue);
    }
}
