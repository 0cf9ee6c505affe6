/*
 * Implements every lights manager operation as an empty body, so callers can run the lifecycle,
 * listener and color calls when no lights hardware is in use.
 */
package dtv.hardware.lights;

import dtv.event.IEventSource;

/**
 * <p>No implementation.
 */
public class NoOpLightsManager implements ILightsManager {

    @Override
    public void changeLightsToIndicateOk() {
    }

    @Override
    public void changeLightsToIndicateProblem() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void forciblyChangeLightsToIndicateProblem() {
    }

    @Override
    public String getValidationsBean() {
        // Setting a validations bean stores nothing, so this always returns null.
        return null;
    }

    @Override
    public void init() {
    }

    @Override
    public void registerEventListener(IEventSource argEventSource) {
    }

    @Override
    public void reInitializeLights() {
    }

    @Override
    public void setValidationsBean(String argValidationBean) {
    }

    @Override
    public void turnOffAllLights() {
    }

}
