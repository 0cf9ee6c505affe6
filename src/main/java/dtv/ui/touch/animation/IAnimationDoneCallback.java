package dtv.ui.touch.animation;

/**
 * Run by Animation when its timeline reaches DONE.
 */
public interface IAnimationDoneCallback {

  /**
   * Callback that gets called when the animation is done.
   */
  public void animationDone();
}
