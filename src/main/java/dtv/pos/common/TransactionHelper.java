package dtv.pos.common;

import dtv.data2.access.IPersistable;
import dtv.pos.iframework.IPersistablesBag;
import dtv.pos.iframework.ITransactionType;
import dtv.util.Money;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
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

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helper class that can be used to make calls into transaction services
 */
public class TransactionHelper {

    /**
     * The system property named after ITransactionHelper's fully qualified name must hold the
     * fully qualified name of the implementation class.
     */
    private static final String IMPL_KEY = ITransactionHelper.class.getName();
    private static final Logger _logger = LogManager.getLogger(TransactionHelper.class);
    /**
     * Created on the first call to any helper method and reused for all later calls.
     */
    private static ITransactionHelper INSTANCE;

    /**
     * Every public method here forwards to the configured implementation, so the first call to any
     * of them triggers its creation.
     */
    public static void addPersistable(Collection<? extends IPersistable> argPersistables) {
        getImpl().addPersistable(argPersistables);
    }

    public static void addPersistable(IPersistable argPersistable) {
        getImpl().addPersistable(argPersistable);
    }

    public static void completeTransaction(IPosTransaction argTran, TransactionStatus argStatus) {
        getImpl().completeTransaction(argTran, argStatus);
    }

    /**
     * Creates a transaction note with the supplied text.
     *
     * @param noteText the text of the note to create.
     * @return the transactional note that was created.
     */
    public static ITransactionNotes createNote(String noteText) {
        return getImpl().createNote(noteText);
    }

    /**
     * Creates a transaction without a supplied operator party.
     *
     * @param argType the transaction's type
     * @return the transaction represented by the specified {@code ITransactionType}.
     */
    public static <T extends IPosTransaction> T createTransaction(ITransactionType<T> argType) {
        // No operator. The transaction goes into scope and keeps the default business date.
        return createTransaction(argType, null);
    }

    /**
     * Creates a transaction using a supplied operator party, placing it in scope.
     *
     * @param argType     the transaction's type
     * @param argOperator the operator party
     * @return the result of {@code createTransaction(ITransactionType, IParty, boolean)}.
     */
    public static <T extends IPosTransaction> T createTransaction(ITransactionType<T> argType,
            IParty argOperator) {
        // Defaults to placing the new transaction in scope.
        return createTransaction(argType, argOperator, true);
    }

    /**
     * Creates a transaction using a supplied operator party and decides if the transaction should be
     * placed in scope.
     *
     * @param argType      the transaction's type
     * @param argOperator  the operator party
     * @param argPutInScope {@code true} if the generated transaction should be placed in scope;
     *                     otherwise {@code false}.
     * @return the result of {@code createTransaction(ITransactionType, IParty, boolean, Date)}.
     */
    public static <T extends IPosTransaction> T createTransaction(ITransactionType<T> argType,
            IParty argOperator, boolean argPutInScope) {
        // A null business date means no override.
        return createTransaction(argType, argOperator, argPutInScope, null);
    }

    /**
     * Creates a transaction using a supplied operator party, decides if the transaction should be
     * placed in scope and provides for the business date to be set to a particular date.
     *
     * @param argType      the transaction's type
     * @param argOperator  the operator party
     * @param argPutInScope {@code true} if the generated transaction should be placed in scope;
     *                     otherwise {@code false}.
     * @param argBusinessDate an optional business date override
     * @return the created transaction.
     */
    public static <T extends IPosTransaction> T createTransaction(ITransactionType<T> argType,
            IParty argOperator, boolean argPutInScope, Date argBusinessDate) {
        return getImpl().createTransaction(argType, argOperator, argPutInScope, argBusinessDate);
    }

    public static void createTransactionLink(IPosTransaction argTransaction,
            IPosTransaction argLinkedTransaction,
            TransactionLinkTypeCode argLinkCode) {
        getImpl().createTransactionLink(argTransaction,
                argLinkedTransaction, argLinkCode);
    }

    /**
     * Determines the change due for the supplied transaction.
     *
     * @param argTransaction the transaction to evaluate
     * @return the change due.
     */
    public static Money getChangeDue(IPosTransaction argTransaction) {
        return getImpl().getChangeDue(argTransaction);
    }

    public static String getCommissionedAssociatesList(IPosTransaction argTran,
            boolean argIncludeFirstName, boolean argIncludeLastName, boolean argNewLineBetweenNames) {
        return getImpl().getCommissionedAssociatesList(argTran, argIncludeFirstName,
                argIncludeLastName, argNewLineBetweenNames);
    }

    public static PosTransactionId getLastTransactionId() {
        return getImpl().getLastTransactionId();
    }

    public static BigDecimal getLineCount(IPosTransaction argTrans) {
        return getImpl().getLineCount(argTrans);
    }

    /**
     * Returns the current persistables bag.
     *
     * @return The persistables bag.
     */
    public static IPersistablesBag getPersistables() {
        return getImpl().getPersistables();
    }

    public static BigDecimal getReturnCount(IPosTransaction argTrans) {
        return getImpl().getReturnCount(argTrans);
    }

    public static BigDecimal getSaleCount(IPosTransaction argTrans) {
        return getImpl().getSaleCount(argTrans);
    }

    /**
     * Retrieves all suspended transactions.
     *
     * @return all suspended transactions
     */
    public static List<SuspendedTransSearchResult> getSuspendedTransactionsResults() {
        // Passes a null party, which this method documents as returning all suspended
        // transactions.
        return getImpl().getSuspendedTransactionsResults(null);
    }

    public static List<SuspendedTransSearchResult> getSuspendedTransactionsResults(IParty argParty) {
        return getImpl().getSuspendedTransactionsResults(argParty);
    }

    public static BigDecimal getTransactionTotalSold(IPosTransaction argTrans, ISaleReturnLineItem
            argLineItem, boolean argExclusionFlag) {
        return getImpl().getTransactionTotalSold(argTrans, argLineItem, argExclusionFlag);
    }

    public static boolean hasCommissionedAssociates(IRetailTransaction argTran) {
        return getImpl().hasCommissionedAssociates(argTran);
    }

    public static boolean isTransactionVoid(IPosTransaction argTrans) {
        return getImpl().isTransactionVoid(argTrans);
    }

    public static boolean isTransactionVoid(PosTransactionId argTransId) {
        // A null ID gives false without calling the implementation. Otherwise the transaction is
        // looked up locally only and handed to the other overload.
        return argTransId == null ? false : isTransactionVoid(searchTransaction(argTransId));
    }

    public static boolean isVerifiedReturn(ISaleReturnLineItem argLineItem) {
        return getImpl().isVerifiedReturn(argLineItem);
    }

    public static boolean persistObject(Object argPersistables) {
        return getImpl().persistObject(argPersistables);
    }

    public static boolean persistTransaction(IPosTransaction argTran, Object... argPersistables) {
        return getImpl().persistTransaction(argTran, argPersistables);
    }

    /**
     * Persists the transaction and, if asked, clears it from the station's transaction scope.
     *
     * @param argTran the transaction
     * @param argClearTransaction true to clear the transaction from the scope once it is persisted
     * @return {@code true} once persisted
     */
    public static boolean persistTransaction(IPosTransaction argTran, boolean argClearTransaction) {
        return getImpl().persistTransaction(argTran, argClearTransaction);
    }

    /**
     * Saves the supplied transaction to temporary storage.
     *
     * @param argTrans the transaction to save.
     * @return {@code true} if the save was successful; otherwise {@code false}.
     */
    public static boolean saveTransactionToTempStorage(IPosTransaction argTrans) {
        return getImpl().saveTransactionToTempStorage(argTrans);
    }

    /**
     * Takes the location ID before the workstation ID, the reverse of searchTransaction(Date,
     * long, long, long).
     */
    public static IRetailTransaction searchExistingOriginalReturnTransaction(Date argBusinessDate,
            long argTransactionSequence, long argRetailLocationId,
            long argWorkstationId, List<IRetailTransaction> argPendingTransactions) {
        return getImpl().searchExistingOriginalReturnTransaction(argBusinessDate, argTransactionSequence,
                argRetailLocationId, argWorkstationId, argPendingTransactions);
    }

    public static IRetailTransaction searchExistingOrigTrans(PosTransactionId argId,
            List<IRetailTransaction> argPendingTransactions) {
        return getImpl().searchExistingOrigTrans(argId,
                argPendingTransactions);
    }

    /**
     * Searches for a previously persisted transaction given its constituent components.
     *
     * @param argBusinessDate      the business date of the desired transaction
     * @param argTransactionSequence the transaction sequence of the desired transaction
     * @param argWorkstationId     the workstation ID of the desired transaction
     * @param argRetailLocationId  the location ID of the desired transaction
     * @return the located {@code IPosTransaction}.
     */
    public static IPosTransaction searchTransaction(Date argBusinessDate, long argTransactionSequence, long argWorkstationId,
                                                    long argRetailLocationId) {
        // The signature takes the workstation before the location. Both are plain longs, so
        // swapped arguments still compile and silently search for a different transaction.
        PosTransactionId id = new PosTransactionId();
        id.setBusinessDate(argBusinessDate);
        id.setRetailLocationId(argRetailLocationId);
        id.setTransactionSequence(argTransactionSequence);
        id.setWorkstationId(argWorkstationId);
        return searchTransaction(id);
    }

    public static IPosTransaction searchTransaction(IRetailTransactionLineItem argLineItem) {
        // Passes the workstation before the location to match searchTransaction's parameter order.
        return searchTransaction(argLineItem.getBusinessDate(), argLineItem.getTransactionSequence(),
                argLineItem.getWorkstationId(), argLineItem.getRetailLocationId());
    }

    /**
     * Searches locally for the given transaction.
     *
     * @param argId Primary key for this transaction.
     * @return The persisted transaction.
     */
    public static IPosTransaction searchTransaction(PosTransactionId argId) {
        // Searches local storage only, exactly like searchTransFromLocal; use searchTransFromHost
        // to query the host.
        return getImpl().searchTransFromLocal(argId);
    }

    public static IRetailTransaction searchTransactionByItemSerialNumber(String argSerialNumber) {
        return getImpl().searchTransactionByItemSerialNumber(argSerialNumber);
    }

    public static List<DefaultTransactionSummaryModel> searchTransactionListByFiscalNumber(String argFiscalNumber) {
        return getImpl().searchTransactionListByFiscalNumber(argFiscalNumber);
    }

    /**
     * Searches for the given transaction in the host system.
     *
     * @param argId the primary key of the transaction
     * @return The persisted transaction.
     */
    public static IPosTransaction
    searchTransFromHost(PosTransactionId argId) {
        return getImpl().searchTransFromHost(argId);
    }

    /**
     * Attempts to find the persisted transaction corresponding to {@code argId} locally.
     *
     * @param argId the primary key of the transaction
     * @return The persisted transaction.
     */
    public static IPosTransaction searchTransFromLocal(PosTransactionId argId) {
        return getImpl().searchTransFromLocal(argId);
    }

    public static List<TransactionIdSearchResult> searchTransIdFromFiscalNumber(String argFiscalNumber) {
        return getImpl().searchTransIdFromFiscalNumber(argFiscalNumber);
    }

    public static List<TransactionIdSearchResult> searchTransIdFromItemSerial(String argSerial) {
        return getImpl().searchTransIdFromItemSerial(argSerial);
    }

    /**
     * Returns an instance of {@code ITransactionHelper}, which is instantiated upon first request.
     *
     * @return {@code ITransactionHelper} instance
     */
    private static ITransactionHelper getImpl() {
        // Any failure is logged and rethrown as IllegalStateException. This includes an unset
        // property (Class.forName(null) throws), an unknown class, a class without an accessible
        // no-argument constructor, or one that does not implement ITransactionHelper. INSTANCE
        // then stays null, so the next call tries again.
        if (INSTANCE == null) {
            String className = System.getProperty(IMPL_KEY);
            try {
                // Class.newInstance needs an accessible no-argument constructor, and the cast
                // fails if the class is not an ITransactionHelper.
                INSTANCE = (ITransactionHelper)Class.forName(className).newInstance();
            } catch (Exception ex) {
                _logger.error("An error occurred creating the class [" + className + "].", ex);
                // Callers get an unchecked exception whose cause keeps the original failure.
                throw new IllegalStateException(ex);
            }
        }
        return INSTANCE;
    }

    /**
     * Private constructor; this class offers static access only.
     */
    private TransactionHelper() {
    }

}
