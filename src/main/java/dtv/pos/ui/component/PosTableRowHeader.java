package dtv.pos.ui.component;

import dtv.pos.ui.plaf.component.PosComponentUIType;

/**
 * Row header cell for use with the {@linkplain PosScrollPane} when adding a view
 * ({@link JViewport}) using the {@link ScrollPaneConstants#ROW_HEADER ROW_HEADER} string.
 *
 * Based on PosListCell classes.
 *
 * @see PosListCell
 * @see PosViewPortRenderer
 */
public class PosTableRowHeader extends PosPrettyListCell {
	private static final long serialVersionUID = 1L;

	/**
	 * Maps this cell to the table row header UI delegate rather than the list cell delegate.
	 */
	@Override
	public String getUIClassID() {
		return PosComponentUIType.TABLE_ROW_HEADER.toString();
	}
}
