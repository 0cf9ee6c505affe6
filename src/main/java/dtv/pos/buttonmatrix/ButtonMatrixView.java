package dtv.pos.buttonmatrix;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.IEventConstraint;
import dtv.event.constraint.NameConstraint;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.framework.logging.ProcessLogger;
import dtv.pos.framework.ui.component.XstButton;
import dtv.pos.framework.ui.component.XstViewComponentFactory;
import dtv.pos.framework.ui.view.AbstractUIView;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.ui.component.PosTransparentPanel;
import dtv.ui.IUIServicesExecutor;
import dtv.ui.context.Context;
import dtv.ui.context.ContextChangeEvent;
import dtv.ui.context.IContextChangeListener;
import dtv.ui.layout.TableLayout;
import dtv.ui.layout.TableLayoutConstraints;
import dtv.ui.swing.DtvButton;
import dtv.xst.dao.com.IButtonGrid;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.TreeMap;

import javax.inject.Inject;
import javax.swing.JComponent;

/**
 * The Class ButtonMatrixView.
 */
public class ButtonMatrixView extends AbstractUIView<IButtonMatrixModel> implements IContextChangeListener {
    /**
     * A current context with this name, compared ignoring case, or no current context at all,
     * produces the all-blank grid instead of a lookup.
     */
    private static final String INIT_DEFAULT_GRID = "DefaultGrid";
    /** Default column span. */
    private static final int DEFAULT_COL_SPAN = 1;

    /** Default row span. */
    private static final int DEFAULT_ROW_SPAN = 1;

    /**
     * Only events named CLEAR_BUTTON from the model reach the clear handler.
     */
    private static final IEventConstraint BUTTON_CLEAR = new NameConstraint(IButtonMatrixModel.CLEAR_BUTTON);

    private static final Insets DEFAULT_BUTTON_GAPS = new Insets(2, 2, 1, 1);
    /** Model for the view. */
    @Inject
    private IButtonMatrixModel _model;

    /** Action factory for the item selections. */
    @Inject
    private IXstActionFactory _actionFactory;

    /** Utility for translating the text to correct format. */
    @Inject
    private FormattableFactory _formattables;

    /** Holds logger to log info statements. */
    @Inject
    private ProcessLogger _logger;

    /** Executes the UI updates on the UI thread. */
    @Inject
    private IUIServicesExecutor _uiExecutor;

    /** The main panel display component. */
    private PosTransparentPanel _displayComponent;

    /** The buttons array of the matrix. */
    private XstButton[][] _buttons;

    /** The buttons already initialized. */
    private Map<String, List<Map<String, IButtonGrid>>> _initializedMap;

    /** Flag used to determine the cell position of the grid is already initialized. */
    private boolean[][] _buttonOccupied = new boolean[13][13];

    /** Flag used to determine an existing button has been refreshed for enable/ disable statuses. */
    private int[][] _buttonRefresh = new int[13][13];

    /** Flag used to determine if the button is of type 'action'. */
    private boolean[][] _actionButton = new boolean[3][13];

    /** Holds the action button data against the key - row,col value. */
    private Map<String, IButtonGrid> _actionButtonMap = new TreeMap<>();

    /** Holds the button navigation level. Back button uses this data. */
    private Stack<String> _buttonLevel = new Stack<>();

    /** Holds the current and child level button names. Home button uses this data. */
    private Stack<String> _currentLevel = new Stack<>();
    /** Provides the initialized button grid data. */
    @Inject
    private ButtonMatrixHelper _matrixData;

    /**
     * Listens for clear requests from the model and rebuilds the grid accordingly.
     */
    private final EventHandler _clearButton = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            // The payload must be a Boolean; a null payload throws on unboxing. True blanks the
            // whole grid, false rebuilds the level being shown.
            boolean value = (Boolean) argEvent.getPayload();
            updateButtonMatrixUI(value);
        }
    };

    /**
     * Instantiates a new button matrix view.
     */
    public ButtonMatrixView() {
        _buttons = new XstButton[3][13];
        _displayComponent = new PosTransparentPanel();
        _initializedMap = _matrixData.getInitializedButtonMap();
        init();
        setModel(_model);
        ((IModeController) _modeProvider.get()).getContextManager().addContextChangeListener(this);
    }

    @Override
    public JComponent getDisplayComponent() {
        return _displayComponent;
    }

    @Override
    public JComponent getFocusComponent() {
        return getDisplayComponent();
    }

    @Override
    public void handleContextChange(ContextChangeEvent argEvent) {
        // A new context starts at its root level, so both navigation stacks are emptied and Back
        // and Home come up disabled.
        _buttonLevel.clear();
        _currentLevel.clear();
        updateUI(argEvent.getNewContext().getName());
    }

    @Override
    protected void deregisterEventHandlers(IButtonMatrixModel argModel) {
        _eventManager.deregisterEventHandler(_clearButton, argModel);
        super.deregisterEventHandlers(argModel);
    }

    @Override
    protected void registerEventHandlers(IButtonMatrixModel argModel) {
        super.registerEventHandlers(argModel);
        // Registered against the model with the name constraint, so other model events do not
        // trigger a rebuild.
        _eventManager.registerEventHandler(_clearButton, argModel, BUTTON_CLEAR);
    }

    /**
     * Used while creating the button level data.
     * 
     * @param key the Button grid Id.
     * @return the merged button data keyed by row and column.
     */
    Map<String, IButtonGrid> mapToButtondata(String key) {
        // Entries from later maps in the list overwrite earlier ones with the same key. An unknown
        // or empty grid Id yields an empty map, which the caller renders as the blank default
        // grid.
        Map<String, IButtonGrid> buttonMap = new TreeMap<>();
        List<Map<String, IButtonGrid>> listData = _initializedMap.get(key);
        if (listData != null && !listData.isEmpty()) {
            for (Map<String, IButtonGrid> map : listData) {
                buttonMap.putAll(map);
            }
        }
        return buttonMap;
    }

    /** Resets the occupied row, column data of the grid to reuse when data changes. */
    void resetTheActionMapforCurrentLevel() {
        _actionButtonMap.clear();
        // Occupancy and action flags describe only the level being built, so they are reallocated
        // before every rebuild.
        _buttonOccupied = new boolean[13][13];
        _actionButton = new boolean[3][13];
    }

    /**
     * Updates the UI when the context changes or on clicking the drilldown, back and home
     * buttons.
     * 
     * @param gridId the Button grid Id.
     */
    void updateUI(String gridId) {
        // This runs on the calling thread, before the rebuild is handed to the UI executor.
        resetTheActionMapforCurrentLevel();
        _uiExecutor.invoke(() -> {
            _displayComponent.removeAll();
            createButtonMatrix(gridId);
            _displayComponent.validate();
            _displayComponent.repaint();
        }, true, false);
    }

    /**
     * Adds the empty button.
     * 
     * @param argRow the arg row
     * @param argCol the arg col
     */
    private void addEmptyButton(int argRow, int argCol) {
        TableLayoutConstraints buttonTc = new TableLayoutConstraints();
        buttonTc = getDynamicTableLayoutConstraints(buttonTc, argRow, argCol, DEFAULT_COL_SPAN, DEFAULT_ROW_SPAN);
        XstButton emptyButton = XstViewComponentFactory.getInstance().createButton();
        _buttons[argRow][argCol] = emptyButton;
        _displayComponent.add(emptyButton.getButton(), buttonTc);
    }

    /**
     * Builds the key.
     * 
     * @param row the row
     * @param col the col
     * @return the string
     */
    private String buildKey(int row, int col) {
        // Rows are a single digit, so the key is the row digit followed by the column number. For
        // example, row 2, column 11 gives "211" and row 0, column 5 gives "05". Lookups in the
        // button data use this same form.
        return Integer.toString(row) + Integer.toString(col);
    }

    /**
     * Creates the button matrix.
     * 
     * @param argLevel the Button grid Id.
     */
    private void createButtonMatrix(String argLevel) {
        // The layout dimensions match the 3 rows by 13 columns of the button arrays.
        TableLayout tl = new TableLayout(13, 3);
        tl.setVerticalStretch(true);
        tl.setGaps(DEFAULT_BUTTON_GAPS);
        getDisplayComponent().setLayout(tl);
        TableLayoutConstraints tc = new TableLayoutConstraints();
        Map<String, IButtonGrid> buttonData = mapToButtondata(argLevel);
        if (buttonData.isEmpty()) {
            initializeDefaultButtongrid();
        } else {
            // Adds the Back button.
            XstButton backButton = XstViewComponentFactory.getInstance().createButton();
            _buttons[0][0] = backButton;
            backButton.getButton().setText(_formattables.getTranslatable("_backButton").toString(OutputContextType.VIEW));
            backButton.getButton().setEnabled(false);
            // Back is enabled only after at least one drill-down has pushed a level.
            if (!_buttonLevel.empty()) {
                backButton.getButton().addActionListener(new BackButton(_buttonLevel));
                backButton.getButton().setEnabled(true);
            }
            TableLayoutConstraints buttonTc = getDynamicTableLayoutConstraints(tc, 0, 0, DEFAULT_COL_SPAN,
                    DEFAULT_ROW_SPAN);
            _displayComponent.add(backButton.getButton(), buttonTc);
            // Adds the Home button.
            XstButton homeButton = XstViewComponentFactory.getInstance().createButton();
            _buttons[1][0] = homeButton;
            homeButton.getButton().setText(_formattables.getTranslatable("_homeButton").toString(OutputContextType.VIEW));
            homeButton.getButton().setEnabled(false);
            buttonTc = getDynamicTableLayoutConstraints(tc, 1, 0, DEFAULT_COL_SPAN, DEFAULT_ROW_SPAN);
            _displayComponent.add(homeButton.getButton(), buttonTc);
            if (!_buttonLevel.empty()) {
                // The bottom of the stack is the grid of the first drill-down, which is the root
                // of the current navigation.
                homeButton.getButton().addActionListener(new HomeButton(_buttonLevel.firstElement()));
                homeButton.getButton().setEnabled(true);
            }
            // Adds an empty filler button below the navigation buttons.
            XstButton fillerButton = XstViewComponentFactory.getInstance().createButton();
            _buttons[2][0] = fillerButton;
            buttonTc = getDynamicTableLayoutConstraints(tc, 2, 0, DEFAULT_COL_SPAN, DEFAULT_ROW_SPAN);
            _displayComponent.add(fillerButton.getButton(), buttonTc);
            // Column 0 is reserved for Back, Home and the filler, so configured buttons start at
            // column 1.
            for (int row = 0; row <= 2; row++) {
                for (int col = 1; col <= 12; col++) {
                    IButtonGrid button = buttonData.get(buildKey(row, col));
                    if (button != null) {
                        // Cells are visited row by row. A spanning button placed earlier marks the
                        // cells it covers, so a later entry there is logged and skipped. No empty
                        // button is added there, because the spanning button already fills the
                        // cell.
                        if (_buttonOccupied[row][col]) {
                            _logger.info("The button space already is occupied for Row[" + button.getRowId() + "], Column["
                                    + button.getColumnId() + "], Level[" + button.getGridId() + "].");
                        } else {
                            _buttonRefresh[row][col] = 1;
                            populateOccupiedCellData(_buttonOccupied, row, col, button);
                            // A span of zero or less counts as 1 for the layout.
                            int columnSpan = button.getWidthSpan() > 0 ? button.getWidthSpan() : DEFAULT_COL_SPAN;
                            int rowSpan = button.getHeightSpan() > 0 ? button.getHeightSpan() : DEFAULT_ROW_SPAN;
                            buttonTc = getDynamicTableLayoutConstraints(tc, button.getRowId(),
                                    button.getColumnId(), columnSpan, rowSpan);
                            XstButton gridButton = null;
                            // Throws IllegalArgumentException if the key name is not one of the
                            // ButtonType constants.
                            ButtonType buttonType = ButtonType.valueOf(button.getKeyName());
                            switch (buttonType) {
                            case ITEM:
                                gridButton = XstViewComponentFactory.getInstance().createButton(DtvButton.ITEM_ID);
                                gridButton.getButton().setAccessibilityHint(_formattables.getSimpleFormattable("_quickItemButton")
                                        .toString(OutputContextType.VIEW));
                                OpChainKey chainKey = OpChainKey.valueOf(IButtonMatrixModel.BUTTON_MATRIX_ADD_ITEM_KEY);
                                IXstAction itemAction = _actionFactory.getChainAction(chainKey, XstChainActionType.DEFAULT);
                                // The grid data travels with the chain action under this key, so
                                // the add-item chain knows which button was pressed.
                                itemAction.putValue(IButtonMatrixModel.BUTTON_MATRIX_ADD_ITEM_KEY, button);
                                itemAction.setActionName(_formattables.getSimpleFormattable(button.getText()));
                                gridButton.getButton().setAction(itemAction);
                                break;
                            case ACTION:
                                gridButton = XstViewComponentFactory.getInstance().createButton();
                                gridButton.getButton().setAccessibilityHint(_formattables.getSimpleFormattable("_menuButton")
                                        .toString(OutputContextType.VIEW));

                                // Disables the button if the action is not visible.
                                IXstAction action = _actionFactory.getAction(button.getData());
                                // The button is enabled only when the action's visibility check
                                // grants access.
                                action.setEnabled(isVisible(action));
                                gridButton.getButton().setAction(action);
                                // Action buttons are recorded by cell key so that the current
                                // level's action cells can be found later.
                                _actionButtonMap.put(buildKey(row, col), button);
                                _actionButton[row][col] = true;
                                break;
                            case DRILLDOWN:
                                gridButton = XstViewComponentFactory.getInstance().createButton(DtvButton.DRILL_DOWN_ID);
                                gridButton.getButton().addActionListener(new DrillDown(button));
                                gridButton.getButton().setEnabled(true);
                                gridButton.getButton().setText(_formattables.getSimpleFormattable(button.getText())
                                        .toString(OutputContextType.VIEW));
                                gridButton.getButton().setAccessibilityHint(_formattables.getSimpleFormattable("_drillDownButton")
                                        .toString(OutputContextType.VIEW));
                                gridButton.getButton().setNavigable(true);
                                break;
                            // BACK and HOME from the data fall here and show as empty buttons,
                            // because navigation buttons are only created in column 0.
                            default:
                                addEmptyButton(row, col);
                                break;
                            } // end of switch
                            if (gridButton != null) {
                                _buttons[row][col] = gridButton;
                                _displayComponent.add(gridButton.getButton(), buttonTc);
                            }
                        }
                    } else if (!_buttonOccupied[row][col]) {
                        addEmptyButton(row, col);
                    }
                }
            }
        }

    }

    /**
     * Gets the dynamic table layout constraints.
     * 
     * @param argTc the arg tc
     * @param argRow the arg row
     * @param argCol the arg col
     * @param colSpan the col span
     * @param rowSpan the row span
     * @return the dynamic table layout constraints
     */
    private TableLayoutConstraints getDynamicTableLayoutConstraints(TableLayoutConstraints argTc, int argRow,
            int argCol, int colSpan, int rowSpan) {
        // This changes argTc in place and returns it, so callers that share one instance get the
        // latest values. Bounds are inclusive: column 4 with span 3 gives col1 = 4 and col2 = 6.
        argTc.col1 = argCol;
        argTc.col2 = argTc.col1 + colSpan - 1;
        argTc.row1 = argRow;
        argTc.row2 = argTc.row1 + rowSpan - 1;
        return argTc;
    }

    /**
     * Initializes the button grid for the current context.
     */
    private void init() {
        _uiExecutor.invoke(() -> {
            Context cc = ((IModeController) _modeProvider.get()).getContextManager().getCurrentContext();
            // With no current context the default grid is used, and the context manager is not
            // asked for a name.
            String currentContext = cc == null ? INIT_DEFAULT_GRID : cc.getName();
            if (currentContext.equalsIgnoreCase(INIT_DEFAULT_GRID)) {
                initializeDefaultButtongrid();
            } else {
                createButtonMatrix(currentContext);
            }
        }, true, false);
    }

    /** Initializes the default button grid with empty buttons. */
    private void initializeDefaultButtongrid() {
        TableLayout tl = new TableLayout(13, 3);
        tl.setVerticalStretch(true);
        tl.setGaps(DEFAULT_BUTTON_GAPS);
        _displayComponent.setLayout(tl);
        TableLayoutConstraints tc = new TableLayoutConstraints();
        for (int row = 0; row <= 2; row++) {
            // Unlike a configured level, every cell including column 0 gets a plain button with no
            // navigation.
            for (int col = 0; col <= 12; col++) {
                TableLayoutConstraints buttonTc = getDynamicTableLayoutConstraints(tc, row, col, DEFAULT_COL_SPAN,
                        DEFAULT_ROW_SPAN);
                _buttons[row][col] = XstViewComponentFactory.getInstance().createButton();
                _displayComponent.add(_buttons[row][col].getButton(), buttonTc);
            }
        }
    }

    /**
     * Checks whether an action is visible.
     * 
     * @param argAction the action to check.
     * @return true if the action is visible.
     */
    private boolean isVisible(IXstAction argAction) {
        return argAction.evaluateVisibility().isGranted();
    }

    /**
     * Marks the cells covered by the button as occupied.
     * 
     * @param argButtonOccupied the occupied cell flags.
     * @param argRow the row.
     * @param argCol the column.
     * @param argButton the Button grid data.
     */
    private void populateOccupiedCellData(boolean[][] argButtonOccupied, int argRow, int argCol, IButtonGrid argButton) {
        // Marks the rectangle starting at the anchor cell. Height 2 and width 3 at row 0, column 4
        // mark rows 0 to 1 and columns 4 to 6. A span of zero marks nothing.
        for (int row = 0; row < argButton.getHeightSpan(); row++) {
            for (int col = 0; col < argButton.getWidthSpan(); col++) {
                argButtonOccupied[argRow + row][argCol + col] = true;
            }
        }
    }

    private void updateButtonMatrixUI(boolean value) {
        _uiExecutor.invoke(new Runnable() {

            @Override
            public void run() {

                // True replaces every cell with a plain button and leaves the navigation stacks
                // unchanged.
                if (value) {
                    _displayComponent.removeAll();
                    TableLayout tl = new TableLayout(13, 3);
                    tl.setVerticalStretch(true);
                    tl.setGaps(DEFAULT_BUTTON_GAPS);
                    _displayComponent.setLayout(tl);
                    TableLayoutConstraints tc = new TableLayoutConstraints();
                    for (int row = 0; row <= 2; row++) {
                        for (int col = 0; col <= 12; col++) {
                            TableLayoutConstraints buttonTc = getDynamicTableLayoutConstraints(tc, row, col,
                                    DEFAULT_COL_SPAN, DEFAULT_ROW_SPAN);
                            _buttons[row][col] = XstViewComponentFactory.getInstance().createButton();
                            _displayComponent.add(_buttons[row][col].getButton(), buttonTc);
                        }
                    }
                } else {
                    _displayComponent.removeAll();
                    resetTheActionMapforCurrentLevel();
                    Context cc = ((IModeController) _modeProvider.get()).getContextManager().getCurrentContext();
                    String currentContext = cc == null ? INIT_DEFAULT_GRID : cc.getName();
                    if (currentContext.equalsIgnoreCase(INIT_DEFAULT_GRID)) {
                        initializeDefaultButtongrid();
                    } else {
                        // Rebuilds the level the user drilled into, if any, rather than the
                        // context's root.
                        if (_currentLevel.isEmpty()) {
                            createButtonMatrix(currentContext);
                        } else {
                            createButtonMatrix(_currentLevel.peek());
                        }
                    }
                }
                _displayComponent.validate();
                _displayComponent.repaint();
            }
        }, true, false);
    }

    /** The Enum ButtonType. */
    private enum ButtonType {

        /** The item. */
        ITEM,

        /** The action. */
        ACTION,

        /** The drilldown. */
        DRILLDOWN,

        /** The back. */
        BACK,

        /** The home. */
        HOME
    }

    /**
     * A button event handler to navigate back to the previous button grid level.
     */
    private class BackButton implements ActionListener {
        private Stack<String> __buttonLevel;

        /**
         * Instantiates a new back button.
         * 
         * @param value the button navigation levels.
         */
        public BackButton(Stack<String> value) {
            __buttonLevel = value;
        }

        @Override
        public void actionPerformed(ActionEvent argE) {
            // Both stacks are popped together. This relies on drill-down pushing to both at once,
            // and Back is only wired when _buttonLevel is not empty.
            _currentLevel.pop();
            // Returns to the grid that held the drill-down button.
            updateUI(__buttonLevel.pop());
            ButtonMatrixView.this.getFocusComponent().transferFocus();
        }

    }

    /**
     * Handles the DrillDown button as defined into the ButtonGrid. Navigates to deeper level of
     * ButtonGrid as defined.
     */
    private class DrillDown implements ActionListener {
        private IButtonGrid _value;

        /**
         * Instantiates a new drill down.
         * 
         * @param argValue the arg value
         */
        public DrillDown(IButtonGrid argValue) {
            _value = argValue;
        }

        @Override
        public void actionPerformed(ActionEvent argE) {
            // The parent grid goes on the back stack and the child goes on the current stack, so
            // Back and a clear-triggered rebuild can each find their level.
            _buttonLevel.push(_value.getGridId());
            _currentLevel.push(_value.getChildId());
            updateUI(_value.getChildId());
            ButtonMatrixView.this.getFocusComponent().transferFocus();
        }
    }

    /**
     * Button event handler to navigate to the root button grid level.
     */
    private class HomeButton implements ActionListener {
        private String _rootLevel;

        /**
         * Instantiates a new home button.
         * 
         * @param argValue the root level grid Id.
         */
        public HomeButton(String argValue) {
            _rootLevel = argValue;
        }

        @Override
        public void actionPerformed(ActionEvent argE) {
            // Clearing both stacks disables Back and Home on the root grid.
            _buttonLevel.removeAllElements();
            _currentLevel.removeAllElements();
            updateUI(_rootLevel);
            ButtonMatrixView.this.getFocusComponent().transferFocus();
        }

    }

}
