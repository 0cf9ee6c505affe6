/*
 * Holds a queued Cheetah request: a screen id plus at most one supplier, either for an Xstore
 * event or for a Cheetah state. The private constructor makes the three factories the only way to
 * build one. Each data or event factory sets exactly one supplier, and the poison pill sets
 * neither, with screen id -2.
 */
package dtv.cheetah;

import com.micros_retail.xm.cheetah.data.CheetahState;

import dtv.pos.iframework.event.IXstEvent;

import java.util.function.Supplier;

public class CheetahRequest {

    public static CheetahRequest createRequestFromData(int argScreenId,
            Supplier<CheetahState> argCheetahStateSupplier) {
        return new CheetahRequest(argScreenId, null, argCheetahStateSupplier);
    }

    public static CheetahRequest createRequestFromIXstEvent(int argScreenId,
            Supplier<IXstEvent> argXstEventSupplier) {
        return new CheetahRequest(argScreenId, argXstEventSupplier, null);
    }

    /** Creates a request whose screen id signals the request queue to terminate. */
    public static CheetahRequest createRequestTerminatingPoisonPill() {
        // The screen id -2 is the terminating marker, and both suppliers are null.
        return new CheetahRequest(-2, null, null);
    }

    /**
     * Consumers can tell the request kind by which supplier is non-null, since the factories never
     * set both.
     */
    public final int _screenId;
    public final Supplier<IXstEvent> _xstEventSupplier;
    public final Supplier<CheetahState> _cheetahStateSupplier;

    private CheetahRequest(int argScreenId, Supplier<IXstEvent> argXstEventSupplier,
            Supplier<CheetahState> argCheetahStateSupplier) {
        _screenId = argScreenId;
        _xstEventSupplier = argXstEventSupplier;
        _cheetahStateSupplier = argCheetahStateSupplier;
    }
}
