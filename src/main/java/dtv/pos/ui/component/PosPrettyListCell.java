package dtv.pos.ui.component;

import dtv.i18n.OutputContextType;
import dtv.pos.ui.action.IPosAction;
import dtv.pos.ui.font.FontInfo;
import dtv.pos.ui.plaf.component.PosComponentUIType;
import dtv.ui.layout.ViewCellData;
import dtv.ui.layout.ViewCellPositionData;
import dtv.ui.swing.IListCell;
import dtv.util.StringUtils;

import java.awt.Color;

import javax.swing.SwingConstants;

/**
 * This label represents a cell within a pretty list. <br>
 * It supports multiple rows and columns.
 *
 *
 */
public class PosPrettyListCell extends PosPrettyLabel implements IListCell {
    private static final long serialVersionUID = 1L;

    /**
     * This state is only stored by its setters and nothing here repaints, so the owner must
     * repaint after changing it.
     */
    private IPosAction action_;
    private ViewCellData data_ = null;
    private ViewCellPositionData _positionData;
    private boolean focused_;
    private boolean multiSelectList_;
    private boolean selectedFromMultiSelectList_;
    private boolean paintBackground_;
    private boolean strikeThruRow_;
    private Color _background2;
    private boolean pressing_;
    private boolean hovering_;
    private boolean isTall_;
    private FontInfo fontInfo_;

    /**
     * Does nothing; cells fire no property change events of this type.
     *
     * @see java.awt.Component#firePropertyChange(java.lang.String,
     *      boolean, boolean)
     */
    @Override
    public void firePropertyChange( String propertyName, boolean oldValue, boolean newValue) {
    }

    /**
     * Does nothing; cells fire no property change events of this type.
     *
     * @see java.awt.Component#firePropertyChange(java.lang.String,
     *      byte, byte)
     */
    @Override
    public void firePropertyChange( String propertyName, byte oldValue, byte newValue) {
    }

    /**
     * Does nothing; cells fire no property change events of this type.
     *
     * @see java.awt.Component#firePropertyChange(java.lang.String,
     *      char, char)
     */
    @Override
    public void firePropertyChange( String propertyName, char oldValue, char newValue) {
    }

    /**
     * Does nothing; cells fire no property change events of this type.
     *
     * @see java.awt.Component#firePropertyChange(java.lang.String,
     *      double, double)
     */
    @Override
    public void firePropertyChange( String propertyName, double oldValue, double newValue) {
    }

    /**
     * Does nothing; cells fire no property change events of this type.
     *
     * @see java.awt.Component#firePropertyChange(java.lang.String,
     *      float, float)
     */
    @Override
    public void firePropertyChange( String propertyName, float oldValue, float newValue) {
    }

    /**
     * Does nothing; cells fire no property change events of this type.
     *
     * @see java.awt.Component#firePropertyChange(java.lang.String,
     *      int, int)
     */
    @Override
    public void firePropertyChange( String propertyName, int oldValue, int newValue) {
    }

    /**
     * Does nothing; cells fire no property change events of this type.
     *
     * @see java.awt.Component#firePropertyChange(java.lang.String,
     *      long, long)
     */
    @Override
    public void firePropertyChange( String propertyName, long oldValue, long newValue) {
    }

    /**
     * Fires property change events for the text property only.
     *
     * @see java.awt.Component#firePropertyChange(java.lang.String,
     *      java.lang.Object, java.lang.Object)
     */
    @Override
    public void firePropertyChange( String propertyName, Object oldValue, Object newValue) {
        //... otherwise cells are not updating visually
        if ("text".equalsIgnoreCase(propertyName)) {
            // Only "text", in any letter case, is forwarded. Every other object property change
            // from a cell is dropped, as are all the primitive overloads.
            super.firePropertyChange(propertyName, oldValue, newValue);
        }
    }

    /**
     * Does nothing; cells fire no property change events of this type.
     *
     * @see java.awt.Component#firePropertyChange(java.lang.String,
     *      short, short)
     */
    @Override
    public void firePropertyChange( String propertyName, short oldValue, short newValue) {
    }

    /**
     * Gets the action to be executed when this cell is activated.
     *
     * @return IPosAction
     */
    public IPosAction getAction() {
        return action_;
    }

    @Override
    public Color getBackground2() {
        return _background2;
    }

    /**
     * This gets you the data of the list cell or null if not set.
     *
     * @return ViewCellData
     */
    @Override
    public ViewCellData getCellData() {
        return data_;
    }

    @Override
    public FontInfo getFontInfo() {
        return fontInfo_;
    }

    public ViewCellPositionData getPositionData() {
        return _positionData;
    }

    @Override
    public String getSearchText() {
        // Search text prefers the cell data, then the action's name in view format, then the empty
        // string when neither is set.
        return (data_ != null) ? data_.toString()
                               : (action_ != null)
                                 ? StringUtils.nonNull(action_.getActionName()
                                                              .toString(OutputContextType.VIEW))
                                 : "";
    }

    @Override
    public String getUIClassID() {
        return PosComponentUIType.PRETTY_LIST_CELL.toString();
    }

    public boolean isBackgroundPainted() {
        return paintBackground_;
    }

    /**
     * Determines whether or not to put a focus border around the item.
     *
     * @return boolean
     */
    public boolean isFocused() {
        return focused_;
    }

    public boolean isHovering() {
        return hovering_;
    }

    /**
     * Determines whether multiple-selection is enabled on the list.
     *
     * @return boolean
     */
    public boolean isMultiSelectList() {
        return multiSelectList_;
    }

    /**
     * Returns the pressing.
     *
     * @return boolean
     */
    public boolean isPressing() {
        return pressing_;
    }

    /**
     * Determines whether this is a multiple-selection list and this item is
     * selected.
     *
     * @return boolean
     */
    public boolean isSelectedFromMultiSelectList() {
        return selectedFromMultiSelectList_;
    }

    @Override
    public boolean isStrikeThruRow() {
        return strikeThruRow_;
    }

    public boolean isTall() {
        return isTall_;
    }

    /**
     * Layout requests on a cell are ignored, so setters that call revalidate, such as setUIShape,
     * end up only repainting.
     */
    @Override
    public void revalidate() {}

    /**
     * Sets the action to be executed when this cell is activated.
     *
     * @param action IPosAction
     */
    public void setAction(IPosAction action) {
        action_ = action;
    }

    public void setBackground2(Color argBackground2) {
        _background2 = argBackground2;
    }

    public void setBackgroundPainted(boolean paintBackground) {
        paintBackground_ = paintBackground;
    }

    /**
     * Sets the cells data.
     *
     * @param data ViewCellData
     */
    public void setCellData(ViewCellData data) {
        // The accessible name is built before the data is stored. Null data leaves the previous
        // accessible name in place while the data itself becomes null.
        setAccessibleName(data);
        data_ = data;
    }

    /**
     * Sets the focused.
     *
     * @param focused {@code boolean}
     */
    public void setFocused(boolean focused) {
        focused_ = focused;
    }

    public void setFontInfo(FontInfo argFontInfo) {
        fontInfo_ = argFontInfo;

        // argFontInfo must not be null. A FontInfo without a font keeps the current font.
        if (argFontInfo.getFont() != null) {
            setFont(argFontInfo.getFont());
        }
    }

    /**
     * Sets the is hovering.
     *
     * @param isHovering {@code boolean}
     */
    public void setIsHovering(boolean isHovering) {
        this.hovering_ = isHovering;
    }

    /**
     * Sets the is pressing.
     *
     * @param isPressing {@code boolean}
     */
    public void setIsPressing(boolean isPressing) {
        this.pressing_ = isPressing;
    }

    /**
     * Sets the is tall.
     *
     * @param isTall {@code boolean}
     */
    public void setIsTall(boolean isTall) {
        isTall_ = isTall;
    }

    /**
     * Sets whether multiple-selection is enabled on the list.
     *
     * @param multiSelectList boolean
     */
    public void setMultiSelectList(boolean multiSelectList) {
        multiSelectList_ = multiSelectList;
    }

    public void setPositionData(ViewCellPositionData argPositionData) {
        _positionData = argPositionData;
    }

    /**
     * Sets whether this is a multiple-selection list and this item is selected.
     *
     * @param selectedFromMultiSelectList boolean
     */
    public void setSelectedFromMultiSelectList(boolean selectedFromMultiSelectList) {
        selectedFromMultiSelectList_ = selectedFromMultiSelectList;
    }

    public void setStrikeThruRow(boolean strikeThruRow) {
        strikeThruRow_ = strikeThruRow;
    }

    /**
     * Like revalidate, validate does nothing on a cell.
     */
    @Override
    public void validate() {}

    /**
     * Inits the ui
     *
     * @see dtv.pos.ui.component.PosPrettyLabel#initUI()
     */
    @Override
    protected void initUI() {
        super.initUI();
        // Unlike other labels, list cells can take focus.
        setFocusable(true);
        setHorizontalAlignment(SwingConstants.LEADING);
        setVerticalAlignment(SwingConstants.CENTER);
    }

    /**
     * Walks rows, then columns. Each non-empty text is added with a leading space and each named
     * icon with a leading comma. A column "Milk" with icon "sale" followed by a column "2.99"
     * gives " Milk,sale 2.99". Empty texts and unnamed icons are skipped.
     */
    protected void setAccessibleName(ViewCellData data) {
        StringBuffer content = new StringBuffer();
        if (data != null) {
            for (int rowIndex = 0; rowIndex < data.getRowCount(); rowIndex++) {
                ViewCellData.CellRow rowData = data.getCellRow(rowIndex);

                for (int columnIndex = 0; columnIndex < rowData.getColumnCount(); columnIndex++) {
                    ViewCellData.CellColumn columnData = rowData.getCellColumn(columnIndex);

                    if (columnData.getDisplayText() != null && !columnData.getDisplayText().isEmpty()) {
                        content.append(" " + columnData.getDisplayText());
                    }

                    if (columnData.getImageIcon() != null) {
                        if (columnData.getImageIcon().getAccessibleContext().getAccessibleName() != null) {
                            content.append("," + columnData.getImageIcon().getAccessibleContext().getAccessibleName());
                        }
                    }
                }
            }
            // Only reached with non-null data. The same string serves as name and description, and
            // it is empty when no column has text or a named icon.
            getAccessibleContext().setAccessibleName(content.toString());
            getAccessibleContext().setAccessibleDescription(content.toString());
        }
    }
}
