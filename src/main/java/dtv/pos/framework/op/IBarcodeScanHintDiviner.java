package dtv.pos.framework.op;

/**
 * Operation support for requiring barcode scanner scope
 *
 */
public interface IBarcodeScanHintDiviner {

    /**
     * returns true if expecting a barcode scan
     */
    boolean isExpectingBarcodeScan(Operation op);
}
