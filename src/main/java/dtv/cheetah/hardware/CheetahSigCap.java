/*
 * Presents a signature capture device that is reported present but never captures: begin and end
 * calls do nothing, and the configuration is an empty container. The eventor is built once per
 * instance with this device as its source, and nothing in this class posts events through it.
 */
package dtv.cheetah.hardware;

import dtv.event.EventDescriptor;
import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.hardware.AbstractDtvDevice;
import dtv.hardware.sigcap.IDtvSigCap;
import dtv.hardware.types.HardwareType;
import dtv.util.EmptyValueContainer;
import dtv.util.IValueContainer;
import dtv.util.TypeSafeMapKey;

import java.util.Map;

/**
 * Service for a signature capture via Cheetah. This device implementation does not actually perform an
 * operation.
 */
public class CheetahSigCap extends AbstractDtvDevice implements IDtvSigCap {

    private final EmptyValueContainer configs_ = new EmptyValueContainer();
    private final Eventor events_ = new DefaultEventor(new EventDescriptor("dtv.hardware.input.SigCap", this));

    /**
     * Constructor.
     * @param argHardwareType the hardware type
     */
    public CheetahSigCap(HardwareType<?> argHardwareType) {
        super(argHardwareType, "signature capture");
    }

    public void beginCapture(Map<TypeSafeMapKey<?>, ?> argParameters) {
    }

    public void endCapture(boolean argWait) {
    }

    public IValueContainer getConfig() {
        return configs_;
    }

    @Override
    public Eventor getEventor() {
        return events_;
    }

    @Override
    public boolean isPresent() {
        // True even though no hardware sits behind it, so the device counts as available.
        return true;
    }

    protected String getHardwareFamilyType() {
        return "SignatureCapture";
    }
}
