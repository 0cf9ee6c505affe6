/*
 * Creates any missing store-bank session tender rows at startup. A named query returns the tender
 * ids that already have a row for this organization, store and the STOREBANK repository type. Each
 * tender from the injected helper whose id is not in that set gets a new zeroed row under session
 * 0, and all new rows are persisted together in one bag. A static flag guarded by a static lock
 * ends the work for every instance once one run has persisted successfully.
 */
package dtv.pos.framework.startup;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResult;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryKey;
import dtv.data2.access.exception.PersistenceException;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpExecutionException;
import dtv.pos.framework.PersistablesBag;
import dtv.pos.framework.tender.ITenderHelper;
import dtv.pos.framework.worker.WorkerAdapter;
import dtv.pos.iframework.IPersistablesBag;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ISessionTender;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class HealSessionTendersWorker extends WorkerAdapter {

    private static final Logger logger_ = LogManager.getLogger(HealSessionTendersWorker.class);

    /**
     * Named query whose result rows are read through their "tenderId" column.
     */
    private static final IQueryKey<IQueryResult> HEAL_SESSION_TENDERS =
            new QueryKey("HEAL_SESSION_TENDERS", IQueryResult.class);

    /**
     * Shared by all instances and set only after persisting succeeds, so a failed run is tried again
     * next time.
     */
    private static final AtomicBoolean STARTED = new AtomicBoolean(false);
    /**
     * Serializes runs so two workers cannot both find the flag unset and insert the same rows at
     * the same time.
     */
    private static Object RUNNING_LOCK = new Object();

    private int _retailLocationId;

    @Inject
    private ITenderHelper _tenderHelper;

    public HealSessionTendersWorker() {
        // Store number is read once when the worker is constructed and is used both as a query
        // parameter and on each created row.
        _retailLocationId = NumberUtils.getInteger("dtv.location.storeNumber");
    }

    /**
     * Turns each result row's tenderId into a string; duplicate ids collapse into one entry, and
     * an empty result gives an empty set.
     */
    protected Set<String> getSessionTenders(IQueryResultList<IQueryResult> argResult) {
        Set<String> retval = new HashSet<>();
        argResult.stream().forEach((e) -> {
            retval.add(e.get("tenderId").toString());
        });
        return retval;
    }

    @SuppressWarnings("boxing")
    @Override
    protected void performWorkImpl() {
        synchronized (RUNNING_LOCK) {
            // A previous successful run already supplied every missing row, so later calls do
            // nothing.
            if (STARTED.get()) {
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
            params.put("argRetailLocationId", _retailLocationId);
            params.put("argRepositoryTypeCode", "STOREBANK");
            IQueryResultList<IQueryResult> objects =
                    DataFactory.getObjectByQueryNoThrow(HEAL_SESSION_TENDERS, params);

            IPersistablesBag bag = null;

            Collection<? extends Tender> allTenders = _tenderHelper.getAllTenders(null);
            // When no rows come back, every tender lacks its row.
            Set<String> sessionTenders = (objects == null) ? new HashSet<>() : getSessionTenders(objects);
            for (Tender t : allTenders) {
                // Compared by tender id string, for example tenders CASH and CHECK with only CASH
                // returned by the query yield one new row, for CHECK.
                if (!sessionTenders.contains(t.getTenderId())) {
                    ISessionTender sessionTender =
                            DataFactory.createObject(ISessionTender.class);
                    sessionTender.setOrganizationId(ConfigurationMgr.getOrganizationId());
                    sessionTender.setRetailLocationId(_retailLocationId);
                    sessionTender.setTenderId(t.getTenderId());
                    sessionTender.setSessionId(0L);
                    sessionTender.setMediaCount(0);
                    sessionTender.setMediaAmount(BigDecimal.ZERO);
                    // The bag is created lazily, so nothing is persisted when no rows are missing.
                    if (bag == null) {
                        bag = new PersistablesBag();
                    }
                    bag.addObject(sessionTender);
                }
            }

            try {
                if (bag != null) {
                    bag.persist();
                }
                // Also reached when nothing was missing, so a run that found every row already
                // present marks the work done.
                STARTED.set(true);
            } catch (PersistenceException ex) {
                logger_.error("Exception caught trying to persist session tenders.", ex);
                // The flag stays false here, so the next call queries and inserts again.
                throw new OpExecutionException(ex);
            }
        }
    }

}
