package dtv.ui.touch.animation;

import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

import org.pushingpixels.trident.Timeline;

/**
 * Mutable settings for one animation. The callback list is returned directly, so changes made
 * through the getter reach this object.
 */
public class AnimationData {

  /**
   * Index 0 is the image shown first and index 1 the incoming one.
   */
  private Image[] transitionImages_;

  /**
   * Stays null with the no-arg constructor and must be set before Animation.createAnimation.
   */
  private AnimationType animationType_;
  /**
   * Milliseconds, passed to Timeline.setDuration.
   */
  private int animationDuration_ = 200;
  /**
   * Animation plays a single loop, so LOOP still runs once.
   */
  private Timeline.RepeatBehavior repeatBehaviour_ = Timeline.RepeatBehavior.LOOP;
  private List<IAnimationDoneCallback> animationDoneCallbacks_ = new ArrayList<IAnimationDoneCallback>();

  /**
   * Create the animation data.
   */
  public AnimationData() {
  }

  /**
   * Constructs the {@link AnimationData}
   * @param argAnimationType - Type of animation. @see AnimationType
   */
  public AnimationData(AnimationType argAnimationType) {
    this.animationType_ = argAnimationType;
  }

  /**
   * Adds a callback to the list.
   * @param argAnimationDoneCallback
   */
  public void addAnimationDoneCallback(IAnimationDoneCallback argAnimationDoneCallback) {
    animationDoneCallbacks_.add(argAnimationDoneCallback);
  }

  /**
   * Gets all the callbacks.
   * @return {@link List} of callbacks.
   */
  public List<IAnimationDoneCallback> getAnimationDoneCallbacks() {
    return animationDoneCallbacks_;
  }

  /**
   * Gets the animation duration.
   * @return int
   */
  public int getAnimationDuration() {
    return animationDuration_;
  }

  /**
   * Gets the animation type.
   * @return {@link AnimationType}
   */
  public AnimationType getAnimationType() {
    return animationType_;
  }

  /**
   * Gets the transition images.
   * @return array of {@link Image}
   */
  public Image[] getImages() {
    return transitionImages_;
  }

  /**
   * Gets the repeat behaviour of the animation.
   * @return {@link Timeline.RepeatBehavior}
   */
  public Timeline.RepeatBehavior getRepeatBehaviour() {
    return repeatBehaviour_;
  }

  /**
   * Sets the duration.
   * @param argAnimationDuration
   */
  public void setAnimationDuration(int argAnimationDuration) {
    this.animationDuration_ = argAnimationDuration;
  }

  /**
   * Sets the type.
   * @param argAnimationType
   */
  public void setAnimationType(AnimationType argAnimationType) {
    this.animationType_ = argAnimationType;
  }

  /**
   * Sets the transition images.
   * @param argImages
   */
  public void setImages(Image[] argImages) {
    this.transitionImages_ = argImages;
  }

  /**
   * Sets the repeat behaviour.
   * @param argRepeatBehaviour - {@link Timeline.RepeatBehavior}
   */
  public void setRepeatBehaviour(Timeline.RepeatBehavior argRepeatBehaviour) {
    this.repeatBehaviour_ = argRepeatBehaviour;
  }
}
