/*
 * Extends a Swing list so that its rendering, headers, touch gestures and enabled state are driven
 * by an IListModel and by a property set looked up from the component ID. Cell rendering passes
 * through a delegate that returns a cached component per row when the renderer, value, selection
 * and focus are unchanged, and otherwise renders the row again and records the result. Mouse
 * presses, releases and swipes become one shared ItemAction, which is published as an itemAction
 * property change, may slide a hidden button in over a swiped row, and is then hit-tested against
 * the cell's column layout to press and release touch-ready columns. Inside a scroll pane the list
 * installs its column header, a row header list and a corner, and reinstalls them when the model
 * toggles header display. The enabled state combines a component flag and a model flag unless the
 * property set forces the list to be disabled.
 */
package dtv.ui.swing;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.TouchInfo;
import dtv.pos.iframework.ui.ITouchResponsivenessRule;
import dtv.pos.ui.UIDrawUtilities;
import dtv.pos.ui.UIPaint;
import dtv.pos.ui.UIShape;
import dtv.pos.ui.component.IRequirableComponent;
import dtv.pos.ui.component.PosPrettyListCell;
import dtv.pos.ui.component.PosPrettyListHeader;
import dtv.pos.ui.component.PosTransactionListCell;
import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.DtvUIManager;
import dtv.ui.IComponent;
import dtv.ui.IModelEnabled;
import dtv.ui.StringObjectPair;
import dtv.ui.UIResourceManager;
import dtv.ui.UIServices;
import dtv.ui.layout.ViewCellPositionData;
import dtv.ui.model.DefaultCombinedListModel;
import dtv.ui.model.DtvListModel;
import dtv.ui.model.ICombinedListModel;
import dtv.ui.model.IListModel;
import dtv.ui.model.IListSelectionModel;
import dtv.ui.model.ISearchableModel;
import dtv.ui.touch.ISwipable;
import dtv.ui.touch.ITouchReady;
import dtv.ui.touch.ITouchReadyCell;
import dtv.ui.touch.SwipableDecorator;
import dtv.ui.touch.SwipeAdapter;
import dtv.ui.touch.SwipeEvent;
import dtv.ui.touch.SwipeScrollHandler;
import dtv.ui.touch.TouchHelper;
import dtv.ui.touch.animation.HiddenButton;
import dtv.ui.touch.animation.IHasHiddenButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.accessibility.AccessibleContext;
import javax.swing.Action;
import javax.swing.CellRendererPane;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;
import javax.swing.text.Position;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Creates DtvList based on a DtvListModel.
 *
 */
public class DtvList<E>
    extends JList<E>
    implements ITouchReady, IHasHiddenButton, IComponent, IModelEnabled, IRequirableComponent {
  private static final Logger LOG = LogManager.getLogger(DtvList.class);
  
  private static final long serialVersionUID = 1L;
  
  public static final ComponentID DEFAULT_ID = new ComponentID("List");
  public static final ComponentID FOCUS_INSENSITIVE_LIST = new ComponentID("FocusInsensitiveList");
  public static final ComponentID INTEGRATED_ID = new ComponentID("IntegratedList");
  public static final ComponentID TOUCH_READY_LIST_ID = new ComponentID("TouchReadyList");
  public static final ComponentID TOUCH_READY_TRANSACTION_LIST_ID = new ComponentID(
      "TouchReadyTransactionList");
  public static final ComponentID TOUCH_READY_BACK_OFFICE_LIST_ID = new ComponentID(
      "TouchReadyBackOfficeList");
  public static final ComponentID TOUCH_READY_ACTIVITY_LIST_ID = new ComponentID(
      "TouchReadyListActivity");
  public static final ComponentID TOUCH_READY_NON_INTERACTIVE_LIST_ID = new ComponentID(
      "TouchReadyNonInteractiveList");
  public static final ComponentID TOUCH_READY_LIST_NO_ARROWS_ID = new ComponentID(
      "TouchReadyListNoArrows");
  public static final ComponentID BASIC_LIST_ID = new ComponentID("BasicList");
  public static final ComponentID ONE_TOUCH_LIST_ID = new ComponentID("OneTouchListId");
  public static final ComponentID ROW_HEADER_ID = new ComponentID("rowHeaderList");

  /**
   * True only for a list that implements IComponent and whose ID equals ROW_HEADER_ID, which is
   * the ID getRowHeader gives the lists it builds.
   */
  public static boolean isRowHeader(JList<?> argList) {
    return (argList instanceof IComponent && ROW_HEADER_ID.equals(((IComponent) argList).getID()));
  }
  
  public static final String UI_CLASS_ID = "DtvList";
  public static final String ITEM_ACTION = "itemAction";
  public static final String CURRENT_COLUMN_ACTION_INDEX_PROPERTY = "currentColumnActionIndex";

  /**
   * Size, font and margins are read once from the resource manager when the class loads and are
   * shared by every list's hidden button.
   */
  private static final Dimension hiddenButtonSize_ = UIResourceManager.getInstance()
      .getDimension("_sizeLineItemVoidButton");
  private static final Font hiddenButtonFont_ = UIResourceManager.getInstance()
      .getFont("_fontLineItemVoidButton");
  private static final Insets listItemMargins_ = UIResourceManager.getInstance()
      .getInsets("_marginListItem");
  
  /**
   * Converts a point from list coordinates into coordinates relative to one row: x is kept and y
   * is offset by the row's top. For a row at y=120, a click at (50, 135) becomes (50, 15); for
   * zeroed bounds the point is returned unchanged.
   */
  protected static Point listToItemCoordinates(Rectangle itemBounds, int x, int y) {
    Point point = new Point();
    point.x = x;
    point.y = y - itemBounds.y;
    return point;
  }
  
  /**
   * Render cache keyed by row index; each entry keeps the renderer, component, value, selection
   * and focus used, so the delegate can tell whether a cached component is still current.
   */
  private final Map<Integer, CellRendererWrapper<E>> _listCells = new HashMap<>();
  private final ListCellRendererDelegate _rendererDelegate = new ListCellRendererDelegate();
  private final ComponentID _id;
  private final ComponentPropertySet _properties;
  /**
   * Registered on each IListModel passed to setModel and removed from the previous one, so header
   * and layout changes in the model reach this list.
   */
  private final PropertyChangeListener _modelPropListener;

  /**
   * Header used whenever setColumnHeader has not supplied one; _colHeader takes precedence when it
   * is non-null.
   */
  private final JComponent _defaultColHeader;
  private JComponent _colHeader;
  private boolean _componentEnabled;
  private boolean _modelEnabled;
  private boolean _required;
  private boolean _isSwipeEnabled;
  private JComponent _columnHeaderCorner;
  private DtvList<E> _rowHeader;
  /**
   * Row header model the current _rowHeader was built from, compared by identity to decide whether
   * to rebuild the row header list.
   */
  private Object _rowHeaderModel;
  /**
   * Set on a qualifying press and cleared on the following release, so a release only acts on a
   * cell that a press in this list armed first.
   */
  private boolean _itemActionPressed;
  /**
   * Bounds of the row the hidden button was last placed on; getHiddenButtonX measures against its
   * width.
   */
  private Rectangle _itemBounds = new Rectangle();
  private HiddenButton _hiddenButton;
  private Action _hiddenButtonAction;
  private ISwipable _swipable;
  private SwipeAdapter _swipeAdapeter;
  private SwipeScrollHandler _swipeScrollHandler;
  /**
   * Copy of the selection's valueIsAdjusting flag, kept current by a listener added in
   * initTouchReadyList; presses are ignored while it is true.
   */
  private boolean _valueIsAdjusting;

  /**
   * Creates an empty default list.
   */
  public DtvList() {
    this(DEFAULT_ID);
  }

  public DtvList(ComponentID argId) {
    this(argId, new DefaultCombinedListModel());
  }

  /**
   * A null combined model gives the superclass a fresh DtvListModel.
   */
  public DtvList(ComponentID argId, ICombinedListModel<?> argModel) {
    super(argModel != null ? argModel.getModel() : new DtvListModel());
    setLayout(new BorderLayout());
    setAutoscrolls(true);
    // Swipe support is set up before _id is assigned, so isSwipeOnRowsEnabled runs during
    // construction; an override must not rely on subclass fields, which are not yet initialized at
    // that point.
    _swipable = SwipableDecorator.makeSwipable(this);
    if (this.isSwipeOnRowsEnabled()) {
      // The same lazily built adapter is registered both as a swipe listener and as a mouse
      // listener, so swipes and plain presses or releases all reach fireItemAction.
      _swipable.addSwipeListener(getItemsSwipeAdapter());
      addMouseListener(getItemsSwipeAdapter());
    }
    createSwipeScrolling();

    // _id must be assigned before createDefaultColumnHeader, which checks getID to choose the
    // transaction header.
    _id = (argId != null ? argId : DEFAULT_ID);
    _properties = DtvUIManager.getPropertySet(_id);

    _defaultColHeader = createDefaultColumnHeader();
    // Presses and releases on the default column header are reported with row -1, which itemAction
    // treats as a column header action.
    _defaultColHeader.addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent argE) {
        DtvList.this.fireItemAction(-1, argE);
      }

      @Override
      public void mouseReleased(MouseEvent argE) {
        DtvList.this.fireItemAction(-1, argE);
      }
    });

    setOpaque(_properties.isOpaque());

    _componentEnabled = true;
    _modelEnabled = true;

    // The listener must exist before setModel, which registers it on the model.
    _modelPropListener = new ModelPropertyChangeListener();
    setModel(argModel);

    // Runs last because it reads the property set and adds listeners that expect the model and
    // selection model to be in place.
    initTouchReadyList();
    
    addFocusListener(new FocusListener() {
      @Override
      public void focusGained(FocusEvent argE) {
        LOG.debug("DtvList gained focus!!!");
      }
      
      @Override
      public void focusLost(FocusEvent argE) {
        LOG.debug("DtvList lost focus!!!");
      }
    });
  }

  public DtvList(ComponentID argId, IListModel argModel) {
    this(argId, new DefaultCombinedListModel(argModel));
  }

  public DtvList(ICombinedListModel<?> argModel) {
    this(DEFAULT_ID, argModel);
  }

  public DtvList(IListModel argModel) {
    this(DEFAULT_ID, argModel);
  }

  @Override
  public void addNotify() {
    // Headers can only be installed once the list has a parent, so this follows the superclass
    // call.
    super.addNotify();
    configureEnclosingScrollPane(true);
  }

  public Component createListCellRendererComponent(Object argValue, int argIndex,
      boolean argIsSelected, boolean argCellHasFocus) {
    // Uses the model's renderer when it has one, otherwise the list's own.
    ListCellRenderer<? super E> renderer = getCurrentCellRenderer();    
    @SuppressWarnings("unchecked")
    E obj = (E) argValue;
    Component c = renderer.getListCellRendererComponent(this, obj, argIndex, argIsSelected, argCellHasFocus);
    // A renderer may reuse one component for many rows, so only the latest index keeps it.
    _listCells.values().removeIf(w -> w.getComponent() == c);
    // The cached focus and selection flags are the ones passed in, which is what the delegate
    // compares against on the next paint.
    setListCell(renderer, argIndex, c, obj, argCellHasFocus, argIsSelected);
    
    return c;
  }

  @Override
  public void doLayout() {
    // Both header components are revalidated before the list lays itself out, so they follow
    // changes in the list's own layout.
    JComponent colHeader = getColumnHeader();
    if (colHeader != null) {
      colHeader.revalidate();
    }

    JComponent rowHeader = getRowHeader();
    if (rowHeader != null) {
      rowHeader.revalidate();
    }

    super.doLayout();
  }

  @Override
  public AccessibleContext getAccessibleContext() {
    // Built lazily on first request and then reused.
    if (accessibleContext == null) {
      accessibleContext = new AccessiblieDtvList();
    }
    return accessibleContext;
  }

  @Override
  public ListCellRenderer<? super E> getCellRenderer() {
    // Always the delegate, so Swing's painting goes through the render cache instead of calling
    // the renderer directly; the real renderer is found by getCurrentCellRenderer.
    return _rendererDelegate;
  }

  @Override
  public Font getFont() {
    // A font stored under "font" in the property set overrides the Swing font; while no property
    // set is assigned, the Swing font is returned.
    Font font = super.getFont();
    ComponentPropertySet cps = getPropertySet();
    if (cps != null) {
      Font cpsFont = (Font) cps.get("font");
      if (cpsFont != null) {
        font = cpsFont;
      }
    }

    return font;
  }

  @Override
  public HiddenButton getHiddenButton() {
    // Created on first use. The layout is set to null so the button is placed by explicit bounds,
    // removing before adding keeps a single copy, and z-order 0 paints it above the rows.
    if (_hiddenButton == null) {
      _hiddenButton = new HiddenButton();
      setLayout(null);
      remove(_hiddenButton);
      add(_hiddenButton);
      setComponentZOrder(_hiddenButton, 0);

      _hiddenButton.setText(getHiddenButonText());
      _hiddenButton.setFont(hiddenButtonFont_);
    }

    return _hiddenButton;
  }

  @Override
  public Action getHiddenButtonAction() {
    return _hiddenButtonAction;
  }

  @Override
  public int getHiddenButtonX() {
    // Right-aligns the button inside the last row's bounds, less the right margin: a 400-wide row,
    // an 80-wide button and a 10 margin give x = 310.
    return _itemBounds.width - getHiddenButton().getWidth() - listItemMargins_.right;
  }

  @Override
  public ComponentID getID() {
    return _id;
  }

  @SuppressWarnings("unchecked")
  public IListModel getListModel() {
    // Safe to cast because setModel rejects any model that is not an IListModel.
    return (IListModel) getModel();
  }

  @Override
  public int getNextMatch(String argPrefix, int startIndex, Position.Bias bias) {
    // Case-insensitive prefix search that starts at startIndex and wraps around the list in the
    // direction of bias, stopping after one full pass; it returns -1 when nothing matches.
    ListModel<E> model = getModel();
    int max = model.getSize();
    if (argPrefix == null) {
      throw new IllegalArgumentException();
    }
    if ((startIndex < 0) || (startIndex >= max)) {
      throw new IllegalArgumentException();
    }
    String prefix = argPrefix.toUpperCase();

    int increment = bias == Position.Bias.Forward ? 1 : -1;
    int index = startIndex;
    do {
      Object o = model.getElementAt(index);
      // Disabled Action elements are skipped, and an ISearchableModel's search key replaces the
      // element as the text being matched.
      if (!(o instanceof Action) || ((Action) o).isEnabled()) {
        if (model instanceof ISearchableModel) {
          o = ((ISearchableModel) model).getSearchKey(index);
        }

        if (o != null) {
          String string;
          if (o instanceof String) {
            string = ((String) o).toUpperCase();
          } else {
            string = o.toString();
            if (string != null) {
              string = string.toUpperCase();
            }
          }

          if ((string != null) && string.startsWith(prefix)) {
            return index;
          }
        }
      }

      // Adding max before the modulo keeps the index non-negative when moving backward: with
      // max=5, index 0 going backward becomes (0-1+5)%5 = 4, and index 4 going forward becomes
      // (4+1+5)%5 = 0.
      index = (index + increment + max) % max;
    } while (index != startIndex);

    return -1;
  }

  @Override
  public ComponentPropertySet getPropertySet() {
    return _properties;
  }

  public Component getRenderedComponentAt(int index) {

    // Row -1 stands for the column header, rendered with the model's default column header
    // renderer and the header value for column 0.
    if (index == -1) {
      IListModel model = getListModel();

      @SuppressWarnings("unchecked")
      ListCellRenderer<? super E> renderer = (ListCellRenderer<? super E>) getListModel()
          .getDefaultColumnHeaderRenderer();
      return renderer.getListCellRendererComponent(this, (E) model.getColumnHeaderValue(0), -1,
          false, false);
    } else {
      CellRendererWrapper<E> wrapper = _listCells.get(index);
      // A shared renderer component stays cached only for the row rendered last, so another
      // existing row is rendered again here.
      if ((wrapper == null) && (index >= 0) && (index < getModel().getSize())) {
        return createListCellRendererComponent(getModel().getElementAt(index), index,
            isSelectedIndex(index), false);
      }
      // An index outside the model with no cached entry yields null.
      return (wrapper == null ? null : wrapper.getComponent());
    }
  }

  @Override
  public ISwipable getSwipable() {
    return _swipable;
  }

  public SwipeScrollHandler getSwipeScrollHandler() {
    return _swipeScrollHandler;
  }

  @Override
  public String getUIClassID() {
    return UI_CLASS_ID;
  }

  @Override
  public void hiddenButtonPressed(ActionEvent argE) {
    // The action runs only when its responsiveness rules, read from the action's
    // "HiddenButtonResponsivenessRules" value, accept the touch; the button slides out in either
    // case.
    if (_hiddenButtonAction != null) {
      @SuppressWarnings("unchecked")
      List<ITouchResponsivenessRule> rules = (List<ITouchResponsivenessRule>) _hiddenButtonAction
          .getValue("HiddenButtonResponsivenessRules");
      if (TouchHelper.isTouchResponsive(rules, getHiddenButton(), _hiddenButtonAction)) {
        _hiddenButtonAction.actionPerformed(argE);
      }
    }
    getHiddenButton().slideOut();
  }

  public boolean isItemActionEnabled() {
    // Returns true here; an override that returns false stops fireItemAction from calling
    // itemAction.
    return true;
  }

  @Override
  public boolean isRequired() {
    return _required;
  }

  @Override
  public final boolean isSwipeEnabled() {
    return _isSwipeEnabled;
  }

  @Override
  public void removeNotify() {
    // Headers are cleared from the scroll pane while the list still has its parent, since after
    // removal it can no longer reach the pane.
    configureEnclosingScrollPane(false);
    super.removeNotify();
  }

  @Override
  public void requestFocus() {
    LOG.debug("DtvList, about to process requestFocus.");
    // At trace level a stack trace is logged so the caller asking for focus can be identified.
    if (LOG.isTraceEnabled()) {
      LOG.trace("Stack trace: ", new Throwable());
    }
    
    super.requestFocus();
  }

  @Override
  public boolean requestFocusInWindow() {
    LOG.debug("DtvList, about to process requestFocusInWindow.");
    if (LOG.isTraceEnabled()) {
      LOG.trace("Stack trace: ", new Throwable());
    }
    
    return super.requestFocusInWindow();
  }

  @Override
  public void setCellRenderer(ListCellRenderer<? super E> argRenderer) {
    // The renderer is stored both on the list and on the model; getCurrentCellRenderer prefers the
    // model's copy.
    super.setCellRenderer(argRenderer);
    getListModel().setCellRenderer(argRenderer);
  }

  /**
   * Takes effect the next time headers are installed in the scroll pane, for example on addNotify
   * or a model header-display change.
   */
  public void setColumnHeader(JComponent argHeader) {
    _colHeader = argHeader;
  }

  @Override
  public void setEnabled(boolean argEnabled) {
    // With ALWAYS_DISABLED set the list is disabled and the requested flag is not recorded, so a
    // later change to the model flag cannot enable it through setEnabled().
    if (_properties.getBoolean("ALWAYS_DISABLED")) {
      super.setEnabled(false);
    } else {
      _componentEnabled = argEnabled;
      setEnabled();
    }
  }

  @Override
  public void setFont(Font argFont) {
    super.setFont(argFont);

    ComponentPropertySet cps = getPropertySet();
    if (cps != null) {
      // Storing the font in the property set keeps getFont returning it, since getFont reads the
      // property set first.
      cps.put(new StringObjectPair("font", argFont));
    }
  }

  @Override
  public void setHiddenButtonAction(Action action) {
    _hiddenButtonAction = action;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public void setModel(ICombinedListModel<?> argModel) {
    // Clears the remembered column header index because it belongs to the previous model.
    putClientProperty(CURRENT_COLUMN_ACTION_INDEX_PROPERTY, null);
    setModel(argModel != null ? argModel.getModel() : (ListModel) null);
    setSelectionModel(argModel != null ? argModel.getSelectionModel() : null);
  }

  @Override
  public void setModel(ListModel<E> argModel) {
    // Any model that is not an IListModel is rejected, including null, since instanceof is false
    // for null.
    if (!(argModel instanceof IListModel)) {
      throw new IllegalArgumentException(argModel + ": must be an " + IListModel.class + "!");
    }

    // Moves the property listener off the old model before registering it on the new one, so a
    // replaced model no longer triggers header or layout updates.
    if (getListModel() != null) {
      getListModel().removePropertyChangeListener(_modelPropListener);
    }

    ((IListModel) argModel).addPropertyChangeListener(_modelPropListener);
    super.setModel(argModel);
  }

  @Override
  public void setModelEnabled(boolean argEnabled) {
    _modelEnabled = argEnabled;
    setEnabled();
  }

  @Override
  public void setRequired(boolean argRequired) {
    // Revalidates and repaints only on a real change.
    if (isRequired() != argRequired) {
      _required = argRequired;
      revalidate();
      repaint();
    }
  }

  @Override
  public void setSelectionModel(ListSelectionModel argSelModel) {
    // Only IListSelectionModel instances are accepted, matching what the combined model provides.
    if (!(argSelModel instanceof IListSelectionModel)) {
      throw new IllegalArgumentException(argSelModel + ": must be an " + IListSelectionModel.class
          + "!");
    }

    super.setSelectionModel(argSelModel);

    // Every selection change scrolls the lead row into view through UIServices.invoke; with no
    // lead selection (index -1) nothing scrolls.
    argSelModel.addListSelectionListener(e -> UIServices.invoke(() -> {
      if (getLeadSelectionIndex() > -1) {
        ensureIndexIsVisible(getLeadSelectionIndex());
      }
    }));
  }

  @Override
  public void setSwipeEnabled(boolean argIsSwipeEnabled) {
    this.setSwipeEnabled(argIsSwipeEnabled, true);
  }

  @Override
  public void setSwipeEnabled(boolean argIsSwipeEnabled,
      boolean argRelaceOtherSimilarRegistrations) {
    // Acts only when the flag changes, so repeated calls never register or deregister the swipable
    // twice.
    if (argIsSwipeEnabled != _isSwipeEnabled) {
      _isSwipeEnabled = argIsSwipeEnabled;
      if (argIsSwipeEnabled) {
        _swipable.register(argRelaceOtherSimilarRegistrations);
      } else {
        _swipable.deregister();
      }
    }
  }

  protected JComponent createDefaultColumnHeader() {
    // The ID is compared by reference, so only the TOUCH_READY_TRANSACTION_LIST_ID constant itself
    // selects the transaction header.
    if (this.getID() == TOUCH_READY_TRANSACTION_LIST_ID) {
      return new TransactionColumnHeader();
    } else {
      return new ColumnHeader();
    }
  }

  protected ListCellRenderer<? super E> createDefaultColumnHeaderRenderer() {
    return new DefaultListCellRenderer();
  }

  protected ListCellRenderer<? super E> createDefaultRowHeaderRenderer() {
    return new DefaultListCellRenderer();
  }

  protected void createSwipeScrolling() {
    // The handler built here is the one handleHiddenButton asks whether scrolling is under way
    // before sliding the button in.
    _swipeScrollHandler = SwipeScrollHandler.createSwipeScrollingFor(this, 30);
  }

  protected ItemAction fireItemAction(int argRow, MouseEvent argEvent) {
    // ItemAction.create reuses one static instance, so the object passed to listeners is
    // overwritten by the next call and must not be kept. For row -1, the bounds come back from
    // getCellBounds and, when null, are zeroed by setItemBounds.
    ItemAction action = ItemAction.create(argRow, argEvent, getCellBounds(argRow, argRow));
    // With a null old value the property change is delivered even when the same action object is
    // sent again.
    firePropertyChange(ITEM_ACTION, null, action);
    // The hidden button is only considered for swipes on a real row, and only when the property
    // set enables it and the row's cell allows it.
    if (hasHiddenButton() && (argEvent instanceof SwipeEvent) && (argRow > -1)) {
      if (isHiddenButtonDisplayable(argRow)) {
        handleHiddenButton(argRow, (SwipeEvent) argEvent);
      }
    }

    // Column hit-testing is skipped for an empty list.
    if (isItemActionEnabled() && (getModel().getSize() >= 1)) {
      itemAction(action);
    }
    return action;
  }

  protected ListCellRenderer<? super E> getCurrentCellRenderer() {
    ListCellRenderer<? super E> modelRenderer = getListModel().getCellRenderer();
    ListCellRenderer<? super E> renderer = (modelRenderer != null ? modelRenderer : super
        .getCellRenderer());

    return renderer;
  }

  protected String getHiddenButonText() {
    // The label is the HIDDEN_BUTTON_TEXT property formatted as text for the view context.
    Object textKey = _properties.get("HIDDEN_BUTTON_TEXT");
    IFormattable buttonText = FormattableFactory.getInstance().getSimpleFormattable(textKey,
        FormatterType.TEXT);
    return buttonText.toString(OutputContextType.VIEW);
  }

  protected SwipeAdapter getItemsSwipeAdapter() {
    // Built once and reused; p1 and p2 are scratch points reused on every swipe check.
    if (_swipeAdapeter == null) {
      _swipeAdapeter = new SwipeAdapter() {
        private Point p1 = new Point();
        private Point p2 = new Point();

        @Override
        public void mousePressed(MouseEvent argE) {
          fireItemAction(DtvList.this.locationToIndex(argE.getPoint()), argE);
        }

        @Override
        public void mouseReleased(MouseEvent argE) {
          fireItemAction(DtvList.this.locationToIndex(argE.getPoint()), argE);
        }

        @Override
        public void swipedLeft(SwipeEvent argEvent) {
          // A horizontal swipe counts only when it starts and ends on the same row, and is then
          // reported as an item action for the starting row.
          if (swipedOnRow(argEvent)) {
            fireItemAction(DtvList.this.locationToIndex(argEvent.getStartingPoint()), argEvent);
          }
        }

        @Override
        public void swipedRight(SwipeEvent argEvent) {
          if (swipedOnRow(argEvent)) {
            fireItemAction(DtvList.this.locationToIndex(argEvent.getStartingPoint()), argEvent);
          }
        }

        protected boolean swipedOnRow(SwipeEvent argEvent) {
          p1.x = argEvent.getStartX();
          p1.y = argEvent.getStartY();
          p2.x = argEvent.getX();
          p2.y = argEvent.getY();

          return (DtvList.this.locationToIndex(p1) == DtvList.this.locationToIndex(p2));
        }
      };
    }
    return _swipeAdapeter;
  }

  /**
   * Exposes the render cache that the delegate reads from.
   */
  protected Map<Integer, CellRendererWrapper<E>> getListCells() {
    return _listCells;
  }

  /**
   * Returns the scroll pane only when the list sits directly in its viewport, otherwise null.
   */
  protected JScrollPane getScrollPane() {
    Container p = getParent();

    if (p instanceof JViewport) {
      Container gp = p.getParent();
      if (gp instanceof JScrollPane) {
        return (JScrollPane) gp;
      }
    }

    return null;
  }

  protected void handleHiddenButton(int row, SwipeEvent event) {
    // The row bounds are stored for getHiddenButtonX, and the button is centered vertically: a row
    // at y=40 and 60 high with a 30-high button gives y = 40 + round(15) = 55.
    _itemBounds = getCellBounds(row, row);

    int width = hiddenButtonSize_.width;
    int height = hiddenButtonSize_.height;
    int x = _itemBounds.width;
    int y = _itemBounds.y + (int) Math.round((_itemBounds.height - height) / 2.0);

    // While the button is not already shown, it is parked at x equal to the row width, just past
    // the row's right edge, ready to slide in.
    if (!getHiddenButton().isInside()) {
      getHiddenButton().setBounds(x, y, width, height);
    }

    getHiddenButton().setCustomParentBounds(_itemBounds);
    getHiddenButton().setCustomParent(this);

    switch (event.getSwipeEventType()) {
      // Only swipe event type 3 can slide the button in, and only when an action is set, no swipe
      // scrolling is under way and the action's responsiveness rules accept the touch.
      case 3:
        if (_hiddenButtonAction != null) {
          @SuppressWarnings("unchecked")
          List<ITouchResponsivenessRule> rules = (List<ITouchResponsivenessRule>) _hiddenButtonAction
              .getValue("HiddenButtonResponsivenessRules");
          if (!_swipeScrollHandler.isScrolling() && TouchHelper.isTouchResponsive(rules, getHiddenButton(), _hiddenButtonAction)) {
            getHiddenButton().slideIn();
          }
        }
        break;
      default:
        break;
    }
  }

  protected boolean hasHiddenButton() {
    return _properties.getBoolean("HAS_HIDDEN_BUTTON");
  }

  protected void initTouchReadyList() {
    // Keeps _valueIsAdjusting in step with the selection so itemAction can ignore presses during
    // an adjusting selection change.
    addListSelectionListener(e -> _valueIsAdjusting = e.getValueIsAdjusting());

    Object obj = _properties.get("SWIPE_ENABLED");
    // SWIPE_ENABLED must be a Boolean to enable swiping; any other value, or none, disables it.
    setSwipeEnabled(obj != null && obj instanceof Boolean ? ((Boolean) obj).booleanValue() : false);

    obj = _properties.get("LIST_BORDER");
    if (obj != null && obj instanceof Border) {
      setBorder((Border) obj);
    }
    // NO_BORDER is checked after LIST_BORDER, so when both are set the list ends up with no
    // border.
    obj = _properties.get("NO_BORDER");
    if (obj != null && Boolean.parseBoolean(obj.toString())) {
      setBorder(null);
    }

    obj = _properties.get("SWIPE_SCROLLING_DISABLED");
    // Stored as a client property for code that reads it from the component; absent means false.
    putClientProperty("SWIPE_SCROLLING_DISABLED", (obj != null ? Boolean.parseBoolean(obj
        .toString()) : false));

    obj = _properties.get("ITEM_HOVERING_ENABLED_PROPERTY");
    boolean itemHovering = (obj != null ? Boolean.parseBoolean(obj.toString()) : false);

    obj = _properties.get("ONE_CLICK_ACTION");
    boolean itemPressing = (obj != null ? Boolean.parseBoolean(obj.toString()) : false);

    // The hover and press tracker is installed only when hovering or one-click actions are
    // enabled, and one instance serves both motion and button events.
    if (itemHovering || itemPressing) {
      MouseListAdapter mouseListAdapter = new MouseListAdapter(this, itemPressing);
      addMouseMotionListener(mouseListAdapter);
      addMouseListener(mouseListAdapter);
    }
  }

  protected boolean isHiddenButtonDisplayable(int argRow) {
    // Renders the row through the delegate, so a matching cached component is reused. Transaction
    // cells allow the button only for sale return line items, pretty cells only when tall, and any
    // other cell never.
    Component c = this.getCellRenderer().getListCellRendererComponent(this,
        getModel().getElementAt(argRow), argRow, getSelectionModel().isSelectedIndex(argRow),
        (hasFocus() && (argRow == getLeadSelectionIndex())));

    if (c instanceof PosTransactionListCell) {
      return ((PosTransactionListCell) c).isSaleReturnLineItem();
    } else if (c instanceof PosPrettyListCell) {
      return ((PosPrettyListCell) c).isTall();
    }
    return false;
  }
  
  protected boolean isSwipeOnRowsEnabled() {
    return true;
  }

  protected void itemAction(ItemAction action) {
    // Only cells that implement ITouchReadyCell take part; other components leave the action
    // without effect here.
    Component comp = getRenderedComponentAt(action.getRow());
    if (comp instanceof ITouchReadyCell) {
      ITouchReadyCell cell = (ITouchReadyCell) comp;

      MouseEvent evt = action.getMouseEvent();
      TouchInfo config = null;

      // Hit-testing runs for the column header and for real rows, and only when the cell reports
      // column touch-ready items.
      if (action.getRow() >= -1 && cell.isColumnTouchReadyItem()) {
        Rectangle itemBounds = action.getItemBounds();

        // Column rectangles are relative to the row, so the event point is shifted by the row's
        // top first.
        Point point = listToItemCoordinates(itemBounds, evt.getX(), evt.getY());
        
        ViewCellPositionData positionData = cell.getPositionData();
        if (positionData != null) {
          // Rows and columns are searched in order and the first column containing the point wins.
          rowLoop:
          for (int rowIndex = 0; rowIndex < positionData.getRowCount(); rowIndex++) {
            ViewCellPositionData.CellRow rowPositionData = positionData.getCellRow(rowIndex);
            for (int columnIndex = 0; columnIndex < rowPositionData.getColumnCount(); columnIndex++) {
              ViewCellPositionData.CellColumn columnPositionData = rowPositionData.getCellColumn(columnIndex);
              
              if (columnPositionData.getColumnRect().contains(point)) {
                config = columnPositionData.getData().getTouchInfo();
                // If the row was -1 we are dealing with the column header and should store the column index for later use
                if (action.getRow() == -1) {
                  putClientProperty(CURRENT_COLUMN_ACTION_INDEX_PROPERTY, columnIndex);
                } else {
                  // This is not a column header, therefore we don't need the index of the last column action
                  putClientProperty(CURRENT_COLUMN_ACTION_INDEX_PROPERTY, null);
                }
                
                // We finish processing the row position data as soon as we find the active column
                break rowLoop;
              }
            }
          }
        }
      }

      // Nothing happens when no column matched or the matched column has no touch info.
      if (config == null) {
        return;
      }

      switch (action.getMouseEvent().getID()) {
        case MouseEvent.MOUSE_PRESSED:
          // A press arms the cell only when none is already armed, the selection is not adjusting,
          // the cell is selected and it accepts the touch; arming marks the cell pressed and
          // repaints.
          if (!_itemActionPressed && config != null && !_valueIsAdjusting) {
            if (cell.isColumnTouchResponsive(config, action.getMouseEvent()) && cell.isSelected()) {
              _itemActionPressed = true;
              cell.setPressed(true);
              repaint();
            }
          }
          break;
        case MouseEvent.MOUSE_RELEASED:
          // The release runs the column's touch config only after an armed press, then disarms and
          // unmarks the cell.
          if (_itemActionPressed) {
            cell.processTouchConfig(config, evt);
            _itemActionPressed = false;
            cell.setPressed(false);
            repaint();
          }
          break;
        default:
          break;
      }
    }
  }

  @Override
  protected String paramString() {
    // Prefixes the component ID to the standard debug string.
    return _id + super.paramString();
  }

  /**
   * In multiple interval selection mode, handles every mouse event as if the control key were
   * held, so that a single click toggles an item without clearing the rest of the selection.
   */
  @Override
  protected void processMouseEvent(MouseEvent e) {
    MouseEvent myME = e;
    // The modifiers are built on every event but applied only in multiple interval selection mode;
    // other modes pass the original event through.
    int modifiers = e.getModifiers() | InputEvent.CTRL_MASK;
    if (this.getSelectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION) {
      myME = new MouseEvent((Component) e.getSource(), e.getID(), e.getWhen(), modifiers, e.getX(),
          e.getY(), e.getXOnScreen(), e.getYOnScreen(), e.getClickCount(), e.isPopupTrigger(), 
          e.getButton());
    }
    super.processMouseEvent(myME);
  }
  
  protected final void setEnabled() {
    // Enabled only when both the component flag and the model flag are true: a component flag of
    // true with a model flag of false leaves the list disabled.
    super.setEnabled(_modelEnabled && _componentEnabled);
  }

  protected void setListCell(ListCellRenderer<? super E> argRenderer, int argIndex,
      Component argComponent, E argModel) {

    // Focus is taken from the component when it is a PosPrettyListCell, otherwise false; selection
    // comes from the list's selection model.
    boolean focused = (argComponent instanceof PosPrettyListCell ? ((PosPrettyListCell) argComponent)
        .isFocused() : false);
    boolean selected = isSelectedIndex(argIndex);
    setListCell(argRenderer, argIndex, argComponent, argModel, focused, selected);
  }

  protected void setListCell(ListCellRenderer<? super E> argRenderer, int argIndex,
      Component argComponent, E argModel, boolean focused, boolean selected) {
    // Replaces any earlier entry for the same row.
    _listCells.put(argIndex, new CellRendererWrapper<E>(argRenderer, argComponent, argModel, selected, focused));
  }

  void configureEnclosingScrollPane(boolean argInit) {
    Container p = getParent();
    if (p instanceof JViewport) {
      Container gp = p.getParent();
      if (gp instanceof JScrollPane) {
        JScrollPane scrollPane = (JScrollPane) gp;
        JViewport viewport = scrollPane.getViewport();

        // Headers are only managed when this list is the viewport's view.
        if ((viewport == null) || (viewport.getView() != this)) {
          return;
        }

        // Installs the headers when argInit is true and clears them when it is false.
        scrollPane.setColumnHeaderView(argInit ? getColumnHeader() : null);
        scrollPane.setRowHeaderView(argInit ? getRowHeader() : null);
        // Set or reset the desired dimensions for the column header.
        int colHeaderHeight = getListModel().getColumnHeaderHeight();
        // A negative height from the model leaves the column header's preferred size unchanged;
        // otherwise only the height is overridden.
        if (colHeaderHeight >= 0) {
          JViewport colHeader = scrollPane.getColumnHeader();
          if (colHeader != null) {
            Dimension size = colHeader.getPreferredSize();
            size.height = colHeaderHeight;
            colHeader.setPreferredSize(size);
          }
        }

        // Set or reset the desired dimensions for the row header.
        int rowHeaderWidth = getListModel().getRowHeaderWidth();
        // Likewise, a negative width leaves the row header's preferred size alone.
        if (rowHeaderWidth >= 0) {
          JViewport rowHeader = scrollPane.getRowHeader();
          if (rowHeader != null) {
            Dimension size = rowHeader.getPreferredSize();
            size.width = rowHeaderWidth;
            rowHeader.setPreferredSize(size);
          }
        }

        // Set a component in the upper right corner that will display the column header.
        scrollPane.setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER, getColumnHeaderCorner());
      }
    }
  }

  private JComponent getColumnHeader() {
    JComponent header = null;
    // Returns null while the model hides the column header; the header is made non-focusable so
    // focus stays on the list.
    if (getListModel().isColumnHeaderDisplayed()) {
      header = (_colHeader == null ? _defaultColHeader : _colHeader);
      header.setFocusable(false);
    }

    return header;
  }

  private JComponent getColumnHeaderCorner() {
    if (_columnHeaderCorner == null) {
      _columnHeaderCorner = new ColumnHeaderCorner();
    }
    
    _columnHeaderCorner.setFocusable(false);
    return _columnHeaderCorner;
  }

  @SuppressWarnings("unchecked")
  private JComponent getRowHeader() {
    DtvList<E> header = null;
    IListModel model = getListModel();
    // Returns null while the model hides the row header.
    if (model.isRowHeaderDisplayed()) {
      // Builds a row header list only when none exists yet for the current row header model.
      if ((_rowHeader == null) || (_rowHeaderModel != model.getRowHeaderModel())) {
        _rowHeaderModel = model.getRowHeaderModel();
        _rowHeader = new DtvList<>(ROW_HEADER_ID, model.getRowHeaderModel());
        // The row header list renders with the model's default row header renderer and is kept out
        // of focus traversal.
        _rowHeader.setCellRenderer((ListCellRenderer<? super E>) getListModel().getDefaultRowHeaderRenderer());
        _rowHeader.setFocusable(false);
      }
      header = _rowHeader;
    }

    return header;
  }

  /**
   * A lightweight bean with Row and MouseEvent properties.
   */
  public static class ItemAction {

    /**
     * One instance shared by every list; each create call overwrites its row, event and bounds
     * instead of allocating a new object.
     */
    private static ItemAction action_;

    public static ItemAction create(int row, MouseEvent mouseEvent) {
      if (action_ == null) {
        action_ = new ItemAction(row, mouseEvent);
        return action_;
      }

      action_.setRow(row);
      action_.setMouseEvent(mouseEvent);
      return action_;
    }

    public static ItemAction create(int row, MouseEvent mouseEvent, Rectangle itemBounds) {
      // Bounds are copied field by field into the shared instance, and null bounds are zeroed.
      action_ = create(row, mouseEvent);
      action_.setItemBounds(itemBounds);
      return action_;
    }

    private int row_;
    private MouseEvent mouseEvent_;
    private Rectangle itemBounds_ = new Rectangle();

    /**
     * Instantiates a new item action.
     * 
     * @param row the row
     * @param mouseEvent the mouse event
     */
    public ItemAction(int row, MouseEvent mouseEvent) {
      row_ = row;
      mouseEvent_ = mouseEvent;
    }

    /**
     * Instantiates a new item action.
     * 
     * @param row the row
     * @param mouseEvent the mouse event
     * @param itemBounds the item bounds
     */
    public ItemAction(int row, MouseEvent mouseEvent, Rectangle itemBounds) {
      // Copies the fields of itemBounds instead of keeping the caller's rectangle, so later
      // changes to it do not affect this action; a null itemBounds throws here.
      row_ = row;
      mouseEvent_ = mouseEvent;
      itemBounds_.x = itemBounds.x;
      itemBounds_.y = itemBounds.y;
      itemBounds_.width = itemBounds.width;
      itemBounds_.height = itemBounds.height;
    }

    public Rectangle getItemBounds() {
      return itemBounds_;
    }

    public MouseEvent getMouseEvent() {
      return mouseEvent_;
    }

    public int getRow() {
      return row_;
    }

    public void setItemBounds(Rectangle itemBounds) {
      if (itemBounds == null) {
        itemBounds_.x = 0;
        itemBounds_.y = 0;
        itemBounds_.width = 0;
        itemBounds_.height = 0;
      } else {
        itemBounds_.x = itemBounds.x;
        itemBounds_.y = itemBounds.y;
        itemBounds_.width = itemBounds.width;
        itemBounds_.height = itemBounds.height;
      }
    }

    public void setMouseEvent(MouseEvent mouseEvent) {
      mouseEvent_ = mouseEvent;
    }

    public void setRow(int row) {
      row_ = row;
    }
  }

  /**
   * Tracks the hovered and pressed row in the client properties ITEM_HOVERING_INDEX_PROPERTY and
   * ITEM_PRESSING_INDEX_PROPERTY, repainting after each change, and with one-click actions enabled
   * runs an Action element on release.
   */
  public static class MouseListAdapter extends MouseAdapter {

    private DtvList<?> list_;
    private Point p_ = new Point();
    private int pressedIndex_;
    private boolean oneClickAction_ = false;
    /**
     * Set by any drag after a press, so a drag on a row cancels its one-click action.
     */
    private boolean mouseMoved_ = false;

    public MouseListAdapter(DtvList<?> list, boolean argOneClickAction) {
      list_ = list;
      oneClickAction_ = argOneClickAction;
    }

    @Override
    public void mouseDragged(MouseEvent argE) {
      mouseMoved_ = true;
    }

    @Override
    public void mouseEntered(MouseEvent argE) {
      p_.x = argE.getX();
      p_.y = argE.getY();
      list_.putClientProperty("ITEM_HOVERING_INDEX_PROPERTY",
          locationToPreciseIndex(p_, list_.locationToIndex(p_)));
      list_.repaint();
    }

    @Override
    public void mouseExited(MouseEvent argE) {
      p_.x = argE.getX();
      p_.y = argE.getY();
      // Leaving the list clears hovering with -1.
      list_.putClientProperty("ITEM_HOVERING_INDEX_PROPERTY", -1);
      list_.repaint();
    }

    @Override
    public void mouseMoved(MouseEvent argE) {
      p_.x = argE.getX();
      p_.y = argE.getY();
      list_.putClientProperty("ITEM_HOVERING_INDEX_PROPERTY",
          locationToPreciseIndex(p_, list_.locationToIndex(p_)));
      list_.repaint();
    }

    @Override
    public void mousePressed(MouseEvent argE) {
      mouseMoved_ = false;
      p_.x = argE.getX();
      p_.y = argE.getY();
      list_.putClientProperty("ITEM_PRESSING_INDEX_PROPERTY",
          locationToPreciseIndex(p_, list_.locationToIndex(p_)));
      list_.repaint();
      if (oneClickAction_) {
        // Remembers which row was pressed, or -1 when the press fell outside every row, for the
        // check on release.
        pressedIndex_ = locationToPreciseIndex(p_, list_.locationToIndex(p_));
      }
    }

    @Override
    public void mouseReleased(MouseEvent argE) {
      list_.putClientProperty("ITEM_PRESSING_INDEX_PROPERTY", -1);
      list_.repaint();

      if (oneClickAction_) {
        // The Action runs only when the pressed row is a real row matching the index at the stored
        // point p_, the element is an enabled Action and there was no drag since the press.
        if (pressedIndex_ == locationToPreciseIndex(p_, list_.locationToIndex(p_))
            && pressedIndex_ != -1) {
          Object o = list_.getListModel().getElementAt(pressedIndex_);
          if (o instanceof Action && ((Action) o).isEnabled()) {
            if (!mouseMoved_) {
              ((Action) o).actionPerformed(new ActionEvent(argE.getSource(), argE.getID(),
                  argE.paramString()));
            }
          }
        }
      }
    }

    /**
     * Returns index only when the point lies within that cell's bounds, edges included, otherwise
     * -1. JList.locationToIndex returns the nearest cell, so with three 20-high rows a point at
     * y=100 maps to row 2, whose bounds end at 60, and this returns -1.
     */
    protected int locationToPreciseIndex(Point p, int index) {
      Rectangle rect = list_.getCellBounds(index, index);
      if (rect != null
          && (p_.x >= rect.x && p.x <= rect.x + rect.width && p_.y >= rect.y && p_.y <= rect.y
              + rect.height)) {
        return index;
      }
      return -1;
    }
  }

  protected class AccessiblieDtvList extends JList<E>.AccessibleJList {

    private static final long serialVersionUID = 4944480877170871212L;
    /**
     * Instantiates a new accessible list.
     */
    protected AccessiblieDtvList() {
      super();
    }

    @Override
    public String getAccessibleName() {
      // For multiple interval selection lists, the localized _listSelectionKey text and a comma
      // come before the standard name; with no standard name the result is null.
      if (super.getAccessibleName() != null) {
        StringBuffer content = new StringBuffer();
        if (DtvList.this.getSelectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION) {
          content.append(FormattableFactory.getInstance().
              getSimpleFormattable("_listSelectionKey").toString(OutputContextType.VIEW)).append(",");
        }
        content.append(super.getAccessibleName());
        return content.toString();
      } else {
        return null;
      }
    }
  }

  /**
   * Immutable record of one render: the inputs the delegate compares and the component they
   * produced.
   */
  protected static class CellRendererWrapper<E> {
    private final ListCellRenderer<? super E> _renderer;
    private final Component _component;
    private final E _value;
    private final boolean _selected;
    private final boolean _focused;

    protected CellRendererWrapper(ListCellRenderer<? super E> argRenderer, Component argComponent,
                                  E argValue, boolean argIsSelected, boolean argCellHasFocus) {
      _renderer = argRenderer;
      _component = argComponent;
      _value = argValue;
      _selected = argIsSelected;
      _focused = argCellHasFocus;
    }

    public Component getComponent() {
      return _component;
    }

    public ListCellRenderer<? super E> getRenderer() {
      return _renderer;
    }

    public E getValue() {
      return _value;
    }

    public boolean isFocused() {
      return _focused;
    }

    public boolean isSelected() {
      return _selected;
    }
  }

  /*
   * Listens to changes in the IListModel.
   */
  protected class ModelPropertyChangeListener implements PropertyChangeListener {
    @Override
    public void propertyChange(PropertyChangeEvent argEvent) {
      String propertyName = argEvent.getPropertyName();
      // Header display changes reinstall the scroll pane headers; every model property change
      // revalidates and repaints.
      if ("columnHeaderDisplayed".equals(propertyName)
          || "rowHeaderDisplayed".equals(propertyName)) {
        configureEnclosingScrollPane(true);
      }
      revalidate();
      repaint();
    }
  }

  /**
   * Simple component implementation to render the column header for the list.
   */
  private class ColumnHeader extends JComponent {

    private static final long serialVersionUID = 1L;

    private final CellRendererPane rendererPane_;

    private final Rectangle workRect_ = new Rectangle();

    public ColumnHeader() {
      rendererPane_ = new CellRendererPane();

      setOpaque(false);
      add(rendererPane_);
    }

    @Override
    public Dimension getPreferredSize() {
      // Sizes itself from the header renderer's component for a null value, falling back to the
      // default size when the renderer returns null.
      Component rendererComponent = getRendererComponent(getListModel(), null);

      return (rendererComponent != null ? rendererComponent.getPreferredSize() : super
          .getPreferredSize());
    }

    @Override
    protected void paintComponent(Graphics g) {
      IListModel model = getListModel();
      Component rendererComponent = getRendererComponent(model,
          model.getColumnHeaderValue(0));

      Insets insets = getInsets();
      workRect_.x = insets.left;
      workRect_.y = insets.top;
      // Paints across the full scroll pane width when inside a viewport, so the header covers the
      // area above the list and its row header, not only the list.
      workRect_.width = getHeaderWidth() - (insets.left + insets.right);
      workRect_.height = getHeight() - (insets.top + insets.bottom);

      rendererPane_.paintComponent(g, rendererComponent, DtvList.this, workRect_.x, workRect_.y,
          workRect_.width, workRect_.height, true);
      // Detaches the renderer component from the pane after painting.
      rendererPane_.removeAll();
    }

    private int getHeaderWidth() {
      Container p = getParent();
      if (p instanceof JViewport) {
        Container gp = p.getParent();
        if (gp instanceof JScrollPane) {
          return gp.getWidth();
        }
      }

      return DtvList.this.getWidth();
    }

    @SuppressWarnings("unchecked")
    private Component getRendererComponent(IListModel argModel, Object argValue) {
      ListCellRenderer<? super E> renderer = (ListCellRenderer<? super E>) getListModel()
          .getDefaultColumnHeaderRenderer();

      return renderer.getListCellRendererComponent(DtvList.this, (E) argValue, -1, false, false);
    }
  }

  /**
   * Simple component implementation to render the corner header for the list.
   */
  private class ColumnHeaderCorner extends JComponent {

    private static final long serialVersionUID = 1L;

    ColumnHeaderCorner() {
      // Intentionally blank
    }

    @Override
    public void paint(Graphics g) {
      IListModel model = getListModel();
      Component rendererComponent = getRendererComponent(model,
          model.getColumnHeaderValue(0));

      // Only a PosPrettyListHeader renderer is painted, with its own two colors, paint and shape,
      // so the corner continues the header's fill; any other renderer leaves the corner blank.
      if (rendererComponent instanceof PosPrettyListHeader) {
        PosPrettyListHeader h = (PosPrettyListHeader) rendererComponent;
        Color c1 = h.getBackground();
        Color c2 = h.getBackground2();

        Graphics2D g2D = (Graphics2D) g;
        Dimension size = getSize();
        UIShape uiShape = h.getUIShape();

        UIPaint uiPaint = h.getUIPaint();
        g2D.setPaint(uiPaint.getPaint(size, c1, c2));

        UIDrawUtilities.fillUIShape(g2D, uiShape, size);
      }
    }

    @SuppressWarnings("unchecked")
    private Component getRendererComponent(IListModel argModel, Object argValue) {
      ListCellRenderer<? super E> renderer = (ListCellRenderer<? super E>) getListModel()
          .getDefaultColumnHeaderRenderer();

      return renderer.getListCellRendererComponent(DtvList.this, (E) argValue, -1, false, false);
    }
  }

  /**
   * Delegate class for DtvList. It delegates to list.createListCellRendererComponent list.
   */
  private class ListCellRendererDelegate implements ListCellRenderer<E> {
    protected ListCellRendererDelegate() {
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends E> argList, E argValue,
        int argIndex, boolean argIsSelected, boolean argCellHasFocus) {
      // Only this list may be passed, because the cache and renderer belong to it.
      if (DtvList.this != argList) {
        throw new IllegalStateException("Unrecogized list parameter was supplied.");
      }
      
      CellRendererWrapper<E> wrapper = DtvList.this.getListCells().get(argIndex);
      // The value is compared by identity, so an equal but distinct element is rendered again.
      if ((wrapper != null) &&
          (wrapper.getRenderer() == getCurrentCellRenderer()) &&
          (wrapper.getValue() == argValue) &&
          (wrapper.isSelected() == argIsSelected) &&
          (wrapper.isFocused() == argCellHasFocus)) {
        return wrapper.getComponent();
      } else {
        return DtvList.this.createListCellRendererComponent(argValue, argIndex, argIsSelected, argCellHasFocus);
      }
    }
  }

  /**
   * A ColumnHeader implementation for Transactions.
   */
  private class TransactionColumnHeader
      extends DtvList<E>.ColumnHeader {

    private static final long serialVersionUID = 1L;
    
    private final Color border_;

    TransactionColumnHeader() {
      border_ = UIResourceManager.getInstance().getRGBColor("_colorBorder");
    }

    @Override
    public void paint(Graphics g) {
      // Draws a one-pixel line in the _colorBorder color along the bottom edge, over the normal
      // header painting.
      super.paint(g);

      g.setColor(border_);
      g.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
    }
  }
}
