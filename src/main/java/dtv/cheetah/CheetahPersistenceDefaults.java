/*
 * Supplies persistence defaults: organization, retail location, workstation, user id, currency and
 * training mode. Location, workstation and user come from the injected StationState when the
 * calling thread carries a workstation scope key. Otherwise they come from values captured when
 * the object is constructed. The organization hierarchy methods build a store node from the
 * organization id and the scoped location id, so their results depend on the calling thread.
 */
package dtv.cheetah;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.ITrainingModeHelper;
import dtv.data2.access.ConfigKeyedDataFilter;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.scope.WorkstationScope;
import dtv.pos.framework.security.DefaultSystemUser;
import dtv.pos.iframework.security.StationState;
import dtv.util.CompositeObject;
import dtv.util.StringUtils;
import dtv.util.common.CommonConstants;
import dtv.xst.daocommon.HierarchyItem;
import dtv.xst.daocommon.IHierarchyItem;
import dtv.xst.daocommon.ISystemUser;
import dtv.xst.daocommon.OrgHierarchyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An implementation of the {@link IPersistenceDefaults persistence defaults}
 */
public class CheetahPersistenceDefaults implements IPersistenceDefaults {

    private static final Logger logger_ = LogManager
        .getLogger(CheetahPersistenceDefaults.class);

    /**
     * User ids are cut to their leftmost 19 characters, both here and for the default system user
     * in _userId.
     */
    private static final int MAX_USER_ID_LENGTH = 19;

    /**
     * Long.getLong yields null when the system property is absent or cannot be parsed, so
     * getOrganizationId can return null.
     */
    private Long _orgId = Long.getLong("dtv.location.organizationId");
    private Integer _retailLocationId = CommonConstants.getRetailLocationId();
    private Long _workstationId = (long) CommonConstants.getWorkstationId();
    /**
     * This is captured once at construction and is returned only when no workstation scope is
     * active on the thread.
     */
    private String _userId = StringUtils.left(Long
        .toString(DefaultSystemUser.INSTANCE.getOperatorId()), 19);

    @Inject
    private Provider<StationState> _stationState;
    @Inject
    private ITrainingModeHelper _trainingModeHelper;

    public String getCurrencyId() {
        return ConfigurationMgr.getLocalCurrencyId();
    }

    @Override
    public Long getOrganizationId() {
        return _orgId;
    }

    public List<CompositeObject.TwoPiece<String, String>> getOrgHierarchyAncestry() {
        List<CompositeObject.TwoPiece<String, String>> orgHierarchy = new ArrayList<>();
        IHierarchyItem myOrgNode = getMyHierarchyNode();

        for (IHierarchyItem elem : OrgHierarchyUtils.getOrganizationHierarchy(myOrgNode)) {
            orgHierarchy.add(CompositeObject.make(
                    elem.getLevelCode(),
                    elem.getLevelValue()));
        }
        return orgHierarchy;
    }

    public CompositeObject.TwoPiece<String, String> getOrgHierarchyNode() {
        IHierarchyItem hierItem = getMyHierarchyNode();
        return CompositeObject.make(
            hierItem.getLevelCode(),
            hierItem.getLevelValue());
    }

    public Map<String, Integer> getPrioritizedConfigElements() {
        Map<String, Integer> prioritizedConfigElements =
            ConfigKeyedDataFilter.getPrioritizedConfigPathElements(getWorkstationId());
        // The "*" wildcard path element is added with the smallest possible int priority.
        prioritizedConfigElements.put("*", Integer.MIN_VALUE);
        return prioritizedConfigElements;
    }

    @Override
    public Integer getRetailLocationId() {
        WorkstationScope.WorkstationScopeKey key = WorkstationScope.getKeyFromCurrentThread();

        if (key != null) {
            int locId = _stationState.get().getRetailLocationId();
            // Integer.MIN_VALUE marks an unset location in StationState, so this falls back to the
            // constructor-time id; getWorkstationId applies the same rule.
            if (locId != Integer.MIN_VALUE) {
                return locId;
            }
        }
        return _retailLocationId;
    }

    public String getUserId() {

        WorkstationScope.WorkstationScopeKey key = WorkstationScope.getKeyFromCurrentThread();
        if (key != null) {
            // Inside a workstation scope, an empty string is returned when no user is
            // authenticated or the lookup fails; the default system user is not used in that case.
            String currentUserId = "";
            try {
                ISystemUser authenticatedUser = _stationState.get().getSystemUser();
                if (authenticatedUser != null) {
                    currentUserId = StringUtils.left(Long.toString(authenticatedUser.getOperatorId()),
                            MAX_USER_ID_LENGTH);
                }
            }
            catch (Throwable ex) {
                // Any Throwable, including Errors, is logged and swallowed so that the caller
                // still gets the empty user id.
                logger_.error("Exception caught determining current system user!", ex);
            }
            return currentUserId;
        }
        return _userId;
    }

    @Override
    public Long getWorkstationId() {
        WorkstationScope.WorkstationScopeKey key = WorkstationScope.getKeyFromCurrentThread();

        if (key != null) {

            int wkstnId = _stationState.get().getWorkstationId();
            if (wkstnId != Integer.MIN_VALUE) {
                return (long) wkstnId;
            }
        }
        return _workstationId;
    }

    public boolean isTraining() {
        return _trainingModeHelper.isTrainingMode();
    }

    protected IHierarchyItem getMyHierarchyNode() {
        // The store node uses the scoped retail location id, so two threads in different
        // workstation scopes may get different hierarchies.
        return HierarchyItem.makeStoreNode(getOrganizationId(),
            getRetailLocationId());
    }

}
