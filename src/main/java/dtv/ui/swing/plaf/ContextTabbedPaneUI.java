/*
 * Paints the tabs of a DtvTabbedPane, its content area and shadow, tab dividers, counter badges
 * and a triangle focus indicator, using renderers taken from the pane's property set. paint stores
 * that property set in properties_ before the inherited painting runs, and the paint hooks here
 * read it, so they only work inside a paint call. ContextTabbedPaneLayout sizes the tab area from
 * the pane size and then calls calculateTabSizes, which also sizes the focus indicator. The
 * constructor attaches mouse and property listeners to the pane and uninstallUI removes them.
 */
package dtv.ui.swing.plaf;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.ui.UIShape;
import dtv.ui.ComponentPropertySet;
import dtv.ui.IComponent;
import dtv.ui.IRenderer;
import dtv.ui.RendererData;
import dtv.ui.UIConstants;
import dtv.ui.UIResourceManager;
import dtv.ui.swing.DtvTabbedPane;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Shape;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class ContextTabbedPaneUI
    extends DtvTabbedPaneUI {

  public static final String PROPERTY_OVERRIDES = "PROPERTY_OVERRIDES";

  /**
   * Swing factory method; the cast means the component must be a DtvTabbedPane.
   */
  public static ComponentUI createUI(JComponent c) {
    return new ContextTabbedPaneUI((DtvTabbedPane)c);
  }

  public static final String CHILD_CHANGED = "childChanged";

  private static final Insets noInsets_ = new Insets(0, 0, 0, 0);

  /**
   * These belong to this UI instance, and its most recent calculateTabSizes call sets them.
   */
  private int focusIndicatorWidth_ = 0;

  private int focusIndicatorHeight_ = 0;

  // Design specs determine the following dimensions
  private static final Double TAB_TO_FOCUS_INDICATOR_WIDTH_RATIO = 0.04888888888888889;
  private static final Double TAB_TO_FOCUS_INDICATOR_HEIGHT_RATIO = 0.14473684210526316;

  private static final Double TAB_COUNTER_WIDTH_RATIO = 0.3076923076923077;

  private static final Double TAB_COUNTER_HEIGHT_RATIO = 0.27631578947368424;

  private static final String paneShadowProp_ = "paneShadow";
  private static final String tabCounterBackgroundProp_ = "formTabCounterBackground";
  private static final String tabCounterTextProp_ = "tabCounterText";
  private static final String tabSelectedTextProp_ = "tabTextSelected";

  private static final Image image_ = UIResourceManager.getInstance().getImage("_imageDivider");

  /**
   * Reused across tabs and paint steps; values set by one step, such as the shape or drawBottom,
   * remain until something overwrites them.
   */
  private final RendererData tabRendererData_ = new RendererData();
  private final RendererData tabCounterRendererData_ = new RendererData();

  /**
   * Set at the start of each paint and read by the paint hooks below.
   */
  ComponentPropertySet properties_;

  private final TabMouseAdapter tabMouseAdapter_;
  private final PropertyChangeListener childChangeListener_;

  /**
   * Creates an instance of the proposed tab pane ui.
   * 
   * @param pane The component to put the ui on.
   */
  public ContextTabbedPaneUI(DtvTabbedPane pane) {
    super(pane);

    tabMouseAdapter_ = new TabMouseAdapter();
    childChangeListener_ = new ChildChangeListener();

    // Listeners are attached here rather than in installUI; uninstallUI detaches the same
    // instances.
    pane_.addMouseListener(tabMouseAdapter_);
    pane_.addMouseMotionListener(tabMouseAdapter_);
    pane_.addPropertyChangeListener(childChangeListener_);
  }

  @Override
  public void uninstallUI(JComponent c) {
    pane_.removeMouseListener(tabMouseAdapter_);
    pane_.removeMouseMotionListener(tabMouseAdapter_);
    pane_.removePropertyChangeListener(childChangeListener_);
    super.uninstallUI(c);
  }

  @Override
  public void paint(Graphics g, JComponent c) {

    // Must come before super.paint, because the inherited painting calls the hooks below, which
    // read properties_.
    properties_ = ((IComponent)c).getPropertySet();

    super.paint(g, c);

  }

  /**
   * 
   * {@inheritDoc}
   */
  @Override
  public void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w,
      int h, boolean isSelected) {

    // Use the proper renderer
    boolean isMinimalTheme = ConfigurationMgr.getUserInterfaceColorTheme() ==
                             UIConstants.UiColorTheme.MINIMAL;
    // The colour theme picks between the plain and the "Minimal" renderer keys for every state.
    IRenderer renderer = isMinimalTheme ? IRenderer.getRendererForProperty(properties_,
        "backgroundMinimal") : IRenderer.getRendererForProperty(properties_, "background");

    // The mouse test includes both tab edges. The pressed check runs second, so a pressed tab
    // shows the pressed renderer even while hovered.
    if(hovering_ && (mouseXPos_ >= x) && (mouseXPos_ <= (x + w)) && (mouseYPos_ >= y) &&
       (mouseYPos_ <= (y + h))) {
      renderer = isMinimalTheme ? IRenderer.getRendererForProperty(properties_,
          "backgroundRolloverMinimal") : IRenderer.getRendererForProperty(properties_,
              "backgroundRollover");
    }

    if(pressing_ && (mouseXPos_ >= x) && (mouseXPos_ <= (x + w)) && (mouseYPos_ >= y) &&
       (mouseYPos_ <= (y + h))) {
      renderer = isMinimalTheme ? IRenderer.getRendererForProperty(properties_,
          "backgroundPressedMinimal") : IRenderer.getRendererForProperty(properties_,
              "backgroundPressed");
    }

    // Paint the tab background
    renderer.paint(g, pane_, null, x, y, w, h, null);

    // Badges are drawn only when the property set enables them, on top of the background just
    // painted.
    if(properties_.getBoolean("enableTabCounters")) {
      paintTabCounterBackground(g, tabIndex, x, y, w, h);
    }

  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void calculateTabSizes(int argTabCount) {
    super.calculateTabSizes(argTabCount);
    // Example: a tab area 900 wide and 76 high gives a focus triangle 44 by 11 pixels.
    focusIndicatorWidth_ = (int)Math.round(TAB_TO_FOCUS_INDICATOR_WIDTH_RATIO
        * tabAreaWidth_);
    focusIndicatorHeight_ = (int)Math.round(TAB_TO_FOCUS_INDICATOR_HEIGHT_RATIO
        * tabAreaHeight_);
  }

  @Override
  protected LayoutManager createLayoutManager() {
    return new ContextTabbedPaneLayout();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex) {
    // With no selected tab, neither the content area, the shadow nor the focus indicator is
    // painted.
    if(selectedIndex < 0) {
      return;
    }

    int width = tabPane.getWidth();
    int height = tabPane.getHeight();
    Insets insets = tabPane.getInsets();

    int x = insets.left;
    int y = insets.top;
    int w = width - insets.right - insets.left;
    int h = height - insets.top - insets.bottom;

    // The tab area is removed from the side it sits on; the default case moves the top edge down
    // by the tab area height.
    switch(tabPlacement) {
      case SwingConstants.LEFT:
        x += calculateTabAreaWidth(tabPlacement, runCount, maxTabWidth);
        w -= (x - insets.left);
        break;
      case SwingConstants.BOTTOM:
        h -= calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight);
        break;
      case SwingConstants.RIGHT:
        w -= calculateTabAreaWidth(tabPlacement, runCount, maxTabWidth);
        break;
      case SwingConstants.TOP:
      default:
        y += calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight);
        h -= (y - insets.top);
    }
    IRenderer renderer = IRenderer.getRendererForProperty(properties_, "paneNormal");

    // Paint the background
    renderer.paint(g, pane_, null, x, y, w, h, null);

    // Paint the shadow

    IRenderer shadowRenderer = properties_.getRenderer(paneShadowProp_);

    // drawBottom false is stored in the shared data first; the shadow is then painted from y
    // tabAreaHeight_ with the content width and height.
    tabRendererData_.put("drawBottom", false);
    shadowRenderer.paint(g, pane_, tabRendererData_, x, tabAreaHeight_, w, h, null);

    // Paint the focus indicator
    paintFocusIndicator(g, tabPlacement, selectedIndex);

  }

  /**
   * Paints the given icon centered in its tab, scaled to the tab width if the tab is configured
   * for scaling.
   */
  @Override
  protected void paintIcon(Graphics g, int tabPlacement, int tabIndex, Icon icon, Rectangle iconRect,
      boolean isSelected) {
    Rectangle tabRect = rects[tabIndex];

    if(icon != null) {
      int iconScaleWidth = icon.getIconWidth();
      int iconScaleHeight = icon.getIconHeight();
      boolean isScale = pane_.getScaleConfig(tabIndex);

      // When the pane scales this tab, both sides are multiplied by the tab width over 91; a
      // 182-wide tab turns a 40 by 40 icon into 80 by 80.
      if(isScale) { // scale icon
        iconScaleWidth = (int)(tabRect.width * icon.getIconWidth() / 91.0);
        iconScaleHeight = (int)(tabRect.width * icon.getIconHeight() / 91.0);
      }
      // Horizontally centred; dividing the free height by 2.5 rather than 2 places the icon above
      // centre, so height 76 and a 30-high icon give y 18.
      int x = (int)Math.round((tabRect.width - iconScaleWidth) / 2.0);
      int y = (int)Math.round((tabRect.height - iconScaleHeight) / 2.5);

      // The icon must be an ImageIcon, or the cast throws.
      g.drawImage(((ImageIcon)icon).getImage(), x + iconRect.x, y, iconScaleWidth, iconScaleHeight,
          null);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void paintTab(Graphics argGraphics, int argTabPlacement, Rectangle[] argRectangles,
      int argTabIndex, Rectangle argIconRect,
      Rectangle argTextRect) {
    String title = tabPane.getTitleAt(argTabIndex);
    Font font = tabPane.getFont();
    int height = tabPane.getHeight();

    // Panes shorter than 380 pixels switch to a fixed bold size-16 font looked up by name.
    if(height < 380) {
      font = UIResourceManager.getInstance().getFont("Arial Unicode MS-BOLD-16");
    }

    // use the appropriate data structures to paint the tabs properly
    tabRendererData_.setText(title);
    tabRendererData_.setFont(font);
    tabRendererData_.setVerticalAlignment(SwingConstants.TOP);
    tabRendererData_.setVerticalTextPosition(SwingConstants.TOP);
    tabRendererData_.setMargin(noInsets_);

    super.paintTab(argGraphics, argTabPlacement, argRectangles, argTabIndex, argIconRect, argTextRect);
  }

  @Override
  protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w,
      int h,
      boolean isSelected) {

    // A divider image sits at the right edge of every tab except the last, as wide as the image
    // and as tall as the tab.
    if(tabIndex < (tabCount_ - 1)) {
      Rectangle tabRect = rects[tabIndex];
      int borderWidth = image_.getWidth(null);

      g.drawImage(image_, x + tabRect.width - borderWidth, y, borderWidth, h, null);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void paintText(Graphics g, int tabPlacement, Font font, FontMetrics metrics,
      int tabIndex,
      String title, Rectangle textRect, boolean isSelected) {

    Rectangle tabRect = rects[tabIndex];
    // The same renderer is used whether or not the tab is selected.
    IRenderer renderer = properties_.getRenderer(tabSelectedTextProp_);
    int fontWidthArea = (int)(tabRect.width * 73.0 / 91.0);
    int fontHeightArea = (int)(tabRect.height * 12 / 76.0);
    // Example: a 182 by 76 tab at index 1 gives a 146 by 12 text box at x 18 + 182 = 200 and y 48;
    // x counts whole tab widths from zero instead of using the tab's own x.
    int x = (int)Math.round((tabRect.width - fontWidthArea) / 2.0) + (tabRect.width * tabIndex);
    int y = (int)Math.round((tabRect.height - fontHeightArea) * 3 / 4.0);

    renderer.paint(g, null, tabRendererData_, x, y, fontWidthArea, fontHeightArea, null);

  }

  private void paintFocusIndicator(Graphics g, int tabPlacement, int selectedIndex) {

    if((selectedIndex < 0) || (rects.length <= 0)) {
      return;
    }

    Rectangle tabRect = rects[selectedIndex];

    boolean isMinimalTheme = ConfigurationMgr.getUserInterfaceColorTheme() ==
                             UIConstants.UiColorTheme.MINIMAL;

    // Same renderer choice as paintTabBackground, tested against the selected tab's rectangle.
    IRenderer renderer = isMinimalTheme ? IRenderer.getRendererForProperty(properties_,
        "backgroundMinimal") : IRenderer.getRendererForProperty(properties_, "background");

    if(hovering_ && (mouseXPos_ >= tabRect.x) && (mouseXPos_ <= (tabRect.x + tabRect.width)) &&
       (mouseYPos_ >= tabRect.y) && (mouseYPos_ <= (tabRect.y + tabRect.height))) {
      renderer = isMinimalTheme ? IRenderer.getRendererForProperty(properties_,
          "backgroundRolloverMinimal") : IRenderer.getRendererForProperty(properties_,
              "backgroundRollover");
    }

    if(pressing_ && (mouseXPos_ >= tabRect.x) && (mouseXPos_ <= (tabRect.x + tabRect.width)) &&
       (mouseYPos_ >= tabRect.y) && (mouseYPos_ <= (tabRect.y + tabRect.height))) {
      renderer = isMinimalTheme ? IRenderer.getRendererForProperty(properties_,
          "backgroundPressedMinimal") : IRenderer.getRendererForProperty(properties_,
              "backgroundPressed");
    }

    Shape triangle = UIShape.FLIPPED_TRIANGLE.getShape(new Dimension(focusIndicatorWidth_,
        focusIndicatorHeight_));

    tabRendererData_.setShape(triangle);

    // Centred under the selected tab, just below the tab area: tab width 182, indicator width 44
    // and index 2 give x 364 + 69 = 433.
    renderer.paint(g, pane_, tabRendererData_, (selectedIndex * tabRect.width)
        + ((tabRect.width - focusIndicatorWidth_) / 2), tabAreaHeight_, focusIndicatorWidth_,
        focusIndicatorHeight_, null);

  }

  private void paintTabCounterBackground(Graphics g, int tabIndex, int x, int y, int w, int h) {
    // The counter is looked up by the name of the tab's component; zero or below draws no badge.
    int counter = pane_.getCounter(pane_.getComponent(tabIndex).getName());

    if(counter > 0) {
      IRenderer renderer = properties_.getRenderer(tabCounterBackgroundProp_);
      // Example: tab width 100 and tab area height 100 give a 30 by 27 badge at the tab's right
      // edge, moved 2 pixels left on every tab except the last.
      int tabCntrWidth = (int)(TAB_COUNTER_WIDTH_RATIO * w);
      int tabCntrHeight = (int)(TAB_COUNTER_HEIGHT_RATIO * tabAreaHeight_);
      int tabCntrX = (x + w) - tabCntrWidth;

      if(tabIndex != (tabCount_ - 1)) {
        tabCntrX -= 2;
      }

      renderer.paint(g, pane_, null, tabCntrX, y, tabCntrWidth, tabCntrHeight, null);

      paintTabCounterText(g, tabIndex, tabCntrWidth, tabCntrHeight, counter);
    }
  }

  private void paintTabCounterText(Graphics g, int tabIndex, int tabCntrWidth, int tabCntrHeight,
      int counter) {

    Rectangle tabRect = rects[tabIndex];
    IRenderer renderer = properties_.getRenderer(tabCounterTextProp_);
    // For a 30 by 27 badge the text box is 26 by 20 at offsets 2 and 3; x is rebuilt from the tab
    // rectangle with the same 2-pixel shift as the badge.
    int fontWidthArea = (int)(tabCntrWidth * 25.0 / 28.0);
    int fontHeightArea = (int)(tabCntrHeight * 16 / 21.0);
    int x = (int)Math.round((tabCntrWidth - fontWidthArea) / 2.0);
    int y = (int)((tabCntrHeight - fontHeightArea) / 2.0);
    int tabCntTextX = (x + tabRect.x + tabRect.width) - tabCntrWidth;

    if(tabIndex != (tabCount_ - 1)) {
      tabCntTextX -= 2;
    }

    Font font = tabPane.getFont();

    tabCounterRendererData_.setFont(font);

    // Counts above 99 are shown as "99+".
    if(counter <= 99) {
      tabCounterRendererData_.setText(Integer.toString(counter));
    } else {
      tabCounterRendererData_.setText("99+");
    }

    tabCounterRendererData_.setVerticalAlignment(SwingConstants.CENTER);
    tabCounterRendererData_.setVerticalTextPosition(SwingConstants.CENTER);
    tabCounterRendererData_.setMargin(noInsets_);

    renderer.paint(g, null, tabCounterRendererData_, tabCntTextX, y, fontWidthArea, fontHeightArea,
        null);

  }

  public class ContextTabbedPaneLayout
      extends BasicTabbedPaneUI.TabbedPaneLayout {

    /**
     * Runs the standard layout, then replaces the tab area size and the tab sizes with this pane's
     * own values.
     */
    @Override
    public void calculateLayoutInfo() {

      super.calculateLayoutInfo();

      tabCount_ = tabPane.getTabCount();
      // The rectangles array must hold every tab before the sizes are calculated.
      assureRectsCreated(tabCount_);

      if(tabCount_ > 0) {
        contextTabRects(tabCount_);
      }
    }

    private void contextTabRects(int tabCount) {
      // The tab area height scales with the pane: 432 high gives 76 and 540 high gives 95; the
      // width is the whole pane.
      tabAreaHeight_ = (int)((tabPane.getHeight() * 76) / 432.0);
      tabAreaWidth_ = tabPane.getWidth();
      calculateTabSizes(tabCount);
    }

  }

  private class ChildChangeListener
      implements PropertyChangeListener {

    /**
     * {@inheritDoc}
     */
    @Override
    public void propertyChange(PropertyChangeEvent argEvt) {

      // Other property changes are ignored.
      if(CHILD_CHANGED.equals(argEvt.getPropertyName())) {
        pane_.repaint();
      }
    }

  }

}
