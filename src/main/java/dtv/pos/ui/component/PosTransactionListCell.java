/*
 * List cell for transaction rows that holds three flags set from outside: touch-ready column,
 * selected, and sale/return line item. Callers set the flags through the setters and read them
 * through the getters. The touch callbacks do nothing: isColumnTouchResponsive returns false
 * whatever the event, and processTouchConfig is empty, so the cell only reports touch readiness
 * and handles no touch itself.
 */
package dtv.pos.ui.component;

import dtv.pos.framework.ui.listview.TouchInfo;
import dtv.pos.ui.plaf.component.PosComponentUIType;
import dtv.ui.touch.ITouchReadyCell;

import java.awt.event.MouseEvent;

/**
 * List cell for transactions that tracks touch readiness, selection and whether it shows a
 * sale/return line item.
 *
 * @see PosListCell
 * @see PosViewPortRenderer
 */
public class PosTransactionListCell extends PosPrettyListCell implements ITouchReadyCell {

	private static final long serialVersionUID = 1L;

	private boolean isColumnTouchReadyItem_;
	private boolean isSelected_;
	private boolean isSaleReturnLineItem_;

	@Override
	public String getUIClassID() {
		return PosComponentUIType.PRETTY_TRANSACTION_LIST_CELL.toString();
	}

	@Override
	public boolean isColumnTouchReadyItem() {
		return isColumnTouchReadyItem_;
	}

	@Override
	public boolean isColumnTouchResponsive(TouchInfo config, MouseEvent argEvent) {
		// Returns false for every configuration and event.
		return false;
	}

	public boolean isSaleReturnLineItem() {
		return isSaleReturnLineItem_;
	}

	@Override
	public boolean isSelected() {
		return isSelected_;
	}

	@Override
	public void processTouchConfig(TouchInfo config, MouseEvent argEvent) {
		// Do Nothing
	}

	public void setIsColumnTouchReadyItem(boolean argIsTouchReadyItem) {
		this.isColumnTouchReadyItem_ = argIsTouchReadyItem;
	}

	public void setIsSaleReturnLineItem(boolean argIsSaleReturnLineItem) {
		this.isSaleReturnLineItem_ = argIsSaleReturnLineItem;
	}

	public void setIsSelected(boolean argIsSelected) {
		this.isSelected_ = argIsSelected;
	}
}
