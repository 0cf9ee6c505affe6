package dtv.ui.swing.lists.grouping;

import dtv.pos.ui.UIShape;
import dtv.ui.IRenderer;
import dtv.ui.IUIResourceManager;
import dtv.ui.RendererData;
import dtv.ui.UIResourceManager;
import dtv.ui.layout.ViewCellData;
import dtv.ui.renderer.CuttingTextRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * This class implements the row of a group in a grouping list component based on DtvGroupingList
 */
public abstract class GroupItem
    extends JComponent
    implements IGroupItem, Accessible {

  /** The singleton instance of the UI Resource Manager */
  private static final IUIResourceManager UIRM = UIResourceManager.getInstance();

  /**
   * UID for deserializing
   */
  private static final long serialVersionUID = 1L;

  /**
   * Color for selection of the first selected group
   */
  private static final Color selectionBackground1 = UIRM.getRGBColor("_colorListSelectionBackground");

  /**
   * Color for selection of the gradient selected group
   */
  private static final Color selectionBackground2 = UIRM.getRGBColor("_colorListSelectionBackground2");

  /**
   * Color for non-selected items
   */
  private static final Color colorTextGroupListBlack = UIRM.getRGBColor("_colorTextGroupListBlack");

  /**
   * Color for selected items text
   */
  private static final Color colorWhiteText = UIRM.getRGBColor("_colorText");

  /**
   * Margins for the renderer data
   */
  private Insets margin_ = new Insets(0, 0, 0, 0);

  /**
   * Data used by the renderer
   */
  private RendererData data_ = new RendererData();

  /**
   * Renderer for the item text
   */
  private IRenderer renderer_ = new CuttingTextRenderer(colorTextGroupListBlack,
      UIRM.getFont("_fontGroupListGroupItem"));

  /**
   * Flag <code>isFirst_</code> <code>true</code> if the list item is the first item inside a group.
   */
  private boolean isFirst_;

  /**
   * Creates a new <code>GroupItem</code> and sets the settings for a grouping list item.
   */
  public GroupItem() {
    // Non-opaque because only a selected item fills its background. Being focusable lets arrow
    // keys and focus traversal reach each item.
    setOpaque(false);
    setFocusable(true);
    addHierarchyListener(new HierarchyListener() {
      /**
       * @param event The hierarchy event
       *
       * @see java.awt.event.HierarchyListener#hierarchyChanged(java.awt.event.HierarchyEvent)
       */
      @Override
      public void hierarchyChanged(HierarchyEvent event) {
        // When a selected item stops showing while it is invalid, the list's selection is cleared
        // so it no longer names a component that is not laid out.
        if (((event.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) == HierarchyEvent.SHOWING_CHANGED)
            && isSelected() && !isValid()) {
          // Clear the selection if this selected item is no longer valid
          getList().setSelectedComponent(null);
        }
      }
    });

    // Drag, press and release are re-dispatched to the groups container, converted to its
    // coordinate space, so it sees the gesture as if it were made on the container itself.
    addMouseMotionListener(new MouseAdapter() {
      /**
       * @param event The mouse event which occured
       *
       * @see java.awt.event.MouseAdapter#mouseDragged(java.awt.event.MouseEvent)
       */
      @Override
      public void mouseDragged(MouseEvent event) {
        // Forward event to the groups container
        getList().getGroupsContainer().dispatchEvent(
            SwingUtilities.convertMouseEvent((Component)event.getSource(), event, getList().getGroupsContainer()));
      }
    });

    addMouseListener(new MouseAdapter() {
      /**
       * @param event The mouse event which occured
       *
       * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
       */
      @Override
      public void mousePressed(MouseEvent event) {
        // Select this item, then forward event to the groups container
        DtvGroupingList<ListHeader, Group<GroupHeader, GroupItem>> list = getList();
        if(list != null) {
          // Selects before requesting focus, and focusGained then sets the same selection again.
          list.setSelectedComponent(GroupItem.this);
          requestFocus();
        }
        getList().getGroupsContainer().dispatchEvent(
            SwingUtilities.convertMouseEvent((Component)event.getSource(), event, getList().getGroupsContainer()));
      }

      /**
       * @param event The mouse event which occured
       *
       * @see java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
       */
      @Override
      public void mouseReleased(MouseEvent event) {
        // Forward event to the groups container
        getList().getGroupsContainer().dispatchEvent(
            SwingUtilities.convertMouseEvent((Component)event.getSource(), event, getList().getGroupsContainer()));
      }
    });

    addFocusListener(new FocusAdapter() {
      /**
       * @param event The focus event
       *
       * @see java.awt.event.FocusAdapter#focusGained(java.awt.event.FocusEvent)
       */
      @Override
      public void focusGained(FocusEvent event) {
        // Selection follows keyboard focus.
        super.focusGained(event);
        DtvGroupingList<ListHeader, Group<GroupHeader, GroupItem>> list = getList();
        if(list != null) {
          list.setSelectedComponent(GroupItem.this);
        }
      }

      /**
       * @param event The focus event
       *
       * @see java.awt.event.FocusAdapter#focusLost(java.awt.event.FocusEvent)
       */
      @Override
      public void focusLost(FocusEvent event) {
        // Losing focus leaves this item selected.
        super.focusLost(event);
      }
    });

    addKeyListener(new KeyAdapter() {
      /**
       * Called when a key is pressed.
       *
       * @param event The key event
       */
      @Override
      public void keyPressed(KeyEvent event) {
        // Up and down move focus along the focus traversal order. focusGained then makes the newly
        // focused item the selection.
        switch(event.getKeyCode()) {
          case KeyEvent.VK_UP:
            transferFocusBackward();
            break;
          case KeyEvent.VK_DOWN:
            transferFocus();
            break;
          default:
        }
        // Every key press is consumed, unhandled keys included, so no later listener or key
        // binding acts on keys pressed in an item.
        event.consume();
      }
    });
  }

  /**
   * @see javax.swing.JComponent#getAccessibleContext()
   */
  @Override
  public AccessibleContext getAccessibleContext() {
    if(accessibleContext == null) {
      accessibleContext = new XstoreAccessibleComponent();
    }
    return accessibleContext;
  }

  /**
   * @see javax.swing.JComponent#getPreferredSize()
   */
  @Override
  public Dimension getPreferredSize() {
    Dimension size = super.getPreferredSize();
    // Height comes from the resource with 39 as the fallback, and the width stays as the
    // superclass computes it.
    size.height = UIRM.getInt("_groupListItemHeight", 39);
    return size;
  }

  /**
   * Returns <code>true</code> if the item is the first one inside a group.
   *
   * @return true if the item is the first one, else false
   */
  public boolean isFirst() {
    return isFirst_;
  }

  /**
   * Returns <code>true</code> if the item is selected (i. e. the selected component inside the grouping list is this
   * item).
   *
   * @return true if the item is selected
   */
  public boolean isSelected() {
    DtvGroupingList<ListHeader, Group<GroupHeader, GroupItem>> list = getList();
    return list != null && list.getSelectedComponent() != null && list.getSelectedComponent().equals(this);
  }

  /**
   * @param g The graphics context to paint
   *
   * @see javax.swing.JComponent#paint(java.awt.Graphics)
   */
  @Override
  public void paint(Graphics g) {
    paintBackground(g);
    paintRowData(g, getRowData());
  }

  /**
   * Sets if new value represents the first item inside a group.
   *
   * @param isFirst The new state as boolean
   */
  public void setIsFirst(boolean isFirst) {
    isFirst_ = isFirst;
  }

  /**
   * Returns the grouping list which the item is associated with.
   *
   * @return The associated list
   */
  @SuppressWarnings("unchecked")
  protected DtvGroupingList<ListHeader, Group<GroupHeader, GroupItem>> getList() {
    Container parent = getParent();
    // Walks up the ancestors to the nearest DtvGroupingList, and returns null when the item is not
    // inside one.
    while (parent != null && !(parent instanceof DtvGroupingList)) {
      parent = parent.getParent();
    }
    return (DtvGroupingList<ListHeader, Group<GroupHeader, GroupItem>>)parent;
  }

  /**
   * Subclasses must implement this method and define here which data will be displayed in corresponding columns of the
   * row.
   *
   * @return The data for the columns of the row
   */
  protected abstract ViewCellData.CellRow getRowData();

  /**
   * Paints the background of the grouping list item.
   *
   * @param g The graphics context to paint
   */
  protected void paintBackground(Graphics g) {

    DtvGroupingList<ListHeader, Group<GroupHeader, GroupItem>> list = getList();

    // paint selection background
    Color c1 = null;
    Color c2 = null;

    // Unselected items paint no background and rely on being non-opaque. The same selection test
    // decides the text color in paintRowData.
    if(list != null && list.getSelectedComponent() != null && list.getSelectedComponent().equals(this)) {
      c1 = selectionBackground1;
      c2 = selectionBackground2;
      Graphics2D g2 = (Graphics2D)g;
      GradientPaint paint = new GradientPaint(0, 0, c1, 0, getHeight(), c2);
      g2.setPaint(paint);
      // The gradient runs top to bottom across the full height, and the fill keeps a one-pixel
      // border on every side.
      g.fillRect(1, 1, getWidth() - 2, getHeight() - 2);
      // Paint expanded mark.
      Group<?, ?> group = (Group<?, ?>)getParent().getParent();
      // The arrow is drawn only on the first item of an expanded group, and only while that item
      // is selected.
      if(group.isExpanded() && isFirst()) {
        paintExpanded(group, g);
      }
    }
  }

  /**
   * Paints an arrow which is used to mark the first item of a group when the group is expanded.
   *
   * @param group The group
   * @param g The graphics context to paint the arrow
   */
  protected void paintExpanded(Group<?, ?> group, Graphics g) {
    // Uses the header's fill color, darkened while the header is pressed, so the arrow matches the
    // header above it.
    g.setColor(group.getHeader().isPressed() ? GroupHeader.background_.darker() : GroupHeader.background_);
    Shape triangle = UIShape.FLIPPED_TRIANGLE.getShape(Group.expanded_);
    Graphics2D g2d = (Graphics2D)g;
    g2d.translate(Group.expandedX_, 0);
    g2d.fill(triangle);
    // Undoing the translation restores the graphics origin before paintRowData draws text with the
    // same context.
    g2d.translate(-Group.expandedX_, 0);
  }

  /**
   * Paint some image in a specific column of the row. Includes horizontal alignment. The image will be fitted inside
   * the margins.
   *
   * @param g The graphics context
   * @param image image to be painted
   * @param margins insets representing the margins
   * @param alignment The horizontal position constant (left, center or right)
   */
  protected void paintImage(Graphics g, Image image, Insets margins, int alignment) {

    int availableHeight = getHeight() - margins.top - margins.bottom;
    int availableWidth = getWidth() - margins.right - margins.left;

    Image img;
    int imgWidth = image.getWidth(null);
    int imgHeight = image.getHeight(null);
    if(imgHeight <= availableHeight && imgWidth <= availableWidth) {
      img = image;
    }
    else {
      // Each axis is clamped on its own, so the aspect ratio is not kept: a 60x20 image in a 40x30
      // area becomes 40x20.
      int width = Math.min(imgWidth, availableWidth);
      int height = Math.min(imgHeight, availableHeight);
      img = image.getScaledInstance(width, height, Image.SCALE_SMOOTH);
    }

    // Centered vertically: with top 4, availableHeight 30 and image height 20, y is 4 + 5 = 9.
    int y = margins.top + (int)Math.round((availableHeight - img.getHeight(null)) / 2.0);
    int x;
    switch(alignment) {
      case SwingConstants.RIGHT:
        // Right alignment puts the image flush against the right margin.
        x = getWidth() - margins.right - img.getWidth(null);
        break;
      case SwingConstants.CENTER:
        x = margins.left + (int)Math.round((availableWidth - img.getWidth(null)) / 2.0);
        break;
      case SwingConstants.LEFT:
      // Unknown alignment values are treated as left.
      default:
        x = margins.left;
        break;
    }
    g.drawImage(img, x, y, null);
  }

  /**
   * Paints the data of a row in a grouping list item. Sets alignment (left, center, right). Sets the color for the
   * text.
   *
   * @param g The graphics context
   * @param rowData The data for the row to paint
   */
  protected void paintRowData(Graphics g, ViewCellData.CellRow rowData) {

    int availableWidth = getWidth() - DtvGroupingList.MARGIN.left - DtvGroupingList.MARGIN.right;

    // for all the columns
    for (int i = 0; i < rowData.getColumnCount(); i++) {

      ViewCellData.CellColumn column = rowData.getCellColumn(i);

      int width = Math.round(column.getRelativeWidth() * availableWidth);
      int hPos = Math.round(column.getRelativeStartPosition() * availableWidth);

      // margins for text in row
      margin_.top = DtvGroupingList.MARGIN.top;
      margin_.bottom = DtvGroupingList.MARGIN.bottom;
      margin_.left = DtvGroupingList.MARGIN.left + hPos + DtvGroupingList.TEXT_MARGINS.left;
      // This is the same column band as in GroupHeader: the margins leave only this column's share
      // of the width for the text.
      margin_.right = DtvGroupingList.MARGIN.right + availableWidth - hPos - width + DtvGroupingList.TEXT_MARGINS.right;

      // An image is drawn only when the column has no text. With both set, the text is drawn and
      // the icon is ignored.
      if((column.getText() == null) && (column.getImageIcon() != null)) {
        paintImage(g, column.getImageIcon().getImage(), margin_, column.getHorizontalAlignment());
      }
      else {
        data_.setText(column.getDisplayText());
        data_.setFont((column.getFont() != null) ? column.getFont().getFont() : null);

        // Set text alignment
        data_.setHorizontalAlignment(column.getHorizontalAlignment());
        data_.setHorizontalTextPosition(column.getHorizontalAlignment());
        data_.setVerticalAlignment(SwingConstants.CENTER);
        data_.setVerticalTextPosition(SwingConstants.CENTER);
        data_.setMargin(margin_);

        // default color for deselected items
        Color c = colorTextGroupListBlack;

        // Use other color if item is selected

        DtvGroupingList<ListHeader, Group<GroupHeader, GroupItem>> list = getList();
        // The text color switches exactly when paintBackground draws the selection gradient.
        if(list != null && list.getSelectedComponent() != null && list.getSelectedComponent().equals(this)) {
          c = colorWhiteText;
        }
        data_.setColor(c);
        // Paint actual text from renderer
        renderer_.paint(g, this, data_, 0, 0, getWidth(), getHeight(), null);
      }
    } // next column
  }

  /**
   * XstoreAccessibleComponent is used for supporting Java accessibility.
   */
  protected class XstoreAccessibleComponent
      extends AccessibleJComponent {
    /**
     * UID for Java de-serializing
     */
    private static final long serialVersionUID = 3506025994140769144L;

    /**
     * @see javax.swing.JComponent.AccessibleJComponent#getAccessibleRole()
     */
    @Override
    public AccessibleRole getAccessibleRole() {
      return AccessibleRole.PANEL;
    }
  }
}
