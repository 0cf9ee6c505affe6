package dtv.cheetah.hardware;

import com.micros_retail.xm.cheetah.data.ClientInfo;

import dtv.pos.iframework.event.IXstEvent;

import java.util.Map;

/**
 * Translates the cheetah client side hardware events to an IXstEvent.
 *
 */
public interface ICheetahHardwareEventTranslator {

    /**
     * Decodes the raw input map into an IXstEvent.
     * @param argClientInfo Information about the cheetah client that is sending the data.
     * @param argInput The raw input data from the client where the key is a String and the value is a byte array.
     * @return The IXstEvent to be placed on Xstore's queue (if not null). Return null to pass over this line of data.
     */
    IXstEvent translateHardwareEvent(ClientInfo argClientInfo, Map<String, byte[]> argInput);

}
