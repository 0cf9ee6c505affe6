package dtv.cheetah.hardware;

import com.micros_retail.xm.cheetah.data.ClientInfo;

import dtv.hardware.inputrules.EventDiscriminator;
import dtv.hardware.msr.MsrSwipe;
import dtv.hardware.types.HardwareType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.util.crypto.EncString;

import java.util.Arrays;
import java.util.Map;

/**
 * The default translator for events coming from the {@link CheetahHSHardwareMgr}
 *
 */
public class DefaultMSREventTranslator
    implements ICheetahHardwareEventTranslator
{
    @Override
    public IXstEvent translateHardwareEvent(ClientInfo argClientInfo, Map<String, byte[]> argInput)
    {
        // The swipe is built first, because the raw track bytes are zeroed next. The zeroing
        // overwrites each value array in place, so the caller's map holds only zeros afterwards.
        MsrSwipe msrSwipe = buildMsrSwipe(argClientInfo, argInput);
        for (byte[] nextValue : argInput.values())
        {
            Arrays.fill(nextValue, (byte)0);
        }
        IXstEvent event = EventDiscriminator.getInstance().translateEvent(msrSwipe);
        return event;
    }

    /**
     * Creates a {@link MsrSwipe} from the data received from the mobile pos.
     * 
     * @param argClientInfo the client data
     * @param argInput the input data
     * @return the corresponding {@link MsrSwipe}
     */
    protected MsrSwipe buildMsrSwipe(ClientInfo argClientInfo, Map<String, byte[]> argInput)
    {
        // Tracks are passed in the order 1, 2, 3, so their position in this array is the track
        // number minus one.
        EncString[] tracks =
        {EncString.valueOf(argInput.get("msrTrack1")), EncString.valueOf(argInput.get("msrTrack2")),
                EncString.valueOf(argInput.get("msrTrack3"))};

        HardwareType<?> hardwareType = HardwareType.forUse("MSR", "MAIN_MSR");
        MsrSwipe msrSwipe = MsrSwipe.makeFromTracks(hardwareType, tracks);
        return msrSwipe;
    }
}
