package dtv.pos.iframework.assistance;

/**
 * A helper class for getting information related to training mode.
 */
public interface ITrainingModeHelper {
    /**
     * The context constraint used for training mode.
     */
    Object TRAINING_MODE_CONTEXT_CONSTRAINT = beginTrainingModeContextConstraint();

    /**
     * Interface fields are implicitly public static final, so the constraint is this string, fixed
     * when the interface initializes.
     */
    private static Object beginTrainingModeContextConstraint() {
        return "TRAINING";
    }

    /**
     * Gets a value indicating whether this application is currently in training mode.
     * @return <code>true</code> if training mode is activated; <code>false</code> otherwise
     * @see ITrainingModeHelper#setTrainingMode(boolean)
     */
    boolean isTrainingMode();

    /**
     * Sets whether this application is in training mode.
     * @param argState <code>true</code> to set training mode on; <code>false</code> to set training mode off
     * @see ITrainingModeHelper#isTrainingMode()
     */
    void setTrainingMode(boolean argState);
}
