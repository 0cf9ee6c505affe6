package dtv.ui.swing;

import com.google.common.base.Objects;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.IModeController;
import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.DtvUIManager;
import dtv.ui.IComponent;
import dtv.ui.ISwitchableView;
import dtv.ui.StringObjectPair;
import dtv.ui.UIConstants;
import dtv.ui.UIServices;
import dtv.ui.action.IDtvAction;
import dtv.ui.context.Context;
import dtv.ui.context.ContextChangeEvent;
import dtv.ui.context.IContextChangeListener;
import dtv.ui.event.ActionAssignedEvent;
import dtv.ui.event.IActionAssignedListener;
import dtv.ui.event.IIndexedPropertyChangeListener;
import dtv.ui.event.IndexedPropertyChangeEvent;
import dtv.ui.model.ISingleSelectionModel;
import dtv.util.StringUtils;
import dtv.util.temp.InjectionHammer;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.accessibility.AccessibleContext;
import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SingleSelectionModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Customized tabbed pane with the ability to include a counter for each tab.
 *
 */
public class DtvTabbedPane extends JTabbedPane implements IComponent, ISwitchableView,
        IContextChangeListener {

    private static final long serialVersionUID = 1L;

    private static final Logger _logger = LogManager.getLogger(DtvTabbedPane.class);

    /** Context pane ID. This ID is used to identify the pane to the context layout manager. */
    public static final ComponentID DEFAULT_ID = new ComponentID("TabbedPaneContext");
    public static final ComponentID LARGE_TEXT_ID = new ComponentID("TabbedPaneLargeText");
    public static final String UI_CLASS_ID = "ContextTabbedPane";

    /** Unique name to identify the next tab action, provided in the Action Map */
    private static final String NEXT_TAB_ACTION_KEY = "moveToNextTab";
    private static final String PREVIOUS_TAB_ACTION_KEY = "moveToPreviousTab";

    /**
     * Static, so it is shared by every DtvTabbedPane and keyed only by tab index.
     */
    private static Map<Integer, Boolean> scaleValMap = new HashMap<Integer, Boolean>();

    private final ComponentID id_;
    private final ComponentPropertySet properties_;
    private final IActionAssignedListener actionAssignedListener_;
    private final IIndexedPropertyChangeListener propertyListener_;
    /**
     * Counters are keyed by the tab component's name. A name that is absent reads as 0.
     */
    private Map<String, Integer> counters_ = new HashMap<String, Integer>();

    private ISingleSelectionModel model_;
    private IDtvAction lastAction_;

    @Inject
    private Provider<IModeController> _modeProvider;

    @Inject
    private FormattableFactory formattableFactory_;

    /**
     * Default constructor that uses DtvTabbedPane.DEFAULT_ID as its ComponentID.
     */
    public DtvTabbedPane() {
        this(DEFAULT_ID);
    }

    /**
     * Constructor that provides a variable ComponentID.
     *
     * @param argId The ID to be associated with the pane.
     */
    public DtvTabbedPane(ComponentID argId) {

        // Must run first. _modeProvider is used at the end of this constructor, and
        // formattableFactory_ is used for accessible names.
        InjectionHammer.forceAtInjectProcessing(this);

        /* If argId is null, use the DEFAULT_ID. */
        id_ = (argId != null) ? argId : DEFAULT_ID;
        properties_ = DtvUIManager.getPropertySet(id_);

        setFocusable(true);

        actionAssignedListener_ = new IActionAssignedListener() {

            public void actionAssigned(ActionAssignedEvent event) {
                int index = event.getIndex();
                // An action only fills in a title when the tab has none, so an explicit title is
                // kept.
                if (StringUtils.isEmpty(getTitleAt(index))) {
                    setTitleAt(index, getTitleFrom(initAction(event.getAction(), index)));
                }
            }
        };
        propertyListener_ = new IIndexedPropertyChangeListener() {
            public void propertyChange(IndexedPropertyChangeEvent event) {
                String propertyName = event.getPropertyName();
                // Only the enabled property is forwarded, matched ignoring case. The new value
                // must be a Boolean for the unboxing.
                if ("enabled".equalsIgnoreCase(propertyName)) {
                    setEnabledAtImpl(event.getIndex0(), (Boolean)event.getNewValue());
                }
            }
        };

        /* Adding support to move between pages: CTRL-T/CTRL-SHIFT-T, within the focused window. */
        KeyStroke next = KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_DOWN_MASK);
        Action moveToNextTab = new AbstractAction() {

            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent argE) {
                // At most one disabled tab is skipped. Running past the end wraps to tab 0. With 3
                // tabs, tab 1 selected and tab 2 disabled, the index becomes 3 and tab 0 is
                // selected.
                int newPossibleIndex = getSelectedIndex() + 1;
                // If next tab is not enabled, we go one more.
                if (newPossibleIndex < getTabCount() && !isEnabledAt(newPossibleIndex)) {
                    newPossibleIndex++;
                    if (newPossibleIndex < getTabCount()) {
                        setSelectedIndex(newPossibleIndex);
                    }
                }
                else if (newPossibleIndex < getTabCount()) {
                    setSelectedIndex(getSelectedIndex() + 1);
                }
                // Back to the first tab.
                if (newPossibleIndex >= getTabCount()) {
                    setSelectedIndex(0);
                }
            }

        };
        // WHEN_IN_FOCUSED_WINDOW makes the keystroke work while focus is on any component in the
        // window, not only the pane.
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(next, NEXT_TAB_ACTION_KEY);
        getActionMap().put(NEXT_TAB_ACTION_KEY, moveToNextTab);

        // The two masks are distinct bits, so adding them equals OR-ing them.
        KeyStroke previous = KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.SHIFT_DOWN_MASK + InputEvent.CTRL_DOWN_MASK);
        Action moveToPreviousTab = new AbstractAction() {
            private static final long serialVersionUID = 1L;
            @Override
            public void actionPerformed(ActionEvent argE) {
                // Unlike next, this never wraps. On the first tab nothing happens, and at most one
                // disabled tab is skipped.
                int newPossibleIndex = getSelectedIndex() - 1;
                // If previous tab is not enabled, we go one more.
                if (newPossibleIndex >= 0 && !isEnabledAt(newPossibleIndex)) {
                    newPossibleIndex--;
                    if (newPossibleIndex >= 0) {
                        setSelectedIndex(newPossibleIndex);
                    }
                }
                else if (newPossibleIndex >= 0) {
                    setSelectedIndex(getSelectedIndex() - 1);
                }
            }

        };
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(previous, PREVIOUS_TAB_ACTION_KEY);
        getActionMap().put(PREVIOUS_TAB_ACTION_KEY, moveToPreviousTab);

        // Obtain the current context and prime properties.
        Context context = _modeProvider.get().getContextManager().getCurrentContext();
        handleNewContext(context);

    }

    /*
     * (non-Javadoc)
     * @see javax.swing.JComponent#getAccessibleContext()
     */
    @Override
    public AccessibleContext getAccessibleContext() {
        // Created lazily so the counter-aware accessible name below is used.
        if (accessibleContext == null) {
            accessibleContext = new AccessibleDtvTabbedPane();
        }

        return accessibleContext;
    }

    /**
     * @return the counter
     */
    public int getCounter(String argTabName) {
        if (counters_.get(argTabName) == null) {
            return 0;
        }
        return counters_.get(argTabName).intValue();
    }

    /*
     * (non-Javadoc)
     * @see java.awt.Component#getFont()
     */
    @Override
    public Font getFont() {
        // properties_ is still null if this runs before the constructor assigns it. A "font"
        // property overrides the inherited font.
        Font font = super.getFont();

        ComponentPropertySet cps = getPropertySet();
        if (cps != null) {
            Font cpsFont = (Font)cps.get("font");
            if (cpsFont != null) {
                font = cpsFont;
            }
        }

        return font;
    }

    /**
     * IComponent implementation method.
     *
     * @return Returns the ComponentID associated with this pane.
     */
    public ComponentID getID() {
        return id_;
    }

    /**
     * Returns the ComponentPropertySet for the ComponentID associated with this component.
     */
    public ComponentPropertySet getPropertySet() {
        return properties_;
    }

    /**
     * @param tabIndex
     * @return true or false
     */
    public boolean getScaleConfig(int tabIndex) {
        return false;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.JComponent#getUIClassID()
     */
    @Override
    public String getUIClassID() {
        return UI_CLASS_ID;
    }

    public void handleContextChange(ContextChangeEvent event) {
        // The new context's properties are applied before revalidate and repaint so the layout
        // uses them.
        handleNewContext(event.getNewContext());

        // The guard avoids building the message string when debug is off.
        if (_logger.isDebugEnabled()) {
            _logger.debug("Handling context change for tab pane [" + this + "]: " + event);
        }

        revalidate();
        repaint();
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.JTabbedPane#insertTab(java.lang.String, javax.swing.Icon, java.awt.Component, java.lang.String, int)
     */
    @Override
    public void insertTab(String title, Icon icon, java.awt.Component component, String tip,
            int index) {
        // The model is updated before the superclass so its per-tab entries line up with the new
        // index when the superclass adjusts the selection.
        if (model_ != null) {
            model_.insertTab(index, component);
        }
        super.insertTab(title, icon, component, tip, index);
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.JTabbedPane#removeTabAt(int)
     */
    @Override
    public void removeTabAt(int index) {
        // Same order as insertTab: the model entry is removed before the superclass removes the
        // tab.
        if (model_ != null) {
            model_.removeTab(index);
        }
        super.removeTabAt(index);
    }

    /**
     * ISwitchableView implementation method.
     *
     * @param argComp The Swing component which belongs to this switchable view
     * @param argCompName The name of the Swing component to activate.
     * @param argVisible If true, the component is activated, otherwise it is removed from the
     * view.
     */
    public void setChildVisibility(Component argComp, String argCompName, boolean argVisible) {
        // Only selection is handled. A request to hide is ignored.
        if (argVisible) {
            super.setSelectedComponent(argComp);
        }
    }

    /**
     * @param argCounter the counter to set
     */
    public void setCounter(String argTabName, int argCounter) {
        // put returns the previous value, which is null on the first set for a name, so
        // Objects.equal counts that as a change. A repaint is requested only when the value
        // changes.
        Integer lastVal = counters_.put(argTabName, argCounter);
        if (!Objects.equal(lastVal, argCounter)) {
            UIServices.invoke(new Runnable() {
                public void run() {
                    validate();
                    repaint();
                }
            });
        }
    }

    @Override
    public void setEnabledAt(int index, boolean enabled) {
        // The tab is not updated directly. The change reaches the tab only if the model reports it
        // to propertyListener_, which then calls setEnabledAtImpl. Without an
        // ISingleSelectionModel, model_ is null and the tab is updated directly.
        if (model_ != null) {
            model_.setEnabledAt(index, enabled);
        }
        else {
            setEnabledAtImpl(index, enabled);
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * javax.swing.JTabbedPane#setModel(javax.swing.SingleSelectionModel)
     */
    @Override
    public void setModel(SingleSelectionModel newModel) {
        // Listeners are moved from the old model to the new one, so a replaced model no longer
        // drives this pane.
        super.setModel(newModel);
        if (model_ != null) {
            model_.removeActionAssignedListener(actionAssignedListener_);
            model_.removeIndexedPropertyChangeListener(propertyListener_);
        }

        // Any other model type leaves model_ null, which turns off model syncing in insertTab and
        // removeTab.
        model_ = ((newModel instanceof ISingleSelectionModel) ? (ISingleSelectionModel)newModel : null);

        if (model_ != null) {
            model_.addActionAssignedListener(actionAssignedListener_);
            model_.addIndexedPropertyChangeListener(propertyListener_);
        }

    }

    public void setScaleConfig(int tabIndex, boolean argScaleConfig) {
        // Because the map is static, this affects the same index on every pane.
        scaleValMap.put(tabIndex, argScaleConfig);
    }

    protected void handleNewContext(Context argNewContext) {
        if (argNewContext != null) {

            ComponentPropertySet properties = argNewContext.getPropertySet(DtvPanel.CONTEXT_PANEL_ID);
            final Object paneBackground;
            // The minimal color theme reads its pane background from a separate key.
            if (ConfigurationMgr.getUserInterfaceColorTheme() == UIConstants.UiColorTheme.MINIMAL) {
                paneBackground = properties.get("backgroundMinimal");
            }
            else {
                paneBackground = properties.get("background");
            }

            // Configure paneNormal to use paneBackground property.
            getPropertySet().put(new StringObjectPair("paneNormal", paneBackground));

            // Configure the default properties from Context Based Properties
            getPropertySet().putAll(argNewContext.getPropertySet(getID()));
        }

    }

    String getTitleFrom(IDtvAction action) {
        if (action == null) {
            return null;
        }

        // The key name is appended when the action has a keystroke, for example "Items (F2)".
        String title = action.getActionName().toString(OutputContextType.VIEW);
        KeyStroke keyStroke = action.getKeyStroke();
        if (keyStroke != null) {
            title += " (" + KeyEvent.getKeyText(keyStroke.getKeyCode()) + ")";
        }
        return title;
    }

    IDtvAction initAction(IDtvAction newAction, int index) {
        // Only the most recent action is remembered, across all tabs. Assigning the same action
        // again adds no second listener.
        if (newAction != lastAction_) {
            if (newAction != null) {
                IFormattable newTitle = newAction.getActionName();
                if (newTitle != null) {
                    newAction.addPropertyChangeListener(new PropertyChangeListener() {
                        public void propertyChange(PropertyChangeEvent argEvt) {
                            // "Name" is the Action.NAME key. The index is fixed when the listener
                            // is created.
                            if ("Name".equals(argEvt.getPropertyName())) {
                                setTitleAt(index, getTitleFrom(newAction));
                            }
                        }
                    });
                }
            }

            lastAction_ = newAction;
        }

        return newAction;
    }

    void setEnabledAtImpl(int index, boolean enabled) {
        // never disable the selected index
        if (enabled || index != getSelectedIndex()) {
            super.setEnabledAt(index, enabled);
        }
    }

    protected class AccessibleDtvTabbedPane extends AccessibleJTabbedPane {

        private static final long serialVersionUID = -2954917388453374299L;

        protected AccessibleDtvTabbedPane() {
            super();
        }

        @Override
        public String getAccessibleName() {

            int objectCount;

            StringBuilder name;

            // The counter is looked up by the name of the selected tab's component. Tabs without a
            // counter keep the plain name.
            if (getSelectedIndex() >= 0 && counters_.get(getComponent(getSelectedIndex()).getName()) != null) {
                objectCount = counters_.get(getComponent(getSelectedIndex()).getName()).intValue();

                name = new StringBuilder(super.getAccessibleName());

                IFormattable countVar = formattableFactory_.getSimpleFormattable("_invCount");
                // A zero count returns only the base name. For base "Items" and count 3, the
                // result is "Items,", then the formatted label, then "3".
                if (objectCount > 0) {
                    name.append(",").append(countVar.toString(OutputContextType.VIEW)).append(objectCount);
                }

                return name.toString();
            }
            else {
                return super.getAccessibleName();
            }

        }

    }
}
