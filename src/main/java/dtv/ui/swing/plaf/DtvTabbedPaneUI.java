/*
 * Look-and-feel delegate for DtvTabbedPane that swaps the basic tabbed-pane painting for renderers
 * looked up by name in the pane's property set. Layout is partly replaced: the tab area height
 * always comes from tabAreaHeight_, side tabs split the available height evenly, and
 * calculateTabSizes lays tabs out in one row using fixed or equal widths. paintTab loads the
 * shared data_ and then calls super.paintTab, which calls paintText, and paintText hands data_ to
 * the text renderer. Borders and focus indicators are not painted. Insets come from the UI
 * resource manager, and the tab area insets are rotated into an object each instance reuses.
 */
package dtv.ui.swing.plaf;

import dtv.ui.ComponentPropertySet;
import dtv.ui.IRenderer;
import dtv.ui.IUIResourceManager;
import dtv.ui.RendererData;
import dtv.ui.UIResourceManager;
import dtv.ui.swing.DtvTabbedPane;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;
import javax.swing.text.View;

public class DtvTabbedPaneUI extends BasicTabbedPaneUI {

  public static ComponentUI createUI(JComponent argC) {
    // The cast makes any component that is not a DtvTabbedPane fail with ClassCastException.
    return new DtvTabbedPaneUI((DtvTabbedPane) argC);
  }


  private static final IUIResourceManager UIRM = UIResourceManager.getInstance();

  /**
   * Returned unchanged by calculateTabAreaHeight for every placement and run count, and used as
   * every tab's height in calculateTabSizes.
   */
  protected int tabAreaHeight_ = 0;
  protected int tabAreaWidth_ = 0;
  protected int tabCount_ = 0;
  protected boolean hovering_;
  protected boolean pressing_;
  protected int mouseXPos_ = 0;
  protected int mouseYPos_ = 0;
  protected final DtvTabbedPane pane_;
  /**
   * One RendererData shared by every tab; paintTab must fill it before paintText passes it to the
   * renderer.
   */
  private final RendererData data_ = new RendererData();
  private static final Insets noInsets_ = new Insets(0, 0, 0, 0);
  private static final Insets insets_ = UIRM.getInsets("_marginTabbedPane");
  private static final Insets tabAreaInsets_ = UIRM.getInsets("_marginTabArea");
  // indexed by tab placement (TOP = 1 .. RIGHT = 4)
  private static final Insets[] tabInsets_ = new Insets[5];
  private final boolean useAntialiasing_ = UIRM.getBoolean("_boolAntiAlias", true);
  /**
   * Overwritten on each getTabAreaInsets call, so a returned value changes when the method is next
   * called with another placement.
   */
  private final Insets currentTabAreaInsets_ = new Insets(0,0,0,0);
  private static final Dimension tabSize_ = new Dimension(0,0);

  public DtvTabbedPaneUI(DtvTabbedPane argPane) {
    this.pane_ = argPane;
  }

  @Override
  public void paintTabBackground(Graphics argG, int argTabPlacement, int argTabIndex, int argX, int argY, int argW, int argH, boolean argIsSelected) {
    ComponentPropertySet properties = pane_.getPropertySet();
    // For example, a top tab (placement 1) uses "tabBack1", or "tabFront1" when selected.
    String property = "tabBack" + argTabPlacement;
    if (argIsSelected) {
      property = "tabFront" + argTabPlacement;
    }
    IRenderer renderer = properties.getRenderer(property);
    // Paints one pixel in from the left and top, 3 pixels narrower and 1 pixel shorter: a tab at
    // (10,0,80,30) paints (11,1,77,29).
    renderer.paint(argG, pane_, null, argX + 1, argY + 1, argW - 3, argH - 1, null);
  }

  @Override
  protected int calculateTabAreaHeight(int argTabPlacement, int argVertRunCount, int argMaxTabHeight) {
    return this.tabAreaHeight_;
  }

  @Override
  protected int calculateTabHeight(int argTabPlacement, int argTabIndex, int argFontHeight) {
    switch (argTabPlacement) {
    case SwingConstants.LEFT:
    case SwingConstants.RIGHT:
      Insets insets = this.tabPane.getInsets();
      Insets localTabAreaInsets = getTabAreaInsets(argTabPlacement);
      // Height left for side tabs once the pane insets and tab area insets above and below are
      // removed.
      int availableSpace = this.tabPane.getHeight() - insets.top - localTabAreaInsets.top - insets.bottom - localTabAreaInsets.bottom;

      // The remainder goes one pixel each to the first tabs: 100 pixels over 3 tabs gives 34, 33,
      // 33.
      int height = availableSpace / this.tabPane.getTabCount();
      int heightRemainder = availableSpace % this.tabPane.getTabCount();
      if (argTabIndex < heightRemainder) {
        height++;
      }
      return height;
    default:
      return super.calculateTabHeight(argTabPlacement, argTabIndex, argFontHeight);
    }
  }

  /**
   * Lays tabCount tabs left to right in rects from x=0 in a single row, each tabAreaHeight_ high;
   * rects must hold at least tabCount entries.
   */
  protected void calculateTabSizes(int tabCount) {
    int freeWidth = this.tabAreaWidth_;
    int tabWidth = 0;

    ComponentPropertySet properties = pane_.getPropertySet();
    // A fixed width ignores the area width, so the row may end short of the area or run past it.
    if (properties.getBoolean("forceFixedWidthTabs")) {
      tabWidth = properties.getInt("fixedTabWidth");
    } else {
      if (tabCount == 0) {
        tabWidth = this.tabAreaWidth_;
      } else {
        // Integer division already rounds down, so 100 / 3 gives 33.
        tabWidth = (int) Math.floor(this.tabAreaWidth_ / tabCount);
      }
    }

    // Example: area 100, 3 tabs gives width 33, 1 extra pixel and ceil(1/3) = 1 per tab, so widths
    // are 34, 33, 33. With a fixed width of 50, 3 tabs and area 120, the extra is -30, nothing is
    // added, and the tabs start at x 0, 50 and 100.
    int extraPixels = freeWidth - tabWidth * tabCount;
    // Note that freeWidth - (tabWidth * tabCount) may be negative!

    int extraPixelsPerTab = (int) Math.ceil(((double) extraPixels) / tabCount);
    int xPos = 0;
    int yPos = 0;

    for (int i = 0; i < tabCount; i++) {
      rects[i].height = this.tabAreaHeight_;
      rects[i].width = tabWidth;

      if (extraPixels > 0) {
        // Only distribute extra pixels if there is free space left

        if (extraPixels < extraPixelsPerTab) {
          // The last tab that still gets extra pixels takes only what is left: area 10 over 4 tabs
          // gives widths 3, 3, 2, 2.
          rects[i].width += extraPixels;
          extraPixels = 0;
        } else {
          rects[i].width += extraPixelsPerTab;
          extraPixels -= extraPixelsPerTab;
        }
      }

      rects[i].x = xPos;
      // y stays 0 and x adds up the widths, so tabs sit side by side with no gaps.
      rects[i].y = yPos;
      xPos += rects[i].width;
    }
  }

  @Override
  protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {
    switch(tabPlacement) {
    case SwingConstants.LEFT:
    case SwingConstants.RIGHT:
      // Side tabs take their width from "_widthTab" and fall back to the width the base class
      // computes.
      return UIRM.getInt("_widthTab", super.calculateTabWidth(tabPlacement, tabIndex, metrics));
    default:
      return super.calculateTabWidth(tabPlacement, tabIndex, metrics);
    }
  }

  @Override
  protected Insets getContentBorderInsets(int argTabPlacement) {
    // The same content border insets are used for every placement.
    return DtvTabbedPaneUI.insets_;
  }

  @Override
  protected Insets getTabAreaInsets(int argTabPlacement) {
    // The resource insets are given for top placement; rotateInsets moves them to the given side,
    // so for LEFT the configured top inset becomes the left inset.
    rotateInsets(tabAreaInsets_, currentTabAreaInsets_, argTabPlacement);
    return currentTabAreaInsets_;
  }

  @Override
  protected Insets getTabInsets(int argTabPlacement, int tabIndex) {
    // "noTabMargin" gives zero insets; otherwise insets are read once per placement from
    // "_marginTab" plus the placement number, such as "_marginTab2" for LEFT.
    if (!pane_.getPropertySet().getBoolean("noTabMargin")) {
      if (tabInsets_[argTabPlacement] == null) {
        Insets margin = UIResourceManager.getInstance().getInsets("_marginTab" + argTabPlacement);
        tabInsets_[argTabPlacement] = margin;
      }

      return tabInsets_[argTabPlacement];
    }
    return noInsets_;
  }

  @Override
  protected void layoutLabel(int tabPlacement, FontMetrics metrics, int tabIndex, String title, Icon icon, Rectangle tabRect, Rectangle iconRect, Rectangle textRect, boolean isSelected) {
    // Zeroed so layoutCompoundLabel starts from a known origin.
    textRect.x = textRect.y = iconRect.x = iconRect.y = 0;

    // An HTML view for the title is exposed through the "html" client property so the label is
    // measured as HTML, and it is cleared again after layout.
    View v = getTextViewForTab(tabIndex);
    if (v != null) {
      this.tabPane.putClientProperty("html", v);
    }

    SwingUtilities.layoutCompoundLabel(this.tabPane, metrics, title, icon, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.TRAILING, tabRect, iconRect, textRect, textIconGap);

    this.tabPane.putClientProperty("html", null);

    // Both rectangles are moved to the tab's top-left corner, replacing the centred positions just
    // computed.
    iconRect.x = tabRect.x;
    iconRect.y = tabRect.y;
    textRect.x = tabRect.x;
    textRect.y = tabRect.y;
  }

  @Override
  protected void paintContentBorder(Graphics argG, int argTabPlacement, int argSelectedIndex) {
    int width = tabPane.getWidth();
    int height = tabPane.getHeight();
    Insets insets = tabPane.getInsets();

    // Starts from the pane interior and then removes the tab area on the side where the tabs sit;
    // for TOP with insets.top 2 and a 30-pixel tab area, y becomes 32 and h shrinks by 30.
    int x = insets.left;
    int y = insets.top;
    int w = width - insets.right - insets.left;
    int h = height - insets.top - insets.bottom;

    switch (argTabPlacement) {
    case SwingConstants.LEFT:
      // For LEFT, the content moves right past the tab area and loses that much width.
      x += calculateTabAreaWidth(argTabPlacement, runCount, maxTabWidth);
      w -= (x - insets.left);
      break;
    case SwingConstants.BOTTOM:
      // For BOTTOM, only the height shrinks, because the tabs sit below the content.
      h -= calculateTabAreaHeight(argTabPlacement, runCount, maxTabHeight);
      break;
    case SwingConstants.RIGHT:
      w -= calculateTabAreaWidth(argTabPlacement, runCount, maxTabWidth);
      break;
    case SwingConstants.TOP:
    default:
      y += calculateTabAreaHeight(argTabPlacement, runCount, maxTabHeight);
      h -= (y - insets.top);
    }

    ComponentPropertySet properties = pane_.getPropertySet();
    String property = "paneNormal";
    // A disabled pane uses "paneDisabled", whatever tab is selected.
    if (!pane_.isEnabled()) {
      property = "paneDisabled";
    }
    IRenderer renderer = IRenderer.getRendererForProperty(properties, property);
    renderer.paint(argG, pane_, null, x, y, w, h, null);
  }

  @Override
  protected void paintFocusIndicator(Graphics argG, int argTabPlacement, Rectangle[] argRects, int argTabIndex, Rectangle argIconRect,
      Rectangle argTextRect, boolean argIsSelected) { /* don't paint */
  }

  @Override
  protected void paintTab(Graphics argG, int argTabPlacement, Rectangle[] argRectangles, int argTabIndex, Rectangle argIconRect,
      Rectangle argTextRect) {
    String title = tabPane.getTitleAt(argTabIndex);
    Font font = tabPane.getFont();
    // These settings must be in data_ before super.paintTab, since that call reaches paintText,
    // which renders from data_.
    this.data_.setText(title);
    this.data_.setFont(font);
    this.data_.setHorizontalAlignment(SwingConstants.CENTER);
    this.data_.setHorizontalTextPosition(SwingConstants.CENTER);
    this.data_.setVerticalAlignment(SwingConstants.CENTER);
    this.data_.setVerticalTextPosition(SwingConstants.CENTER);
    this.data_.setIconTextGap(0);
    super.paintTab(argG, argTabPlacement, argRectangles, argTabIndex, argIconRect, argTextRect);
  }

  @Override
  protected void paintTabBorder(Graphics argG, int argTabPlacement, int argTabIndex, int argX, int argY, int argW, int argH, boolean argIsSelected) {
    /* don't paint */
  }

  @Override
  protected void paintText(Graphics argG, int argTabPlacement, Font argFont, FontMetrics argMetrics, int argTabIndex, String argTitle,
      Rectangle argTextRect, boolean argIsSelected) {
    // The hint is set only for Graphics2D and stays set on that graphics after the call.
    if (argG instanceof Graphics2D) {
      final Graphics2D g2D = (Graphics2D) argG;
      final Object aliasHint = (useAntialiasing_ ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);

      g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aliasHint);
    }

    ComponentPropertySet properties = pane_.getPropertySet();
    IRenderer renderer = properties.getRenderer(argIsSelected ? "tabTextSelected" : "tabTextDeselected");

    // Text is placed over the whole tab rectangle from rects, not over argTextRect.
    int x = rects[argTabIndex].x;
    int y = rects[argTabIndex].y;
    // Filled with the tab's size for each call and passed as the renderer's last argument.
    tabSize_.width = rects[argTabIndex].width;
    tabSize_.height = rects[argTabIndex].height;
    // set horizontal text alignment according to argTabPlacement
    if (SwingConstants.LEFT == argTabPlacement) {
      // Left-side tabs place their text to the left with a 10-pixel left margin.
      data_.setHorizontalTextPosition(SwingConstants.LEFT);
      data_.setMargin(new Insets(0, 10, 0, 0));
    }
    renderer.paint(argG, pane_, data_, x, y, rects[argTabIndex].width, rects[argTabIndex].height, tabSize_);
  }

  /**
   * Keeps the last pointer position and the hover and press flags, and repaints the whole pane on
   * each event.
   */
  protected class TabMouseAdapter extends MouseAdapter {

    @Override
    public void mouseEntered(MouseEvent argE) {
      mouseXPos_ = argE.getX();
      mouseYPos_ = argE.getY();
      hovering_ = true;
      pane_.repaint();
    }

    @Override
    public void mouseExited(MouseEvent argE) {
      // The position is left as it was; only the flag is cleared.
      hovering_ = false;
      pane_.repaint();
    }

    @Override
    public void mouseMoved(MouseEvent argE) {
      mouseXPos_ = argE.getX();
      mouseYPos_ = argE.getY();
      hovering_ = true;
      pane_.repaint();
    }

    @Override
    public void mousePressed(MouseEvent argE) {
      mouseXPos_ = argE.getX();
      mouseYPos_ = argE.getY();
      pressing_ = true;
      pane_.repaint();
    }

    @Override
    public void mouseReleased(MouseEvent argE) {
      pressing_ = false;
      pane_.repaint();
    }
  }

}
