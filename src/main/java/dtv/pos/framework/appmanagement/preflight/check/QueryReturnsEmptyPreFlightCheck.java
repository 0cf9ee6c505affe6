package dtv.pos.framework.appmanagement.preflight.check;

import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;

/**
 * Passes iff the query returns no results. A query that throws {@code ObjectNotFoundException} is considered a successful run.
 */
public class QueryReturnsEmptyPreFlightCheck
    extends AbstractQueryPreFlightCheck {

    /**
     * Checks to determine that there were no results from the query.
     *
     * @param argResult must be {@code null} or an {@code ObjectNotFoundException} to pass.
     */
    @Override
    protected IPreFlightCheckResult checkQueryResults(Object argResult) {
        // Passes only on null or ObjectNotFoundException; any other result fails, an empty
        // collection included, and it is logged before failing.
        if (argResult != null && !(argResult instanceof ObjectNotFoundException)) {
            logResults(argResult);
            return getFailed();
        }
        return PreFlightCheckResult.getPassed(this);
    }
}
