package dtv.pos.ui.component;

import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Table cell renderer implementation to use for cell display. Cell values are
 * converted to text by an {@code IFormatter}.
 *
 *
 * @see javax.swing.table.DefaultTableCellRenderer
 */
public class PosTableCellFactory implements TableCellRenderer {
    private final JLabel cell_;
    private final IFormatter formatter_;

    /**
     * Creates a new pos table cell factory.
     *
     * @param argFormatter IFormatter
     */
    public PosTableCellFactory(IFormatter argFormatter) {
        // A null formatter falls back to the default formatter, so format is never called on null.
        formatter_ = (argFormatter != null) ? argFormatter : IFormatter.DEFAULT_FORMATTER;
        // One label is created here and reused for every cell this renderer draws.
        cell_ = PosComponentFactory.getInstance().createPrettyTableCell();
    }

    /**
     * Overrides a method of the {@code TableCellRenderer} interface. <br>
     *
     * @param argTable {@code JTable} instance
     * @param argValue Object instance
     * @param argSelected {@code boolean} primitive
     * @param argFocus {@code boolean} primitive
     * @param argRow {@code int} primitive
     * @param argColumn {@code int} primitive
     * @return Component
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
     *      java.lang.Object, boolean, boolean, int, int)
     */
    @Override
    public Component getTableCellRendererComponent( JTable argTable, Object argValue,
                                                 boolean argSelected, boolean argFocus, int argRow, int argColumn) {

        // Only the text changes per cell. Selection, focus, row and column are ignored, so cells
        // differ only in their text.
        cell_.setText(formatter_.format(argValue, OutputContextType.VIEW));

        return (cell_);
    }
}
