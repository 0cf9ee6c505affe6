/*
 * Keeps a tab selection as an index and a name, with each tab's name, action, action listener,
 * enabled flag and action group key held in five parallel lists indexed by tab position. Writes go
 * through update, which pads a list with nulls up to the position, so the lists can have different
 * lengths; removeTab deletes the position from each list long enough to hold it. Selecting a tab
 * can run its action and then notifies change listeners, and next or previous selection wraps
 * around while skipping disabled tabs. An inner listener on each action copies its enabled
 * property into the tab's enabled flag.
 */
package dtv.ui.model;

import dtv.pos.ui.component.PosFormPanel;
import dtv.ui.action.IDtvAction;
import dtv.ui.event.ActionAssignedEvent;
import dtv.ui.event.IActionAssignedListener;
import dtv.ui.event.IIndexedPropertyChangeListener;
import dtv.ui.event.IndexedPropertyChangeEvent;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultSingleSelectionModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DtvSingleSelectionModel extends DefaultSingleSelectionModel implements ISingleSelectionModel {

    private static final Logger _logger = LogManager.getLogger(DtvSingleSelectionModel.class);

    private static final long serialVersionUID = 1L;
    /**
     * Tab names by position; every name-based overload maps a name to an index with indexOf, so
     * duplicate names resolve to the first match and unknown names give -1.
     */
    private final List<String> names_;
    /**
     * Action per tab, stored as ActionListener and cast back to IDtvAction when its listener is
     * detached; a position may hold a padding null.
     */
    private final List<ActionListener> actions_;
    /**
     * Listener registered on the action at the same position; its own index in this list tells it
     * which tab to update.
     */
    private final List<PropertyChangeListener> actionPropListeners_;
    /**
     * Enabled flag per tab; positions never written through setEnabledAt are either past the end
     * of the list or hold a padding null.
     */
    private final List<Boolean> enabled_;
    /**
     * Action group key per tab, filled only for PosFormPanel components and returned by the
     * selection methods.
     */
    private final List<String> _actionGroupNames;
    /**
     * Null until a tab is selected, and kept when the index is set to -1.
     */
    private String selectedName_;
    /**
     * -1 means no tab is selected.
     */
    private int selectedIndex_ = -1;

    public DtvSingleSelectionModel() {
        super();
        names_ = new ArrayList<String>();
        _actionGroupNames = new ArrayList<String>();
        actions_ = new ArrayList<ActionListener>();
        actionPropListeners_ = new ArrayList<PropertyChangeListener>();
        enabled_ = new ArrayList<Boolean>();
    }

    @Override
    public void addActionAssignedListener(IActionAssignedListener argListener) {
        // Stored in the inherited listenerList next to the ChangeListeners that fireStateChanged
        // notifies; fireActionAssigned reads back only this type.
        listenerList.add(IActionAssignedListener.class, argListener);
    }

    @Override
    public void addIndexedPropertyChangeListener(IIndexedPropertyChangeListener argListener) {
        listenerList.add(IIndexedPropertyChangeListener.class, argListener);
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex_;
    }

    @Override
    public String getSelectedTab() {
        return selectedName_;
    }

    @Override
    public List<String> getTabs() {
        // Returns the list field itself, so callers see later inserts and removals and any change
        // they make alters the model.
        return names_;
    }

    /**
     * Writes into the slot at argIndex through update, so an existing entry there is replaced
     * rather than shifted and a gap is padded with nulls; for example inserting at 3 into [a, b]
     * gives [a, b, null, name]. Enabled flags and actions are not touched.
     */
    @Override
    public void insertTab(int argIndex, Component argComponent) {
        if (argIndex < 0) {
            throw new IllegalArgumentException("Index cannot be negative!");
        }

        if (argComponent instanceof PosFormPanel) {
            PosFormPanel panel = (PosFormPanel) argComponent;
            String actionGroup = panel.getActionGroupKey();
            update(_actionGroupNames, actionGroup, argIndex);
        }

        update(names_, argComponent.getName(), argIndex);
        fireStateChanged();
    }

    @Override
    public boolean isEnabledAt(int argIndex) {
        // Requires a stored value at argIndex: a position past the end of enabled_ throws, and a
        // padding null fails when unboxed.
        return enabled_.get(argIndex);
    }

    @Override
    public boolean isEnabledAt(String argName) {
        // An unknown name gives index -1, which enabled_.get rejects with an
        // IndexOutOfBoundsException.
        return isEnabledAt(names_.indexOf(argName));
    }

    @Override
    public void removeActionAssignedListener(IActionAssignedListener argListener) {
        listenerList.remove(IActionAssignedListener.class, argListener);
    }

    @Override
    public void removeIndexedPropertyChangeListener(IIndexedPropertyChangeListener argListener) {
        listenerList.remove(IIndexedPropertyChangeListener.class, argListener);
    }

    @Override
    public void removeTab(int argIndex) {
        // Removing from names_ first lets a bad index fail before any other list is changed.
        names_.remove(argIndex);
        // The tab's entries in the other lists go with it, so later tabs keep their own state.
        if (argIndex < actions_.size()) {
            IDtvAction oldAction = (IDtvAction) actions_.remove(argIndex);
            PropertyChangeListener oldListener = actionPropListeners_.remove(argIndex);
            if (oldAction != null) {
                // Detaching the listener stops the removed action from changing this model's
                // enabled flags.
                oldAction.removePropertyChangeListener(oldListener);
            }
        }
        // enabled_ and _actionGroupNames may be shorter than names_, since update grows a list
        // only up to the highest position written there.
        if (argIndex < enabled_.size()) {
            enabled_.remove(argIndex);
        }
        if (argIndex < _actionGroupNames.size()) {
            _actionGroupNames.remove(argIndex);
        }
        if (names_.isEmpty()) {
            selectedIndex_ = -1;
            selectedName_ = null;
        } else {
            // The tab that slid into the removed position (or the new last tab) becomes the
            // selected name, and selectedIndex_ is left as it was.
            selectedName_ = names_.get(Math.min(argIndex, names_.size() - 1));
        }

        fireStateChanged();
    }

    @Override
    public String selectNextIndex(boolean argFireAction) {
        // Walks forward from the tab after the selection, wrapping to 0 past the end, and stops at
        // the first enabled tab or on returning to the starting point. Example: four tabs, tab 2
        // selected, tab 3 disabled: 3 is skipped, 4 wraps to 0, and tab 0 is chosen if enabled.
        int newIndex = getSelectedIndex() + 1;
        // With nothing selected the walk starts at 0 and stops at the last tab, which is then
        // chosen without its enabled flag being checked.
        int startingPoint = (getSelectedIndex() < 0) ? names_.size() - 1 : getSelectedIndex();

        while (newIndex != startingPoint) {
            if (newIndex >= names_.size()) {
                newIndex = 0;
            }
            if (isEnabledAt(newIndex)) {
                break;
            }
            newIndex++;
        }

        // When no other tab is enabled the loop ends on the selected index, and setSelectedIndex
        // then does nothing.
        setSelectedIndex(newIndex, argFireAction);
        return getActionGroupName(newIndex);
    }

    @Override
    public String selectPreviousIndex(boolean argFireAction) {
        // Mirrors selectNextIndex walking backward; example: three tabs with tab 0 selected, -1
        // wraps to 2, chosen if enabled. With nothing selected the stopping point is -1, so if no
        // tab is enabled the selection stays empty.
        int newIndex = getSelectedIndex() - 1;
        int startingPoint = getSelectedIndex();

        while (newIndex != startingPoint) {
            if (newIndex < 0) {
                newIndex = names_.size() - 1;
            }
            if (isEnabledAt(newIndex)) {
                break;
            }
            newIndex--;
        }

        setSelectedIndex(newIndex, argFireAction);
        return getActionGroupName(newIndex);
    }

    @Override
    public void setActionAt(int argIndex, IDtvAction argAction) {
        // A negative index, such as -1 from an unknown name in the String overload, is ignored and
        // no event fires.
        if (argIndex >= 0) {
            if (argIndex < actions_.size()) {
                IDtvAction oldAction = (IDtvAction) actions_.get(argIndex);
                if (oldAction != null) {
                    // Detaching first stops the replaced action from still toggling this tab's
                    // enabled flag.
                    oldAction.removePropertyChangeListener(actionPropListeners_.get(argIndex));
                }
            }

            // The listener finds its tab by its own position, which moves with the tab.
            PropertyChangeListener listener = new ActionPropertyChangeListener();
            // argAction must be non-null, since it is dereferenced here.
            argAction.addPropertyChangeListener(listener);

            update(actions_, argAction, argIndex);
            update(actionPropListeners_, listener, argIndex);
            fireActionAssigned(new ActionAssignedEvent(this, argIndex, argAction));
        }
    }

    @Override
    public void setActionAt(String argName, IDtvAction argAction) {
        setActionAt(names_.indexOf(argName), argAction);
    }

    @Override
    public void setEnabledAt(int argIndex, boolean argNewValue) {
        // Negative indexes are ignored, and a request to disable the currently selected tab is
        // ignored.
        if ((argIndex < 0) || ((!argNewValue) && (argIndex == getSelectedIndex()))) {
            return;
        }
        if (enabled_.size() > argIndex) {
            Boolean oldValue = enabled_.get(argIndex);
            // No event fires when the stored value already matches; a missing or null entry counts
            // as a change.
            if ((oldValue != null) && (oldValue.booleanValue() == argNewValue)) {
                return;
            }
        }

        // The old value is always reported as the opposite of the new one, also when nothing was
        // stored before.
        Boolean oldValue = Boolean.valueOf(!argNewValue);
        Boolean newValue = Boolean.valueOf(argNewValue);
        update(enabled_, newValue, argIndex);
        fireIndexedPropertyChange(
            new IndexedPropertyChangeEvent(
                this,
                ENABLED_PROPERTY,
                oldValue,
                newValue,
                argIndex));
    }

    @Override
    public void setEnabledAt(String argName, boolean argNewValue) {
        setEnabledAt(names_.indexOf(argName), argNewValue);
    }

    @Override
    public void setSelectedIndex(int argIndex) {
        // Runs the tab's action by default.
        setSelectedIndex(argIndex, true);
    }

    @Override
    public void setSelectedIndex(int argIndex, boolean argFireAction) {
        // Reselecting the current index does nothing, so neither the action nor a change event
        // fires.
        if (selectedIndex_ != argIndex) {
            selectedIndex_ = argIndex;
            if (argIndex >= 0) {
                selectedName_ = names_.get(argIndex);
                if (argFireAction && argIndex < actions_.size()) {
                    ActionListener action = actions_.get(argIndex);
                    if (action != null) {
                        // The tab's action runs before change listeners are notified, with an
                        // ActionEvent of id 0 and an empty command.
                        action.actionPerformed(new ActionEvent(this, 0, ""));
                    }
                }
            }
            fireStateChanged();
        }
    }

    @Override
    public String setSelectedTab(String argName, boolean argFireAction) {
        int index = names_.indexOf(argName);
        // An unknown name is logged with the known names and then still handled: selectedName_
        // takes that name and the index becomes -1.
        if (index < 0) {
            StringBuilder builder = new StringBuilder();
            for (String tab : names_) {
                builder.append(tab).append(" ");
            }
            _logger.error(
                "Bad tab name [" + argName + "].  Possible values are [" + builder + "].");
        }
        // Compares by name, so selecting the already selected name changes nothing and runs no
        // action; a null name is skipped.
        if ((argName != null) && (!argName.equals(selectedName_))) {
            // Set before setSelectedIndex, which overwrites it with the same name for a valid
            // index and leaves it alone for -1.
            selectedName_ = argName;
            setSelectedIndex(index, argFireAction);
        }
        // For an unknown name the index is -1 and null is returned.
        return getActionGroupName(index);
    }

    private void fireActionAssigned(ActionAssignedEvent argEvent) {
        // Each registered IActionAssignedListener is called directly on the calling thread.
        IActionAssignedListener[] listeners = getListeners(IActionAssignedListener.class);
        for (IActionAssignedListener listener : listeners) {
            listener.actionAssigned(argEvent);
        }
    }

    private void fireIndexedPropertyChange(IndexedPropertyChangeEvent argEvent) {
        IIndexedPropertyChangeListener[] listeners = getListeners(
            IIndexedPropertyChangeListener.class);
        for (IIndexedPropertyChangeListener listener : listeners) {
            listener.propertyChange(argEvent);
        }
    }

    /** Sets the value at the given position, padding the list with nulls as needed. */
    private <T> void update(List<T> argList, T argNewValue, int argPosition) {
        // Example: a list of size 2 and position 4 give sizeDif 3, so three nulls are added (size
        // 5) and index 4 is set; a position inside the list gives sizeDif of 0 or less and just
        // replaces the value.
        int sizeDif = (argPosition + 1) - argList.size();

        for (int i = 0; i < sizeDif; i++) {
            argList.add(null);
        }

        argList.set(argPosition, argNewValue);
    }

    /** Returns the action group key at the given position, or null if none was stored there. */
    private String getActionGroupName(int argIndex) {
        if ((argIndex >= 0) && (argIndex < _actionGroupNames.size())) {
            return _actionGroupNames.get(argIndex);
        }
        return null;
    }

    /**
     * Keeps a tab's enabled flag in step with its action's enabled property; the property name
     * match ignores case, and the new value must be a Boolean.
     */
    private class ActionPropertyChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent argEvent) {
            String propertyName = argEvent.getPropertyName();
            if ("enabled".equalsIgnoreCase(propertyName)) {
                // A listener already removed from actionPropListeners_ gets -1 here, which
                // setEnabledAt ignores; the selected tab cannot be disabled this way either.
                setEnabledAt(actionPropListeners_.indexOf(this), ((Boolean) argEvent.getNewValue()).booleanValue());
            }
        }

    }

}
