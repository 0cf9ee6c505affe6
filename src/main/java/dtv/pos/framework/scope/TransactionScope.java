package dtv.pos.framework.scope;

import dtv.event.Event;
import dtv.event.EventEnum;
import dtv.event.EventManager;
import dtv.event.IEventSource;
import dtv.pos.iframework.ITransactionType;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds the transaction the station is working on, and values kept for it. Each change of the
 * transaction is posted as a {@link #CURRENT_TRANSACTION} event from {@link #getEventSource()},
 * with the new transaction (or null) as payload.
 */
public abstract class TransactionScope {

    private static final Logger _logger = LogManager.getLogger(TransactionScope.class);

    /** Name of the event posted when the current transaction changes. */
    public static final EventEnum CURRENT_TRANSACTION = new EventEnum("CURRENT_TRANSACTION");

    private IPosTransaction _transaction;
    private final Map<ValueKey<?>, Object> _values = new ConcurrentHashMap<>();

    /**
     * Gets the source the events of this scope are posted from.
     *
     * @return the event source
     */
    public abstract IEventSource getEventSource();

    /**
     * Gets the current transaction.
     *
     * @return the transaction, or null if there is none
     */
    public IPosTransaction getTransaction() {
        return _transaction;
    }

    /**
     * Gets the current transaction if it is of the given type.
     *
     * @param argType the type of transaction wanted
     * @return the transaction, or null if there is none of that type
     */
    @SuppressWarnings("unchecked")
    public <T extends IPosTransaction> T getTransaction(ITransactionType<T> argType) {
        IPosTransaction trans = _transaction;
        return ((trans != null) && argType.matches(trans)) ? (T) trans : null;
    }

    /**
     * Makes a transaction the current one.
     *
     * @param argTransaction the transaction, or null to clear it
     */
    public void setTransaction(IPosTransaction argTransaction) {
        if (argTransaction == _transaction) {
            return;
        }
        _logger.debug("current transaction changes from {} to {}", _transaction, argTransaction);
        _transaction = argTransaction;
        _values.clear();
        EventManager.getInstance().post(new Event(getEventSource(), CURRENT_TRANSACTION, argTransaction));
    }

    /**
     * Gets a value kept for the current transaction.
     *
     * @param argKey the key of the value
     * @return the value, or null
     */
    public <T> T getValue(ValueKey<T> argKey) {
        return argKey.cast(_values.get(argKey));
    }

    /**
     * Keeps a value for the current transaction; it is dropped when the transaction changes. A
     * null value clears the key.
     *
     * @param argKey the key of the value
     * @param argValue the value
     */
    public <T> void setValue(ValueKey<? super T> argKey, T argValue) {
        if (argValue == null) {
            _values.remove(argKey);
        }
        else {
            _values.put(argKey, argValue);
        }
    }

    /**
     * Clears the current transaction.
     */
    public void clearTransaction() {
        setTransaction(null);
    }
}
