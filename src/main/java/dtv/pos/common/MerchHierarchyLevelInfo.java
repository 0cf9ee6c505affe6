package dtv.pos.common;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryKey;
import dtv.xst.dao.itm.IMerchHierarchyLevel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Contains the Merchendise hierarchy level codes and the levels available
 * based on which Merchandise hierchy we have setup.
 */
public class MerchHierarchyLevelInfo implements IMerchHierarchyLevelInfo, Serializable {

    private static final long serialVersionUID = 1L;
    private static final Logger LOG = LogManager.getLogger();
    public static final IQueryKey<IMerchHierarchyLevel> GET_MERCH_HIERARCHY_LEVELS = 
            new QueryKey<IMerchHierarchyLevel>("GET_MERCH_HIERARCHY_LEVELS", IMerchHierarchyLevel.class);
        
    /**
     * Holds 1 to 4 after a normal load, or the raw result count when that count is outside that
     * range.
     */
    private int _numberOfLevelsAvailable;
    private String _level1Code;
    private String _level2Code;
    private String _level3Code;
    private String _level4Code;
        
    public MerchHierarchyLevelInfo() {
    }

    /**
     * gets the merchandise hierarchy level code at the node level 1
     * 
     * @return level1Code will return level 1 Code
     */
    public String getLevel1Code() {
        return _level1Code;
    }

    /**
     * gets the merchandise hierarchy level code at the node level 2
     * 
     * @return level2Code will return level 2 Code
     */
    public String getLevel2Code() {
        return _level2Code;
    }

    /**
     * gets the merchandise hierarchy level code at the node level 3
     * 
     * @return level3Code will return level 3 code
     */
    public String getLevel3Code() {
        return _level3Code;
    }

    /**
     * gets the merchandise hierarchy level code at the node level 4
     * 
     * @return level4Code will return level 4 code
     */
    public String getLevel4Code() {
        return _level4Code;
    }

    /**
     * Gets the number of levels of the Merchandise hierarchy configured.
     * 
     * @return numberOfLevelsAvailable will return number of levels available
     */
    public int getNumberOfLevelsAvailable() {
        return _numberOfLevelsAvailable;
    }
    
    /**
     * Loads the levels for the configured organization and registers this object with
     * ConfigurationMgr.
     */
    public void initialize() {
        loadMerchandiseHierachyLevel(ConfigurationMgr.getOrganizationId());
    }

    /**
     * Loads the Merchandise hierarchy level info from the DB into the MerchHierarchyLevelInfo object
     * 
     * @param argOrganizationId
     */
    public void loadMerchandiseHierachyLevel(Long argOrganizationId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("argOrganizationId", argOrganizationId);
        IQueryResultList<IMerchHierarchyLevel> results
                = DataFactory.<IMerchHierarchyLevel>getObjectByQueryNoThrow(GET_MERCH_HIERARCHY_LEVELS, params);
        int noOfLevels = results.size();
        // The cases fall through on purpose. For example, 3 results set level 3, then level 2,
        // then level 1, and the count is set once in case 1.
        switch (noOfLevels) {

        case 4:
            // Results are taken in query order, so index 0 is level 1 and index 3 is level 4.
            _level4Code = results.get(3).getLevelCode();
        case 3:
            _level3Code = results.get(2).getLevelCode();
        case 2:
            _level2Code = results.get(1).getLevelCode();
        case 1:
            _level1Code = results.get(0).getLevelCode();
            _numberOfLevelsAvailable = results.size();
            break;
        // Covers 0 levels or more than 4. No level code is set or changed, but the count still
        // records the raw size.
        default:
            LOG.warn("Could not determine Merchandise hierarchy levels for the organization id:{}. "
                    + "System may not behave properly.", argOrganizationId);
            _numberOfLevelsAvailable = results.size();
        }
        // Registration happens on every path, including the warning path, so callers always find
        // an entry for the organization.
        ConfigurationMgr.setMerchHierarchyLevelInfo(argOrganizationId, this);
    }

    /**
     * @param argNumberOfLevelsAvailable the numberOfLevelsAvailable to set
     */
    public void setNumberOfLevelsAvailable(int argNumberOfLevelsAvailable) {
        _numberOfLevelsAvailable = argNumberOfLevelsAvailable;
    }
}
