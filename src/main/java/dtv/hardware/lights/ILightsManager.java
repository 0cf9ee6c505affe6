package dtv.hardware.lights;

import dtv.pos.framework.IHasFlowEventListener;

/**
 * <p>Manages the signal lights on the station.
 */
public interface ILightsManager extends IHasFlowEventListener {

    /**
     * <p>Change the color to indicate that all is well.
     */
    public void changeLightsToIndicateOk();

    /**
     * <p>Change the color to indicate that everything is not well.
     */
    public void changeLightsToIndicateProblem();

    /**
     * Performs necessary cleanup logic.
     */
    public void destroy();

    /**
     * Force the change of color to indicate that everything is not well.
     */
    public void forciblyChangeLightsToIndicateProblem();

    /**
     * <p>Get the name of the validations bean to use when checking for problems.
     * @return the validationsBean
     */
    public String getValidationsBean();

    /**
     * Performs necessary initialization logic.
     */
    public void init();

    /**
     * Initializes the state of the lights.
     */
    public void reInitializeLights();

    /**
     * <p>Set the name of the validations bean to use when checking for problems.
     * @param argValidationBean the validationsBean to set
     */
    public void setValidationsBean(String argValidationBean);

    /**
     * Turn all lights out.
     */
    public void turnOffAllLights();

}
