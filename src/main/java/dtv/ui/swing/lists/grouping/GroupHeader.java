package dtv.ui.swing.lists.grouping;

import dtv.ui.IRenderer;
import dtv.ui.IUIResourceManager;
import dtv.ui.RendererData;
import dtv.ui.UIResourceManager;
import dtv.ui.layout.ViewCellData;
import dtv.ui.renderer.CuttingTextRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * This class implements the header of a group in a grouping list component based on <code>DtvGroupingList</code>.
 */
public abstract class GroupHeader
    extends JComponent
    implements IGroupHeader, Accessible {

  /** The singleton instance of the UI Resource Manager */
  private static final IUIResourceManager UIRM = UIResourceManager.getInstance();

  /** The <code>background_</code> represents the background color for group header component */
  public static final Color background_ = UIRM.getRGBColor("_colorGroupListHeaderBackground");

  /**
   * UID for Java deserializing
   */
  private static final long serialVersionUID = 1L;

  /**
   * Renderer for the group list header text
   */
  private IRenderer renderer_ = new CuttingTextRenderer(UIRM.getRGBColor("_colorText"),
      UIRM.getFont("_fontGroupListGroupHeader"));

  /**
   * Data used by the renderer
   */
  private RendererData data_ = new RendererData();

  /**
   * Margins for the renderer data
   */
  private Insets margin_ = new Insets(0, 0, 0, 0);

  /**
   * Flag <code>pressed_</code>
   */
  private boolean pressed_;

  /**
   * Creates a new <code>GroupHeader</code>.
   */
  public GroupHeader() {
    // The background fill leaves a one-pixel column at each side, so the component is non-opaque
    // and Swing paints whatever lies behind those two columns.
    setOpaque(false);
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
    size.height = UIRM.getInt("_groupListHeaderHeight", 27);
    return size;
  }

  /**
   * Returns <code>true</code> if the header is pressed.
   *
   * @return The value of the flag <code>pressed_</code>
   */
  public boolean isPressed() {
    return pressed_;
  }

  /**
   * @see javax.swing.JComponent#paint(java.awt.Graphics)
   */
  @Override
  public void paint(Graphics g) {
    paintBackground(g);
    // getRowData is called on every paint and must not return null.
    paintRowData(g, getRowData());
  }

  /**
   * Sets the pressed state to <code>isPressed</code>.
   *
   * @param isPressed the new state as boolean
   */
  public void setPressed(boolean isPressed) {
    pressed_ = isPressed;
  }

  /**
   * Subclasses must implement this method and define here which data will be displayed in the single columns of the
   * header.
   *
   * @return The data to display in the column
   */
  protected abstract ViewCellData.CellRow getRowData();

  /**
   * Paints the background of the grouping list header
   *
   * @param g The graphics context to paint
   */
  protected void paintBackground(Graphics g) {
    // The pressed state only darkens the fill. GroupItem uses the same rule for its expanded
    // arrow, so both stay the same color.
    g.setColor(pressed_ ? background_.darker() : background_);
    g.fillRect(1, 0, getWidth() - 2, getHeight());
  }

  /**
   * Paints the data of a row in a grouping list header.
   *
   * @param g The graphics context.
   * @param rowData The data for the row to paint
   */
  protected void paintRowData(Graphics g, ViewCellData.CellRow rowData) {

    int margRight = DtvGroupingList.TEXT_MARGINS.right;

    int availableWidth = getWidth() - DtvGroupingList.MARGIN.left - DtvGroupingList.MARGIN.right;

    // for all the columns
    for (int i = 0; i < rowData.getColumnCount(); i++) {

      ViewCellData.CellColumn column = rowData.getCellColumn(i);

      // Each column is rounded on its own, so neighbouring columns may overlap or leave a
      // one-pixel gap.
      int width = Math.round(column.getRelativeWidth() * availableWidth);
      int hPos = Math.round(column.getRelativeStartPosition() * availableWidth);

      margin_.top = DtvGroupingList.MARGIN.top;
      margin_.bottom = DtvGroupingList.MARGIN.bottom;
      margin_.left = DtvGroupingList.MARGIN.left + hPos + DtvGroupingList.TEXT_MARGINS.left;
      // The left and right margins confine the text to this column's band within the full
      // component width. With availableWidth 400, start 0.5 and width 0.25, hPos is 200 and width
      // is 100, so 100 px of the content area stays to the right of the column.
      margin_.right = DtvGroupingList.MARGIN.right + availableWidth - hPos - width + margRight;

      data_.setText(column.getDisplayText());
      data_.setFont(column.getFont() != null ? column.getFont().getFont() : null);

      // Set text alignment
      data_.setHorizontalAlignment(column.getHorizontalAlignment());
      data_.setHorizontalTextPosition(column.getHorizontalAlignment());
      data_.setVerticalAlignment(SwingConstants.CENTER);
      data_.setVerticalTextPosition(SwingConstants.CENTER);
      // One margin object and one data object are reused for every column. Each field is
      // overwritten before the renderer runs, so nothing carries over from the previous column.
      data_.setMargin(margin_);

      // Paint actual text from renderer
      renderer_.paint(g, this, data_, 0, 0, getWidth(), getHeight(), null);
    }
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
