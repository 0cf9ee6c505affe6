/*
 * Extends Swing's SingleSelectionModel to named tabs that each carry an enabled flag and an
 * action, with name-based overloads, selection that can skip running the action, next and previous
 * stepping that returns a String, and listeners for action assignment and enabled changes.
 */
package dtv.ui.model;

import dtv.ui.action.IDtvAction;
import dtv.ui.event.IActionAssignedListener;
import dtv.ui.event.IIndexedPropertyChangeListener;

import java.awt.Component;
import java.util.List;

import javax.swing.SingleSelectionModel;

public interface ISingleSelectionModel extends SingleSelectionModel {

    /**
     * Property name carried by the IndexedPropertyChangeEvent that DtvSingleSelectionModel fires
     * when a tab's enabled flag changes.
     */
    String ENABLED_PROPERTY = "enabled";

    void addActionAssignedListener(IActionAssignedListener argListener);

    void addIndexedPropertyChangeListener(IIndexedPropertyChangeListener argListener);

    String getSelectedTab();

    List<String> getTabs();

    void insertTab(int argIndex, Component argComponent);

    boolean isEnabledAt(int argIndex);

    boolean isEnabledAt(String argName);

    void removeActionAssignedListener(IActionAssignedListener argListener);

    void removeIndexedPropertyChangeListener(IIndexedPropertyChangeListener argListener);

    void removeTab(int argIndex);

    String selectNextIndex(boolean argFireAction);

    String selectPreviousIndex(boolean argFireAction);

    void setActionAt(int argIndex, IDtvAction argAction);

    void setActionAt(String argName, IDtvAction argAction);

    void setEnabledAt(int argIndex, boolean argNewValue);

    void setEnabledAt(String argName, boolean argNewValue);

    void setSelectedIndex(int argIndex, boolean argFireAction);

    String setSelectedTab(String argName, boolean argFireAction);

}
