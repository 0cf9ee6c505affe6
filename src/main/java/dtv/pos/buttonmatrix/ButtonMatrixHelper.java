package dtv.pos.buttonmatrix;

import dtv.pos.framework.logging.ProcessLogger;
import dtv.xst.dao.com.IButtonGrid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

/**
 * This class holds the Button Matrix based entries as prepared by/through framework
 * ButtonMatrixHelper#loadGridData()
 */
public class ButtonMatrixHelper {

    /*
     * Currently it supports a 2x12 grid. Zero based indexing is not supported.
     */
    private static int MAX_ROW = 2; // button matrix row
    /**
     * A span check uses MAX + 1 - id as the room left from that position. With 12 columns, a
     * button at column 11 has 2 columns of room.
     */
    private static int MAX_COL = 12; // button matrix column

    private static final String BUTTON_GRID_MAIN = "BUTTON_GRID_MAIN";

    private Map<String, List<Map<String, IButtonGrid>>> _initializedMap; // Button Grid

    private Map<String, List<Map<String, IButtonGrid>>> _levelMap = new TreeMap<>();

    @Inject
    private ProcessLogger _logger;
    @Inject
    private ButtonMatrixManager _manager;

    /**
     * @return the map
     */
    public Map<String, List<Map<String, IButtonGrid>>> getInitializedButtonMap() {
        // This is null until initialize has run.
        return _initializedMap;
    }

    /**
     * Intialize the button matrix helper. This will load the grid data based on the Button Matrix map contained in
     * {@link ButtonMatrixManager}
     */
    void initialize() {
        _initializedMap = loadGridData();
    }

    /**
     * Checks whether the button's height and width spans fit into the space left in the grid from its row/column
     * position.
     *
     * @param argData the button grid entry
     * @return true if the button fits into the available row/column space
     */
    private boolean availableRowColumnSpaceCheck(IButtonGrid argData) {

        int rowHeight = argData.getHeightSpan();
        int colWidth = argData.getWidthSpan();

        // At row 2 with 2 rows, a height span of 2 is rejected because only 1 row is left. At row
        // 1 it fits.
        if (rowHeight > (MAX_ROW + 1) - argData.getRowId()) {
            _logger.info("Escapaing button Row value exceed the available space-"
                + "Row Id-" + argData.getRowId() + "Column Id-" + argData.getColumnId());
            return false;
        } else if (colWidth > (MAX_COL + 1) - argData.getColumnId()) {
            _logger.info("Escaping button Columns value exceed the availbale space-"
                + "Row Id-" + argData.getRowId() + "Column Id-" + argData.getColumnId());
            return false;
        }
        return true;
    }

    /**
     * Builds a map of the buttons of the given grid, keyed by row and column.
     *
     * @param argGridList the button grid entries
     * @param argKey the grid id
     * @return the buttons of the grid keyed by row and column
     */
    private Map<String, IButtonGrid> buildMap(List<IButtonGrid> argGridList, String argKey) {
        Map<String, IButtonGrid> buttonValue = new TreeMap<>();

        for (IButtonGrid data : argGridList) {
            if (data.getGridId().equals(argKey)) {
                if (data.getRowId() <= MAX_ROW && data.getColumnId() <= MAX_COL) {
                    if (!availableRowColumnSpaceCheck(data)) {
                        continue;
                    }
                    // Row and column are joined with no separator, and the TreeMap orders the keys
                    // as strings. For example, "110" (row 1, column 10) sorts before "12" (row 1,
                    // column 2). A later entry with the same position replaces an earlier one.
                    String key = Integer.toString(data.getRowId()) + Integer.toString(data.getColumnId());
                    buttonValue.put(key, data);
                } else {
                    _logger.info("Row/Column value is beyond the supported size" + data.getRowId() + "  "
                        + data.getColumnId());
                }
            }
        }
        return buttonValue;
    }

    /**
     * Load the initial Level data and store their respective mapping
     */
    private Map<String, List<Map<String, IButtonGrid>>> loadGridData() {

        // The manager's map stays null until its initialize has loaded it.
        Map<String, Map<String, List<IButtonGrid>>> gridData = _manager.getGridEntries();
        List<IButtonGrid> buttonGrid = null;

        List<IButtonGrid> gridList = new ArrayList<>();
        for (String key : gridData.keySet()) {

            buttonGrid = gridData.getOrDefault(key, Collections.emptyMap())
                .getOrDefault(BUTTON_GRID_MAIN, Collections.emptyList());

            // Grids without a BUTTON_GRID_MAIN component are skipped. A grid already present in
            // _levelMap is never rebuilt, so repeated calls keep the first result.
            if (!buttonGrid.isEmpty() && _levelMap.get(key) == null) {
                List<Map<String, IButtonGrid>> dataList = new ArrayList<>();

                // gridList grows across iterations with every grid's main entries. buildMap keeps
                // only the entries whose grid id equals this key.
                gridList.addAll(buttonGrid);

                // Button grid map, row and column as key to the button
                Map<String, IButtonGrid> finalConstructedMap = buildMap(gridList, key);

                dataList.add(finalConstructedMap);
                _levelMap.put(key, dataList);
            }

        }
        // The field itself is returned, so later calls hand out the same map instance.
        return _levelMap;
    }
}
