package dtv.pos.ui.component;

import dtv.pos.ui.plaf.component.PosComponentUIType;

/**
 * General purpose header component that acts as a list header area that can
 * be used to display general information that is styled similarly to cells.
 *
 * Based on PosList classes.
 *
 * @see PosListHeader
 */
public class PosTableHeader extends PosPrettyListHeader {
	private static final long serialVersionUID = 1L;

	/**
	 * Selects the table header UI delegate instead of the inherited list header one.
	 */
	@Override
	public String getUIClassID() {
		return PosComponentUIType.TABLE_HEADER.toString();
	}
}
