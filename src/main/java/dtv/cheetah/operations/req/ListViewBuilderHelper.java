package dtv.cheetah.operations.req;

import com.github.dozermapper.core.Mapper;
import com.micros_retail.xm.cheetah.data.Cell;
import com.micros_retail.xm.cheetah.data.Element;
import com.micros_retail.xm.cheetah.data.Row;
import com.micros_retail.xm.cheetah.data.StyledObject;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.DozerFactoryWrapperBean;
import dtv.pos.framework.html.HtmlAnchorRenderer;
import dtv.pos.framework.ui.listview.config.IViewElementFactory;
import dtv.pos.iframework.ui.RendererDef;
import dtv.pos.ui.font.FontInfo;
import dtv.ui.layout.ViewCellData;
import dtv.ui.swing.DtvList;
import dtv.ui.swing.IListCell;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;

import javax.inject.Inject;
import javax.swing.JList;
import javax.swing.SwingConstants;

/**
 * Transforms <code>ListViewConfig</code> object data that specifies the content of a list or table UI component into
 * Cheetah elements.
 */
public class ListViewBuilderHelper implements IListViewBuilderHelper {

    /**
     * Provides the Dozer mapper used to copy colors and elements into Cheetah types.
     */
    @Inject
    private DozerFactoryWrapperBean _dozerFactory;

    /**
     * The factory used to create the list cell renderer components.
     */
    @Inject
    private IViewElementFactory _viewElementFactory;

    @Inject
    protected FormattableFactory _formattables;

    /**
     * Converts a Swing horizontal-alignment value to a platform independent code.
     */
    private static Cell.CellHorizontalAlignment getHorizontalAlignment(int argSwingValue) {
        Cell.CellHorizontalAlignment ha = null;

        // Swing values other than LEFT, RIGHT and CENTER, such as LEADING or TRAILING, fall
        // through to Left.
        switch (argSwingValue) {
            case SwingConstants.LEFT:
                ha = Cell.CellHorizontalAlignment.Left;
                break;

            case SwingConstants.RIGHT:
                ha = Cell.CellHorizontalAlignment.Right;
                break;

            case SwingConstants.CENTER:
                ha = Cell.CellHorizontalAlignment.Center;
                break;

            default:
                // Just set it to left as default
                ha = Cell.CellHorizontalAlignment.Left;
                break;
        }

        return ha;
    }

    /**
     * Convenient object used by <code>ViewElementFactory</code> to apply footer, header and
     * cell-renderers to components, and obtain the correct ViewCellData renderer for a list view.
     */
    private ThreadLocal<JList<?>> _seedList = ThreadLocal.withInitial(() -> new DtvList<>());

    /**
     * A delta by which the font size should be offset.
     */
    private int _fontSizeOffset = 0;

    /**
     * If <code>true</code> the explicit font size will be ignored when building the Cheetah element.
     */
    private boolean _ignoreExplicitFontSize = false;

    /**
     * Converts the given argument from an IDtfObject that is part of a ListViewConfig into a platform
     * independent type.
     *
     * @param argDtfObject   the object containing the data (may be <code>null</code>)
     * @param argRendererDef the renderer-def with the view_type, layout_rule_set, actions etc. to be
     *                       used to convert the <code>argDtfObject</code> into the
     *                       {@link Element}s
     * @param argIsHeader    <code>true</code> if the conversion is happening for the header. If this
     *                       is <code>true</code> then the <code>argDtfObject</code> will be ignored.
     * @return an Element that is used to properly size rows, columns and cells before being converted into a string
     * to send to the WebApp client
     */
    @Override
    public Element convertListViewConfig(Object argDtfObject, RendererDef argRendererDef, boolean argIsHeader) {
        // The seed list is kept per thread because each call sets client properties on it; sharing
        // one list would mix renderer definitions across threads.
        JList<?> seedList = _seedList.get();

        Element element = new Element();
        boolean hasASummary = false;
        if (argIsHeader) {
            // Header and item calls use different client property keys, and a key set by an
            // earlier call stays on the list.
            seedList.putClientProperty("ColumnHeaderRendererDef", argRendererDef);
        } else {
            seedList.putClientProperty("CellRendererDef", argRendererDef);
        }

        // The header always renders at index -1 and every item at index 1, whatever its position
        // in the list.
        int index = argIsHeader ? -1 : 1;
        IListCell listCell = (IListCell) _viewElementFactory.getListCellRendererComponent(seedList, argDtfObject,
                index, false, false);

        ViewCellData cellData = listCell.getCellData();
        Mapper dozer = _dozerFactory.getMapper();

        //Element specific attributes
        element.setStrikeThru(listCell.isStrikeThruRow());
        //Default Foreground is no foreground, remove the default to stay default
        if (listCell.getForeground() != null && !listCell.getForeground().equals(Color.BLACK)) {
            element.setForeground(dozer.map(listCell.getForeground(),
                    com.micros_retail.xm.cheetah.data.Color.class));
        }

        // The renderer must supply a FontInfo, since both the style and the size reference read
        // it.
        element.setFontStyle(determineFontStyle(listCell.getFontInfo()));
        // send over the reference instead of hard-coded value
        element.setFontSizeRef(listCell.getFontInfo().getSizeRef());
        if (listCell.getFontInfo().getFont() != null) {
            // An explicit font size is sent only when a Java font is present; otherwise only the
            // size reference goes over.
            element.setFontSize(determineFontSize(listCell.getFontInfo().getFont()));
        }

        // cloning the element before adding rows to it
        // we use the cloned element to add only filtered rows for the sake of summary mode
        Element summaryElement = dozer.map(element, Element.class);

        // Without cell data the element keeps only its style, with no rows, no icon and no
        // summary.
        if (cellData != null) {
            element.setIconKey(cellData.getIconKey());

            // populate the rows and columns for this new list view
            for (int rowIndex = 0; rowIndex < cellData.getRowCount(); rowIndex++) {
                ViewCellData.CellRow rowData = cellData.getCellRow(rowIndex);

                Row row = new Row();
                row.setCells(new ArrayList<>());

                Row summaryRow = new Row();
                summaryRow.setCells(new ArrayList<>());

                for (int columnIndex = 0; columnIndex < rowData.getColumnCount(); columnIndex++) {
                    ViewCellData.CellColumn columnData = rowData.getCellColumn(columnIndex);

                    Cell column = buildCellFromColumnData(columnData, dozer);
                    row.getCells().add(column);

                    if (columnData.isSearchedOn()) {
                        hasASummary = true;
                        // a copy: the summary lays its cells out again, the row keeps its own places
                        summaryRow.getCells().add(dozer.map(column, Cell.class));
                    }
                }

                element.getRows().add(row);

                // Rows with no searched-on column are left out of the summary, so it may have
                // fewer rows than the element.
                if (!summaryRow.getCells().isEmpty()) {
                    summaryElement.getRows().add(summaryRow);
                }
            }
        }

        // A summary is attached only when at least one column is searched on.
        if (hasASummary) {
            RearrangeCellsInSummaryElement(summaryElement);
            element.setSummaryElement(summaryElement);
        }

        return element;
    }

    /**
     * Sets the font size offset. Any font sizes will be increased (+) or reduced (-) by this amount.
     *
     * @param argOffset font size offset.
     */
    @Override
    public void setFontSizeOffset(int argOffset) {
        _fontSizeOffset = argOffset;
    }

    public void setIgnoreExplicitFontSize(boolean argIgnoreExplicitFontSize) {
        this._ignoreExplicitFontSize = argIgnoreExplicitFontSize;
    }

    /**
     * Each summary row is laid out again from 0, with cells placed end to end by width; for
     * example, widths 30, 20 and 50 get starts 0, 30 and 50.
     */
    protected void RearrangeCellsInSummaryElement(Element argSummaryElement) {
        for (Row row : argSummaryElement.getRows()) {
            int start = 0;
            for (Cell cell : row.getCells()) {
                cell.setStart(start);
                int width = cell.getWidth();
                start += width;
            }
        }
    }

    private Cell buildCellFromColumnData(ViewCellData.CellColumn argColumnData, Mapper argDozer) {
        Cell column = new Cell();

        // An image icon takes precedence over an anchor renderer, and the cell text holds the icon
        // description.
        if (argColumnData.getImageIcon() != null) {
            column.setValueType(Cell.CellValueType.Image);
            column.setText(argColumnData.getImageIcon().getDescription());
            String altText = _formattables
                    .getSimpleFormattable(argColumnData.getImageIcon().getDescription())
                    .toString(OutputContextType.VIEW);
            // If the formatted alt text still starts with this prefix, the alt text is sent empty.
            column.setAltText(altText.startsWith("mr@") ? "" : altText);
        } else if (argColumnData.getRenderer() instanceof HtmlAnchorRenderer) {
            column.setValueType(Cell.CellValueType.Anchor);
            column.setText(argColumnData.getDisplayText());
        } else {
            column.setValueType(Cell.CellValueType.Literal);
            column.setText(argColumnData.getDisplayText());
        }

        if (argColumnData.getFont() != null) {
            column.setFontStyle(determineFontStyle(argColumnData.getFont()));
            column.setFontSizeRef(argColumnData.getFont().getSizeRef());
            if (argColumnData.getFont().getFont() != null) {
                column.setFontSize(determineFontSize(argColumnData.getFont().getFont()));
            }
        }

        if (argColumnData.getTextColor() != null && !argColumnData.getTextColor().equals(Color.BLACK)) {
            column.setForeground(argDozer.map(argColumnData.getTextColor(),
                    com.micros_retail.xm.cheetah.data.Color.class));
        }

        if (argColumnData.getTextColorRef() != null) {
            column.setForegroundVar(argColumnData.getTextColorRef());
        }
        // Take the percentage data from relative position and width and adjust it to be
        // a 0 to 100 scale, rounded to whole numbers.
        column.setStart(Math.round(argColumnData.getRelativeStartPosition() * 100F));
        // Start and width are rounded separately onto 0 to 100, so 0.333 becomes 33 and 0.25
        // becomes 25.
        column.setWidth(Math.round(argColumnData.getRelativeWidth() * 100F));

        column.setHorizontalAlignment(getHorizontalAlignment(argColumnData.getHorizontalAlignment()));
        column.setWrapText(argColumnData.isTextWrapped());
        column.setStrikeThru(argColumnData.getStrikeThru());
        return column;
    }

    private int determineFontSize(Font argFont) {
        // When explicit sizes are ignored the result is 0 whatever the offset; otherwise the
        // offset is added without bounds, so a size of 14 with offset -2 gives 12.
        return this._ignoreExplicitFontSize ? 0 : argFont.getSize() + _fontSizeOffset;
    }

    /**
     * Determines and returns the FontStyle e.g., BOLD or ITALIC from either the Java font or the font style
     * of the given font info.
     */
    private StyledObject.FontStyle determineFontStyle(FontInfo argFont) {
        StyledObject.FontStyle style = null;

        // A Java font's style takes precedence over the FontInfo style, and PLAIN leaves the style
        // null.
        if (argFont.getFont() != null) {
            switch (argFont.getFont().getStyle()) {
                case Font.PLAIN:
                    // nothing to do.
                    break;
                case Font.BOLD:
                    style = StyledObject.FontStyle.BOLD;
                    break;
                case Font.ITALIC:
                    style = StyledObject.FontStyle.ITALIC;
                    break;
                // BOLD plus ITALIC is the combined style bitmask, 1 + 2 = 3.
                case Font.BOLD + Font.ITALIC:
                    style = StyledObject.FontStyle.BOLD_ITALIC;
                    break;
            }
        } else if (argFont.getFontStyle() != null) {
            // The FontInfo style name must match a StyledObject.FontStyle name, or valueOf throws
            // an IllegalArgumentException.
            style = StyledObject.FontStyle.valueOf(argFont.getFontStyle().name());
        }

        return style;
    }
}
