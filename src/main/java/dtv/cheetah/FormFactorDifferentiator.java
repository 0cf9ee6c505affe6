package dtv.cheetah;

import dtv.pos.iframework.security.StationState;
import dtv.util.spring.IDifferentiator;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Provides context differentiation based on the {@link dtv.pos.iframework.security.StationState#getFormFactor() form
 * factor} of the register.
 */
public class FormFactorDifferentiator
implements IDifferentiator {
    @Inject
    private Provider<StationState> _stationStateProvider;

    @Override
    public String getDifferentiaton() {
        // Resolved on every call, so it reflects the current station state's form factor.
        return _stationStateProvider.get().getFormFactor().toString();
    }

}
