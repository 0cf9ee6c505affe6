package dtv.cheetah.offlinepos;

import com.micros_retail.xm.cheetah.data.offlinePOS.ITender;

import java.math.BigDecimal;

/**
 * Data object representing a tender for offline POS transaction.
 */
public class Tender implements ITender {

	/**
	 * Amount.
	 */
	private BigDecimal _amount;

	/**
	 * Authorization code.
	 */
	private String _authCode;

	/**
	 * Comments on tender.
	 */
	private String _comments;

	/**
	 * Type of tender.
	 */
	private ITender.TenderType _tenderType;

	/**
	 * Flags tender as refund.
	 */
	private boolean _isRefund;

	/**
	 * Flags tender as void.
	 */
	private boolean _isVoid;

	/**
	 * Gets amount of this tender.
	 * 
	 * @return amount of this tender
	 */
	public BigDecimal getAmount() {
		// Tender amounts are not part of the stored transaction total; only the sale/return item
		// amounts are summed.
		return _amount;
	}

	/**
	 * Gets auth code.
	 * 
	 * @return auth code
	 */
	public String getAuthCode() {
		return _authCode;
	}

	/**
	 * Gets comments.
	 * 
	 * @return comments
	 */
	public String getComments() {
		return _comments;
	}

	/**
	 * Gets tender type.
	 * 
	 * @return tender type
	 */
	public ITender.TenderType getTenderType() {
		// Jackson reads this enum from the constant's name by default, so an unknown name makes
		// deserialization fail.
		return _tenderType;
	}

	/**
	 * Gets isRefund tender indicator.
	 * 
	 * @return isRefund
	 */
	public boolean isRefund() {
		// Read from the JSON key "refund", and the void flag from "void", as Jackson derives names
		// from the is/set accessors.
		return _isRefund;
	}

	/**
	 * Determines whether this tender is void.
	 * 
	 * @return void status of this tender
	 */
	public boolean isVoid() {
		return _isVoid;
	}

	/**
	 * Sets amount of this tender.
	 * 
	 * @param argAmount amount of this tender
	 */
	public void setAmount(BigDecimal argAmount) {
		_amount = argAmount;
	}

	/**
	 * Sets authorization code.
	 * 
	 * @param argAuthCode charge auth code
	 */
	public void setAuthCode(String argAuthCode) {
		_authCode = argAuthCode;
	}

	/**
	 * Sets comments associated with this tender.
	 * 
	 * @param argComments comments
	 */
	public void setComments(String argComments) {
		_comments = argComments;
	}

	/**
	 * Marks tender as refund.
	 * 
	 * @param argIsRefund refund status of tender
	 */
	public void setRefund(boolean argIsRefund) {
		_isRefund = argIsRefund;
	}

	/**
	 * Sets tender type.
	 * 
	 * @param argTenderType tender type
	 */
	public void setTenderType(ITender.TenderType argTenderType) {
		_tenderType = argTenderType;
	}

	/**
	 * Flags tender as voided.
	 * 
	 * @param argIsVoid if true, this tender is void
	 */
	public void setVoid(boolean argIsVoid) {
		_isVoid = argIsVoid;
	}
}
