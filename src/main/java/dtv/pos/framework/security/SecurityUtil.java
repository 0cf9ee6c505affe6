package dtv.pos.framework.security;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.SecuredObjectID;
import dtv.xst.dao.sec.IPrivilege;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Looks up the security configuration of the store: the privileges and the groups allowed them,
 * and the access control lists of secured objects.
 */
public class SecurityUtil {

    private static final Logger _logger = LogManager.getLogger(SecurityUtil.class);
    private static final IQueryKey<IPrivilege> SECURITY_PRIVILEGE =
            new QueryKey<>("SECURITY_PRIVILEGE", IPrivilege.class);

    @Inject
    private Provider<ISecurityMgr> _securityMgr;

    /**
     * Gets the access control list of a secured object.
     *
     * @param argSecuredObject the secured object
     * @return its access control list
     */
    public AccessControlList getAcl(SecuredObjectID argSecuredObject) {
        return new AccessControlList(argSecuredObject, _securityMgr.get());
    }

    /**
     * Gets a privilege by its name (privilege type).
     *
     * @param argPrivilegeType the name of the privilege
     * @return the privilege, or null if it is not configured
     */
    public IPrivilege getPrivilege(String argPrivilegeType) {
        if (argPrivilegeType == null) {
            return null;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("argPrivilegeType", argPrivilegeType);
        List<IPrivilege> found = DataFactory.getObjectByQueryNoThrow(SECURITY_PRIVILEGE, params);
        if ((found == null) || found.isEmpty()) {
            _logger.warn("privilege {} is not configured", argPrivilegeType);
            return null;
        }
        return found.get(0);
    }
}
