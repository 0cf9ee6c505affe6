package dtv.cheetah.offlinepos;

import com.micros_retail.xm.cheetah.data.offlinePOS.ISaleReturnItem;

import java.math.BigDecimal;

/**
 * Data object representing a sale or return item for offline POS transaction.
 */
public class SaleReturnItem implements ISaleReturnItem {

	/**
	 * Must be non-null whenever the item is not voided, because OfflinePOSTransHelper adds or
	 * negates it when totalling.
	 */
	private BigDecimal _amount;

	private String _comments;

	private String _itemId;

	/**
	 * Jackson derives JSON names from the is/set accessors, so these two flags are read from the
	 * keys "return" and "void".
	 */
	private boolean _isReturn;

	private boolean _isVoid;

	/**
	 * Gets net price of sale or return item.
	 * 
	 * @return net price
	 */
	@Override
	public BigDecimal getAmount() {
		return _amount;
	}

	/**
	 * Item comments.
	 * 
	 * @return comments
	 */
	public String getComments() {
		return _comments;
	}

	/**
	 * Gets item ID.
	 * 
	 * @return item ID
	 */
	public String getItemId() {
		return _itemId;
	}

	/**
	 * Determines if this item is a return.
	 * 
	 * @return true, if this is a return item
	 */
	@Override
	public boolean isReturn() {
		return _isReturn;
	}

	/**
	 * Determines if sale is voided.
	 * 
	 * @return true, if sale is voided.
	 */
	@Override
	public boolean isVoid() {
		return _isVoid;
	}

	/**
	 * Sets item amount.
	 * 
	 * @param argAmount item amount
	 */
	public void setAmount(BigDecimal argAmount) {
		_amount = argAmount;
	}

	/**
	 * Sets input comments.
	 * 
	 * @param argComments comments
	 */
	public void setComments(String argComments) {
		_comments = argComments;
	}

	/**
	 * Sets item ID.
	 * 
	 * @param argItemId item ID
	 */
	public void setItemId(String argItemId) {
		_itemId = argItemId;
	}

	/**
	 * Flags item as return (sale negation).
	 * 
	 * @param argIsReturn true, if item is a return
	 */
	public void setReturn(boolean argIsReturn) {
		_isReturn = argIsReturn;
	}

	/**
	 * Marks sale as void.
	 *
	 * @param argIsVoid true, if item is voided
	 */
	public void setVoid(boolean argIsVoid) {
		_isVoid = argIsVoid;
	}
}
