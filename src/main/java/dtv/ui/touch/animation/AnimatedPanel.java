/*
 * A Swing panel that, while animating, paints two transition images sliding sideways instead of
 * its normal content. animate marks the panel busy and starts a new thread that runs preAnimation,
 * registers a done callback and builds and starts an Animation, whose timeline drives
 * setInterpolatedX. paint reads that offset to place images[0] and images[1] one panel width
 * apart. The done callback runs postAnimation and then clears the busy flag, so calls to animate
 * made while a slide runs are ignored.
 */
package dtv.ui.touch.animation;

import dtv.ui.ComponentID;
import dtv.ui.swing.DtvPanel;

import java.awt.Graphics;

public class AnimatedPanel extends DtvPanel implements IAnimated {

  private static final long serialVersionUID = 1L;
  /**
   * Volatile because the done callback writes it from the animation side while paint and animate
   * read it on other threads.
   */
  private volatile boolean isAnimating_;
  /**
   * Starts as an empty AnimationData so the field is never null; paint reads it only while the
   * busy flag is set.
   */
  private AnimationData currentAnimationData_ = new AnimationData();

  /**
   * Horizontal offset written by the timeline through setInterpolatedX, from 0 to the panel width
   * or its negative, depending on direction.
   */
  private int interpolatedX_;
  @SuppressWarnings("unused")
  private int interpolatedY_;
  @SuppressWarnings("unused")
  private int interpolatedZ_;
  @SuppressWarnings("unused")
  private int interpolatedW_;

  //
  // Construction.

  public AnimatedPanel() {
    this(TRANSPARENT_ID);
  }

  public AnimatedPanel(ComponentID argPanelId) {
    super(argPanelId);
  }

  //
  // Animation.

  /**
   * {@inheritDoc}
   */
  @Override
  public synchronized void animate(final AnimationData argAnimationData) {
    // The flag is set before the worker thread starts, so a second synchronized call returns at
    // once instead of starting an overlapping slide.
    if (!isAnimating()) {
      currentAnimationData_ = argAnimationData;
      isAnimating_ = true;

      Thread animationTask = new Thread(new Runnable() {
        public void run() {
          preAnimation();

          // Building and starting the animation happens on the worker thread, after preAnimation,
          // so that hook finishes before the first interpolated value arrives.
          Animation animation = createAnimation(argAnimationData);
          animation.start();
        }
      });
      animationTask.start();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isAnimating() {
    return this.isAnimating_;
  }

  //
  // Painting override.

  /**
   * {@inheritDoc}
   */
  @Override
  public void paint(Graphics g) {
    if (isAnimating()) {
      switch (currentAnimationData_.getAnimationType()) {
        case LEFT_TO_RIGHT:
          // Needs at least two images. Example with width 400 at interpolatedX 100: images[0] is
          // drawn at 100 and images[1] at -300; at the end value 400, images[1] sits at 0 and
          // fills the panel.
          g.drawImage(currentAnimationData_.getImages()[0], interpolatedX_, 0, getWidth(), getHeight(), null);
          g.drawImage(currentAnimationData_.getImages()[1], interpolatedX_ - getWidth(), 0, getWidth(), getHeight(),
              null);
          break;
        case RIGHT_TO_LEFT:
          // Mirror of the case above: at -100, images[0] is at -100 and images[1] at 300; at -400,
          // images[1] covers the panel.
          g.drawImage(currentAnimationData_.getImages()[0], interpolatedX_, 0, getWidth(), getHeight(), null);
          g.drawImage(currentAnimationData_.getImages()[1], interpolatedX_ + getWidth(), 0, getWidth(), getHeight(),
              null);
          break;
      }
    } else {
      // Outside an animation the panel paints its normal children.
      super.paint(g);
    }
  }

  //
  // Animation hooks.

  /**
   * {@inheritDoc}
   */
  @Override
  public void postAnimation() {

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void preAnimation() {

  }

  //
  // IAnimated implementation.

  /**
   * {@inheritDoc}
   */
  @Override
  public void setInterpolatedW(int argValue) {
    interpolatedW_ = argValue;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setInterpolatedX(int argValue) {
    interpolatedX_ = argValue;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setInterpolatedY(int argValue) {
    interpolatedY_ = argValue;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setInterpolatedZ(int argValue) {
    interpolatedZ_ = argValue;
  }

  /**
   * Creates a new Animation Object that triggers all required interpolated values.
   * @param argAnimationData
   * @return - Animation Object that is ready for playing.
   */
  private Animation createAnimation(final AnimationData argAnimationData) {
    argAnimationData.addAnimationDoneCallback(new IAnimationDoneCallback() {
      public void animationDone() {
        postAnimation();
        // Cleared after postAnimation, so isAnimating still reports true while that hook runs.
        isAnimating_ = false;
      }
    });

    // Animation.createAnimation copies each done callback into a timeline listener only if the
    // list is non-empty; the callback above ensures that list is never empty.
    return Animation.createAnimation(this, argAnimationData);
  }
}
