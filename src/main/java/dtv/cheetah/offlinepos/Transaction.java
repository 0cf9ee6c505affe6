package dtv.cheetah.offlinepos;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.micros_retail.xm.cheetah.data.offlinePOS.ISaleReturnItem;
import com.micros_retail.xm.cheetah.data.offlinePOS.ITender;
import com.micros_retail.xm.cheetah.data.offlinePOS.ITransaction;

import java.util.Date;
import java.util.List;

/**
 * Data object representing an offline POS transaction, deserialized from JSON.
 */
public class Transaction implements ITransaction {

	/**
	 * Combined with the organization ID, this forms the stored record's key. Receiving the same
	 * value again is rejected as a duplicate on save.
	 */
	private String _uuid;

	/**
	 * Primitive IDs default to 0 when the JSON omits them. That 0 is then compared with the
	 * receiving store number and saved.
	 */
	private int _retailLocationId;

	private int _workstationId;

	private Date _timestampBegin;

	/**
	 * Only the end timestamp is copied onto the stored record. The begin timestamp survives only
	 * inside the serialized data.
	 */
	private Date _timestampEnd;

	private String _customerEmail;

	private String _comments;

	/**
	 * The contentAs annotation on the getter makes Jackson build SaleReturnItem elements, since
	 * the interface type cannot be instantiated. The list is null when absent from the JSON.
	 * OfflinePOSTransHelper streams it without a null check, so it must be present, though an
	 * empty array works.
	 */
	private List<ISaleReturnItem> _saleReturnItems;

	/**
	 * Elements are built as Tender through the annotation on getTenders. The list is null when the
	 * JSON omits it.
	 */
	private List<ITender> _tenders;

	/**
	 * Read from the JSON key "cancelled". OfflinePOSTransHelper never reads this flag and saves
	 * cancelled transactions like any other.
	 */
	private boolean _isCancelled;

	/**
	 * Optional comments on transaction.
	 * 
	 * @return comments
	 */
	public String getComments() {
		return _comments;
	}

	/**
	 * Optional customer email address.
	 *
	 * @return customer email address
	 */
	@Override
	public String getCustomerEmail() {
		return _customerEmail;
	}

	/**
	 * Gets retail location ID.
	 * 
	 * @return retail location ID
	 */
	@Override
	public int getRetailLocationId() {
		return _retailLocationId;
	}

	/**
	 * Gets list of sale/return items.
	 * 
	 * @return sale/return items of transaction
	 */
	@Override
	@JsonDeserialize(contentAs = SaleReturnItem.class)
	public List<ISaleReturnItem> getSaleReturnItems() {
		return _saleReturnItems;
	}

	/**
	 * Gets list of tenders associated with this transaction.
	 * 
	 * @return list of tender objects of this transaction
	 */
	@JsonDeserialize(contentAs = Tender.class)
	public List<ITender> getTenders() {
		return _tenders;
	}

	/**
	 * Gets a start date/time of transaction.
	 * 
	 * @return start date/time of transaction
	 */
	public Date getTimestampBegin() {
		return _timestampBegin;
	}

	/**
	 * Gets the date/time when transaction ended.
	 * 
	 * @return end date/time of transaction
	 */
	@Override
	public Date getTimestampEnd() {
		return _timestampEnd;
	}

	/**
	 * Gets UUID.
	 * 
	 * @return transaction UUID
	 */
	@Override
	public String getUuid() {
		return _uuid;
	}

	/**
	 * Gets workstation ID.
	 * 
	 * @return workstation ID
	 */
	@Override
	public int getWorkstationId() {
		return _workstationId;
	}

	/**
	 * True, if transaction is cancelled.
	 *
	 * @return true, if transaction is cancelled
	 */
	public boolean isCancelled() {
		return _isCancelled;
	}

	/**
	 * Assigns comments to a transaction.
	 * 
	 * @param argComments transaction comments
	 */
	public void setComments(String argComments) {
		_comments = argComments;
	}

	/**
	 * Assigns email address of customer.
	 * 
	 * @param argCustomerEmail customer email address
	 */
	public void setCustomerEmail(String argCustomerEmail) {
		_customerEmail = argCustomerEmail;
	}

	/**
	 * Assigns cancellation status of transaction.
	 *
	 * @param argIsCancelled if true, this transaction is cancelled
	 */
	public void setCancelled(boolean argIsCancelled) {
		_isCancelled = argIsCancelled;
	}

	/**
	 * Sets input retail location ID.
	 * 
	 * @param argRetailLocationId retail location ID
	 */
	public void setRetailLocationId(int argRetailLocationId) {
		_retailLocationId = argRetailLocationId;
	}

	/**
	 * Assigns list of sale/return items to transaction.
	 * 
	 * @param argSaleReturnItems sale/return item objects
	 */
	public void setSaleReturnItems(List<ISaleReturnItem> argSaleReturnItems) {
		_saleReturnItems = argSaleReturnItems;
	}

	/**
	 * Assigns tender objects to this transaction.
	 * 
	 * @param argTenders list of tender objects of this transaction
	 */
	public void setTenders(List<ITender> argTenders) {
		_tenders = argTenders;
	}

	/**
	 * Sets a start date/time of transaction.
	 * 
	 * @param argTimestamp date/time when transaction is started
	 */
	public void setTimestampBegin(Date argTimestamp) {
		_timestampBegin = argTimestamp;
	}

	/**
	 * Sets end date/time of transaction.
	 * 
	 * @param argTimestamp date/time when transaction is ended
	 */
	public void setTimestampEnd(Date argTimestamp) {
		_timestampEnd = argTimestamp;
	}

	/**
	 * Sets globally unique ID to identify transaction on the store.
	 * 
	 * @param argUUID UUID
	 */
	public void setUuid(String argUUID) {
		_uuid = argUUID;
	}

	/**
	 * Assigns transaction-generating workstation ID.
	 * 
	 * @param argWorkstationId workstation ID
	 */
	public void setWorkstationId(int argWorkstationId) {
		_workstationId = argWorkstationId;
	}
}
