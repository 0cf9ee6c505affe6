package dtv.ui.touch.animation;

/**
 * Interface that can be implemented in order to provide a base animation framework support.
 *
 */
public interface IAnimated {

  /**
   * Gets called when an animation should occur.
   * @param argAnimationData - {@link AnimationData}
   */
  public void animate(AnimationData argAnimationData);

  /**
   * Determines whether the animation is running or not..
   * @return boolean.
   */
  public boolean isAnimating();

  /**
   * Setter for the interpolated Width.
   * @param argValue - int that is changed in the animation.
   */
  public void setInterpolatedW(int argValue);

  /**
   * Setter for the interpolated X.
   * @param argValue - int that is changed in the animation.
   */
  public void setInterpolatedX(int argValue);

  /**
   * Setter for the interpolated Y.
   * @param argValue - int that is changed in the animation.
   */
  public void setInterpolatedY(int argValue);

  /**
   * Setter for the interpolated Z.
   * @param argValue - int that is changed in the animation.
   */
  public void setInterpolatedZ(int argValue);

  /**
   * Callback that can be used for things that should happen after the animation is done.
   */
  public void postAnimation();

  /**
   * Callback that can be used for things that should happen before the animation starts. Runs
   * within the separate animation thread.
   */
  public void preAnimation();
}
