package dtv.ui.touch.animation;

import javax.swing.JComponent;

import org.pushingpixels.trident.Timeline;
import org.pushingpixels.trident.callback.TimelineCallbackAdapter;
import org.pushingpixels.trident.swing.SwingRepaintTimeline;

/**
 * Pairs a property timeline with a Swing repaint timeline of the same duration, and starts and
 * stops them together.
 */
public class Animation {

  private final Timeline animationTimeline_;
  private final SwingRepaintTimeline swingRepaintTimeline_;
  private final AnimationData animationData_;

  //
  // Construction.

  /**
   * Creates the animation needed from the given parameters.
   * @param argSource - {@link JComponent} that animates.
   * @param argAnimationData - Data that belongs to the animation.
   * @return {@link Animation}
   */
  public static Animation createAnimation(JComponent argSource, AnimationData argAnimationData) {
    // Create animation.
    final Timeline animationTimeline = new Timeline(argSource);

    // X runs from 0 to plus or minus the source width, read once here. With width 400 that is
    // 0..400 or 0..-400. A null type throws NullPointerException in this switch.
    switch (argAnimationData.getAnimationType()) {
      case LEFT_TO_RIGHT:
        animationTimeline.addPropertyToInterpolate("interpolatedX", Integer.valueOf(0),
            Integer.valueOf(argSource.getWidth()));
        break;
      case RIGHT_TO_LEFT:
        animationTimeline.addPropertyToInterpolate("interpolatedX", Integer.valueOf(0),
            Integer.valueOf(-argSource.getWidth()));
        break;
    }
    
    animationTimeline.setDuration(argAnimationData.getAnimationDuration());

    // Add callbacks
    if (!argAnimationData.getAnimationDoneCallbacks().isEmpty()) {
      animationTimeline.addCallback(new TimelineCallbackAdapter() {
        public void onTimelineStateChanged(Timeline.TimelineState argOldState, Timeline.TimelineState argNewState,
            float argDurationFraction, float argTimelinePosition) {

          // Both checks must pass before the done callbacks run.
          if (argNewState.equals(Timeline.TimelineState.DONE) && animationTimeline.isDone()) {
            for (IAnimationDoneCallback callback : argAnimationData.getAnimationDoneCallbacks()) {
              callback.animationDone();
            }
          }
        }
      });
    }

    // Create connected repaint
    SwingRepaintTimeline repaintTimeline = new SwingRepaintTimeline(argSource);
    repaintTimeline.setDuration(argAnimationData.getAnimationDuration());

    return new Animation(animationTimeline, repaintTimeline, argAnimationData);
  }

  //
  // Constructors.

  /**
   * Creates the class.
   * @param argAnimationTimeline - Setup {@link Timeline}
   * @param argSwingRepaintTimeline - {@link SwingRepaintTimeline} that will be triggered.
   * @param argAnimationData - {@link AnimationData} accompanying the animation.
   */
  public Animation(Timeline argAnimationTimeline, SwingRepaintTimeline argSwingRepaintTimeline,
      AnimationData argAnimationData) {
    animationTimeline_ = argAnimationTimeline;
    swingRepaintTimeline_ = argSwingRepaintTimeline;
    animationData_ = argAnimationData;
  }

  //
  // Start/stop.

  /**
   * Starts the animation.
   */
  public void start() {
    // Each timeline plays one loop with the configured repeat behaviour, skipping 0 ms.
    animationTimeline_.playLoopSkipping(1, animationData_.getRepeatBehaviour(), 0);
    swingRepaintTimeline_.playLoopSkipping(1, animationData_.getRepeatBehaviour(), 0);
  }

  /**
   * Stops the animation.
   */
  public void stop() {
    animationTimeline_.cancel();
    swingRepaintTimeline_.cancel();
  }
}
