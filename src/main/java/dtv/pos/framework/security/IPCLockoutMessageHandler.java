/*
 * Handles an IPC lockout message by marking the named employee as locked out until the given time
 * and saving that record, but only on the primary terminal. invoke gets a worker from the provider
 * on every call and goes on only if that worker is applicable and this workstation's id equals the
 * primary terminal id. It resolves the employee through getLockedUser, which wraps the employee-id
 * query. Once the record is persisted, the same worker runs its work. invoke returns null on every
 * path.
 */
package dtv.pos.framework.security;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.ipc.server.IIpcService;
import dtv.ipc.server.IpcRequest;
import dtv.pos.framework.worker.IWorker;
import dtv.util.common.CommonConstants;
import dtv.util.spring.IgnoreSingletonValidation;
import dtv.xst.dao.hrs.IEmployee;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handles IPC lockout messages. Currently can only sync a user record upon a lock out as Status
 * locked, time.
 */
public class IPCLockoutMessageHandler implements IIpcService {

    /**
     * Request parameter key whose value is the employee id looked up by getLockedUser.
     */
    private static final String LOCKED_USER = "LOCKED_USER";
    /**
     * Request parameter key whose value must be a decimal count of epoch milliseconds, because
     * invoke parses it with Long.parseLong.
     */
    private static final String LOCKED_UNTIL = "LOCKED_UNTIL";
    private static final Logger logger_ = LogManager.getLogger(IPCLockoutMessageHandler.class);
    private static final IQueryKey<IEmployee> EMPLOYEE_BY_EMPLOYEE_ID =
            new QueryKey<IEmployee>("EMPLOYEE_BY_EMPLOYEE_ID", IEmployee.class);
    @Inject
    private IPersistenceDefaults _persistenceDefaults;
    @Inject
    @IgnoreSingletonValidation(justification = "Provider used to get a new worker every time.")
    @Named("createPasswordStorageFileWorker")
    private Provider<IWorker> _worker;

    @Override
    public Map<String, String> invoke(IpcRequest argRequest) {
        IWorker worker = _worker.get();
        // Both checks must pass, or nothing is looked up, saved or run.
        if (worker.isApplicable()
                && CommonConstants.getPrimaryTerminalId() == _persistenceDefaults.getWorkstationId().longValue()) {
            IEmployee emp = getLockedUser(argRequest.getParams());
            if (emp != null) {
                emp.setLockedOut(true);
                // A missing or non-numeric LOCKED_UNTIL makes Long.parseLong throw
                // NumberFormatException out of invoke, after the lockout flag is set but before
                // anything is persisted.
                emp.setLockedOutTimestamp(new Date(Long.parseLong(argRequest.getParams().get(LOCKED_UNTIL))));
                DataFactory.makePersistent(emp);

                // The worker runs only after the lockout has been persisted, and only when an
                // employee was found.
                worker.performWork();
            }
        }
        return null;
    }

    /**
     * Runs the employee-id query with the id bound to argEmployeeId. A not-found result is logged
     * at info level and any other exception at error level, and both return null, so callers see
     * no exception.
     */
    private IEmployee getEmployeeByEmployeeId(String argEmployeeId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("argEmployeeId", argEmployeeId);
        List<IEmployee> found;
        try {
            found = DataFactory.getObjectByQuery(EMPLOYEE_BY_EMPLOYEE_ID, params);
        } catch (ObjectNotFoundException ex) {
            logger_.info("No employee found", ex);
            return null;
        } catch (Exception ex) {
            logger_.error("An unexpected exception occurred while looking up employee with employee id: "
                    + argEmployeeId, ex);
            return null;
        }

        if (found != null && !found.isEmpty()) {
            IEmployee emp = found.get(0);
            // When several rows match, the first one returned by the query is used and a warning
            // is logged.
            if (found.size() > 1) {
                logger_.warn("more than one employee with partyId " + argEmployeeId + " using the one with employeeId="
                        + emp.getEmployeeId());
            }
            return emp;
        }

        return null;
    }

    private IEmployee getLockedUser(Map<String, String> argMap) {
        String loginId = argMap.get(LOCKED_USER);
        IEmployee emp = null;
        emp = getEmployeeByEmployeeId(loginId);

        // A null result is logged here, and invoke then skips the update and the worker.
        if (emp == null) {
            logger_.error("employee with login ID '" + loginId + "' not found");
        }
        return emp;
    }

}
