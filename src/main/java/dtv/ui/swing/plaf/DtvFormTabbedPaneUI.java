package dtv.ui.swing.plaf;

import dtv.pos.ui.UIShape;
import dtv.ui.ComponentPropertySet;
import dtv.ui.IComponent;
import dtv.ui.IRenderer;
import dtv.ui.RendererData;
import dtv.ui.UIResourceManager;
import dtv.ui.swing.DtvFormTabbedPane;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * DtvTabbedPaneUI for the {@link DtvFormTabbedPane}. Paints the pane, the tab
 * backgrounds, the tab dividers and a focus indicator for the selected tab
 * through the renderers of the component's property set.
 */
public class DtvFormTabbedPaneUI extends DtvTabbedPaneUI {

  /**
   * The divider image drawn between tabs.
   */
  private static final Image image_ =
    UIResourceManager.getInstance().getImage("_imageTabFormDivider");

  /**
   * Returns an instance of <code>DtvFormTabbedPaneUI</code>.
   * @param c The component for which we are creating a UI
   * @return a new instance of <code>DtvFormTabbedPaneUI</code>.
   */
  public static ComponentUI createUI(JComponent c) {
    // Any component other than a DtvFormTabbedPane fails with a ClassCastException.
    return new DtvFormTabbedPaneUI((DtvFormTabbedPane) c);
  }

  private final int minimumTabHeight_ = UIResourceManager.getInstance().getInt("_tabbedFormTabHeight", 50);

  /**
   * The properties for this component.
   */
  ComponentPropertySet properties_;

  private final RendererData data_ = new RendererData();

  private TabMouseAdapter tabMouseAdapter_;

  /**
   * Constructs a new <code>DtvFormTabbedPaneUI</code> for the specified
   * <code>DtvFormTabbedPane</code>.
   * @param pane The <code>DtvFormTabbedPane</code> to paint.
   */
  public DtvFormTabbedPaneUI(DtvFormTabbedPane pane) {
    super(pane);
    TabMouseAdapter tabMouseAdapter = new TabMouseAdapter();
    tabMouseAdapter_ = tabMouseAdapter;
    pane_.addMouseListener(tabMouseAdapter);
    pane_.addMouseMotionListener(tabMouseAdapter);

    // The focus request is deferred until queued events have run, after the pane has been created
    // and added.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        pane_.requestFocusInWindow();
      }
    });
  }

  @Override
  public void uninstallUI(JComponent c) {
    pane_.removeMouseListener(tabMouseAdapter_);
    pane_.removeMouseMotionListener(tabMouseAdapter_);
    super.uninstallUI(c);
  }

  @Override
  public void paint(Graphics g, JComponent c) {
    // Refreshed on every paint. paintTabBackground, paintFocusIndicator and the tab painting in
    // super.paint all read properties_, so they must run after this line.
    properties_ = ((IComponent) c).getPropertySet();
    String property = "paneNormal";

    if (!c.isEnabled()) {
      property = "paneDisabled";
    }

    // If there is no renderer for the state, the pane background is left unpainted.
    IRenderer renderer = IRenderer.getRendererForProperty(properties_, property);
    if (renderer != null) {
      renderer.paint(g, c, null, 0, 0, c.getWidth(), c.getHeight(), null);
    }
    super.paint(g, c);
  }

  /**
   * Paints the individual tab background, using the rollover or pressed
   * renderer when the mouse is over the tab.
   * @param g The graphics object to use for painting.
   * @param tabPlacement The placement of the tab -- one of
   *        {@link javax.swing.SwingConstants#LEFT}, right, top, or bottom.
   * @param tabIndex The index of the tab
   * @param x The starting X coordinate of the tab.
   * @param y The starting Y coordinate of the tab.
   * @param w The width of the tab.
   * @param h The height of the tab.
   * @param isSelected True if the tab is selected, false otherwise.
   */
  @Override
  public void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
      boolean isSelected) {
    // The pressed check runs after the rollover check, so pressed wins. The bounds are inclusive,
    // so a point on an edge shared by two tabs matches both.
    IRenderer renderer = IRenderer.getRendererForProperty(properties_, "background");
    if (hovering_) {
      if ((mouseXPos_ >= x) && (mouseXPos_ <= (x + w)) && (mouseYPos_ >= y) && (mouseYPos_ <= (y + h))) {
        renderer =
          IRenderer.getRendererForProperty(properties_, "backgroundRollover");
      }
    }
    if (pressing_) {
      if ((mouseXPos_ >= x) && (mouseXPos_ <= (x + w)) && (mouseYPos_ >= y) && (mouseYPos_ <= (y + h))) {
        renderer =
          IRenderer.getRendererForProperty(properties_, "backgroundPressed");
      }
    }
    renderer.paint(g, pane_, null, x, y, w, h, null);
  }

  @Override
  protected int calculateTabHeight(int argTabPlacement, int argTabIndex, int argFontHeight) {
    switch (argTabPlacement) {
      case SwingConstants.LEFT:
      case SwingConstants.RIGHT:
        // The height is computed as for TOP placement, then raised to at least minimumTabHeight_.
        // If every tab at that height does not fit, the default is used. For example, with a 50 px
        // minimum and 8 tabs, 400 px is needed, so 380 px available falls back.
        int calculatedTabHeight = super.calculateTabHeight(SwingConstants.TOP, argTabIndex, argFontHeight);
        Insets insets = tabPane.getInsets();
        Insets localTabAreaInsets = getTabAreaInsets(argTabPlacement);
        int availableSpace =
          tabPane.getHeight() - insets.top - localTabAreaInsets.top - insets.bottom - localTabAreaInsets.bottom;
        int finalTabHeight = Math.max(calculatedTabHeight, minimumTabHeight_);
        // Fall back to the default height when the tabs would not fit.
        if (availableSpace < (finalTabHeight * tabPane.getTabCount())) {
          return super.calculateTabHeight(argTabPlacement, argTabIndex, argFontHeight);
        }
        return finalTabHeight;
      default:
        return super.calculateTabHeight(argTabPlacement, argTabIndex, argFontHeight);
    }
  }

  @Override
  protected void calculateTabSizes(int argTabCount) {
    super.calculateTabSizes(argTabCount);
  }

  @Override
  protected LayoutManager createLayoutManager() {
    return new FormTabbedPaneLayout();
  }

  /**
   * Paints the content border and then the focus indicator of the selected
   * tab.
   * @param g The graphics to use for drawing.
   * @param tabPlacement Which tab this content border should be added to.
   * @param selectedIndex Which tab is currently selected.
   */
  @Override
  protected void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex) {
    super.paintContentBorder(g, tabPlacement, selectedIndex);
    if (selectedIndex >= 0) {
      paintFocusIndicator(g, tabPlacement, selectedIndex);
    }
  }

  @Override
  protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
      boolean isSelected) {
    // Only TOP placement gets dividers, and never after the last tab. The image sits at the tab's
    // right edge, stretched to the tab height.
    if (SwingConstants.TOP == tabPlacement && tabIndex < (tabCount_ - 1)) {
      Rectangle tabRect = rects[tabIndex];
      int borderWidth = image_.getWidth(null);
      g.drawImage(image_, x + (tabRect.width - borderWidth), y, borderWidth, h, null);
    }
  }

  private void paintFocusIndicator(Graphics g, int tabPlacement, int selectedIndex) {
    Rectangle tabRect = rects[selectedIndex];
    IRenderer renderer =
      IRenderer.getRendererForProperty(properties_, "formTabFocusIndicator");

    if (hovering_) {
      if ((mouseXPos_ >= tabRect.x) && (mouseXPos_ <= (tabRect.x + tabRect.width))
          && (mouseYPos_ >= tabRect.y) && (mouseYPos_ <= (tabRect.y + tabRect.height))) {
        renderer = IRenderer.getRendererForProperty(properties_,
            "formTabFocusIndicatorHover");
      }
    }
    if (pressing_) {
      if ((mouseXPos_ >= tabRect.x) && (mouseXPos_ <= (tabRect.x + tabRect.width))
          && (mouseYPos_ >= tabRect.y) && (mouseYPos_ <= (tabRect.y + tabRect.height))) {
        renderer = IRenderer.getRendererForProperty(properties_,
            "formTabFocusIndicatorPressed");
      }
    }
    // The indicator is 27x10, or 10x27 when rotated, and centred along the tab. For example, a 120
    // px wide top tab puts it at tab.x + 46. An unknown placement leaves a null shape of size 0.
    Shape triangle = null;
    int x = 0;
    int y = 0;
    int indWidth = 0;
    int indHeight = 0;
    switch (tabPlacement) {
      case SwingConstants.TOP: // Flip down.
        indWidth = 27;
        indHeight = 10;
        x = tabRect.x + ((tabRect.width - indWidth) / 2);
        y = tabRect.y + tabRect.height;
        triangle = UIShape.FLIPPED_TRIANGLE.getShape(new Dimension(indWidth, indHeight));
        break;
      case SwingConstants.LEFT: // Rotate right.
        indWidth = 10;
        indHeight = 27;
        x = tabRect.x + tabRect.width;
        y = tabRect.y + ((tabRect.height - indHeight) / 2);
        triangle = UIShape.TRIANGLE_90.getShape(new Dimension(indWidth, indHeight));
        break;
      case SwingConstants.BOTTOM: // Flip up.
        indWidth = 27;
        indHeight = 10;
        x = tabRect.x + ((tabRect.width - indWidth) / 2);
        y = tabRect.y;
        triangle = UIShape.TRIANGLE.getShape(new Dimension(indWidth, indHeight));
        break;
      case SwingConstants.RIGHT: // Rotate left.
        indWidth = 10;
        indHeight = 27;
        x = tabRect.x;
        y = tabRect.y + ((tabRect.height - indHeight) / 2);
        triangle = UIShape.TRIANGLE_270.getShape(new Dimension(indWidth, indHeight));
        break;
      default:
        break;
    }
    data_.setShape(triangle);
    renderer.paint(g, pane_, data_, x, y, indWidth, indHeight, null);
  }

  /**
   * Lays out tabs in the tabbed pane. For top placement, the tab area is sized
   * relative to the height of the tabbed pane.
   */
  public class FormTabbedPaneLayout extends BasicTabbedPaneUI.TabbedPaneLayout {

    /**
     * Default constructor.
     */
    public FormTabbedPaneLayout() {
      super();
    }

    @Override
    public void calculateLayoutInfo() {
      super.calculateLayoutInfo();
      // Only TOP placement gets the tab area resized. tabCount_ is set before rects are ensured
      // and sized.
      if (SwingConstants.TOP == tabPane.getTabPlacement()) {
        tabCount_ = tabPane.getTabCount();
        assureRectsCreated(tabCount_);
        contextTabRects(tabCount_);
      }
    }

    /**
     * Recalculates the tab area size and the tab sizes.
     */
    private void contextTabRects(int tabCount) {
      // The tab area height scales with the pane as 40/536 of its height: 536 px gives 40 and 804
      // px gives 60, truncated to an int.
      tabAreaHeight_ = (int) ((tabPane.getHeight() * 40.0) / 536.0);
      tabAreaWidth_ = tabPane.getWidth();

      calculateTabSizes(tabCount);
    }
  }
}
