/*
 * Gathers objects to be saved outside a transaction, in insertion order. addObject drops a new
 * data model that is equivalent to an incoming new one before adding it. persist() first saves any
 * transactions in the bag one by one through TransactionHelper and removes them. It then sends the
 * remaining objects to DataFactory.makePersistent in a single call and removes them from the bag.
 */
package dtv.pos.framework;

import dtv.data2.access.DaoUtils;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IPersistable;
import dtv.data2.access.exception.PersistenceException;
import dtv.data2.access.impl.DaoState;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.pos.common.TransactionHelper;
import dtv.pos.iframework.IPersistablesBag;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Container for persistence objects that need to be persisted that are not associated with a transaction.
 */
public class PersistablesBag
        implements IPersistablesBag {

    private static final IPersistable[] noPersistables_ = new IPersistable[0];
    private static final Logger logger_ = LogManager.getLogger(PersistablesBag.class);
    /**
     * The debug level is read once, when the class loads, so later changes to the logger level do
     * not affect the debug message in persist().
     */
    private static final boolean isDebugEnabled_ = logger_.isDebugEnabled();

    private final Set<IPersistable> myBag_;

    /**
     * Default constructor. Subclasses should call this to ensure that internal state is initialized.
     */
    public PersistablesBag() {
        // A LinkedHashSet keeps insertion order, so getObjects() and persist() see objects in the
        // order they were added, and objects that are equal are stored only once.
        myBag_ = new LinkedHashSet<>();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addAllObjects(Collection<? extends IPersistable> argValues) {
        if (argValues != null) {
            for (IPersistable value : argValues) {
                addObject(value);
            }
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addAllObjects(IPersistable[] argValues) {
        if (argValues != null) {
            for (IPersistable value : argValues) {
                addObject(value);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addObject(IPersistable argValue) {
        if (argValue != null) {
            if (argValue instanceof IDataModelImpl) {
                IDataModelImpl dataModel = (IDataModelImpl) argValue;
                // The replacement only applies when both the incoming model and the bagged model
                // have new DAOs; models that are already persisted are never swapped.
                if (DaoState.isNew(dataModel.getDAO())) {
                    for (IPersistable inBag : myBag_) {
                        if (inBag instanceof IDataModelImpl) {
                            if (DaoState.isNew(((IDataModelImpl) inBag).getDAO())) {
                                if (DaoUtils.equivalent(dataModel, (IDataModelImpl) inBag)) {
                                    //found an equivalent model, remove it before adding the new one.
                                    myBag_.remove(inBag);
                                    // Breaking right after removing from myBag_ stops the for-each
                                    // loop from calling next() on a changed set, which would throw
                                    // ConcurrentModificationException. It also means at most one
                                    // equivalent model is replaced.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // If an equal object is already in the set, the add does nothing and the object keeps
            // its original position.
            myBag_.add(argValue);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clear() {
        myBag_.clear();

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IPersistable[] getObjects() {
        // A copy array is returned, so callers cannot change the bag through it; an empty bag
        // shares one zero-length array.
        return myBag_.isEmpty() ? noPersistables_ : myBag_.toArray(new IPersistable[myBag_.size()]);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean persist() throws PersistenceException {
        Object resultObj;
        List<IPersistable> notTransList = new ArrayList<>();

        Iterator<IPersistable> it = myBag_.iterator();
        while (it.hasNext()) {
            IPersistable currentModel = it.next();
            if (currentModel instanceof IPosTransaction) {
                logger_.warn("A PosTransaction is in the persistables bag. This should not occur. All transactions should be persisted "
                        + "directly using TransactionHelper.persistTransaction.");
                boolean transResult = TransactionHelper.persistTransaction((IPosTransaction) currentModel);

                if (!transResult) {
                    logger_.error("ERROR persisting transaction " + currentModel);
                }
                // The transaction is removed even when persisting it failed; the failure is only
                // logged and does not affect the return value.
                it.remove();
            }
            else {
                notTransList.add(currentModel);
            }
        }

        boolean success = false;

        if (!notTransList.isEmpty()) {

            if (isDebugEnabled_) {
                logger_.debug("PersistablesBag: Number of objects in the persistable bag: " + myBag_.size());
            }

            resultObj = null;
            // If this call throws, the removal loop below is skipped, so the objects stay in the
            // bag.
            resultObj = DataFactory.makePersistent(notTransList);

            if (resultObj != null) {
                success = true;
            }

            // remove the objects from the bag
            for (IPersistable notTransModel : notTransList) {
                myBag_.remove(notTransModel);
            }

        }
        else {
            // A bag that was empty, or held only transactions, reports success.
            success = true;
        }

        return success;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeObject(IPersistable argValue) {
        if (argValue != null) {
            myBag_.remove(argValue);
        }

    }

}
