package dtv.pos.framework.op;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.iframework.event.IXstEventObserver;

import java.util.Set;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Used to determine if the user of the POS application is actually expecting a barcode scan. Barcode scans are
 * expected only when the camera barcode scanner is enabled, the operation is an {@link IXstEventObserver}, and the
 * operation class is not listed on the black-list provided to the constructor.
 */
public class BarcodeScanHintDiviner implements IBarcodeScanHintDiviner {

    private static final Logger LOG = LogManager.getLogger(BarcodeScanHintDiviner.class);
    private final Set<Class<? extends Operation>> _opBlacklist;

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Creates a new instance with the specified black-list.
     *
     * @param argOpBlacklist blacklist of operation classes
     */
    public BarcodeScanHintDiviner(Set<Class<? extends Operation>> argOpBlacklist) {
        _opBlacklist = argOpBlacklist;
    }

    /**
     * Answers if barcode scans are expected by the focus operation.
     *
     * @param argOp - the operation that currently has the focus
     * @return true if a barcode scan is expected
     */
    @Override
    public boolean isExpectingBarcodeScan(Operation argOp) {
        boolean retVal = false;

        // If the camera scanner is disabled, the answer is false for every operation, and the
        // blacklist is not checked.
        if (!_sysConfig.getEnableCameraBarcodeScanner()) {
            return retVal;
        }

        if (argOp instanceof IXstEventObserver) {

            // Is the operation explicitly blacklisted?
            for (Class<? extends Operation> opClass : _opBlacklist) {
                // isAssignableFrom means subclasses of a blacklisted class are blocked too;
                // blacklisting Operation itself would block every operation.
                if (opClass.isAssignableFrom(argOp.getClass())) {
                    LOG.debug("Blacklisted Operation class {} is assignable from {}; scan hint: false",
                            opClass.getName(), argOp.getClass().getName());
                    return retVal;
                }
            }

            // Reached only by observers that match no blacklist entry, so an empty blacklist lets
            // every observer expect scans.
            retVal = true;
        } else {
            LOG.debug("Operation class {} is not an IXstEventObserver; scan hint: false", argOp.getClass().getName());
        }

        return retVal;
    }
}
