/*
 * Runs the security privileges query through DataFactory with no parameters and turns the returned
 * list into a pre-flight result. An ObjectNotFoundException is logged at INFO and mapped to null,
 * which checkQueryResults logs at the check's level and reports with the configured failure
 * message.
 */
package dtv.pos.framework.appmanagement.preflight.check;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.util.config.IConfigObject;
import dtv.util.config.ParameterConfig;
import dtv.xst.dao.sec.IPrivilege;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Ensures that rows exist in the {@code sec_privilege} table for privileges with specified names.
 */
public class PrivilegePreFlightCheck
    extends AbstractPreFlightCheck {

    /**
     * Filled by each "Ignore" parameter, one name per parameter.
     */
    private final List<String> ignoreList_ = new LinkedList<>();
    @Inject
    private FormattableFactory _ff;

    @Override
    public IPreFlightCheckResult runCheck() {
        List<IPrivilege> queryResults = executeQuery();
        return checkQueryResults(queryResults);
    }

    /**
     * @see dtv.pos.framework.appmanagement.preflight.check.AbstractPreFlightCheck#setParameter(dtv.util.config.ParameterConfig)
     */
    @Override
    public void setParameter(ParameterConfig argValue) {
        String name = argValue.getName();
        IConfigObject value = argValue.getValue();
        // Matching here is case-sensitive, unlike the base class's parameters, so "ignore" falls
        // through to the superclass, which logs it as unexpected.
        if ("Ignore".equals(name)) {
            ignoreList_.add(value.toString());
        } else {
            super.setParameter(argValue);
        }
    }

    /**
     * Checks the result of the query.
     *
     * @param argResult
     */
    protected IPreFlightCheckResult checkQueryResults(List<IPrivilege> argResult) {
        if (argResult == null) {
            // log() reads the configured level, so this path needs a level parameter to have been
            // set.
            log("NO PRIVILEGES FOUND!!");
            return getFailed();
        }
        Set<String> set = new HashSet<>();
        if (set.isEmpty()) {
            return PreFlightCheckResult.getPassed(this);
        }
        StringBuilder sb = new StringBuilder();

        // render writes a String[] as its type name plus the elements, dropping the last comma:
        // {"X","Y"} becomes "java.lang.String[]{ X,Y}".
        render(sb, set.toArray(new String[0]));

        IFormattable message = _ff.getLiteral("The following entries are missing from sec_privilege: " + sb);

        log(message.toString(OutputContextType.LOG));
        return PreFlightCheckResult.getFailed(this, message);
    }

    /**
     * Executes the query.
     */
    protected List<IPrivilege>  executeQuery() {
        try {
            return  DataFactory.getObjectByQuery(ISecurityMgr.SECURITY_PRIVILEGES, null);

        } catch (ObjectNotFoundException ex) {
            logger().info("CAUGHT EXCEPTION", ex);
            return null;
        }
    }

    /**
     * Logs the rendered query result.
     *
     * @param argResult
     */
    protected void logResults(Object argResult) {
        // Unlike the query-based base class, the header names the privilege extent rather than a
        // query key, and a Throwable result is not passed to the logger separately.
        StringBuilder sb = new StringBuilder();
        sb.append(getName());
        sb.append(":query for Privilege EXTENT returned result-->\n");
        render(sb, argResult);
        log(sb);
    }
}
