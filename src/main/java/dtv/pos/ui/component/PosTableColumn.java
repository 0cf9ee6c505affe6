package dtv.pos.ui.component;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.IFormatter;
import dtv.pos.ui.text.TextFieldFormatters;
import dtv.pos.ui.text.TextFieldInputType;
import dtv.pos.ui.util.IHasEditability;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.DefaultCellEditor;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Table column whose header is an IFormattable and whose renderer and editor are built from the
 * formatter arguments; editability is a plain flag exposed through IHasEditability.
 */
public class PosTableColumn extends TableColumn implements IHasEditability {

	private static final FormatterFactory FF = FormatterFactory.getInstance();
	/**
	 * Renderers are shared per formatter by every column in the process, and weak keys and weakly
	 * held renderers let an entry drop once nothing else holds its renderer or formatter. The map
	 * is created lazily on first use.
	 */
	private static Map<IFormatter, WeakReference<TableCellRenderer>> rendererMap_;
	private static Map<IFormatter, WeakReference<TableCellRenderer>> getRendererMap() {
		if (rendererMap_ == null) {
			rendererMap_ = new WeakHashMap<IFormatter, WeakReference<TableCellRenderer>>();
		}
		return rendererMap_;
	}

	private static final long serialVersionUID = 1L;

	/**
	 * A null input type yields no column editor, so JTable falls back to its default editor for
	 * the column class.
	 */
	private static TableCellEditor makeEditor(TextFieldInputType argEditFormatType) {
		if (argEditFormatType == null) {
			return null;
		}

		PosTextField field = new PosTextField();
		field.setFormatters(new TextFieldFormatters(argEditFormatType));

		return new DefaultCellEditor(field);
	}

	/**
	 * An explicit formatter wins over the formatter type. If both are null, no renderer is set and
	 * JTable uses its class default. Columns with the same formatter get the same renderer
	 * instance.
	 */
	private static TableCellRenderer makeRenderer(IFormatter argViewFormatter, FormatterType argViewFormatType) {
		IFormatter viewFormatter;
		if (argViewFormatter != null) {
			viewFormatter = argViewFormatter;
		} else if (argViewFormatType != null) {
			viewFormatter = FF.getFormatter(argViewFormatType);
		} else {
			return null;
		}

		WeakReference<TableCellRenderer> ref = getRendererMap().get(viewFormatter);
		TableCellRenderer r = (ref == null) ? null : ref.get();
		if (r == null) {
			r = new PosTableCellFactory(viewFormatter);
			getRendererMap().put(viewFormatter, new WeakReference<TableCellRenderer>(r));
		}

		return r;
	}

	private final IFormattable _header;

	private final boolean _isEditable;

	//
	// This constructor allows you to specify which kind of (or absence of)
	// editor to display, as well as the kind of renderer by using an
	// IFormatter (optional but a FormatterType must be given if null) and
	// FormatterType enums (typed or suggestive).
	//
	public PosTableColumn(int argModelIndex,
						  int argWidth,
						  IFormattable argHeader,
						  boolean argIsEditable,
						  IFormatter argViewFormatter,
						  FormatterType argViewFormatType,
						  TextFieldInputType argEditFormatType) {
		super(argModelIndex, argWidth);

		setCellRenderer(makeRenderer(argViewFormatter, argViewFormatType));
		setCellEditor(makeEditor(argEditFormatType));

		_header = argHeader;
		_isEditable = argIsEditable;
	}

	@Override
	public Object getHeaderValue() {
		// Returns the IFormattable itself rather than a String, so the header renderer must accept
		// that type.
		return _header;
	}

	@Override
	public boolean isEditable() {
		return _isEditable;
	}
}
