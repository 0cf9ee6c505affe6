package dtv.cheetah.offlinepos;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.micros_retail.xm.cheetah.data.offlinePOS.ITransaction;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.xst.dao.ctl.IOfflinePOSTransaction;
import dtv.xst.dao.ctl.OfflinePOSTransactionId;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Provides common functionality required to receive and prepare offline POS (OFL) transaction data
 * for aggregation on the store.
 */
public class OfflinePOSTransHelper {

	private static final Logger _logger = LogManager.getLogger(OfflinePOSTransHelper.class);

	/**
	 * Constant for error key if offline transaction already exist in DB.
	 */
	public static final String OFL_TRANSACTION_ALREADY_IN_DB = "OFL_TRANSACTION_ALREADY_IN_DB";

	/**
	 * Query key to retrieve list of unprocessed offline transactions.
	 */
	private final IQueryKey<IOfflinePOSTransaction> _offlinePOSUnprocessedTransactionsQueryKey = new QueryKey("OFFLINE_POS_UNPROCESSED_TRANSACTIONS",
					IOfflinePOSTransaction.class);

	/**
	 * Calculates transaction total from the non-voided sale/return items, with return amounts negated.
	 * 
	 * @param argTransaction
	 *            offline POS transaction
	 * @return transaction total amount
	 */
	public BigDecimal calculateTransTotal(ITransaction argTransaction) {
		// Voided items are skipped and returns are subtracted. Example: a sale of 10.00, a return
		// of 3.00 and a voided sale of 5.00 give 7.00. An empty list gives BigDecimal.ZERO. Every
		// non-void item needs a non-null amount.
		BigDecimal tot = argTransaction.getSaleReturnItems().stream().filter(i -> !i.isVoid()).map(i -> (i.isReturn() ? i.getAmount().negate() : i.getAmount()))
						.reduce(BigDecimal.ZERO, BigDecimal::add);
		return tot;
	}

	/**
	 * Deserializes an offline POS transaction from a transmitted byte array.
	 * 
	 * @param argSerializedOflTrans serialized offline POS transaction
	 * @return offline POS transaction instance
	 * @throws Exception
	 */
	public ITransaction deserialize(byte[] argSerializedOflTrans) throws Exception {
		// Decodes as UTF-8, the same encoding saveOfflinePOSTransaction uses when it stores the
		// serialized data.
		return deserialize(new String(argSerializedOflTrans, StandardCharsets.UTF_8));
	}

	/**
	 * Returns the stored offline transaction data as a deserialized transaction.
	 * 
	 * @param argOfflineTrans transaction record
	 * @return offline POS transaction, or null if the data could not be deserialized
	 */
	public ITransaction getOfflineTransaction(IOfflinePOSTransaction argOfflineTrans) {
		ITransaction tempTrans = null;
		try {
			// Any deserialization failure is logged and becomes a null result, so callers must
			// check for null.
			tempTrans = deserialize(argOfflineTrans.getSerializedData());
		} catch (Exception ex) {
			_logger.error("CAUGHT EXCEPTION", ex);
		}
		return tempTrans;
	}

	/**
	 * Loads all unprocessed offline transactions.
	 * 
	 * @return list of received offline POS transactions
	 */
	public List<IOfflinePOSTransaction> getUnprocessedOfflineTransactions() {
		// The query takes no parameters, hence the empty map.
		IQueryResultList<IOfflinePOSTransaction> queryResult = DataFactory.getObjectByQueryNoThrow(_offlinePOSUnprocessedTransactionsQueryKey, new HashMap());
		return queryResult;
	}

	/**
	 * Saves an offline POS transaction record unless one with the same UUID already exists.
	 * 
	 * @param argSerializedOflTrans
	 *            JSON serialized offline transaction
	 * @param argRetailLocationId
	 *            retail location ID to compare with input data (for debug only)
	 * @throws Exception
	 */
	public void saveOfflinePOSTransaction(String argSerializedOflTrans, int argRetailLocationId) throws Exception {

		ITransaction oflTrans = deserialize(argSerializedOflTrans);

		// A mismatch is only logged. The record is still saved with the location ID from the
		// transaction data, not argRetailLocationId.
		if (oflTrans.getRetailLocationId() != argRetailLocationId) {
			_logger.warn("This store number ({}) has received offline transaction data from a mobile device of a different store number ({}).", argRetailLocationId,
							oflTrans.getRetailLocationId());
		}

		OfflinePOSTransactionId optid = new OfflinePOSTransactionId();
		optid.setOrganizationId(ConfigurationMgr.getOrganizationId());
		optid.setUuid(oflTrans.getUuid());
		IOfflinePOSTransaction opt = DataFactory.getObjectByIdNoThrow(optid);

		// A duplicate UUID within this organization is reported through the exception message, so
		// callers can compare it with OFL_TRANSACTION_ALREADY_IN_DB.
		if (opt != null) {
			throw new Exception(OFL_TRANSACTION_ALREADY_IN_DB);
		}

		IOfflinePOSTransaction rec = DataFactory.createObject(IOfflinePOSTransaction.class);
		// Counts every non-void item, returns included. Example: two sales, one return and one
		// voided sale give 3.
		int saleItemsCount = (int) oflTrans.getSaleReturnItems().stream().filter(i -> !i.isVoid()).count();

		rec.setOrganizationId(ConfigurationMgr.getOrganizationId());
		rec.setUuid(oflTrans.getUuid());
		rec.setRetailLocationId(oflTrans.getRetailLocationId());
		rec.setWorkstationId(oflTrans.getWorkstationId());
		rec.setProcessedFlag(false);
		rec.setCustomerEmail(oflTrans.getCustomerEmail());
		rec.setTimestampEnd(oflTrans.getTimestampEnd());
		rec.setSaleItemsCount(saleItemsCount);
		rec.setTransTotal(calculateTransTotal(oflTrans));
		// Stores the received string exactly as given, not a re-serialization of oflTrans.
		rec.setSerializedData(argSerializedOflTrans.getBytes(StandardCharsets.UTF_8));

		DataFactory.makePersistent(rec);
	}

	/**
	 * Deserializes an offline POS transaction from a string.
	 * 
	 * @param argSerializedOflTrans serialized offline POS transaction
	 * @return offline POS transaction instance
	 * @throws Exception
	 */
	private ITransaction deserialize(String argSerializedOflTrans) throws Exception {
		// Maps onto the concrete Transaction class. With default ObjectMapper settings, a JSON
		// property unknown to that class makes the read fail.
		final ObjectMapper om = new ObjectMapper();
		ITransaction t = om.readValue(argSerializedOflTrans, Transaction.class);
		return t;
	}
}
