package dtv.pos.framework.op;

import dtv.pos.common.SysConfigAccessor;

import javax.inject.Inject;

/**
 * allows an operation to be parameterized to run if scanning is forced
 */
public class ForceScanItemRunCondition extends AbstractRunCondition {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected boolean shouldRunImpl() {
        // The operation runs only when the force-scan-item setting is on.
        return _sysConfig.getForceScanItem();
    }

}
