/*
 * Supplies the Swing UI delegate for DtvList components, replacing BasicListUI's painting,
 * listeners, key bindings and navigation actions. installUI binds the delegate to a single DtvList
 * held in list_, and every listener and paint step then reads that field. Each paint draws a
 * background chosen from the component's property set, then the visible rows through the renderer
 * pane, then a red corner mark on required lists. The same pass copies each row's search text into
 * a searchable model; searchTextCalcNeeded_ guards that copy, and the data and property handlers
 * set it again when the model changes. Key strokes map to action names, and those names map to
 * shared actions that skip rows holding disabled Action values; typed characters drive a prefix
 * search.
 */
package dtv.ui.swing.plaf;

import dtv.ui.ComponentPropertySet;
import dtv.ui.IComponent;
import dtv.ui.IRenderer;
import dtv.ui.UIResourceManager;
import dtv.ui.model.ISearchableModel;
import dtv.ui.renderer.PaintRenderer;
import dtv.ui.swing.DtvList;
import dtv.ui.swing.IListCell;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ActionMapUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicListUI;
import javax.swing.text.Position;

/**
 * Delegate that accepts only a DtvList; paint compares the size recorded in listHeight_ and
 * listWidth_ with the current size to detect resizes.
 */
public class DtvListUI extends BasicListUI {
    /**
     * The key of the actionMap to use.
     */
    private static final String ACTION_MAP = "DtvListActionMap";

    /**
     * The copy, cut and paste names must equal the Action.NAME values of TransferHandler's shared
     * actions, because createActionMap registers those actions under their own names while
     * getFocusInputMap binds keys to these strings.
     */
    public static final String COPY_ACTION = "copy";

    public static final String CUT_ACTION = "cut";

    public static final String PASTE_ACTION = "paste";

    /**
     * Each action name here is used both as an input-map value in getFocusInputMap and as an
     * action-map key in createActionMap; a key stroke has effect only if its name appears in both.
     */
    public static final String SELECT_OR_FOCUS_PREVIOUS_ROW_ACTION = "selectOrFocusPreviousRow";

    public static final String SELECT_OR_FOCUS_PREVIOUS_ROW_EXTEND_ACTION =
            "selectOrFocusPreviousRowExtend";

    public static final String SELECT_OR_FOCUS_NEXT_ROW_ACTION = "selectOrFocusNextRow";

    public static final String SELECT_OR_FOCUS_NEXT_ROW_EXTEND_ACTION = "selectOrFocusNextRowExtend";

    public static final String SELECT_OR_FOCUS_FIRST_ROW_ACTION = "selectOrFocusFirstRow";

    public static final String SELECT_OR_FOCUS_FIRST_ROW_EXTEND_ACTION =
            "selectOrFocusFirstRowExtend";

    public static final String SELECT_OR_FOCUS_LAST_ROW_ACTION = "selectOrFocusLastRow";

    public static final String SELECT_OR_FOCUS_LAST_ROW_EXTEND_ACTION =
            "selectOrFocusLastRowExtend";

    public static final String SCROLL_UP_ACTION = "scrollUp";

    public static final String SCROLL_UP_EXTEND_ACTION = "scrollUpExtend";

    public static final String SCROLL_DOWN_ACTION = "scrollDown";

    public static final String SCROLL_DOWN_EXTEND_ACTION = "scrollDownExtend";

    public static final String SELECT_ALL_ACTION = "selectAll";

    public static final String CLEAR_SELECTION_ACTION = "clearSelection";

    public static final String TOGGLE_SELECTION_ON_ALL_FOCUSED_ACTION = "toggleSelectionOnAllFocused";

    /**
     * Selection types for IncrementLeadSelectionAction: CHANGE_SELECTION moves the lead through
     * the add/remove sequence in actionPerformed, and EXTEND_SELECTION only sets the lead index.
     * ToggleSelectionOnCurrentAction passes -1, which is neither.
     */
    private static final int CHANGE_SELECTION = 1;

    private static final int EXTEND_SELECTION = 2;

    /**
     * Bit ORed into BasicListUI's updateLayoutStateNeeded so that the next maybeUpdateLayoutState
     * call recomputes the cell layout.
     */
    private static final int SIZE_CHANGED = 0x800;

    /**
     * Four light grays, darkest first, drawn by paintShadows as one-pixel vertical lines at x = 0
     * to 3, so the left edge fades toward the background.
     */
    private static Color shadow1_ = new Color(0xE3, 0xE3, 0xE3);

    private static Color shadow2_ = new Color(0xEE, 0xEE, 0xEE);

    private static Color shadow3_ = new Color(0xF7, 0xF7, 0xF7);

    private static Color shadow4_ = new Color(0xFC, 0xFC, 0xFC);

    /**
     * Swing calls this factory with the component being styled; each list gets a fresh delegate
     * because list_ and the layout fields are per-component state.
     */
    @SuppressWarnings("unused")
    public static ComponentUI createUI(JComponent c) {
        return new DtvListUI();
    }

    /**
     * Scans from index 0 and returns the first index whose element is not a disabled Action. For
     * elements [disabled Action, "a"] it returns 1. A null or empty model gives -1, and so does a
     * model whose every element is a disabled Action.
     */
    static int getFirstSelectableIndex(ListModel model) {
        if ((model == null) || (model.getSize() == 0)) {
            return -1;
        } else {
            int firstIndex = -1;
            int n = model.getSize();
            for (int i = 0; i < n; i++) {
                if (isSelectableIndex(model, i)) {
                    firstIndex = i;
                    break;
                }
            }
            return firstIndex;
        }
    }

    /**
     * Any non-Action value counts as selectable. There is no bounds check, so the caller must pass
     * an index inside the model.
     */
    static boolean isSelectableIndex(ListModel model, int index) {
        Object item = model.getElementAt(index);
        if ((item instanceof Action) && (!((Action) item).isEnabled())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Assigned in installUI before super.installUI runs, because the install steps that super
     * invokes read this field.
     */
    DtvList<?> list_ = null;

    private KeyListener keyListener_;

    /**
     * Size recorded by updateLayoutState. uninstallUI resets both values to -1, which never equals
     * a real size, so the first paint after a reinstall triggers a relayout.
     */
    private int listHeight_;

    private int listWidth_;

    /**
     * Starts true so the first paint fills in every search key; paint clears it, and the data and
     * model-property handlers set it again.
     */
    boolean searchTextCalcNeeded_ = true;

    /**
     * Receives the latest plain left-button drag position from DtvMouseInputHandler.mouseDragged.
     */
    private Point p_ = new Point();

    @Override
    public void installUI(JComponent c) {
        // Any other component type is rejected with an Error rather than an exception.
        if (!(c instanceof DtvList<?>)) {
            throw new Error(DtvListUI.class + " requires a component of type [" + DtvList.class
                    + "]!");
        } else {
            // This must precede super.installUI; the installDefaults, installListeners and
            // installKeyboardActions calls made from super dereference list_, and reversing the
            // order would fail with a NullPointerException.
            list_ = (DtvList<?>) c;
            super.installUI(c);
        }
    }

    /**
     * Paints the background, the visible cells and the required flag, and updates the search keys when needed.
     */
    @Override
    @SuppressWarnings("unused")
    public void paint(Graphics g, JComponent c) {
        DtvList<?> lst = (DtvList<?>) c;
        
        // A size different from the one recorded at the last layout flags the layout for
        // recomputation. For example, a recorded width of 200 with a current width of 250 sets
        // SIZE_CHANGED, and maybeUpdateLayoutState below rebuilds the cell sizes; revalidate and
        // repaint schedule the follow-up layout and paint.
        if ((lst.getHeight() != listHeight_) || (lst.getWidth() != listWidth_)) {
            updateLayoutStateNeeded |= SIZE_CHANGED;
            lst.revalidate();
            lst.repaint();
        }

        ComponentPropertySet properties = ((IComponent) c).getPropertySet();
        // The background covers the whole component and is drawn before the clip is saved and
        // narrowed, so the cells paint on top of it.
        paintBackground(properties, g, lst, lst.getCellRenderer());

        // Each row narrows the clip below, so the original clip is kept and restored after the
        // loop; without the restore, the required flag would be clipped to the last row painted.
        Shape saveClip = g.getClip();
        // Must run before getCellBounds so that cell heights reflect the current size and model.
        maybeUpdateLayoutState();

        ListModel dataModel = lst.getModel();
        ListSelectionModel selModel = lst.getSelectionModel();

        ListCellRenderer<?> renderer = lst.getCellRenderer();

        int rowCount = dataModel.getSize();
        Rectangle paintBounds = lst.getVisibleRect();

        // The lead index is passed on as paintCell's leadIndex; getRendererComponent renders only
        // that row as focused, and only while the list owns focus.
        int selectedIndex = lst.getLeadSelectionIndex();

        int firstVisible = lst.getFirstVisibleIndex();
        int lastVisible = lst.getLastVisibleIndex();

        // The loop covers every row, not just the visible ones, because the search-key pass needs
        // every row. Only rows between firstVisible and lastVisible are painted; when nothing is
        // visible both are -1 and no row paints.
        for (int row = 0; row < rowCount; row++) {
            if ((row >= firstVisible) && (row <= lastVisible)) {
                Rectangle rowBounds = getCellBounds(lst, row, row);

                /*
                 * So we don't have to rely on the clip in paintComponent(), paintComponent() may avoid adding the block to the
                 * dirty region if the component is opaque.
                 */
                if ((rowBounds != null) && rowBounds.intersects(paintBounds)) {
                    // The clip is set to the row's bounds and then intersected with the visible
                    // rectangle, so a renderer cannot draw outside its cell or outside the
                    // viewport.
                    g.setClip(rowBounds.x, rowBounds.y, rowBounds.width, rowBounds.height);
                    g.clipRect(paintBounds.x, paintBounds.y, paintBounds.width, paintBounds.height);

                    paintCell(g, row, rowBounds, renderer, dataModel, selModel, selectedIndex);
                }
            }

            // update search
            if (searchTextCalcNeeded_) {
                // On a stale pass, each row's component is fetched from the list so its search
                // text can be copied into the model, whether or not the row was painted.
                Component cellRenderer = lst.getRenderedComponentAt(row);
                setSearchKey(row, dataModel, cellRenderer);
            }
        }
        // The saved clip is restored only after all rows have been painted.
        g.setClip(saveClip);

        paintRequiredFlag(g);

        // Cleared once every row has been processed, so later paints skip the search pass until a
        // handler sets the flag again.
        searchTextCalcNeeded_ = false;
    }

    @Override
    public void uninstallUI(JComponent c) {
        // -1 can never match a real component size, which forces the size check in paint to fire
        // after the next install.
        listWidth_ = -1;
        listHeight_ = -1;

        super.uninstallUI(c);
    }

    @SuppressWarnings("unused")
    protected Object convertLocationToValue(int y) {
        // The row comes from convertLocationToRow, which clamps y to the first or last row; a y
        // below the last cell therefore yields the last row's value. It returns null only when
        // that method gives -1, that is, for an empty model or a stale cellHeights array.
        int index = convertLocationToRow(y);

        return index >= 0 ? list_.getModel().getElementAt(index) : null;
    }

    protected ActionMap createActionMap() {
        // Built once by getActionMap and then shared through the look-and-feel defaults by every
        // DtvList. For that reason each action reads its list from the event source instead of
        // holding a reference to one.
        ActionMap map = new ActionMapUIResource();
        map.put(SELECT_OR_FOCUS_PREVIOUS_ROW_ACTION, new IncrementLeadSelectionAction(
                SELECT_OR_FOCUS_PREVIOUS_ROW_ACTION, CHANGE_SELECTION, -1));
        map.put(SELECT_OR_FOCUS_PREVIOUS_ROW_EXTEND_ACTION, new IncrementLeadSelectionAction(
                SELECT_OR_FOCUS_PREVIOUS_ROW_EXTEND_ACTION, EXTEND_SELECTION, -1));
        map.put(SELECT_OR_FOCUS_NEXT_ROW_ACTION, new IncrementLeadSelectionAction(
                SELECT_OR_FOCUS_NEXT_ROW_ACTION, CHANGE_SELECTION, 1));
        map.put(SELECT_OR_FOCUS_NEXT_ROW_EXTEND_ACTION, new IncrementLeadSelectionAction(
                SELECT_OR_FOCUS_NEXT_ROW_EXTEND_ACTION, EXTEND_SELECTION, 1));

        map.put(SELECT_OR_FOCUS_FIRST_ROW_ACTION, new HomeAction(SELECT_OR_FOCUS_FIRST_ROW_ACTION,
                CHANGE_SELECTION));
        map.put(SELECT_OR_FOCUS_FIRST_ROW_EXTEND_ACTION, new HomeAction(
                SELECT_OR_FOCUS_FIRST_ROW_EXTEND_ACTION, EXTEND_SELECTION));
        map.put(SELECT_OR_FOCUS_LAST_ROW_ACTION, new EndAction(SELECT_OR_FOCUS_LAST_ROW_ACTION,
                CHANGE_SELECTION));
        map.put(SELECT_OR_FOCUS_LAST_ROW_EXTEND_ACTION, new EndAction(
                SELECT_OR_FOCUS_LAST_ROW_EXTEND_ACTION, EXTEND_SELECTION));
        map.put(SCROLL_UP_ACTION, new PageUpAction(SCROLL_UP_ACTION, CHANGE_SELECTION));
        map.put(SCROLL_UP_EXTEND_ACTION, new PageUpAction(SCROLL_UP_EXTEND_ACTION,
                EXTEND_SELECTION));
        map.put(SCROLL_DOWN_ACTION, new PageDownAction(SCROLL_DOWN_ACTION, CHANGE_SELECTION));
        map.put(SCROLL_DOWN_EXTEND_ACTION, new PageDownAction(SCROLL_DOWN_EXTEND_ACTION,
                EXTEND_SELECTION));
        map.put(SELECT_ALL_ACTION, new SelectAllAction(SELECT_ALL_ACTION));
        map.put(CLEAR_SELECTION_ACTION, new ClearSelectionAction(CLEAR_SELECTION_ACTION));
        map
                .put(TOGGLE_SELECTION_ON_ALL_FOCUSED_ACTION,
                        new ToggleSelectionOnCurrentAction(TOGGLE_SELECTION_ON_ALL_FOCUSED_ACTION));
        // The cut, copy and paste entries are TransferHandler's shared actions, keyed by their own
        // names, which the COPY, CUT and PASTE constants in the input map must match.
        map.put(TransferHandler.getCutAction().getValue(Action.NAME), TransferHandler
                .getCutAction());
        map.put(TransferHandler.getCopyAction().getValue(Action.NAME), TransferHandler
                .getCopyAction());
        map.put(TransferHandler.getPasteAction().getValue(Action.NAME), TransferHandler
                .getPasteAction());

        return map;
    }

    @Override
    protected FocusListener createFocusListener() {
        return new ListFocusListener();
    }

    @Override
    protected ListDataListener createListDataListener() {
        return new DtvListDataHandler();
    }

    @Override
    protected MouseInputListener createMouseInputListener() {
        return new DtvMouseInputHandler();
    }

    @Override
    protected PropertyChangeListener createPropertyChangeListener() {
        return new DtvPropertyChangeHandler();
    }

    protected InputMap getFocusInputMap() {
        // A new map is built on each call, so every list installs its own instance. Keypad arrows
        // behave like the arrow keys, Shift turns each move into its extend variant, and both
        // Ctrl+A and Ctrl+/ select all.
        InputMap map = new InputMap();
        map.put(KeyStroke.getKeyStroke("ctrl C"), COPY_ACTION);
        map.put(KeyStroke.getKeyStroke("ctrl V"), PASTE_ACTION);
        map.put(KeyStroke.getKeyStroke("ctrl X"), CUT_ACTION);
        map.put(KeyStroke.getKeyStroke("COPY"), COPY_ACTION);
        map.put(KeyStroke.getKeyStroke("PASTE"), PASTE_ACTION);
        map.put(KeyStroke.getKeyStroke("CUT"), CUT_ACTION);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0),
                DtvListUI.SELECT_OR_FOCUS_PREVIOUS_ROW_ACTION);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_KP_UP, 0),
                DtvListUI.SELECT_OR_FOCUS_PREVIOUS_ROW_ACTION);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.SHIFT_DOWN_MASK),
                DtvListUI.SELECT_OR_FOCUS_PREVIOUS_ROW_EXTEND_ACTION);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_KP_UP, KeyEvent.SHIFT_DOWN_MASK),
                DtvListUI.SELECT_OR_FOCUS_PREVIOUS_ROW_EXTEND_ACTION);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0),
                DtvListUI.SELECT_OR_FOCUS_NEXT_ROW_ACTION);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_KP_DOWN, 0),
                DtvListUI.SELECT_OR_FOCUS_NEXT_ROW_ACTION);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.SHIFT_DOWN_MASK),
                DtvListUI.SELECT_OR_FOCUS_NEXT_ROW_EXTEND_ACTION);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_KP_DOWN, KeyEvent.SHIFT_DOWN_MASK),
                DtvListUI.SELECT_OR_FOCUS_NEXT_ROW_EXTEND_ACTION);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0),
                DtvListUI.SELECT_OR_FOCUS_FIRST_ROW_ACTION);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, KeyEvent.SHIFT_DOWN_MASK),
                DtvListUI.SELECT_OR_FOCUS_FIRST_ROW_EXTEND_ACTION);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_END, 0),
                DtvListUI.SELECT_OR_FOCUS_LAST_ROW_ACTION);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_END, KeyEvent.SHIFT_DOWN_MASK),
                DtvListUI.SELECT_OR_FOCUS_LAST_ROW_EXTEND_ACTION);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), DtvListUI.SCROLL_UP_ACTION);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, KeyEvent.SHIFT_DOWN_MASK),
                DtvListUI.SCROLL_UP_EXTEND_ACTION);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), DtvListUI.SCROLL_DOWN_ACTION);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, KeyEvent.SHIFT_DOWN_MASK),
                DtvListUI.SCROLL_DOWN_EXTEND_ACTION);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_DOWN_MASK),
                DtvListUI.SELECT_ALL_ACTION);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_SLASH, KeyEvent.CTRL_DOWN_MASK),
                DtvListUI.SELECT_ALL_ACTION);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SLASH, KeyEvent.CTRL_DOWN_MASK),
                DtvListUI.CLEAR_SELECTION_ACTION);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0),
                DtvListUI.TOGGLE_SELECTION_ON_ALL_FOCUSED_ACTION);

        return map;
    }

    @Override
    protected void installDefaults() {
        super.installDefaults();

        // Applied after the base defaults so that UIProperties' traversal key sets take precedence
        // for both forward and backward focus moves.
        list_.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                UIProperties.getForwardFocusTraversalKeys());
        list_.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
                UIProperties.getBackwardFocusTraversalKeys());
    }

    @Override
    protected void installKeyboardActions() {
        // Only the WHEN_FOCUSED condition gets a map. replaceUIInputMap installs it as the
        // UI-level parent of the list's own input map, so bindings set directly on the component
        // still win.
        InputMap inputMap = getInputMapImpl(JComponent.WHEN_FOCUSED);

        // The action map is shared across lists and comes from the look-and-feel defaults, not
        // from a new instance per list.
        SwingUtilities.replaceUIInputMap(list_, JComponent.WHEN_FOCUSED, inputMap);

        // Get the ActionMap.
        ActionMap map = getActionMap();

        if (map != null) {
            SwingUtilities.replaceUIActionMap(list_, map);
        }
    }

    @Override
    protected void installListeners() {
        // Super is not called, so only the listeners created here are attached. The focus, data,
        // mouse and property listeners are the DtvListUI variants returned by the create methods.
        focusListener = createFocusListener();
        mouseInputListener = createMouseInputListener();
        propertyChangeListener = createPropertyChangeListener();
        listSelectionListener = createListSelectionListener();
        listDataListener = createListDataListener();
        // Type-ahead handler; uninstallListeners removes it through keyListener_, so the same
        // instance must be kept in that field.
        keyListener_ = new KeyHandler();

        list_.addFocusListener(focusListener);
        list_.addMouseListener(mouseInputListener);
        list_.addMouseMotionListener(mouseInputListener);
        list_.addPropertyChangeListener(propertyChangeListener);
        list_.addKeyListener(keyListener_);

        // Data and selection listeners attach to whichever models are present now; a null model or
        // selection model is skipped.
        ListModel model = list_.getModel();

        if (model != null) {
            model.addListDataListener(listDataListener);
        }

        ListSelectionModel selectionModel = list_.getSelectionModel();

        if (selectionModel != null) {
            selectionModel.addListSelectionListener(listSelectionListener);
        }
    }

    protected int locationToPreciseIndex(Point p, int index) {
        // Returns index only when p lies inside that cell's bounds, with far edges included, and
        // -1 otherwise or when there are no bounds. For a cell at (0, 20) sized 100 by 20, the
        // point (50, 40) is on the bottom edge and still returns index.
        Rectangle rect = list_.getCellBounds(index, index);

        if ((rect != null) && (p.x >= rect.x) && (p.x <= (rect.x + rect.width))
                && (p.y >= rect.y) && (p.y <= (rect.y + rect.height))) {
            return index;
        } else {
            return -1;
        }
    }

    @Override
    @SuppressWarnings("unused")
    protected void paintCell(Graphics g, int row, Rectangle rowBounds, ListCellRenderer cellRenderer,
            ListModel dataModel, ListSelectionModel selModel, int leadIndex) {
        // The component comes from getRendererComponent, which asks list_ to build it and sets its
        // opacity from the focus state.
        Component rendererComponent = getRendererComponent(row, cellRenderer, dataModel, selModel,
                leadIndex);

        int cx = rowBounds.x;
        int cy = rowBounds.y;
        int cw = rowBounds.width;
        int ch = rowBounds.height;

        // The final true makes the renderer pane validate the component before painting, so its
        // layout fits the cell's width and height.
        rendererPane.paintComponent(g, rendererComponent, list_, cx, cy, cw, ch, true);
    }

    protected void paintRequiredFlag(Graphics g) {
        // Only enabled, required lists get the mark; a disabled required list shows nothing.
        if (list_.isRequired()) {
            if (list_.isEnabled()) {
                g.setColor(Color.RED);

                // The triangle's leg length is the left inset of this margin. A left inset of 6
                // gives the vertices (0,0), (6,0) and (0,6) in the top-left corner.
                Insets margin = UIResourceManager.getInstance().getInsets("_marginTextField");

                int[] xpoints = { 0, margin.left, 0 };
                int[] ypoints = { 0, 0, margin.left };

                // The shape is drawn and then filled, so both the outline and the interior are
                // red.
                Shape mark = new Polygon(xpoints, ypoints, xpoints.length);

                ((Graphics2D) g).draw(mark);
                ((Graphics2D) g).fill(mark);
            }
        }
    }

    @Override
    protected void uninstallListeners() {
        // Mirrors installListeners. Removal uses the models attached at the time of the call, so
        // these must be the models the listeners were last added to.
        list_.removeFocusListener(focusListener);
        list_.removeMouseListener(mouseInputListener);
        list_.removeMouseMotionListener(mouseInputListener);
        list_.removePropertyChangeListener(propertyChangeListener);
        list_.removeKeyListener(keyListener_);

        ListModel model = list_.getModel();

        if (model != null) {
            model.removeListDataListener(listDataListener);
        }

        ListSelectionModel selectionModel = list_.getSelectionModel();

        if (selectionModel != null) {
            selectionModel.removeListSelectionListener(listSelectionListener);
        }

        // Nulling the fields lets a later install create fresh listeners rather than reuse
        // detached ones.
        focusListener = null;
        mouseInputListener = null;
        listSelectionListener = null;
        listDataListener = null;
        propertyChangeListener = null;
        keyListener_ = null;
    }

    /**
     * Updates the <code>cellWidth</code>, <code>cellHeight</code>, and <code>cellHeights</code> fields.
     */
    @Override
    protected void updateLayoutState() {
        /*
         * If either the fixed cell width or the fixed cell height is not set, clear the renderer pane before the layout is
         * recalculated.
         */
        int fixedCellHeight = list_.getFixedCellHeight();
        int fixedCellWidth = list_.getFixedCellWidth();
        if ((fixedCellWidth == -1) || (fixedCellHeight == -1)) {
            ListCellRenderer renderer = list_.getCellRenderer();
            if (renderer != null) {
                rendererPane.removeAll();
            }
        }

        // The size is recorded at every layout recomputation, not only at resize-triggered ones,
        // so paint's comparison is always against the last layout.
        listHeight_ = list_.getHeight();
        listWidth_ = list_.getWidth();

        super.updateLayoutState();
    }

    int convertLocationToRow(int y0) {
        // Returns -1 when the model is empty; otherwise it returns a row between 0 and size - 1,
        // or -1 if cellHeights is too short.
        int size = list_.getModel().getSize();

        if (size <= 0) {
            return -1;
        }

        Insets insets = list_.getInsets();

        // With uniform heights, row = (y0 - top) / cellHeight, clamped to the model. With a top
        // inset of 2 and a cell height of 20, y0 = 45 gives 43 / 20 = 2, and y0 = 9999 is clamped
        // to the last row.
        if (cellHeights == null) {
            int row = (cellHeight == 0) ? 0 : ((y0 - insets.top) / cellHeight);

            if (row < 0) {
                row = 0;
            } else if (row >= size) {
                row = size - 1;
            }

            return row;
        } else if (size > cellHeights.length) {
            return -1;
        } else {
            // Walks the cumulative row heights from the top inset; a y0 above the first row maps
            // to row 0.
            int y = insets.top;
            int row = 0;

            if (y0 < y) {
                return 0;
            }

            int i;

            for (i = 0; i < size; i++) {
                if ((y0 >= y) && (y0 < (y + cellHeights[i]))) {
                    return row;
                }

                y += cellHeights[i];
                row += 1;
            }

            // The loop ended without a match, so i equals size and y0 lies below every row; the
            // last row is returned.
            return i - 1;
        }
    }

    /**
     * Gets the ActionMap used by this list UI. If there is no ActionMap this method creates it.
     */
    private ActionMap getActionMap() {
        // Looked up in UIManager first, so a map created earlier by any DtvListUI is reused. A new
        // map is stored in the look-and-feel defaults and lasts as long as those defaults.
        ActionMap map = (ActionMap) UIManager.get(ACTION_MAP);

        if (map == null) {
            map = createActionMap();

            if (map != null) {
                UIManager.getLookAndFeelDefaults().put(ACTION_MAP, map);
            }
        }

        return map;
    }

    private InputMap getInputMapImpl(int condition) {
        // Only the focused condition has a map; any other condition yields null.
        return condition == JComponent.WHEN_FOCUSED ? getFocusInputMap() : null;
    }

    private Component getRendererComponent(int row,
                                           @SuppressWarnings("rawtypes") ListCellRenderer cellRenderer,
                                           ListModel dataModel,
                                           ListSelectionModel selModel,
                                           int leadIndex) {
        Object value = dataModel.getElementAt(row);
        // A cell counts as focused only when the list owns focus and the row is the lead row.
        boolean cellHasFocus = list_.hasFocus() && (row == leadIndex);
        boolean isSelected = selModel.isSelectedIndex(row);
        Component rendererComponent = list_.createListCellRendererComponent(value, row, isSelected,
                cellHasFocus);

        // Only the focused cell paints its own background; the other cells are transparent, so the
        // background from paintBackground shows through them.
        if (rendererComponent instanceof JComponent) {
            ((JComponent) rendererComponent).setOpaque(cellHasFocus);
        }

        return rendererComponent;
    }

    private void paintBackground(ComponentPropertySet properties,
                                 Graphics g,
                                 JList<?> list,
                                 @SuppressWarnings("rawtypes") ListCellRenderer renderer) {
        // Row-header lists are filled with the background of a component rendered for a null value
        // at row 0, and shadows are not drawn for them.
        if (DtvList.isRowHeader(list)) {
            Component rendererComponent = renderer.getListCellRendererComponent(list, null, 0,
                    false, false);

            PaintRenderer.UIResource r = new PaintRenderer.UIResource(
                    rendererComponent.getBackground());

            r.paint(g, list, null, 0, 0, list.getWidth(), list.getHeight(), null);
        } else {
            String property = "background"; //$NON-NLS-1$

            // Disabled takes precedence over focused, so a disabled list that still owns focus
            // uses "backgroundDisabled"; an enabled, unfocused list uses "background".
            if (!list.isEnabled()) {
                property = "backgroundDisabled"; //$NON-NLS-1$
            } else if (list.hasFocus()) {
                property = "backgroundFocused"; //$NON-NLS-1$
            }

            IRenderer r = properties.getRenderer(property);
            r.paint(g, list, null, 0, 0, list.getWidth(), list.getHeight(), null);

            paintShadows(g, list, properties);
        }
    }

    /**
     * Draws the four gray lines down the left edge only when the property set enables shadows.
     */
    private void paintShadows(Graphics g, JList list, ComponentPropertySet properties) {
        /*
         * fill in colors for shadow if PAINT_SHADOWS is true
         */
        boolean shouldPaint = false;

        // The value is read through its string form with Boolean.parseBoolean, so a Boolean true
        // or any casing of "true" enables shadows; an absent property or any other value leaves
        // them off.
        Object obj = properties.get("PAINT_SHADOWS"); //$NON-NLS-1$

        if (obj != null) {
            shouldPaint = Boolean.parseBoolean(obj.toString());
        }

        if (shouldPaint) {
            g.setColor(shadow1_);
            g.drawLine(0, 0, 0, list.getHeight());

            g.setColor(shadow2_);
            g.drawLine(1, 0, 1, list.getHeight());

            g.setColor(shadow3_);
            g.drawLine(2, 0, 2, list.getHeight());

            g.setColor(shadow4_);
            g.drawLine(3, 0, 3, list.getHeight());
        }
    }

    private void setSearchKey(int row,
                              ListModel<?> dataModel,
                              Component rendererComponent) {
        // Does nothing unless the component is an IListCell and the model is an ISearchableModel;
        // paint still clears the stale flag in that case.
        if (rendererComponent instanceof IListCell && dataModel instanceof ISearchableModel) {
            ISearchableModel searchModel = (ISearchableModel) dataModel;
            IListCell cell = (IListCell) rendererComponent;

            searchModel.setSearchKey(row, cell.getSearchText());
        }
    }

    /**
     * Each data change runs the base handling and then marks the search keys stale, so the next
     * paint recomputes them for every row.
     */
    protected class DtvListDataHandler extends ListDataHandler {
        protected DtvListDataHandler() {
            super();
        }

        @Override
        public void contentsChanged(ListDataEvent e) {
            super.contentsChanged(e);

            searchTextCalcNeeded_ = true;
        }

        @Override
        public void intervalAdded(ListDataEvent e) {
            super.intervalAdded(e);

            searchTextCalcNeeded_ = true;
        }

        @Override
        public void intervalRemoved(ListDataEvent e) {
            super.intervalRemoved(e);

            searchTextCalcNeeded_ = true;
        }
    }

    protected class DtvMouseInputHandler extends MouseInputHandler {
        protected DtvMouseInputHandler() {
            super();
        }

        @Override
        public void mouseClicked(MouseEvent event) {
            super.mouseClicked(event);
        }

        @Override
        public void mouseDragged(MouseEvent event) {
            // Consumed events, non-left buttons and disabled lists are ignored. Super is never
            // called, so the base drag-selection handling does not run from here.
            if (event.isConsumed()) {
                return;
            }

            if (!SwingUtilities.isLeftMouseButton(event)) {
                return;
            }

            if (!list_.isEnabled()) {
                return;
            }

            // Drags with Shift or Ctrl held do nothing.
            if (event.isShiftDown() || event.isControlDown()) {
            } else {
                // A plain drag over a disabled Action row stops without recording anything; any
                // other plain drag stores its position in p_.
                Object value = convertLocationToValue(event.getY());

                if ((value instanceof Action) && !(((Action) value).isEnabled())) {
                    return;
                } else {
                    p_.x = event.getX();
                    p_.y = event.getY();
                }
            }
        }

        @Override
        public void mousePressed(MouseEvent event) {
            // A press over a disabled Action is consumed, so handlers that honour consumption can
            // skip it; super is still called with the event.
            Object value = convertLocationToValue(event.getY());

            if ((value instanceof Action) && !(((Action) value).isEnabled())) {
                event.consume();
            }

            super.mousePressed(event);
        }

        @Override
        public void mouseReleased(MouseEvent event) {
            // Super is not called. A left-button release ends value adjusting, so selection
            // listeners see the final, non-adjusting change.
            if (SwingUtilities.isLeftMouseButton(event)) {
                list_.setValueIsAdjusting(false);
            }
        }
    }

    protected class DtvPropertyChangeHandler extends PropertyChangeHandler {
        protected DtvPropertyChangeHandler() {
            super();
        }

        @Override
        public void propertyChange(PropertyChangeEvent e) {
            String propertyName = e.getPropertyName();

            // A replaced model invalidates every stored search key, so the flag is set before the
            // base handler runs.
            if ("model".equals(propertyName)) {
                searchTextCalcNeeded_ = true;
            }

            super.propertyChange(e);
        }
    }

    /**
     * Replaces BasicListUI's focus handling; gaining or losing focus makes sure a valid lead row
     * exists and then repaints.
     */
    protected class ListFocusListener implements FocusListener {
        @Override
        public void focusGained(@SuppressWarnings("unused") FocusEvent argEvent) {
            repaintCellFocus();
        }

        @Override
        public void focusLost(@SuppressWarnings("unused") FocusEvent argE) {
            repaintCellFocus();
        }

        protected void repaintCellFocus() {
            ListModel model = list_.getModel();
            ListSelectionModel lsm = list_.getSelectionModel();
            int leadIdx = lsm.getLeadSelectionIndex();

            // A missing, out-of-range or disabled-Action lead is moved to the first selectable
            // row. With rows [disabled Action, "a", "b"], lead -1, nothing selected and a
            // multiple-selection mode, the add and remove make row 1 the lead and leave it
            // unselected.
            if ((leadIdx < 0) || (leadIdx >= model.getSize())
                    || !isSelectableIndex(model, leadIdx)) {
                int firstSelectable = getFirstSelectableIndex(model);

                if (firstSelectable >= 0) {
                    boolean isSelected = lsm.isSelectedIndex(firstSelectable);
                    // Adding and then removing the interval moves the lead to that row without
                    // changing its selected state; in single-selection mode the row stays
                    // selected.
                    list_.addSelectionInterval(firstSelectable, firstSelectable);

                    if (!isSelected && (list_.getSelectionMode() != ListSelectionModel.SINGLE_SELECTION)) {
                        list_.removeSelectionInterval(firstSelectable, firstSelectable);
                    }
                }
            }
            // The whole list is repainted because focus changes both the background property and
            // which cell is drawn as focused.
            list_.repaint();
        }
    }

    /**
     * The instance is shared through the action map, so the list is taken from the event source.
     */
    private static class ClearSelectionAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

        private ClearSelectionAction(String name) {
            super(name);
        }

        /**
         * Clears the selection.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            @SuppressWarnings("rawtypes")
            JList list = (JList) e.getSource();
            list.clearSelection();
        }
    }

    private static class EndAction extends IncrementLeadSelectionAction {
        private static final long serialVersionUID = 1L;

        protected EndAction(String name, int type) {
            super(name, type);
        }

        @SuppressWarnings("rawtypes")
        @Override
        protected int getNextIndex(JList list) {
            // Scans backward from the last row for the last enabled index; -1, when every row is a
            // disabled Action, makes actionPerformed do nothing.
            return getPreviousEnabledIndex(list, list.getModel().getSize() - 1);
        }
    }

    private static class HomeAction extends IncrementLeadSelectionAction {
        private static final long serialVersionUID = 1L;

        protected HomeAction(String name, int type) {
            super(name, type);
        }

        @SuppressWarnings("rawtypes")
        @Override
        protected int getNextIndex(JList list) {
            // Scans forward from row 0 for the first enabled index, or -1 if there is none.
            return getNextEnabledIndex(list, 0);
        }
    }

    /**
     * Base for the arrow, Home/End, page and toggle actions. Subclasses change the target through
     * getNextIndex and the scrolling through ensureIndexIsVisible, while actionPerformed applies
     * the selection type.
     */
    private static class IncrementLeadSelectionAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

        /**
         * The two-argument form uses an amount of -1.
         */
        protected IncrementLeadSelectionAction(String name, int type) {
            this(name, type, -1);
        }

        /**
         * Creates the <code>Action</code> with the specified name, type and increment. The type is normally one of
         * <code>CHANGE_SELECTION</code> or <code>EXTEND_SELECTION</code>.
         */
        protected IncrementLeadSelectionAction(String name, int type, int amount) {
            super(name);
            amount_ = amount;
            selectionType_ = type;
        }

        /**
         * Performs the appropriate action. If <code>selectionType</code> is <code>CHANGE_SELECTION</code> the selection is
         * changed to the next index, otherwise only the lead selection index is moved.
         */
        @SuppressWarnings("rawtypes")
        @Override
        public void actionPerformed(ActionEvent e) {
            JList list = (JList) e.getSource();
            int index = getNextIndex(list);

            // An index outside the model, including -1 from an empty list, leaves the selection
            // and the view untouched.
            if ((index >= 0) && (index < list.getModel().getSize())) {
                ListSelectionModel lsm = list.getSelectionModel();

                if (selectionType_ == EXTEND_SELECTION) {
                    lsm.setLeadSelectionIndex(index);
                } else if (selectionType_ == CHANGE_SELECTION) {
                    // In multiple-selection modes the add-then-remove sequence moves the lead and
                    // anchor but keeps the row's prior state. With row 2 selected and the lead on
                    // 2, pressing Down makes row 3 the lead while leaving it unselected and row 2
                    // still selected.
                    if (list.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
                        list.setSelectedIndex(index);
                    } else {
                        // use double negatives to force the
                        // selection/deselection and leadIndex update
                        boolean isSelected = lsm.isSelectedIndex(index);
                        list.addSelectionInterval(index, index);
                        if (!isSelected)
                            list.removeSelectionInterval(index, index);
                    }
                } else {
                    // Any other type, such as -1, only moves the lead.
                    lsm.setLeadSelectionIndex(index);
                }
                // Scrolling goes through the overridable hook, so the page actions can align the
                // target with an edge of the viewport.
                ensureIndexIsVisible(list, index);

                list.repaint();
            }
        }

        /**
         * Invoked by <code>actionPerformed</code>, this will make sure the <code>leadIndex</code> is visible.
         */
        protected void ensureIndexIsVisible(@SuppressWarnings("rawtypes") JList list, int index) {
            list.ensureIndexIsVisible(index);
        }

        /**
         * Returns the first enabled index at or after <code>startIndex</code>, or -1 if there is none.
         */
        @SuppressWarnings("rawtypes")
        protected int getNextEnabledIndex(JList list, int startIndex) {
            // A negative startIndex is tolerated, because isIndexEnabled rejects indices below 0
            // until the loop reaches 0.
            int size = list.getModel().getSize();

            for (int i = startIndex; i < size; i++) {
                if (isIndexEnabled(list, i)) {
                    return i;
                }
            }

            return -1;
        }

        @SuppressWarnings("rawtypes")
        protected int getNextIndex(JList list) {
            int index = list.getLeadSelectionIndex();
            int size = list.getModel().getSize();

            // With no lead, a forward move starts at row 0, while a backward or zero move starts
            // at the last row. For example, 5 rows with lead -1 and an amount of -1 give 4.
            if (index == -1) {
                if (size > 0) {
                    index = (amount_ > 0) ? 0 : size - 1;
                }
            } else {
                index += amount_;
            }
            // The result is capped at the last row but not raised to zero. With lead 0, Up gives
            // -1, which is returned unchanged so that no move happens; an empty model also gives
            // -1.
            index = Math.min(index, size - 1);

            // The index is snapped to an enabled row in the direction of travel, falling back to
            // the other direction. With rows [a, disabled, c] and lead 0, Down gives 1, which is
            // disabled, so 2 is chosen. An amount of 0 keeps the index as it is.
            if (index >= 0) {
                int actualIndex = index;

                if (amount_ > 0) {
                    actualIndex = getNextEnabledIndex(list, index);

                    if (actualIndex < 0) {
                        actualIndex = getPreviousEnabledIndex(list, index);
                    }
                } else if (amount_ < 0) {
                    actualIndex = getPreviousEnabledIndex(list, index);

                    if (actualIndex < 0) {
                        actualIndex = getNextEnabledIndex(list, index);
                    }
                }
                index = actualIndex;
            }

            return index;
        }

        /**
         * Returns the last enabled index at or before <code>endIndex</code>, or -1 if there is none.
         */
        @SuppressWarnings("rawtypes")
        protected int getPreviousEnabledIndex(JList list, int endIndex) {
            for (int i = endIndex; i >= 0; i--) {
                if (isIndexEnabled(list, i)) {
                    return i;
                }
            }

            return -1;
        }

        /**
         * Returns whether <code>index</code> is within the model and its value is not a disabled <code>Action</code>.
         */
        @SuppressWarnings("rawtypes")
        protected boolean isIndexEnabled(JList list, int index) {
            boolean indexEnabled = false;

            // Out-of-range indices, including -1, count as disabled; any non-Action value counts
            // as enabled.
            if ((index >= 0) && (index < list.getModel().getSize())) {
                Object value = list.getModel().getElementAt(index);

                if (!(value instanceof Action) || ((Action) value).isEnabled()) {
                    indexEnabled = true;
                }
            }

            return indexEnabled;
        }

        /** Selection type. */
        protected int selectionType_;

        /** Value to update the index by. */
        protected int amount_;
    }

    /**
     * Type-ahead selection: typed characters build a prefix that is matched against rows with
     * JList.getNextMatch.
     */
    private class KeyHandler extends KeyAdapter {
        @SuppressWarnings("rawtypes")
        @Override
        public void keyTyped(KeyEvent e) {
            JList src = (JList) e.getSource();
            ListModel model = src.getModel();

            // Empty lists and characters typed with Alt, Ctrl or Meta are ignored and left
            // unconsumed.
            if ((model.getSize() == 0) || e.isAltDown() || e.isControlDown() || e.isMetaDown()) {
                return;
            }

            boolean startingFromSelection = true;
            char c = e.getKeyChar();
            long time = e.getWhen();
            int startIndex;

            // A key within 500 ms of the previous one extends the prefix and searches from the
            // current selection, except when the same single character is repeated, which restarts
            // from the next row. Typing "b" then "b" cycles through rows starting with b, while
            // "b" then "o" searches for "bo" from the selection.
            if (((time - lastTime_) < 500) && ((prefix_.length() != 1) || (c != prefix_.charAt(0)))) {
                prefix_ += c;
                startIndex = src.getSelectedIndex();
            } else {
                prefix_ = "" + c; //$NON-NLS-1$
                startIndex = src.getSelectedIndex() + 1;
            }
            lastTime_ = time;

            // With no selection, or with the selection on the last row in the restart case, the
            // search starts at row 0 and needs no second pass.
            if ((startIndex < 0) || (startIndex >= model.getSize())) {
                startingFromSelection = false;
                startIndex = 0;
            }

            int index = src.getNextMatch(prefix_, startIndex, Position.Bias.Forward);

            // A match becomes the only selected row, is scrolled into view, and consumes the
            // event.
            if (index >= 0) {
                src.setSelectedIndex(index);
                list_.ensureIndexIsVisible(index);
                e.consume();
            } else if (startingFromSelection) { // wrap
                // When nothing matched from the selection onward, the search repeats from row 0.
                index = src.getNextMatch(prefix_, 0, Position.Bias.Forward);

                if (index >= 0) {
                    src.setSelectedIndex(index);
                    list_.ensureIndexIsVisible(index);
                    e.consume();
                }
            }
        }

        /**
         * Prefix accumulated across keys typed in quick succession.
         */
        private String prefix_ = ""; //$NON-NLS-1$

        /**
         * Event time of the previous key, in milliseconds, compared against the 500 ms window.
         */
        private long lastTime_ = 0L;
    }

    /**
     * Page Down: the first press moves to the last visible enabled row, and a second press at that
     * row moves down about one viewport.
     */
    private static class PageDownAction extends IncrementLeadSelectionAction {
        private static final long serialVersionUID = 1L;

        /**
         * Creates the PageDownAction as specified by the superclass.
         */
        protected PageDownAction(String name, int type) {
            super(name, type);
        }

        /**
         * Invoked by <code>actionPerformed</code>, this will make sure the <code>leadIndex</code> is visible.
         */
        @SuppressWarnings({ "unchecked", "rawtypes" })
        @Override
        protected void ensureIndexIsVisible(JList list, int index) {
            // set new visible rect for scrolling
            Rectangle visRect = list.getVisibleRect();
            Rectangle cellBounds = list.getCellBounds(index, index);

            // Builds a viewport-tall rectangle ending at the cell's bottom, so the target lands at
            // the bottom of the view. A cell at y = 400 with height 20 in a 200-pixel view gives y
            // = 220, and the rectangle spans 220 to 420.
            cellBounds.y = Math.max(0, (cellBounds.y + cellBounds.height) - visRect.height);
            cellBounds.height = visRect.height;

            list.scrollRectToVisible(cellBounds);
        }

        /**
         * Returns the last visible index.
         */
        @SuppressWarnings({ "unused", "rawtypes" })
        @Override
        protected int getNextIndex(JList list) {
            // Starts from the last visible row and steps back to the nearest enabled one.
            int index = list.getLastVisibleIndex();

            if (!isIndexEnabled(list, index)) {
                index = getPreviousEnabledIndex(list, index);
            }

            ListSelectionModel lsm = list.getSelectionModel();

            // When no enabled row lies at or above the last visible one, the last row of the model
            // is used.
            if (index == -1) {
                index = list.getModel().getSize() - 1;
            }

            if (lsm.getLeadSelectionIndex() == index) {
                // If at end of visible index scroll down the height
                // of the viewport minus one, to avoid scrolling to last
                // one in the next page and then back to previous page.
                Rectangle visRect = list.getVisibleRect();

                // Probes one viewport below the visible bottom, minus one pixel. With y = 0, a
                // height of 200 and 20-pixel rows, the probe is at y = 399, giving row 19 when the
                // lead is on row 9.
                visRect.y += (visRect.height + visRect.height) - 1;
                index = list.locationToIndex(visRect.getLocation());

                if (index == -1) {
                    index = list.getModel().getSize() - 1;
                }

                index = getPreviousEnabledIndex(list, index);
            }

            return index;
        }
    }

    private static class PageUpAction extends IncrementLeadSelectionAction {
        private static final long serialVersionUID = 1L;

        /**
         * Creates the PageUpAction as specified by the superclass.
         */
        protected PageUpAction(String name, int type) {
            super(name, type);
        }

        /**
         * Invoked by <code>actionPerformed</code>, this will make sure the <code>leadIndex</code> is visible.
         */
        @SuppressWarnings({ "unchecked", "rawtypes" })
        @Override
        protected void ensureIndexIsVisible(JList list, int index) {
            Rectangle visRect = list.getVisibleRect();
            Rectangle cellBounds = list.getCellBounds(index, index);

            // Keeps the cell's top and uses the viewport height, so the target row lands at the
            // top of the view.
            cellBounds.height = visRect.height;
            list.scrollRectToVisible(cellBounds);
        }

        /**
         * Invoked by <code>actionPerformed</code>, returns the first visible index.
         */
        @SuppressWarnings("rawtypes")
        @Override
        protected int getNextIndex(JList list) {
            // Page Up: the first press moves to the first visible row, and a second press at that
            // row moves up one viewport.
            int index = list.getFirstVisibleIndex();
            ListSelectionModel lsm = list.getSelectionModel();

            if (lsm.getLeadSelectionIndex() == index) {
                // Scroll up by the viewport height.
                Rectangle visRect = list.getVisibleRect();

                // The probe point is clamped at 0. With y = 400, a height of 200 and 20-pixel
                // rows, the lead on row 20 moves to y = 200, which is row 10, then to the next
                // enabled row.
                visRect.y = Math.max(0, visRect.y - visRect.height);
                index = list.locationToIndex(visRect.getLocation());
                index = getNextEnabledIndex(list, index);
            }

            return index;
        }
    }

    /**
     * The list is taken from the event source because the action instance is shared through the
     * action map.
     */
    private static class SelectAllAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

        private SelectAllAction(String name) {
            super(name);
        }

        /**
         * Selects all the items in the <code>list</code>.
         */
        @SuppressWarnings("rawtypes")
        @Override
        public void actionPerformed(ActionEvent e) {
            JList list = (JList) e.getSource();
            int size = list.getModel().getSize();

            if (size > 0) {
                ListSelectionModel lsm = list.getSelectionModel();

                // In single-selection mode, row 0 is selected only when nothing is selected yet;
                // an existing selection is kept.
                if (lsm.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
                    if (list.getMinSelectionIndex() == -1) {
                        list.setSelectionInterval(0, 0);
                    }
                } else {
                    // setSelectionInterval(0, size - 1) leaves the lead on the last row, so the
                    // scroll brings the last row into view.
                    list.setSelectionInterval(0, size - 1);

                    list.ensureIndexIsVisible(list.getLeadSelectionIndex());
                }
            }
        }
    }

    private static class ToggleSelectionOnCurrentAction extends IncrementLeadSelectionAction {
        private static final long serialVersionUID = 1L;

        private ToggleSelectionOnCurrentAction(String name) {
            // With an amount of 0, getNextIndex returns the lead itself without any enabled check.
            // With no lead it returns the last row, so 4 rows and no lead toggle row 3.
            super(name, -1 /* no specific type */, 0 /* no specific increment */);
        }

        /**
         * Toggles the selection of the lead selection index. In single selection mode the index is simply selected.
         */
        @SuppressWarnings("rawtypes")
        @Override
        public void actionPerformed(ActionEvent e) {
            JList list = (JList) e.getSource();
            int index = getNextIndex(list);

            if ((index >= 0) && (index < list.getModel().getSize())) {
                ListSelectionModel lsm = list.getSelectionModel();

                if (list.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
                    list.setSelectedIndex(index);
                } else {
                    // toggle it on and off.
                    boolean isSelected = lsm.isSelectedIndex(index);
                    // Multiple-selection modes flip the lead row's state; unlike the superclass,
                    // this does not scroll or repaint.
                    if (isSelected) {
                        list.removeSelectionInterval(index, index);
                    } else {
                        list.addSelectionInterval(index, index);
                    }
                }
            }
        }
    }
}
