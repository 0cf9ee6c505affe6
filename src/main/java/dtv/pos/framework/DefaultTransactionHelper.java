/*
 * Creates, completes and stores point-of-sale transactions, and answers counts and searches about
 * them. State is kept per station: stationKey uses the current ModeController, or this class when
 * there is none, as the key of a bag of objects to store and of the last transaction id. So
 * createTransaction records the id that getLastTransactionId later returns, and addPersistable
 * fills the bag that persistTransaction stores and then clears. Every line-item question goes
 * through activeLines, which drops voided sale and return lines, and every named search goes
 * through query, which adds the organization id.
 */
package dtv.pos.framework;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.data2.access.IPersistable;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.data2.access.exception.PersistenceException;
import dtv.data2.access.impl.DaoMapping;
import dtv.data2.access.impl.DaoState;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ITransactionHelper;
import dtv.pos.common.OpExecutionException;
import dtv.pos.common.TransactionLinkTypeCode;
import dtv.pos.common.TransactionStatus;
import dtv.pos.iframework.IPersistablesBag;
import dtv.pos.iframework.ITransactionType;
import dtv.pos.iframework.security.StationState;
import dtv.util.DateUtils;
import dtv.util.Money;
import dtv.util.common.CommonConstants;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.ICommissionModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IPostVoidTransaction;
import dtv.xst.dao.trn.ITransactionNotes;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.query.results.DefaultTransactionSummaryModel;
import dtv.xst.query.results.SuspendedTransSearchResult;
import dtv.xst.query.results.TransactionIdSearchResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The transaction services of the program ({@link ITransactionHelper}, reached through
 * {@link dtv.pos.common.TransactionHelper}): it creates, completes and stores transactions, keeps
 * the objects to store with them, and answers questions about their line items. Each station has
 * its own bag of objects to store and its own last transaction; the transaction searches use the
 * named queries of the data layer.
 */
public class DefaultTransactionHelper implements ITransactionHelper {

    private static final Logger _logger = LogManager.getLogger(DefaultTransactionHelper.class);

    /** The sequence transaction numbers are taken from. */
    public static final String TRANSACTION_SEQUENCE = "TRANSACTION";
    /** Persistence manager type of the central (host) database. */
    public static final String HOST_PM_TYPE = "HOST";
    /** Persistence manager type of the storage of transactions in process. */
    public static final String TEMP_STORAGE_PM_TYPE = "TEMP_STORAGE";
    /** Prefix of the transaction property recording a link to another transaction. */
    public static final String LINK_PROPERTY_PREFIX = "LINKED_TRANS_";

    /**
     * Named queries of the data layer; each is run through query, which sends the configured
     * organization id beside the one parameter the caller names.
     */
    private static final IQueryKey<IRetailTransaction> TRANSACTION_BY_ITEM_SERIAL =
            new QueryKey<>("TRANSACTION_BY_ITEM_SERIAL", IRetailTransaction.class);
    private static final IQueryKey<TransactionIdSearchResult> TRANSACTION_IDS_BY_ITEM_SERIAL =
            new QueryKey<>("TRANSACTION_IDS_BY_ITEM_SERIAL", TransactionIdSearchResult.class);
    private static final IQueryKey<TransactionIdSearchResult> TRANSACTION_IDS_BY_FISCAL_NUMBER =
            new QueryKey<>("TRANSACTION_IDS_BY_FISCAL_NUMBER", TransactionIdSearchResult.class);
    private static final IQueryKey<DefaultTransactionSummaryModel> TRANSACTIONS_BY_FISCAL_NUMBER =
            new QueryKey<>("TRANSACTIONS_BY_FISCAL_NUMBER", DefaultTransactionSummaryModel.class);
    private static final IQueryKey<SuspendedTransSearchResult> SUSPENDED_TRANSACTIONS =
            new QueryKey<>("SUSPENDED_TRANSACTIONS", SuspendedTransSearchResult.class);

    /** The data object interface of each kind of transaction; others are plain transactions. */
    private static final Map<String, Class<? extends IPosTransaction>> INTERFACES = new HashMap<>();

    static {
        // Keys are type names as ITransactionType.getName returns them, so RETAIL_SALE makes
        // createTransaction build an IRetailTransaction; any other name, such as TENDER_CONTROL,
        // gets a plain IPosTransaction.
        INTERFACES.put("RETAIL_SALE", IRetailTransaction.class);
        INTERFACES.put("POST_VOID", IPostVoidTransaction.class);
    }

    /**
     * Keyed by stationKey: one bag per current ModeController, plus one shared entry keyed by this
     * class for callers with no current controller; concurrent maps let different controllers read
     * and add entries without outside locking.
     */
    private final Map<Object, IPersistablesBag> _bags = new ConcurrentHashMap<>();
    /**
     * Holds only the id of the most recent transaction created under each key;
     * getLastTransactionId gives null for a key that has created none.
     */
    private final Map<Object, PosTransactionId> _lastTransactionIds = new ConcurrentHashMap<>();

    @Override
    public void addPersistable(Collection<? extends IPersistable> argPersistables) {
        // Both addPersistable methods add to the current station's bag, which getPersistables
        // creates on first use; the objects wait there until persistTransaction stores them.
        getPersistables().addAllObjects(argPersistables);
    }

    @Override
    public void addPersistable(IPersistable argPersistable) {
        getPersistables().addObject(argPersistable);
    }

    /** {@inheritDoc} The status is set and the transaction ends now. */
    @Override
    public void completeTransaction(IPosTransaction argTransaction, TransactionStatus argStatus) {
        // The stored code is the enum name, e.g. CANCEL, which is the value isTransactionVoid
        // compares against.
        argTransaction.setTransactionStatusCode(argStatus.getName());
        // Goes through setProperty, which throws IllegalArgumentException when the transaction is
        // not a data object of the data layer.
        setProperty(argTransaction, "endDateTimestamp", DateUtils.getNewDate());
    }

    @Override
    public ITransactionNotes createNote(String argNote) {
        ITransactionNotes note = DataFactory.createObject(ITransactionNotes.class);
        // Text and time have no setters on the note interface, so both are written through the
        // note's data-layer state.
        setProperty(note, "note", argNote);
        setProperty(note, "noteDatetimestamp", DateUtils.getNewDate());
        return note;
    }

    /**
     * {@inheritDoc} The transaction is numbered from the {@value #TRANSACTION_SEQUENCE} sequence
     * and dated on the station's business date; as {@link dtv.pos.common.TransactionHelper} calls
     * it, the flag tells whether the transaction becomes the station's current one.
     */
    @Override
    public <T extends IPosTransaction> T createTransaction(ITransactionType<T> argType, IParty argOperator,
            boolean argPutInScope) {
        // A null business date makes the four-argument version fall back to the station's date.
        return createTransaction(argType, argOperator, argPutInScope, null);
    }

    /**
     * {@inheritDoc} As {@link dtv.pos.common.TransactionHelper} calls it, the flag tells whether the
     * transaction becomes the station's current one; a null business date means the station's.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends IPosTransaction> T createTransaction(ITransactionType<T> argType, IParty argOperator,
            boolean argPutInScope, Date argBusinessDate) {
        // Null when there is no current controller or it has no application data; the id parts
        // below then come from CommonConstants instead.
        StationState station = getStationState();
        // Precedence: the given date, else the station's current business date, else today with
        // its time cleared, e.g. a station-less call at 14:35 is dated at midnight of the same
        // day.
        Date businessDate = (argBusinessDate != null) ? argBusinessDate
                : (station != null) ? station.getCurrentBusinessDate() : DateUtils.clearTime(DateUtils.getNewDate());
        PosTransactionId id = new PosTransactionId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setRetailLocationId((station != null) ? station.getRetailLocationId() : CommonConstants.getRetailLocationId());
        id.setWorkstationId((station != null) ? station.getWorkstationId() : CommonConstants.getWorkstationId());
        id.setBusinessDate(businessDate);
        // The next sequence value comes back as a string and is parsed; a non-numeric value makes
        // Long.valueOf throw NumberFormatException before any object is created.
        id.setTransactionSequence(Long.valueOf(SequenceFactory.getNextStringValue(TRANSACTION_SEQUENCE)));
        Class<? extends IPosTransaction> type = INTERFACES.getOrDefault(argType.getName(), IPosTransaction.class);
        // The unchecked cast holds only while INTERFACES agrees with the T of argType; a type not
        // in the map yields a plain IPosTransaction.
        T trans = (T) DataFactory.createObject(id, type);
        setProperty(trans, "transactionTypeCode", argType.getName());
        setProperty(trans, "beginDateTimestamp", DateUtils.getNewDate());
        setProperty(trans, "operatorParty", argOperator);
        // Recorded whether or not the transaction is put in scope, so the last id tracks creation,
        // not the station's current transaction.
        _lastTransactionIds.put(stationKey(), id);
        // With no current controller or no transaction scope the flag has no effect and the
        // transaction is only returned.
        if (argPutInScope) {
            ModeController controller = ModeController.getCurrent();
            if ((controller != null) && (controller.getTransactionScope() != null)) {
                controller.getTransactionScope().setTransaction(trans);
            }
        }
        _logger.debug("created transaction {} of type {}", id, argType);
        return trans;
    }

    /** {@inheritDoc} The link is recorded as a property of the first transaction. */
    @Override
    public void createTransactionLink(IPosTransaction argFrom, IPosTransaction argTo,
            TransactionLinkTypeCode argLinkType) {
        // The link type is already trimmed and upper-cased by TransactionLinkTypeCode.forName, so
        // a link of type post_void is stored as LINKED_TRANS_POST_VOID holding the string form of
        // the second transaction's object id.
        argFrom.setStringProperty(LINK_PROPERTY_PREFIX + argLinkType.getName(), String.valueOf(argTo.getObjectId()));
    }

    @Override
    public String getCommissionedAssociatesList(IPosTransaction argTrans, boolean argShowFirstName,
            boolean argShowMiddleName, boolean argShowLastName) {
        // A LinkedHashSet keeps first-appearance order and drops repeats, so two associates with
        // the same shown name appear once.
        Set<String> names = new LinkedHashSet<>();
        for (IParty party : getCommissionedAssociates(argTrans)) {
            StringBuilder name = new StringBuilder();
            if (argShowFirstName && (party.getFirstName() != null)) {
                name.append(party.getFirstName());
            }
            if (argShowLastName && (party.getLastName() != null)) {
                // The space is added only after a first name, so a last name alone is not preceded
                // by a space.
                name.append((name.length() > 0) ? " " : "").append(party.getLastName());
            }
            // With both name flags off, or both names null, the name is empty and skipped, so such
            // associates do not appear.
            if (name.length() > 0) {
                names.add(name.toString());
            }
        }
        // Gives an empty string when the transaction has no commissioned associates.
        return String.join(", ", names);
    }

    /** {@inheritDoc} What is paid beyond the amount due, in the local currency. */
    @Override
    public Money getChangeDue(IPosTransaction argTransaction) {
        BigDecimal due = argTransaction.getAmountDue();
        // A negative amount due means overpayment: a due of -2.50 gives change 2.50, while a null,
        // zero or positive due gives zero.
        BigDecimal change = ((due != null) && (due.signum() < 0)) ? due.negate() : BigDecimal.ZERO;
        return new Money(change, ConfigurationMgr.getCurrency());
    }

    /** {@inheritDoc} The number of sale and return lines that are not voided. */
    @Override
    public BigDecimal getLineCount(IPosTransaction argTrans) {
        // Counts lines, not quantity: a single line of quantity 3 counts as 1.
        return BigDecimal.valueOf(activeLines(argTrans).size());
    }

    @Override
    public IPersistablesBag getPersistables() {
        // computeIfAbsent creates exactly one PersistablesBag per station key, even when two calls
        // race.
        return _bags.computeIfAbsent(stationKey(), k -> new PersistablesBag());
    }

    /** {@inheritDoc} The quantity returned on lines that are not voided. */
    @Override
    public BigDecimal getReturnCount(IPosTransaction argTrans) {
        BigDecimal count = BigDecimal.ZERO;
        for (ISaleReturnLineItem line : activeLines(argTrans)) {
            if (line.getReturn() && (line.getQuantity() != null)) {
                // Taking the absolute value makes negative return quantities add up positive:
                // lines of -2 and -1 give 3.
                count = count.add(line.getQuantity().abs());
            }
        }
        return count;
    }

    /** {@inheritDoc} The quantity sold on lines that are not voided. */
    @Override
    public BigDecimal getSaleCount(IPosTransaction argTrans) {
        BigDecimal count = BigDecimal.ZERO;
        for (ISaleReturnLineItem line : activeLines(argTrans)) {
            if (!line.getReturn() && (line.getQuantity() != null)) {
                // Sale quantities are added as they are; lines with a null quantity are skipped.
                count = count.add(line.getQuantity());
            }
        }
        return count;
    }

    /**
     * {@inheritDoc} With the flag set, the amount of all lines sold (not returned, not voided);
     * otherwise the amount of the given line only.
     */
    @Override
    public BigDecimal getTransactionTotalSold(IPosTransaction argTrans, ISaleReturnLineItem argLineItem,
            boolean argGetAll) {
        BigDecimal total = BigDecimal.ZERO;
        for (ISaleReturnLineItem line : activeLines(argTrans)) {
            // The line is matched by identity; with the flag off, a line that is voided, returned
            // or not in the transaction gives a total of zero.
            if (!line.getReturn() && (argGetAll || (line == argLineItem)) && (line.getExtendedAmount() != null)) {
                total = total.add(line.getExtendedAmount());
            }
        }
        return total;
    }

    @Override
    public boolean hasCommissionedAssociates(IRetailTransaction argTransaction) {
        return !getCommissionedAssociates(argTransaction).isEmpty();
    }

    @Override
    public boolean isTransactionVoid(IPosTransaction argTrans) {
        return TransactionStatus.CANCEL.getName().equals(argTrans.getTransactionStatusCode());
    }

    /** {@inheritDoc} A return line that is associated with the line of the original sale. */
    @Override
    public boolean isVerifiedReturn(ISaleReturnLineItem argReturnLineItem) {
        // The line must be a return and carry at least one line-item association modifier; a null
        // list counts as unverified.
        return argReturnLineItem.getReturn() && (argReturnLineItem.getLineItemAssociationModifiers() != null)
                && !argReturnLineItem.getLineItemAssociationModifiers().isEmpty();
    }

    @Override
    public boolean persistObject(Object argPersistable) {
        try {
            // Only runtime exceptions are caught; they are logged and reported as false so
            // persistTransaction can go on to the remaining objects.
            DataFactory.makePersistent(argPersistable);
            return true;
        }
        catch (RuntimeException ex) {
            _logger.error("cannot store " + argPersistable, ex);
            return false;
        }
    }

    /**
     * {@inheritDoc} The transaction, the bookings and the objects collected for it are stored; what
     * cannot be stored is thrown as an {@link OpExecutionException}.
     */
    @Override
    public boolean persistTransaction(IPosTransaction argTrans, Object[] argBookings) {
        // The non-short-circuit &= makes every booking and the bag be attempted even after an
        // earlier store fails.
        boolean success = persistObject(argTrans);
        if (argBookings != null) {
            for (Object booking : argBookings) {
                success &= persistObject(booking);
            }
        }
        IPersistablesBag bag = getPersistables();
        try {
            // The bag may throw PersistenceException; it is logged and counted as a failure
            // instead of ending the method.
            success &= bag.persist();
        }
        catch (PersistenceException ex) {
            _logger.error("cannot store the objects of transaction " + argTrans.getObjectId(), ex);
            success = false;
        }
        finally {
            // The bag is cleared even when storing fails, so objects collected for a failed
            // transaction are not stored with the station's next one.
            bag.clear();
        }
        if (!success) {
            // Any failure becomes an OpExecutionException, so this method either returns true or
            // throws.
            throw new OpExecutionException("the transaction " + argTrans.getObjectId() + " could not be stored");
        }
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean persistTransaction(IPosTransaction argTrans, boolean argClearTransaction) {
        // The cast selects the bookings overload with no bookings; if storing fails it throws
        // here, before the scope is cleared.
        persistTransaction(argTrans, (Object[]) null);
        ModeController controller = ModeController.getCurrent();
        if (argClearTransaction && (controller != null) && (controller.getTransactionScope() != null)) {
            controller.getTransactionScope().clearTransaction();
        }
        return true;
    }

    /**
     * {@inheritDoc} The transaction is stored as it is, unfinished, apart from the finished ones
     * (persistence manager type {@value #TEMP_STORAGE_PM_TYPE}), so it can be recovered.
     */
    @Override
    public boolean saveTransactionToTempStorage(IPosTransaction argTrans) {
        try {
            // Runtime errors are logged and reported as false so the caller can go on with the
            // transaction.
            DataFactory.makePersistent(argTrans, TEMP_STORAGE_PM_TYPE);
            return true;
        }
        catch (RuntimeException ex) {
            _logger.error("cannot store the transaction in process " + argTrans.getObjectId(), ex);
            return false;
        }
    }

    @Override
    public IRetailTransaction searchExistingOriginalReturnTransaction(Date argBusinessDate, long argStoreId,
            long argWsId, long argTransactionSequence, List<IRetailTransaction> argReturnTrans) {
        // Builds the full transaction id from its parts with the configured organization, then
        // searches as searchExistingOrigTrans does.
        PosTransactionId id = new PosTransactionId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setRetailLocationId(argStoreId);
        id.setWorkstationId(argWsId);
        id.setBusinessDate(argBusinessDate);
        id.setTransactionSequence(argTransactionSequence);
        return searchExistingOrigTrans(id, argReturnTrans);
    }

    /** {@inheritDoc} The given transactions are searched first, then the local database. */
    @Override
    public IRetailTransaction searchExistingOrigTrans(PosTransactionId argOrigTransId,
            List<IRetailTransaction> argReturnTrans) {
        if (argReturnTrans != null) {
            for (IRetailTransaction trans : argReturnTrans) {
                // A match needs the string form of the object id to equal that of the wanted id.
                if (Objects.equals(String.valueOf(trans.getObjectId()), String.valueOf(argOrigTransId))) {
                    return trans;
                }
            }
        }
        // A transaction found locally that is not a retail transaction yields null.
        IPosTransaction found = searchTransFromLocal(argOrigTransId);
        return (found instanceof IRetailTransaction) ? (IRetailTransaction) found : null;
    }

    @Override
    public IRetailTransaction searchTransactionByItemSerialNumber(String argItemData) {
        List<IRetailTransaction> found = query(TRANSACTION_BY_ITEM_SERIAL, "argSerialNumber", argItemData);
        // Only the first result of the query is used; none found gives null.
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    public IPosTransaction searchTransFromHost(PosTransactionId argId) {
        try {
            // Runtime errors from the host lookup are logged as warnings and reported as null, the
            // same as not found.
            return DataFactory.getObjectById(argId, HOST_PM_TYPE);
        }
        catch (RuntimeException ex) {
            _logger.warn("transaction " + argId + " not found on the host", ex);
            return null;
        }
    }

    @Override
    public IPosTransaction searchTransFromLocal(PosTransactionId argId) {
        return DataFactory.getObjectByIdNoThrow(argId);
    }

    @Override
    public List<SuspendedTransSearchResult> getSuspendedTransactionsResults(IParty argOperator) {
        // A null operator sends a null operator parameter to the query.
        return query(SUSPENDED_TRANSACTIONS, "argOperatorPartyId",
                (argOperator == null) ? null : String.valueOf(argOperator.getObjectId()));
    }

    @Override
    public List<TransactionIdSearchResult> searchTransIdFromItemSerial(String argItemSerialNumber) {
        return query(TRANSACTION_IDS_BY_ITEM_SERIAL, "argSerialNumber", argItemSerialNumber);
    }

    @Override
    public List<DefaultTransactionSummaryModel> searchTransactionListByFiscalNumber(String argFiscalNumber) {
        return query(TRANSACTIONS_BY_FISCAL_NUMBER, "argFiscalNumber", argFiscalNumber);
    }

    @Override
    public List<TransactionIdSearchResult> searchTransIdFromFiscalNumber(String argFiscalNumber) {
        return query(TRANSACTION_IDS_BY_FISCAL_NUMBER, "argFiscalNumber", argFiscalNumber);
    }

    @Override
    public PosTransactionId getLastTransactionId() {
        // Null when the current station key has created no transaction yet.
        return _lastTransactionIds.get(stationKey());
    }

    /**
     * A null transaction gives an empty list, so every count and total built on it is zero or
     * empty.
     */
    private static List<ISaleReturnLineItem> activeLines(IPosTransaction argTrans) {
        List<ISaleReturnLineItem> lines = new ArrayList<>();
        if (argTrans != null) {
            for (ISaleReturnLineItem line : argTrans.getLineItems(ISaleReturnLineItem.class)) {
                if (!line.getVoid()) {
                    lines.add(line);
                }
            }
        }
        return lines;
    }

    /**
     * Each employee party appears once, in the order of the first line naming it, as judged by the
     * contains check.
     */
    private static List<IParty> getCommissionedAssociates(IPosTransaction argTrans) {
        List<IParty> parties = new ArrayList<>();
        for (ISaleReturnLineItem line : activeLines(argTrans)) {
            if (line.getCommissionModifiers() != null) {
                for (ICommissionModifier mod : line.getCommissionModifiers()) {
                    if ((mod.getEmployeeParty() != null) && !parties.contains(mod.getEmployeeParty())) {
                        parties.add(mod.getEmployeeParty());
                    }
                }
            }
        }
        return parties;
    }

    /**
     * A null result from the data layer becomes an empty list, so callers can use isEmpty and
     * get(0) without a null check.
     */
    private static <R> List<R> query(IQueryKey<R> argKey, String argParamName, Object argValue) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put(argParamName, argValue);
        List<R> found = DataFactory.getObjectByQueryNoThrow(argKey, params);
        return (found == null) ? Collections.emptyList() : found;
    }

    /** Sets a property of a data object that its interface has no setter for. */
    private static void setProperty(IDataModel argModel, String argProperty, Object argValue) {
        // The data layer's state of the object; a null state means the object is not one of its
        // data objects and cannot take the property.
        DaoState state = DaoMapping.getState(argModel);
        if (state == null) {
            throw new IllegalArgumentException(argModel + " is not a data object of the data layer");
        }
        state.set(argProperty, argValue);
    }

    /**
     * Each step may be null: no current controller, or a controller without application data, or
     * application data that is only a description.
     */
    private static StationState getStationState() {
        ModeController controller = ModeController.getCurrent();
        ApplicationData app = (controller == null) ? null : controller.getApplicationData();
        return (app == null) ? null : app.getStationState();
    }

    /**
     * With no current controller this class is the key, so all controller-less callers share one
     * bag and one last transaction id.
     */
    private static Object stationKey() {
        ModeController controller = ModeController.getCurrent();
        return (controller == null) ? DefaultTransactionHelper.class : controller;
    }
}
