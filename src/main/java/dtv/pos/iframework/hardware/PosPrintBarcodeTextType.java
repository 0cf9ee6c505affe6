/*
 * Deprecated alias of BarcodeTextType that adds no members of its own and cannot be instantiated.
 */
package dtv.pos.iframework.hardware;

import dtv.barcode.BarcodeTextType;

/**
 * {@inheritDoc}
 * 
 * @deprecated use {@link dtv.barcode.BarcodeTextType}
 */
@SuppressWarnings("javadoc")
@Deprecated
public final class PosPrintBarcodeTextType
        extends BarcodeTextType {
    private static final long serialVersionUID = 5486182268371319104L;

    /**
     * Private, so no instance can be created outside the class; it only calls the superclass
     * constructor.
     */
    private PosPrintBarcodeTextType()
            throws IllegalAccessError {
        // no construction allowed
        super();
    }
}
