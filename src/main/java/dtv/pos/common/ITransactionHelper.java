/*
 * Declares the transaction services used across the point-of-sale code: creating transactions,
 * notes and links between them, gathering persistable objects into a bag, counting lines and
 * totals, persisting or completing a transaction, and finding transactions locally, on the host,
 * or by item serial or fiscal number. Callers work only through this contract, so each signature
 * here fixes what any implementation must accept and return.
 */
package dtv.pos.common;

import dtv.data2.access.IPersistable;
import dtv.pos.iframework.IPersistablesBag;
import dtv.pos.iframework.ITransactionType;
import dtv.util.Money;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.ITransactionNotes;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.query.results.DefaultTransactionSummaryModel;
import dtv.xst.query.results.SuspendedTransSearchResult;
import dtv.xst.query.results.TransactionIdSearchResult;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface ITransactionHelper {

    /**
     * The bounded wildcard lets a list of any IPersistable subtype be passed without copying it
     * into a list of the base type.
     */
    public void addPersistable(Collection<? extends IPersistable> persistable);

    public void addPersistable(IPersistable persistable);

    public void completeTransaction(IPosTransaction currentTransaction, TransactionStatus status);

    public ITransactionNotes createNote(String note);

    /**
     * The type parameter ties the result to the transaction type passed in, so callers get the
     * specific transaction interface without a cast.
     */
    public <T extends IPosTransaction> T createTransaction(ITransactionType<T> transType,
            IParty createUser, boolean isTraining);

    /**
     * Same as the overload above, except that the business date is given by the caller rather than
     * left to the implementation.
     */
    public <T extends IPosTransaction> T createTransaction(ITransactionType<T> transType,
            IParty createUser, boolean isTraining, Date businessDate);

    /**
     * The link runs from fromTrans to toTrans and is labelled by the link type code, so swapping
     * the two arguments reverses the link.
     */
    public void createTransactionLink(IPosTransaction fromTrans, IPosTransaction toTrans,
            TransactionLinkTypeCode linkTypeCode);

    
    /**
     * The three flags pick which name parts of each commissioned associate appear in the returned
     * text.
     */
    public String getCommissionedAssociatesList(IPosTransaction trans, boolean showFirstName, boolean showMiddleName, boolean showLastName);

    Money getChangeDue(IPosTransaction argIPosTransaction);

    public BigDecimal getLineCount(IPosTransaction trans);

    public IPersistablesBag getPersistables();

    public BigDecimal getReturnCount(IPosTransaction trans);

    public BigDecimal getSaleCount(IPosTransaction trans);

    public BigDecimal getTransactionTotalSold(IPosTransaction trans, ISaleReturnLineItem slsLineItem, boolean getAll);

    public boolean hasCommissionedAssociates(IRetailTransaction transaction);

    public boolean isTransactionVoid(IPosTransaction trans);

    public boolean isVerifiedReturn(ISaleReturnLineItem returnLineItem);

    public boolean persistObject(Object persistable);

    /**
     * Persists the transaction together with the given bookings; a failure is thrown as an
     * OpExecutionException.
     */
    public boolean persistTransaction(IPosTransaction trans, Object[] bookings);

    /**
     * Persists the transaction and, if asked, clears it from the station's transaction scope.
     */
    public boolean persistTransaction(IPosTransaction trans, boolean clearTransaction);

    public boolean saveTransactionToTempStorage(IPosTransaction trans);

    /**
     * The original transaction is identified either by its date, store, workstation and sequence
     * numbers here, or by a PosTransactionId in the overload below; both also receive a list of
     * return transactions.
     */
    public IRetailTransaction searchExistingOriginalReturnTransaction(Date businessDate,
            long storeId, long wsId, long transactionSequence,
            List<IRetailTransaction> returnTrans);

    public IRetailTransaction searchExistingOrigTrans(PosTransactionId origTransId,
            List<IRetailTransaction> returnTrans);

    IRetailTransaction searchTransactionByItemSerialNumber(String itemData);

    /**
     * Host and local lookups share the same PosTransactionId key, so a caller can try one and then
     * the other with the same id.
     */
    public IPosTransaction searchTransFromHost(PosTransactionId ptId);

    public IPosTransaction searchTransFromLocal(PosTransactionId posTransactionId);

    public List<SuspendedTransSearchResult> getSuspendedTransactionsResults(IParty operator);

    List<TransactionIdSearchResult> searchTransIdFromItemSerial(String argItemSerialNumber);

    List<DefaultTransactionSummaryModel> searchTransactionListByFiscalNumber(String argFiscalNumber);

    List<TransactionIdSearchResult> searchTransIdFromFiscalNumber(String argFiscalNumber);

    /**
     * Gets last transaction created
     *
     * @return PosTransactionId
     */
    PosTransactionId getLastTransactionId();

}
