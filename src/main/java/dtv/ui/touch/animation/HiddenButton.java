/*
 * A button that slides in from the right edge of its parent while fading in, stays up for three
 * seconds and then slides back out. slideIn and slideOut flip the shown flag and call animate.
 * animate builds a Trident timeline that moves x between the parent width and the slid-in x
 * reported by the nearest IHasHiddenButton ancestor, and varies alpha through key frames;
 * setXPosition and setAlpha are the setters it drives. While the button is shown, a repeating
 * Swing timer and a press listener registered on the TouchHelper both slide it out. Hovering
 * pauses the timer, and a click reports to the ancestor first.
 */
package dtv.ui.touch.animation;

import dtv.ui.IUIResourceManager;
import dtv.ui.RendererData;
import dtv.ui.UIResourceManager;
import dtv.ui.renderer.CuttingTextRenderer;
import dtv.ui.touch.TouchHelper;
import dtv.util.temp.InjectionHammer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.inject.Inject;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import org.pushingpixels.trident.Timeline;
import org.pushingpixels.trident.callback.TimelineCallbackAdapter;
import org.pushingpixels.trident.interpolator.KeyFrames;
import org.pushingpixels.trident.interpolator.KeyTimes;
import org.pushingpixels.trident.interpolator.KeyValues;
import org.pushingpixels.trident.swing.SwingRepaintTimeline;

public class HiddenButton extends JButton {

  private static final long serialVersionUID = 1L;
  /**
   * Slide length in milliseconds; the parent repaint timeline runs four times as long.
   */
  private static final long duration = 100L; // The duration of the sliding animation
  private static final long buttonShowingDuration = 3000L;
  public static final double hiddenButtonWidthToHeightRatio = 2.9545454545454546;

  /**
   * Colours, font and insets are resolved once at class load, so every instance shares them.
   */
  private static final IUIResourceManager UIRM = UIResourceManager.getInstance();
  private static final Color colorMargin1_ = UIRM.getRGBColor("_colorHiddenButtonMargin");
  private static final Color colorMargin2_ = UIRM.getRGBColor("_colorHiddenButtonMargin2");
  private static final Color colorBackground1_ = UIRM.getRGBColor("_colorHiddenButtonBackground");
  private static final Color colorBackground2_ = UIRM.getRGBColor("_colorHiddenButtonBackground2");
  private static final Color colorForeground = UIRM.getRGBColor("_colorHiddenButtonForeground");
  private static final Font font_ = UIRM.getFont("_fontLabelSmall");
  private static final Insets margins_ = UIRM.getInsets("_marginHiddenButtonText");

  private Timeline animationTimeline_;

  /**
   * Current x, set by the timeline on each pulse through setXPosition.
   */
  private int xPosition_;
  /**
   * Defaults to 0, so the button paints fully transparent until a slide-in raises it.
   */
  private float alpha_;

  private CuttingTextRenderer renderer_ = new CuttingTextRenderer(colorForeground, font_);
  private final boolean useAntialiasing_ = UIRM.getBoolean("_boolAntiAlias", true);
  private RendererData data_ = new RendererData();

  private boolean hovering_;
  private boolean pressing_;
  /**
   * One pixel while pressed, shifting the text down and right.
   */
  private int offset_ = 0;
  /**
   * Logical shown state; it flips when a slide starts, not when it ends.
   */
  private boolean in_;
  private Rectangle parentBounds_;
  private boolean useCustomParentBounds_;
  private boolean useCustomParent_;
  /**
   * Guards animate so only one slide timeline runs at a time.
   */
  private boolean isAnimating_;
  private Component customParent_;

  /**
   * Swing timers repeat by default, so this fires every 3000 ms until stopped; a tick that arrives
   * mid-slide does nothing and the check runs again next tick.
   */
  private Timer timer_ = new Timer(3000, new ActionListener() {

    @Override
    public void actionPerformed(ActionEvent argE) {
      if (in_) {
        // When slideOut refuses outside a slide, the button is slid out from its current x.
        if (!slideOut() && !isAnimating()) {
          in_ = false;
          animate();
          timer_.stop();
          _touchHelper.removeMouseListener(_clickOutsideShowingButtonHandler);
        }
      } else {
        // A tick after the button is already hidden just stops the timer.
        timer_.stop();
      }
    }
  });

  @Inject
  private TouchHelper _touchHelper;

  /**
   * Registered on the TouchHelper only while the button is shown, so a press anywhere else hides
   * it.
   */
  private MouseAdapter _clickOutsideShowingButtonHandler = new MouseAdapter() {

    @Override
    public void mousePressed(MouseEvent argE) {
      // Presses on the button itself are skipped so its action listener handles them instead.
      if (!argE.getSource().equals(HiddenButton.this) && in_ && !isAnimating()) {
        if (!slideOut()) {
          in_ = false;
          animate();
          timer_.stop();
          _touchHelper.removeMouseListener(this);
        }
      }
    }
  };

  /**
   * Hovering stops the auto-hide timer, and leaving restarts a full three-second wait; press and
   * release toggle the darker look and the text offset.
   */
  private class ButtonMouseAdapter extends MouseAdapter {

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseEntered(MouseEvent argE) {
      timer_.stop();
      hovering_ = true;
      repaint();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseExited(MouseEvent argE) {
      timer_.restart();
      hovering_ = false;
      repaint();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mousePressed(MouseEvent argE) {
      pressing_ = true;
      offset_ = 1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseReleased(MouseEvent argE) {
      pressing_ = false;
      offset_ = 0;
    }
  }

  public HiddenButton() {
    // Must run first so the touch helper is set before any slide.
    InjectionHammer.forceAtInjectProcessing(this);
    // Turn off opaque
    setOpaque(false);
    setFocusable(false);

    addMouseListener(new ButtonMouseAdapter());

    addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent argE) {
        // The ancestor is told about the press before the button slides away.
        getMyParent().hiddenButtonPressed(argE);
        slideOut();

      }
    });
    setFont(font_);
  }

  /**
   * Requires a painting parent. The direction comes from the current x: at the parent width the
   * button is hidden, so it slides to the slid-in x while alpha rises; otherwise it slides back to
   * the parent width while alpha falls. Example: parent width 800 and slid-in x 670 gives a slide
   * from 800 to 670, with alpha 0.25 after a quarter of the 100 ms.
   */
  public void animate() {
    if (!isAnimating() && getPaintingParent() != null) {
      isAnimating_ = true;

      KeyValues<Float> alphaValues = null;
      // Evenly spaced times paired with evenly spaced values make the fade linear.
      KeyTimes alphaTimes = new KeyTimes(0.0f, 0.25f, 0.50f, 0.75f, 1.0f);

      int startX = getX();
      int endX = 0;

      // Set the end x and the alpha values depending on the starting x.
      if (startX == getParentWidth()) {
        endX = getHiddenButtonX();
        alphaValues = KeyValues.create(0.0f, 0.25f, 0.50f, 0.75f, 1.0f);
      } else {
        endX = getParentWidth();
        alphaValues = KeyValues.create(1.0f, 0.75f, 0.50f, 0.25f, 0.0f);
      }

      // Create animation.
      xPosition_ = startX;
      animationTimeline_ = new Timeline(HiddenButton.this);
      // Trident calls setXPosition for each interpolated value.
      animationTimeline_.addPropertyToInterpolate("xPosition", Integer.valueOf(startX), Integer.valueOf(endX));
      animationTimeline_.addPropertyToInterpolate("alpha",
          new KeyFrames(alphaValues, alphaTimes));
      animationTimeline_.setDuration(duration);

      // Add callbacks
      animationTimeline_.addCallback(new TimelineCallbackAdapter() {
        @Override
        public void onTimelineStateChanged(Timeline.TimelineState argOldState, Timeline.TimelineState argNewState,
            float argDurationFraction, float argTimelinePosition) {

          // Once the animation is done, allow the next one to start.
          if (argNewState.equals(Timeline.TimelineState.DONE) && animationTimeline_.isDone()) {
            // Both checks must hold before the flag clears, which lets the next slide start.
            isAnimating_ = false;
          }
        }
      });

      // Plays one loop of the timeline.
      animationTimeline_.playLoopSkipping(1, Timeline.RepeatBehavior.LOOP, 0);

      // Repaints the painting parent, not the button, so the area the moving, fading button
      // uncovers is redrawn.
      SwingRepaintTimeline repaintTimeline = new SwingRepaintTimeline(getPaintingParent());
      repaintTimeline.setDuration(duration * 4);
      repaintTimeline.playLoopSkipping(1, Timeline.RepeatBehavior.LOOP, 0);
    }
  }

  /**
   * Gets the position of the hidden button when slid in/out.
   * @return int
   */
  public int getHiddenButtonX() {
    // With no IHasHiddenButton ancestor the slid-in x falls back to 0.
    if (getMyParent() == null) {
      return 0;
    }
    return getMyParent().getHiddenButtonX();
  }

  /**
   * Gets the parent width.
   * @return int
   */
  public int getParentWidth() {
    // Custom bounds override the real parent's width.
    if (useCustomParentBounds_) {
      return parentBounds_.width;
    }
    return getParent().getWidth();
  }

  /**
   * Has finished being swiped.
   * @return boolean
   */
  public boolean isInside() {
    // True only when the button rests exactly at the slid-in x.
    return getX() == getHiddenButtonX();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void paint(Graphics g) {
    Color c1 = colorMargin1_;
    Color c2 = colorMargin2_;
    Color c3 = colorBackground1_;
    Color c4 = colorBackground2_;

    if (hovering_) {
      c1 = colorMargin1_.brighter();
      c2 = colorMargin2_.brighter();
      c3 = colorBackground1_.brighter();
      c4 = colorBackground2_.brighter();
    }

    // Checked after hovering, so the pressed colours win when both flags are set.
    if (pressing_) {
      c1 = colorMargin1_.darker();
      c2 = colorMargin2_.darker();
      c3 = colorBackground1_.darker();
      c4 = colorBackground2_.darker();
    }

    // The background is drawn first; the alpha composite it sets on g also applies to the text
    // drawn next.
    paintState(g, c1, c2, c3, c4);

    // Paint the renderer.
    data_.setMargin(margins_);
    data_.setHorizontalTextPosition(SwingConstants.CENTER);
    data_.setVerticalTextPosition(SwingConstants.CENTER);
    data_.setText(getText());
    data_.setFont(getFont());

    // The offset nudges the text one pixel while pressed.
    renderer_.paint(g, this, data_, offset_, offset_, getWidth(), getHeight(), null);
  }

  public void paintState(Graphics g, Color c1, Color c2, Color c3, Color c4) {
    // Create graphics2d to draw with
    Graphics2D g2 = (Graphics2D) g;

    // Set theme determined hints
    Object aliasHint =
        useAntialiasing_ ? RenderingHints.VALUE_ANTIALIAS_ON
            : RenderingHints.VALUE_ANTIALIAS_OFF;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aliasHint);

    // Set composite
    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha_));

    // Draw outer line
    g.setColor(c1);
    // Two one-pixel borders and a fill inset by two pixels. Example at width 100: the outer
    // rectangle spans 0 to 99, the inner one 1 to 98, and the fill 2 to 97.
    g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);

    // Draw inner line
    g.setColor(c2);
    g.drawRect(1, 1, getWidth() - 3, getHeight() - 3);

    // Draw filled middle
    GradientPaint paint = new GradientPaint(0, 0, c3, 0, getHeight() - 5, c4);
    g2.setPaint(paint);

    g.fillRect(2, 2, getWidth() - 4, getHeight() - 4);
  }

  /**
   * Helper method only for animating. Set alpha.
   * @param alpha
   */
  public void setAlpha(float alpha) {
    alpha_ = alpha;
  }

  /**
   * Use method to set a custom parent.
   * @param argParent
   */
  public void setCustomParent(Component argParent) {
    customParent_ = argParent;
    useCustomParent_ = true;
  }

  /**
   * Use method to set a custom parentBounds.
   * @param parentBounds
   */
  public void setCustomParentBounds(Rectangle parentBounds) {
    // The Rectangle is allocated once and its values are copied, so later changes to the caller's
    // Rectangle have no effect.
    if (parentBounds_ == null) {
      parentBounds_ = new Rectangle();
    }
    parentBounds_.x = parentBounds.x;
    parentBounds_.y = parentBounds.y;
    parentBounds_.width = parentBounds.width;
    parentBounds_.height = parentBounds.height;
    useCustomParentBounds_ = true;
  }

  /**
   * Helper method only for animating. Set X position.
   * @param position
   */
  public void setXPosition(int position) {
    xPosition_ = position;
    // Only x changes; y and size are kept.
    setBounds(xPosition_, getY(), getWidth(), getHeight());
    repaint();
  }

  /**
   * Slide the button in.
   * @return true if the slideIn was successful, false otherwise.
   */
  public synchronized boolean slideIn() {
    // Slides in only from the fully hidden x and when not already shown. It also starts the
    // three-second timer and listens for presses elsewhere.
    if (getX() == getParentWidth() && !in_) {
      in_ = true;
      timer_.restart();
      animate();
      _touchHelper.addMouseListener(_clickOutsideShowingButtonHandler);
      return true;
    }
    return false;
  }

  /**
   * Slide the button out.
   * @return true if the slideOut was successful, false otherwise.
   */
  public synchronized boolean slideOut() {
    // Returns false unless the button rests at the slid-in x; the timer and the outside-press
    // handler then force a slide from the current x.
    if (getX() == getHiddenButtonX() && in_) {
      in_ = false;
      animate();
      timer_.stop();
      _touchHelper.removeMouseListener(_clickOutsideShowingButtonHandler);
      return true;
    }
    return false;
  }

  /**
   * Gets the parent that has the methods for the hidden button.
   * @return
   */
  protected IHasHiddenButton getMyParent() {
    Component c = getParent();
    // Climbs ancestors until one implements IHasHiddenButton, and returns null if none does.
    while (c != null && !(c instanceof IHasHiddenButton)) {
      c = c.getParent();
    }
    return (IHasHiddenButton) c;
  }

  /**
   * Returns the parent to paint on top of.
   * @return Component
   */
  protected Component getPaintingParent() {
    Component result = getParent();

    // A custom parent applies only once set to a non-null component.
    if (useCustomParent_ && customParent_ != null) {
      result = customParent_;
    }

    return result;
  }

  /**
   * Has animation started.
   * @return boolean
   */
  protected final boolean isAnimating() {
    return isAnimating_;
  }
}
