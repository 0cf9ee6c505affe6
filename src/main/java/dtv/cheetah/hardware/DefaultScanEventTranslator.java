package dtv.cheetah.hardware;

import com.micros_retail.xm.cheetah.data.ClientInfo;

import dtv.barcode.BarcodeType;
import dtv.hardware.inputrules.EventDiscriminator;
import dtv.hardware.types.HardwareType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.Barcode;
import dtv.pos.iframework.hardware.IHardwareType;

import java.beans.ConstructorProperties;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Default translator for decoding scan related barcode events.
 * <p/>
 *
 */
public class DefaultScanEventTranslator implements ICheetahHardwareEventTranslator {

    private static final Logger _logger = LogManager.getLogger(DefaultScanEventTranslator.class);

    /**
     * Entries are copied at construction, so later changes to the caller's map are not seen here.
     */
    private final Map<String, String> _barcodeTypeAliases = new HashMap<>();

    /**
     * Creates a translator to be used in the event processor flow
     * @param argBarcodeTypeAliases a map of barcode type aliases where the key is
     *            to be matched by the SI and the value is the real Xstore barcode type
     */
    @SuppressWarnings("unused")
    @ConstructorProperties({ "barcodeTypeAliases" })
    public DefaultScanEventTranslator(Map<String, String> argBarcodeTypeAliases) {
        _barcodeTypeAliases.putAll(argBarcodeTypeAliases);
    }

    @Override
    public IXstEvent translateHardwareEvent(ClientInfo argClientInfo, Map<String, byte[]> argInput) {
        HardwareType<?> hardwareType = HardwareType.forUse("Scanner", "SCANNER");

        // The byte arrays are decoded with the platform default charset. A missing entry reads as
        // empty, so a scan without data is a barcode read error.
        String data = new String(argInput.getOrDefault("barcode", new byte[0]));
        String barcodeTypeStr = new String(argInput.getOrDefault("barcodeType", new byte[0]));
        _logger.debug("barcode type: " + barcodeTypeStr);
        _logger.debug("barcode data: " + data);

        // check to see if the barcode type string should be substituted
        String alias = _barcodeTypeAliases.get(barcodeTypeStr);
        // Aliases are applied before the numeric check, so an alias may map to either a JPOS code
        // or a type name.
        if (alias != null) {
            barcodeTypeStr = alias;
            _logger.debug("barcode type converted to alias: " + alias);
        }

        // Convert to jpos barcode value. If it is not numeric, look the type up by name
        BarcodeType barcodeType = null;

        // A numeric string is taken as a JPOS symbology code. Any exception here, whether from
        // parsing or from forJposEnum, falls back to a lookup by name.
        try {
            barcodeType = BarcodeType.forJposEnum(Integer.parseInt(barcodeTypeStr));
        } catch (Exception e) {
            barcodeType = BarcodeType.forName(barcodeTypeStr);
        }

        Barcode barcode = new Barcode(data, barcodeType, (IHardwareType) hardwareType);
        // The discriminator's result is returned unchanged. Per the interface, a null result means
        // this input is skipped.
        IXstEvent event = EventDiscriminator.getInstance().translateEvent(barcode);

        return event;
    }

}
