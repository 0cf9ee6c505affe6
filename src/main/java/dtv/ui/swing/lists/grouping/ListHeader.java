/*
 * Draws the column header strip of a grouping list, optionally topped by a banner, and maps mouse
 * positions back to column indexes. Subclasses supply the banner map and the column row; paint
 * draws the banner when that map is non-null and then the bordered header with one text cell per
 * column. Column fractions are scaled to the width left after the list margins and after the width
 * difference to the groups container of a DtvGroupingList parent, and hit testing and painting use
 * the same scaling. Sort and pressed state are plain fields that callers set and painting reads.
 */
package dtv.ui.swing.lists.grouping;

import dtv.ui.IRenderer;
import dtv.ui.IUIResourceManager;
import dtv.ui.RendererData;
import dtv.ui.UIResourceManager;
import dtv.ui.layout.ViewCellData;
import dtv.ui.renderer.CuttingTextRenderer;
import dtv.ui.renderer.WrappingTextRendererWithoutCaching;
import dtv.ui.touch.ISwipable;
import dtv.ui.touch.ITouchReady;
import dtv.ui.touch.SwipableDecorator;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

public abstract class ListHeader
    extends JComponent
    implements IGroupingListHeader, ITouchReady {

  public static final String BANNER_IMAGE = "BannerImage";
  public static final String BANNER_COLOR = "BannerColor";
  public static final String BANNER_TEXT = "BannerText";

  /**
   * The resource values below are read once, when the class loads, and are shared by every header.
   */
  private static final IUIResourceManager UIRM = UIResourceManager.getInstance();

  private static final int bannerHeight_ = UIRM.getInt("_groupListBannerHeight");
  private static final int headerHeight_ = UIRM.getInt("_groupListHeaderHeight");
  private static final Color headerBg_ = UIRM.getRGBColor("_colorListHeaderBackground");
  private static final Color bannerTextColor_ = UIRM.getRGBColor("_colorText");
  private static final Font bannerFont_ = UIRM.getFont("_fontGroupListBanner");
  private static final Color headerTextColor_ = UIRM.getRGBColor("_colorText");
  private static final Font headerFont_ = UIRM.getFont("_fontGroupListHeader");
  private static final Color groupListBorder_ = UIRM.getRGBColor("_colorGroupListBorder");
  private static final Color defaultBorderColor_ = UIRM.getRGBColor("_colorBorder");
  private static final Image sortArrowAscending_ = UIRM.getImage("_imageSortArrowAscending");
  private static final Image sortArrowDescending_ = UIRM.getImage("_imageSortArrowDescending");

  private static final long serialVersionUID = 1L;

  /**
   * Banner text wraps, while column titles are cut to fit; each renderer has its own colour and
   * font.
   */
  private IRenderer bannerTextRenderer = new WrappingTextRendererWithoutCaching(bannerTextColor_,
      bannerFont_);
  private IRenderer renderer_ = new CuttingTextRenderer(headerTextColor_, headerFont_);
  /**
   * One RendererData and one Insets are reused for the banner and for every column, so each paint
   * step resets every value it relies on before rendering.
   */
  private RendererData data_ = new RendererData();
  private Insets margin_ = new Insets(0, 0, 0, 0);
  /**
   * getPreferredSize fills in and returns this same object on every call.
   */
  private Dimension size_ = new Dimension();
  private ISwipable swipable_;
  private boolean isSwipeEnabled_;
  /**
   * -1 means no column; because column indexes start at 0, a sorted column of -1 puts no sort
   * arrow on any column.
   */
  private int pressedColumn_ = -1;
  private int sortedColumn_ = -1;
  private boolean descending_;

  public ListHeader() {
    super();
    setOpaque(false);
    // The decorator must exist before setSwipeEnabled(true), which finds the flag still false and
    // therefore registers it.
    swipable_ = SwipableDecorator.makeSwipable(this);
    setSwipeEnabled(true);
  }

  @Override
  public int getBannerHeight() {
    return bannerHeight_;
  }

  @Override
  public int getColumnNumberForEvent(MouseEvent e) {
    // Example: width 500 with margins of 10 each and no size difference gives 480. A column
    // starting at 0.25 with width 0.5 then covers x 130 to 370. Both edges are inclusive, so a
    // shared edge goes to the lower index.
    int availableWidth = getWidth() - DtvGroupingList.MARGIN.left - DtvGroupingList.MARGIN.right
        - getGroupsSizeDiff();
    ViewCellData.CellRow rowData = getRowData();
    for(int i = 0; i < rowData.getColumnCount(); i++) {
      ViewCellData.CellColumn column = rowData.getCellColumn(i);
      int width = Math.round(column.getRelativeWidth() * availableWidth);
      int x = DtvGroupingList.MARGIN.left
          + Math.round(column.getRelativeStartPosition() * availableWidth);
      if(e.getX() >= x && e.getX() <= x + width) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Example: a header 500 wide whose groups container is 480 wide gives 20. Without a
   * DtvGroupingList parent, or while the container is null or has no width, the result is 0.
   */
  private int getGroupsSizeDiff() {
    Container parent = getParent();
    if(parent instanceof DtvGroupingList) {
      JComponent comp = ((DtvGroupingList)parent).getGroupsContainer();
      if(comp != null && comp.getWidth() > 0) {
        return getWidth() - comp.getWidth();
      }
    }
    return 0;
  }

  @Override
  public Dimension getPreferredSize() {
    // Width follows the parent; height is the header height plus the banner height when a banner
    // exists. Without a parent both are 0.
    if(getParent() != null) {
      getParent().getSize(size_);
      size_.height = hasBanner() ? bannerHeight_ + headerHeight_ : headerHeight_;
    } else {
      size_.width = 0;
      size_.height = 0;
    }
    return size_;
  }

  public int getPressedColumn() {
    return pressedColumn_;
  }

  public int getSortedColumn() {
    return sortedColumn_;
  }

  @Override
  public final ISwipable getSwipable() {
    return swipable_;
  }

  public boolean isSortedDescending() {
    return descending_;
  }

  @Override
  public final boolean isSwipeEnabled() {
    return isSwipeEnabled_;
  }

  @Override
  public void paint(Graphics g) {
    if(hasBanner()) {
      paintBanner(g);
    }
    paintListHeader(g);
  }

  public void setPressedColumn(int argColumn) {
    pressedColumn_ = argColumn;
  }

  public void setSortedColumn(int column, boolean descending) {
    sortedColumn_ = column;
    descending_ = descending;
  }

  @Override
  public void setSwipeEnabled(boolean argIsSwipeEnabled) {
    setSwipeEnabled(argIsSwipeEnabled, true);
  }

  @Override
  public void setSwipeEnabled(boolean argIsSwipeEnabled,
      boolean argRelaceOtherSimilarRegistrations) {
    // Only a real change registers or deregisters, so repeated calls with the same value do
    // nothing.
    if(argIsSwipeEnabled != isSwipeEnabled_) {
      isSwipeEnabled_ = argIsSwipeEnabled;
      if(argIsSwipeEnabled) {
        swipable_.register(argRelaceOtherSimilarRegistrations);
      } else {
        swipable_.deregister();
      }
    }
  }

  /**
   * This returns the data used to draw the banner--if any.
   * 
   * @return the data--may be null
   */
  protected abstract Map<String, Object> getBannerData();

  /**
   * Implement this to supply the row data.
   * 
   * @return the row data
   */
  protected abstract ViewCellData.CellRow getRowData();

  /**
   * Returns true if the list view has a banner at the top.
   * 
   * @return true if the list view has a banner
   */
  protected final boolean hasBanner() {
    // Each call asks the subclass again, so a banner can appear or disappear between paints.
    return getBannerData() != null;
  }

  protected void paintBanner(Graphics g) {
    // Both values come from the subclass map; the "background" renderer is painted without a check
    // and must be present, while the text may be missing.
    String text = (String)getBannerData().get(BANNER_TEXT);
    IRenderer bgRenderer = (IRenderer)getBannerData().get("background");

    bgRenderer.paint(g, this, null, 0, 0, getWidth(), bannerHeight_, null);

    if(text != null) {
      margin_.left = DtvGroupingList.MARGIN.left;
      margin_.top = 0;
      // The bottom margin equals the height below the banner, so the text renderer, which is given
      // the whole component, centres the text within the banner strip only.
      margin_.bottom = getHeight() - bannerHeight_;
      margin_.right = DtvGroupingList.MARGIN.right;
      data_.setMargin(margin_);
      data_.setText(text);
      data_.setFont(bannerFont_);
      data_.setHorizontalAlignment(SwingConstants.LEFT);
      data_.setHorizontalTextPosition(SwingConstants.LEFT);
      data_.setVerticalAlignment(SwingConstants.CENTER);
      data_.setVerticalTextPosition(SwingConstants.CENTER);
      bannerTextRenderer.paint(g, this, data_, 0, 0, getWidth(), getHeight(), null);
    }
  }

  protected void paintListHeader(Graphics g) {
    // The outer edges at x 0 and width-1 use the group list border colour; the fill and an inner
    // rectangle one pixel in use the header colours, all starting below any banner.
    g.setColor(groupListBorder_);
    int top = hasBanner() ? bannerHeight_ : 0;
    g.drawLine(0, top, 0, getHeight());
    g.drawLine(getWidth() - 1, top, getWidth() - 1, getHeight());
    g.setColor(headerBg_);
    g.fillRect(1, top, getWidth() - 2, getHeight() - top);
    g.setColor(defaultBorderColor_);
    g.drawLine(1, top, 1, getHeight() - 1);
    g.drawLine(getWidth() - 2, top, getWidth() - 2, getHeight() - 1);
    g.drawLine(1, top, getWidth() - 2, top);
    g.drawLine(1, getHeight() - 1, getWidth() - 2, getHeight() - 1);

    paintRowData(g, getRowData());
  }

  protected void paintRowData(Graphics g, ViewCellData.CellRow rowData) {
    /*
     * The header is not inside the scroll pane of the groups container, so the column widths are
     * computed against the groups container width: the difference between the header width and
     * that width is removed from the available width.
     */
    int widthScroll;
    // Stays 0 unless the parent is a DtvGroupingList whose groups container has a positive width.
    int sizediff = 0;

    Container parent = getParent();

    if (parent instanceof DtvGroupingList)
    {
      JComponent comp = ((DtvGroupingList) parent).getGroupsContainer();

      if (comp != null && comp.getWidth() > 0) {
        widthScroll = comp.getWidth();
        sizediff = getWidth() - widthScroll;
      }
    }

    int availableWidth = getWidth() - DtvGroupingList.MARGIN.left
        - DtvGroupingList.MARGIN.right
        - sizediff;

    for(int i = 0; i < rowData.getColumnCount(); i++) {
      ViewCellData.CellColumn column = rowData.getCellColumn(i);
      int width = Math.round(column.getRelativeWidth() * availableWidth);

      // Example: available width 480 and a column at 0.25 with width 0.5 give x 120 and width 240;
      // the left margin becomes MARGIN.left + 120 + TEXT_MARGINS.left and the right margin
      // MARGIN.right + 120 + TEXT_MARGINS.right + sizediff, leaving the text a 240-wide slot.
      int x = Math.round(column.getRelativeStartPosition() * availableWidth);
      margin_.top = hasBanner() ? bannerHeight_ : 0;
      margin_.bottom = DtvGroupingList.MARGIN.bottom;
      margin_.left = DtvGroupingList.MARGIN.left + x + DtvGroupingList.TEXT_MARGINS.left;

      // The size difference is added back to the right margin.
      margin_.right = DtvGroupingList.MARGIN.right + availableWidth - x - width +
              DtvGroupingList.TEXT_MARGINS.right + sizediff;

      // Set the sort arrow, if this is the sort column
      if(i == getSortedColumn()) {
        Image img = sortArrowAscending_;
        if(isSortedDescending()) {
          img = sortArrowDescending_;
        }
        // The image is cleared on every other column because data_ is shared between columns.
        data_.setImage(img);
      } else {
        data_.setImage(null);
      }
      data_.setText(column.getDisplayText());
      data_.setFont(headerFont_);
      data_.setHorizontalAlignment(column.getHorizontalAlignment());
      data_.setHorizontalTextPosition(column.getHorizontalAlignment());
      data_.setVerticalAlignment(SwingConstants.CENTER);
      data_.setVerticalTextPosition(SwingConstants.CENTER);
      data_.setMargin(margin_);
      // Each column is rendered over the whole component; only the margins place its text inside
      // its own column.
      renderer_.paint(g, this, data_, 0, 0, getWidth(), getHeight(), null);

      // A vertical divider marks the left edge of each column after the first, running from below
      // the banner to the bottom.
      if(i != 0) {
        g.setColor(defaultBorderColor_);
        g.drawLine(x + DtvGroupingList.MARGIN.left, margin_.top, x
            + DtvGroupingList.MARGIN.left, getHeight() - 1);
      }
    }
  }
}
