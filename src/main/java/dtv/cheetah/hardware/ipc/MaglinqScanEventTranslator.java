package dtv.cheetah.hardware.ipc;

import com.micros_retail.xm.cheetah.data.ClientInfo;

import dtv.barcode.BarcodeType;
import dtv.cheetah.hardware.DefaultScanEventTranslator;
import dtv.hardware.inputrules.EventDiscriminator;
import dtv.hardware.types.HardwareType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.Barcode;
import dtv.pos.iframework.hardware.IHardwareType;

import java.beans.ConstructorProperties;
import java.util.Map;

/**
 * Translator for MagLinq scan events, handling both barcode and RFID EPC input.
 * <p/>
 *
 */
public class MaglinqScanEventTranslator extends DefaultScanEventTranslator {

    @SuppressWarnings("unused")
    @ConstructorProperties({ "barcodeTypeAliases" })
    public MaglinqScanEventTranslator(Map<String, String> argBarcodeTypeAliases) {
        super(argBarcodeTypeAliases);
    }

    @Override
    public IXstEvent translateHardwareEvent(ClientInfo argClientInfo, Map<String, byte[]> argInput) {
        // Only the presence of the "barcode" key is checked. Any other input is treated as an RFID
        // EPC read; without "rfidEpc" it is an empty (error) read.
        if (argInput.containsKey("barcode")) {
            return super.translateHardwareEvent(argClientInfo, argInput);
        } else {
            // EPC data always gets the fixed type MAGLINQ_RFID. The barcodeTypeAliases and the
            // JPOS code lookup do not apply on this path.
            String data = new String(argInput.getOrDefault("rfidEpc", new byte[0]));

            HardwareType<?> hardwareType = HardwareType.forUse("Scanner", "SCANNER");
            Barcode barcode = new Barcode(data, BarcodeType.forName("MAGLINQ_RFID"), (IHardwareType) hardwareType);
            IXstEvent event = EventDiscriminator.getInstance().translateEvent(barcode);

            return event;
        }
    }
}
