package dtv.pos.buttonmatrix;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.security.StationState;
import dtv.xst.dao.com.IButtonGrid;
import dtv.xst.daocommon.HierarchyItem;
import dtv.xst.daocommon.IHierarchyItem;
import dtv.xst.daocommon.OrgHierarchyUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class loads Button Grid data and stores them so that they can be retrieved later.
 *
 */
public class ButtonMatrixManager {

    private static final Logger LOG = LogManager.getLogger(ButtonMatrixManager.class);

    /**
     * Each row returned by this query is one button, carrying its grid, component, position and
     * sort order.
     */
    protected static final IQueryKey<IButtonGrid> BUTTON_GRID_QUERY_KEY = new QueryKey<>("BUTTON_GRID", IButtonGrid.class);

    @Inject
    private StationState _stationState;

    /**
     * This is set only when at least one grid was loaded. An empty result or an exception leaves
     * it unchanged.
     */
    private boolean _initialized = false;

    private Map<String, Map<String, List<IButtonGrid>>> _buttonMatrixMap;

    /**
     * method to get the button grid map of all grids.
     *
     * @return the button grid entries keyed by grid id and then component id
     */
    public Map<String, Map<String, List<IButtonGrid>>> getGridEntries() {
        return _buttonMatrixMap;
    }

    /**
     * This method loads the button grid data from DB to cache which can be retrieved during initialization or runtime
     * access through plugin.
     */
    public void initialize() {
        try {
            _buttonMatrixMap = loadButtonGridData();
            if (!_buttonMatrixMap.isEmpty()) {
                _initialized = true;
            }
        } catch (Exception ex) {
            // Exceptions are logged and not rethrown. The map then keeps its earlier value, which
            // is null on a first failed call.
            LOG.error("CAUGHT EXCEPTION", ex);
        }
    }

    /**
     * To check initialization status of grid data
     *
     * @return true if grid data was loaded
     */
    public boolean isGridDataAvailable() {
        return _initialized;
    }

    /**
     * Loads ButtonGrid data based on hierarchy and saves in a Map Structure. This method will return sorted lists of
     * {@link IButtonGrid}. The map returned is keyed by GridId and then ComponentId.
     *
     * @return the button grid entries
     */
    protected Map<String, Map<String, List<IButtonGrid>>> loadButtonGridData() {
        List<? extends IHierarchyItem> orgHierarchy = OrgHierarchyUtils
            .getOrganizationHierarchy(HierarchyItem.makeStoreNode(ConfigurationMgr.getOrganizationId(),
                _stationState.getRetailLocationId()));
        // The reversal means levels are queried from the most general down to the store. The merge
        // below lets the last level processed win.
        Collections.reverse(orgHierarchy);

        // Create one Map of Maps for all of the grids
        Map<String, Map<String, List<IButtonGrid>>> gridData = new HashMap<>();

        for (IHierarchyItem element : orgHierarchy) {
            Map<String, Object> params = new HashMap<>();
            params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
            params.put("argLevelCode", element.getLevelCode());
            params.put("argLevelValue", element.getLevelValue());

            try {
                // Load the grids per hierarchy starting with general
                List<IButtonGrid> temp = DataFactory.getObjectByQuery(BUTTON_GRID_QUERY_KEY, params);

                // Group the grids by GridId and ComponentId
                // This allows to override the GridID,ComponentId data per level
                Map<String, Map<String, List<IButtonGrid>>> gridDefinitions = new HashMap<>();
                for (IButtonGrid button : temp) {
                    // The grid id is upper-cased so ids that differ only in case merge across
                    // levels. Component ids are compared as they are.
                    String gridId = button.getGridId().toUpperCase();

                    Map<String, List<IButtonGrid>> gridDefinition = gridDefinitions.get(gridId);
                    if (gridDefinition == null) {
                        // A TreeMap keeps components in sorted order within a grid.
                        gridDefinition = new TreeMap<>();
                        gridDefinitions.put(gridId, gridDefinition);
                    }

                    // Add by key
                    List<IButtonGrid> buttonList = gridDefinition.get(button.getComponentId());
                    if (buttonList == null) {
                        buttonList = new LinkedList<>();
                        gridDefinition.put(button.getComponentId(), buttonList);
                    }
                    buttonList.add(button);
                }

                // Merge this level's grids into the result; levels overwrite matching Grid/Component entries
                for (Map.Entry<String, Map<String, List<IButtonGrid>>> entry : gridDefinitions.entrySet()) {
                    // Overrides work per component, not per button. A level that has any button
                    // for a component replaces that component's whole list, while components it
                    // lacks are kept.
                    Map<String, List<IButtonGrid>> gridDefinition = gridData.get(entry.getKey());

                    if (gridDefinition == null) {
                        gridData.put(entry.getKey(), entry.getValue());
                    } else {
                        gridDefinition.putAll(entry.getValue());
                    }
                }
            } catch (ObjectNotFoundException ex) {
                // A level with no grid rows adds nothing, and the remaining levels are still
                // merged.
                LOG.debug("No results found for button grid search"); //$NON-NLS-1$
            }
        }

        // Order each grid based on ComponentID and Row,Col coordinates
        for (Map<String, List<IButtonGrid>> buttonGrid : gridData.values()) {
            for (List<IButtonGrid> buttonList : buttonGrid.values()) {
                sortGridEntry(buttonList);
            }
        }
        return gridData;
    }

    /**
     * Sort the list of grids based on the component, then row, then column, then sort order.
     *
     * @param argGridList the list to sort
     */
    protected void sortGridEntry(List<IButtonGrid> argGridList) {
        // This orders by component, then row, then column, then sort order. List.sort is stable,
        // so exact ties keep their loaded order.
        argGridList.sort(Comparator.comparing(IButtonGrid::getComponentId)
            .thenComparing(IButtonGrid::getRowId)
            .thenComparing(IButtonGrid::getColumnId)
            .thenComparing(IButtonGrid::getSortOrder));
    }
}
