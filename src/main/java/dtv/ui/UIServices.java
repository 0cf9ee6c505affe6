package dtv.ui;

import dtv.ui.renderer.WrappingTextRendererWithoutCaching;
import dtv.util.temp.InjectionHammer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Static helpers for positioning, enabling and rendering UI components.
 */
public class UIServices {

  private static final Logger logger_ = LogManager.getLogger(UIServices.class);
  /**
   * Chosen once when the class loads and never recomputed. The screen index comes from the
   * dtv.pos.screenNumber system property.
   */
  private static final Rectangle screenBounds_;
  /**
   * One render context is shared by all text layout here: identity transform, with antialiasing
   * and fractional metrics on. Shapes from makeTextBlock are measured with these settings, not
   * with the target Graphics.
   */
  private static final FontRenderContext frc = new FontRenderContext(null, true, true);
  /**
   * Both caches are keyed by text, font and width, and the shape cache's text also carries the
   * alignment. No code in this class removes entries, so each
   * distinct key stays for the life of the class.
   */
  private static Map<TextShapeKey, Rectangle> textRectangleCache_ = new HashMap<TextShapeKey, Rectangle>();
  private static Map<TextShapeKey, Shape> textShapeCache_ = new HashMap<TextShapeKey, Shape>();

  static {
    
    Rectangle rect = null;

    try {
      GraphicsDevice[] devices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
      // The property defaults to "0". A non-numeric value throws NumberFormatException. A negative
      // value later fails the array index. Both fall into the catch below.
      int screenToUse = Integer.parseInt(System.getProperty("dtv.pos.screenNumber","0"));
      // An index past the last device falls back to screen 0. For example, with two devices a
      // value of 2 becomes 0.
      if (screenToUse > devices.length - 1) {
        screenToUse = 0;
      }
      rect = devices[screenToUse].getDefaultConfiguration().getBounds();
    } catch (Throwable t) {
      rect = GraphicsEnvironment.getLocalGraphicsEnvironment()
          .getDefaultScreenDevice().getDefaultConfiguration().getBounds();
    }

    screenBounds_ = rect;

  }

  /**
   * Centers a component in the bounds of the parent container of the passed in component
   * 
   * @param component The component to center
   */
  public static void centerComponent(Component component) {

    if (component != null) {
      centerComponent(component, null);
    }
  }

  /**
   * Centers a component in the bounds of the provided anchor component
   * 
   * @param component The component to center
   * @param relativeToComponent A component to anchor the location.
   */
  public static void centerComponent(Component component, Component relativeToComponent) {

    if (component != null) {
      Dimension componentSize = component.getSize();
      Rectangle targetBounds;
      if (relativeToComponent != null) {
        targetBounds = relativeToComponent.getBounds();
      } else {
        Container parent = component.getParent();
        // A parent is only used once it is valid, meaning laid out. Otherwise its bounds may not
        // be final, so the component is centred on the screen instead.
        if (parent != null && parent.isValid()) {
          targetBounds = parent.getBounds();
        } else {
          targetBounds = screenBounds_;
        }
      }

      // Half the size is subtracted from the target centre. With centre X 400 and width 200, newX
      // is 300. An odd width rounds down, so 201 >> 1 is 100.
      int newX = (int)(targetBounds.getCenterX() - (componentSize.width >> 1));
      int newY = (int)(targetBounds.getCenterY() - (componentSize.height >> 1));

      component.setLocation(newX, newY);

    }
  }

  /**
   * Get the primary screenBounds of the primary screen
   * 
   * @return Rectangle The Rectangle bounds of the primary screen
   */
  public static Rectangle getScreenBounds() {
    // Every caller gets the same Rectangle instance, and centerComponent also falls back to it.
    // Changing it changes both.
    return screenBounds_;
  }

  public static Shape getTextBlock(String argText, Font argFont, float argWidth,
      TextAlignment argAlignment) {
    // Results are cached by default.
    return getTextBlock(argText, argFont, argWidth, argAlignment, true);
  }

  /**
   * Returns a Shape representing the given text block rendered in the given font constrained within
   * a given width. Text wrapping is based on word boundaries. Text is aligned based on the
   * specified alignment.
   * 
   * The returned Shape need not be used immediately, it can be stored for later use
   * (including in other classes).
   * 
   * @param argText The multi-line String of text to render.
   * @param argFont The font in which to render the text.
   * @param argWidth If greater than zero, use that as the wrap width. Otherwise there is no
   *          wrapping and the wrapping rules of the supplied text are used (line breaks are the
   *          entire width of the supplied text).
   * @param argAlignment How lines should be horizontally aligned--one of
   *          <code>LEFT</code>,<code>RIGHT</code>,<code>CENTER</code> or <code>JUSTIFY</code>.
   * @param argCache If true, the shape is cached so subsequent calls don't have to pay the cost of
   *          creating it.
   * @return A <code>Shape</code> representing the text block.
   */
  public static Shape getTextBlock(String argText, Font argFont, float argWidth,
      TextAlignment argAlignment, boolean argCache) {
    // The cache is read even when argCache is false, so a shape cached by an earlier call is
    // returned.
    TextShapeKey key = new TextShapeKey(argAlignment + ":" + argText, argFont, argWidth);
    Shape shape = textShapeCache_.get(key);
    if (shape == null) {
      shape = makeTextBlock(argText, argFont, argWidth, argAlignment);
      if (argCache) {
        textShapeCache_.put(key, shape);
      }
    }
    return shape;
  }

  /** 
   * Same as getTextBlock, but instead of creating a text shape for rendering, we
   * return the size of the text, in points, with the given font scaled to the given width.
   * @param argG The graphics object.
   * @param argText The text to compute bounds for.
   * @param argFont The font to use.
   * @param argWidth The width to scale to.
   * @return A rectangle containing the text in the rectangle, top left corner 0,0
   */
  public static Rectangle getTextBounds(Graphics argG, String argText, Font argFont, int argWidth) {
    return getTextBounds(argG, argText, argFont, argWidth, true);
  }

  /** 
   * Same as getTextBlock, but instead of creating a text shape for rendering, we
   * return the size of the text, in points, with the given font scaled to the given width.
   * @param argG The graphics object.
   * @param argText The text to compute bounds for.
   * @param argFont The font to use.
   * @param argWidth The width to scale to.
   * @param argCache If true cache the results for reuse.
   * @return A rectangle containing the text in the rectangle, top left corner 0,0
   */
  public static Rectangle getTextBounds(Graphics argG, String argText, Font argFont,
      int argWidth, boolean argCache) {
    TextShapeKey key = new TextShapeKey(argText, argFont, argWidth);
    Rectangle rect = textRectangleCache_.get(key);
    if (rect == null) {
      // The renderer does not cache, so caching for bounds happens only in this class.
      rect = WrappingTextRendererWithoutCaching.getTextBounds(argG, argText, argFont, argWidth);
      if (argCache) {
        textRectangleCache_.put(key, rect);
      }
    }
    return rect;
  }
  
  /**
   * Requests the given Runnable be invoked on the UI thread.
   * @param runnable
   */
  public static void invoke(final Runnable runnable) {
    
    UIServicesExecutorHolder.getUiServicesExecutor().invoke(runnable, true, false);
    
  }

  /**
   * Attempts to find the first focusable child component and issues a requestFocusInWindow on it.  
   * @return <tt>true</tt> if a focusable component was found as a child component, <tt>false</tt> 
   * otherwise.
   */
  public static boolean requestFocusForChildren(Container container) {

    // This is a depth-first search in component order. The first component that is both focusable
    // and enabled gets the request. True is returned whatever requestFocusInWindow reports.
    int numComps = container.getComponentCount();
    for (int i = 0; i < numComps; i++) {
      Component comp = container.getComponent(i);
      // A focusable, enabled Container takes the focus itself, and its children are not searched.
      if (comp.isFocusable() && comp.isEnabled()) {
        comp.requestFocusInWindow();
        return true;
      } else if (comp instanceof Container) {
        boolean handled = requestFocusForChildren((Container)comp);
        if (handled) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Code to set the enabled state of all of the children of a Container. This
   * code should be called using a method that is guaranteed to be running on
   * the event dispatch thread.
   * 
   * @param c The Container whose children get the enabled state.
   * @param enabled The enabled state to set.
   */
  public static void setChildrenEnabled(final Container c, final boolean enabled) {

    if (logger_.isDebugEnabled()) {
      logger_.debug("Safely setting enabled [" + enabled + "] on the contained children of [" + c
          + "].");
    }

    // Only the descendants of c change. The enabled state of c itself is left alone.
    invoke(new Runnable() {

      @Override
      public void run() {
        setChildrenEnabledImpl(c, enabled);
      }
    });

  }

  /**
   * Code to set the enabled state of a component. This code should be called
   * using a method that is guaranteed to be running on the event dispatch
   * thread.
   * 
   * @param c The Component to set enabled state.
   * @param enabled The boolean value to set the enabled state to for 'c'.
   */
  public static void setEnabledSafely(final Component c, final boolean enabled) {

    if (logger_.isDebugEnabled()) {
      logger_.debug("Safely setting enabled [" + enabled + "] on [" + c + "].");
    }

    invoke(new Runnable() {

      @Override
      public void run() {
        c.setEnabled(enabled);
      }
    });

  }

  /**
   * Code to set the font of a component. This code should be called using a
   * method that is guaranteed to be running on the event dispatch thread.
   * 
   * @param c The Component to set the font on.
   * @param font The font to set for 'c'.
   */
  public static void setFontSafely(final Component c, final Font font) {

    if (logger_.isDebugEnabled()) {
      logger_.debug("Safely setting font [" + font + "] on [" + c + "].");
    }

    invoke(new Runnable() {

      @Override
      public void run() {
        c.setFont(font);
      }

    });

  }

  /**
   * Applies to the component itself and to every descendant, unlike setChildrenEnabled, which
   * skips the root.
   */
  public static void setModelEnabled(Component component, boolean enabled) {
    if (component instanceof IModelEnabled) {
      ((IModelEnabled)component).setModelEnabled(enabled);
    }
    if (component instanceof Container) {
      Container container = (Container)component;
              
      int numComps = container.getComponentCount();
      for (int i = 0; i < numComps; i++) {
        Component comp = container.getComponent(i);
        setModelEnabled(comp, enabled);
      }
    }
  }


  public static void showComponentAndParents(final Component comp, final boolean show) {
    invoke(new Runnable() {

      @Override
      public void run() {
        Component c = comp;
        // Walks upward, making each level visible in its parent. The walk stops at the first
        // parent that is not an ISwitchableView.
        while (c != null) {
          Component parent = c.getParent();
          if (parent instanceof ISwitchableView) {
            ((ISwitchableView)parent).setChildVisibility(c, c.getName(), show);
          } else {
            break;
          }

          c = c.getParent();
        }
      }
    });
  }

  private static class UIServicesExecutorHolder {

    /**
     * Created when the holder class is first used, that is, on the first invoke call. Injection
     * runs in the constructor.
     */
    private static UIServicesExecutorHolder INSTANCE = new UIServicesExecutorHolder();
    @Inject
    Provider<IUIServicesExecutor> uiServicesExecutorProvider_;

    private static IUIServicesExecutor getUiServicesExecutor() {
      // The provider is asked again on every call. Whether it hands back the same executor is up
      // to the binding.
      return INSTANCE.uiServicesExecutorProvider_.get();
    }

    public UIServicesExecutorHolder() {
      InjectionHammer.forceAtInjectProcessing(this);
    }
  }

  /**
   * Each child is enabled or disabled before its own children are visited.
   */
  static void setChildrenEnabledImpl(Container c, boolean enabled) {

    int numChildren = c.getComponentCount();

    for (int i = 0; i < numChildren; i++) {
      Component element = c.getComponent(i);
      element.setEnabled(enabled);
      if (element instanceof Container) {
        setChildrenEnabledImpl((Container)element, enabled);
      }
    }
  }  

  private static Shape makeTextBlock(String text, Font font, float argWrapWidth,
      TextAlignment justification) {

    // Split the text into paragraphs. We break layout around paragraphs.
    StringTokenizer st = new StringTokenizer(text, System.getProperty("line.separator", "\n"));
    int nParagraphs = st.countTokens();
    String[] paragraphs = new String[nParagraphs];
    for (int i = 0; i < nParagraphs; i++) {
      paragraphs[i] = st.nextToken();
    }

    // Attributed versions of the paragraphs
    Map<TextAttribute, Font> stringAttrs = new HashMap<TextAttribute, Font>();
    stringAttrs.put(TextAttribute.FONT, font);

    AttributedString[] attributedStrings = new AttributedString[nParagraphs];
    for (int i = 0; i < nParagraphs; i++) {
      attributedStrings[i] = new AttributedString(paragraphs[i], stringAttrs);
    }

    float wrapWidth;
    AffineTransform t = new AffineTransform();
    List<Shape> vlines = new ArrayList<Shape>();
    List<Rectangle> vlineBounds = new ArrayList<Rectangle>();

    if (argWrapWidth <= 0) {
      // A width of zero or less turns wrapping off, so each paragraph becomes a single line.
      wrapWidth = Float.MAX_VALUE;
    } else {
      wrapWidth = argWrapWidth;
    }

    int textBlockWidth = 0;

    // Use LineBreakMeasurer to wrap each paragraph.
    for (AttributedString attributedString : attributedStrings) {

      // For JUSTIFY we use FULL justification so we can force the lines
      // to be exactly the wrap width.
      if (justification == TextAlignment.JUSTIFY) {
        attributedString.addAttribute(TextAttribute.JUSTIFICATION, TextAttribute.JUSTIFICATION_FULL);
      } else {
        attributedString.addAttribute(TextAttribute.JUSTIFICATION, TextAttribute.JUSTIFICATION_NONE);
      }

      AttributedCharacterIterator iter = attributedString.getIterator();
      LineBreakMeasurer measurer = new LineBreakMeasurer(iter, frc);
      int limit = iter.getEndIndex();
      List<TextLayout> vLayouts = new ArrayList<TextLayout>();
      while (measurer.getPosition() < limit) {
        vLayouts.add(measurer.nextLayout(wrapWidth));
      }

      // Build a Shape that represents the line
      if (!vLayouts.isEmpty()) {

        int layoutCount = vLayouts.size();

        // Every line of a paragraph except the last goes through getJustifiedLayout. Lines tagged
        // JUSTIFICATION_NONE keep their spacing, so only JUSTIFY text is stretched to the wrap
        // width.
        for (int i = 0; i < layoutCount - 1; i++) {
          TextLayout layout = vLayouts.get(i);
          layout = layout.getJustifiedLayout(wrapWidth);
          // t keeps adding vertical offset across lines and paragraphs. With ascent 12, descent 3
          // and leading 2, the baselines fall at 12 and then 29.
          t.translate(0, layout.getAscent());
          Shape lineShape = layout.getOutline(t);
          vlines.add(lineShape);
          t.translate(0, layout.getDescent() + layout.getLeading());

          Rectangle bounds = lineShape.getBounds();
          // The widest line sets the block width, which CENTER and RIGHT use as their reference.
          textBlockWidth = Math.max(textBlockWidth, bounds.width);

          vlineBounds.add(bounds);
        }

        TextLayout layout = vLayouts.get(layoutCount - 1);
        t.translate(0, layout.getAscent());
        Shape lineShape = layout.getOutline(t);

        vlines.add(lineShape);
        t.translate(0, layout.getDescent() + layout.getLeading());

        Rectangle bounds = lineShape.getBounds();
        textBlockWidth = Math.max(textBlockWidth, bounds.width);

        vlineBounds.add(bounds);
      }

    }

    // Now we know the width of the block and the width of each line.
    int nLines = vlines.size();

    // These bounds are taken before any horizontal shift, and their indices match lineShapes.
    Rectangle[] lineBounds = vlineBounds.toArray(new Rectangle[nLines]);
    Shape[] lineShapes = vlines.toArray(new Shape[nLines]);

    // Apply the appropriate justification
    switch (justification) {
      case LEFT:
      case JUSTIFY:
        break;
      case CENTER:
        for (int index = 0; index < nLines; index++) {
          // setToTranslation replaces the vertical offset that t built up above. With a block of
          // 100 and a line of 61, integer division gives a shift of 19.
          t.setToTranslation((textBlockWidth - lineBounds[index].width) / 2, 0);
          lineShapes[index] = t.createTransformedShape(lineShapes[index]);
        }
        break;
      case RIGHT:
        for (int i = 0; i < nLines; i++) {
          // Each line moves right by the gap between its own width and the widest line's width.
          t.setToTranslation((textBlockWidth - lineBounds[i].width), 0);
          lineShapes[i] = t.createTransformedShape(lineShapes[i]);
        }
        break;
      default:
        // Any alignment constant other than the four listed ends here.
        throw new IllegalArgumentException("Illegal alignment: " + justification);
    }

    GeneralPath textBlock = new GeneralPath();
    for (int i = 0; i < nLines; i++) {
      // Passing false keeps each line as a separate subpath instead of joining it to the previous
      // line.
      textBlock.append(lineShapes[i], false);
    }

    return textBlock;
  }
  
  /**
   * Private constructor; this class only has static members.
   */
  private UIServices() {

  }

  static class TextShapeKey {
    private final String text_;
    private final Font font_;
    private final float width_;

    TextShapeKey(String argText, Font argFont, float argWidth) {
      text_ = argText;
      font_ = argFont;
      width_ = argWidth;
    }

    @Override
    public boolean equals(Object argObj) {
      if (argObj instanceof TextShapeKey) {
        TextShapeKey t2 = (TextShapeKey)argObj;
        // Width must match exactly as a float, so 120.0 and 120.5 are separate cache entries.
        return text_.equals(t2.text_) && font_.equals(t2.font_) && width_ == t2.width_;
      } else {
        return false;
      }
    }

    @Override
    public int hashCode() {
      // Equal keys always give equal hashes, because the same sum is truncated the same way.
      return (int)(text_.hashCode() + font_.hashCode() + width_);
    }
  }

}
