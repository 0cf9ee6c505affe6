/*
 * Shows a scrollable vertical stack of collapsible groups under an optional column header, and
 * keeps one selection across the items of all groups. updateListFromModel rebuilds everything from
 * an IGroupingListModel. addGroup places each group in groupsContainer_ with a one-pixel strut
 * between groups, and appends that group's items to itemsList_, a flat list whose positions are
 * the selection indexes. Selection changes through setSelectedComponent or the up and down keys.
 * toogleSelection then repaints, scrolls the item's group into view and notifies the
 * ListSelectionListeners. Swipes on the header banner collapse or expand every group, and
 * sortByColumn reorders the groups by a header column.
 */
package dtv.ui.swing.lists.grouping;

import dtv.ui.ComponentID;
import dtv.ui.IUIResourceManager;
import dtv.ui.UIResourceManager;
import dtv.ui.layout.ViewCellData;
import dtv.ui.model.IGroupingListModel;
import dtv.ui.swing.DtvList;
import dtv.ui.swing.DtvScrollPane;
import dtv.ui.touch.ITouchReady;
import dtv.ui.touch.SwipeAdapter;
import dtv.ui.touch.SwipeEvent;
import dtv.ui.touch.SwipeScrollHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.border.AbstractBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The three bounds on H let one header object be added as a component, asked for its banner
 * height, banner data and row data, and registered for swipes.
 */
public class DtvGroupingList<H extends ListHeader & IGroupingListHeader & ITouchReady, G extends Group<?, ?>> extends JComponent implements Accessible {

    private static final long serialVersionUID = 1L;
    
    private static final IUIResourceManager UIRM = UIResourceManager.getInstance();

    /**
     * Default id.
     */
    public static final ComponentID DEFAULT = new ComponentID("GroupingList");

    /**
     * Margins for List.
     */
    public static final Insets MARGIN = UIRM.getInsets("_marginGroupingList");

    /**
     * Insets Instance to hold left and right margins for text in list.
     */
    public static final Insets TEXT_MARGINS = new Insets(0, 5, 0, 5);

    private final ComponentID id_;

    private H groupingListHeader_;

    private GroupsContainer groupsContainer_;
    
    private JScrollPane groupsScrollPane_;

    /**
     * Current selection, or null; selectedIndex_ holds its position in itemsList_, or -1 when
     * there is no selection or the item is no longer listed.
     */
    private IGroupItem selectedComponent_;

    private int selectedIndex_ = -1;

    /**
     * Items of every group in display order, copied from each group when addGroup runs;
     * setSelectedComponent only accepts members of this list.
     */
    private List<GroupItem> itemsList_ = new ArrayList<>();

    /**
     * Reused by ensureSelectionIsVisible to receive group bounds without allocating a rectangle on
     * each call.
     */
    private Rectangle rect = new Rectangle();

    /*
     * List of objects that are listening for selection changed events.
     */
    private List<ListSelectionListener> selectionListeners_ = new ArrayList<>();

    /**
     * Model last applied by updateListFromModel; it is told of each selection change and compared
     * with the next model to decide whether to rebuild.
     */
    private IGroupingListModel<H, G> currentModel_;

    public DtvGroupingList() {
        this(DtvList.TOUCH_READY_LIST_ID);
    }

    /**
     * @param argId
     */
    public DtvGroupingList(ComponentID argId) {

        id_ = argId;
        groupsContainer_ = new GroupsContainer();
        groupsContainer_.setLayout(new BoxLayout(groupsContainer_, BoxLayout.Y_AXIS));
        groupsContainer_.setFocusable(false);
        
        groupsScrollPane_ = new DtvScrollPane(groupsContainer_);
        groupsScrollPane_.setBorder(new ListBorder());

        // The header sits outside the scroll pane, so resizing the groups container does not by
        // itself repaint it; this listener repaints it.
        groupsContainer_.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(final ComponentEvent argE) {
                if (groupingListHeader_ != null) {
                    groupingListHeader_.repaint();
                }
            }
        });

        setLayout(new BorderLayout());
        add(groupsScrollPane_, BorderLayout.CENTER);
        
        // Drag gestures on the groups container scroll the pane, and Group forwards its header's
        // mouse events here so that drags starting on a group header scroll too.
        SwipeScrollHandler.createSwipeScrollingFor(groupsContainer_, 15);
        
        //Keep validation of list item using next/previous
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(final KeyEvent argE) {
                // Up and down walk from the current index past items whose isValid() is false. The
                // loop stops at the first valid item, or when the index leaves the list and
                // getItemAt returns null. Example: with index 3 selected, item 2 invalid and item
                // 1 valid, UP tries 2 and stops at 1.
                int index = selectedIndex_;
                switch (argE.getKeyCode()) {
                    case KeyEvent.VK_UP:
                        if ((index - 1) >= 0) {
                            do {
                                index--;
                            } while ((getItemAt(index) != null) && !getItemAt(index).isValid());
                        }
                        break;
                    case KeyEvent.VK_DOWN:
                        if ((index + 1) < itemsList_.size()) {
                            do {
                                index++;
                            } while ((getItemAt(index) != null) && !getItemAt(index).isValid());
                        }
                        break;
                    default:
                        break;
                }
                
                // With no current selection, DOWN selects item 0 whatever index the scan reached;
                // the event is consumed only when the index moved.
                if (index != selectedIndex_) {
                    IGroupItem item = getSelectedComponent();
                    if (item == null) {
                        setSelectedComponent(getItemAt(0));
                    } else {
                        setSelectedComponent(getItemAt(index));
                    }
                    argE.consume();
                }
            }
        });
    }

    /**
     * Register an object that is listening for selection changed events.
     * 
     * @param l
     */
    public void addListSelectionListener(ListSelectionListener l) {
        selectionListeners_.add(l);
    }

    /**
     * Collapse all the visible groups in this list.
     */
    public void collapseAll() {
        if ((groupsContainer_ != null) && (groupsContainer_.getComponents().length > 0)) {
            for (Component c : groupsContainer_.getComponents()) {
                if (c instanceof Group) {
                    Group<?, ?> g = (Group<?, ?>) c;
                    g.collapse();
                }
            }
        }
    }

    /**
     * Expand all the visible groups in this list.
     */
    public void expandAll() {
        if ((groupsContainer_ != null) && (groupsContainer_.getComponents().length > 0)) {
            for (Component c : groupsContainer_.getComponents()) {
                if (c instanceof Group) {
                    Group<?, ?> g = (Group<?, ?>) c;
                    g.expand();
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.JComponent#getAccessibleContext()
     */
    public AccessibleContext getAccessibleContext() {
        // Created lazily and cached in the inherited accessibleContext field, so the accessible
        // name set by initHeader stays on the same object.
        if (accessibleContext == null) {
            accessibleContext = new XstoreAccessibleComponent();
        }
        return accessibleContext;
    }

    public JComponent getGroupsContainer() {
        return groupsContainer_;
    }

    /**
     * @param argIndex
     * @return
     */
    public GroupItem getItemAt(int argIndex) {
        // Out-of-range indexes, including -1, give null instead of throwing; the key handler
        // relies on this to end its scan at either end of the list.
        if ((argIndex >= 0) && (argIndex < itemsList_.size())) {
            return itemsList_.get(argIndex);
        }
        return null;
    }

    /**
     * Get the selected component object in this list.
     *
     * @return instance of IGroupItem
     */
    public IGroupItem getSelectedComponent() {
        return selectedComponent_;
    }

    /**
     * Get the index of the selected Item in this List.
     *
     * @return int index of selected item.
     */
    public int getSelectedIndex() {
        return selectedIndex_;
    }

    /**
     * @param argGroup
     */
    public void removeGroup(G argGroup) {
        // The group's items leave itemsList_ with it, and the selected index follows the selected
        // item; the strut added before it stays in the container.
        groupsContainer_.remove(argGroup);
        itemsList_.removeAll(argGroup.getItems());
        selectedIndex_ = itemsList_.indexOf(selectedComponent_);
    }

    /**
     * @param argHeader
     */
    public void setHeader(H argHeader) {
        // initHeader runs before the add, wiring the mouse and swipe listeners and building the
        // accessible name from this header's row and banner data.
        groupingListHeader_ = argHeader;
        initHeader(argHeader);
        add(groupingListHeader_, BorderLayout.PAGE_START);
    }

    /**
     * Set the selected component object on this list.
     *
     * @param component
     */
    public void setSelectedComponent(JComponent component) {
        boolean found = false;
        // The model hears of the change before the component is checked against itemsList_, and a
        // null component reaches it as a cleared selection.
        if (currentModel_ != null) {
            currentModel_.setSelectedItem((GroupItem) component);
        }
        // Null clears the selection, and listeners are notified with index -1.
        if (component == null) {
            selectedIndex_ = -1;
            toogleSelection((GroupItem) selectedComponent_, null);
            return;
        }
        for (int i = 0; i < itemsList_.size(); i++) {
            GroupItem item = itemsList_.get(i);
            // Matched by equals against the flat list, so the index is the item's position across
            // all groups. selectedIndex_ is set before toogleSelection because the event that
            // method fires carries this index.
            if (component.equals(item)) {
                selectedIndex_ = i;
                toogleSelection((GroupItem) selectedComponent_, (GroupItem) component);
                found = true;
                break;
            }
        }
        if (!found) {
            // A component that belongs to no added group is rejected.
            throw new IllegalArgumentException();
        }
    }

    /**
     * @param model
     */
    @SuppressWarnings("unchecked")
    public void updateListFromModel(IGroupingListModel<H, G> model) {
        // Rebuilds only when there is no model yet or the group lists differ by equals; a model
        // with equal groups leaves the list, the header and the stored model unchanged.
        if ((currentModel_ == null) || !model.getGroups().equals(currentModel_.getGroups())) {
            // Selection is cleared and listeners get -1 before anything is removed. The old header
            // is deregistered from swipes before the new header's listeners are added.
            selectedIndex_ = -1;
            toogleSelection((GroupItem) selectedComponent_, null);
            clearGroups();
            clearHeader();
            addGroups(model.getGroups());
            setHeader(model.getHeader());
            setModel(model);
        }
    }

    /**
     * Add a group into the list.
     *
     * @param argGroup
     */
    protected void addGroup(G argGroup) {
        // A strut goes between groups but not before the first; three groups give group, strut,
        // group, strut, group.
        if (groupsContainer_.getComponents().length > 0) {
            Component box = Box.createVerticalStrut(1);
            box.setFocusable(false);
            groupsContainer_.add(box);
        }
        // Items are copied at this moment, so items a group gains later through Group.addItem are
        // not selectable here until the groups are added again.
        itemsList_.addAll(argGroup.getItems());
        groupsContainer_.add(argGroup);
    }

    /**
     * @param argGroups
     */
    protected void addGroups(List<G> argGroups) {
        if (argGroups != null) {
            for (G group : argGroups) {
                addGroup(group);
            }
        }
    }

    protected void clearGroups() {
        // Removes the struts as well as the groups, and empties itemsList_ without touching the
        // selection fields.
        groupsContainer_.removeAll();
        itemsList_.clear();
    }

    protected void clearHeader() {
        if (groupingListHeader_ != null) {
            H oldHeader = groupingListHeader_;
            groupingListHeader_ = null;
            remove(oldHeader);
            // Undoing the old header's swipe registration stops its banner swipes from collapsing
            // or expanding this list.
            oldHeader.getSwipable().deregister();
        }
    }

    /**
     * @param selection
     */
    protected void ensureSelectionIsVisible(GroupItem selection) {
        // Only items whose isValid() is true are scrolled to. The item's parent is its group's
        // item container, and that container's parent is the Group, whose bounds within
        // groupsContainer_ are scrolled into view.
        if (selection.isValid()) {
            Container c = selection.getParent().getParent();
            groupsContainer_.scrollRectToVisible(c.getBounds(rect));
        }
    }

    protected ComponentID getId() {
        return id_;
    }

    /**
     * @param argHeader
     */
    protected void initHeader(H argHeader) {
        argHeader.addMouseListener(new MouseAdapter() {
            /*
             * (non-Javadoc)
             * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
             */
            @Override
            public void mousePressed(final MouseEvent argE) {
                final ListHeader h = (ListHeader) argE.getSource();
                // A press counts as a column press only below the banner, or anywhere when there
                // is no banner. The groups container must also have more than one child, counting
                // struts.
                if ((!h.hasBanner() || (argE.getY() >= h.getBannerHeight())) && (groupsContainer_.getComponents().length > 1)) {
                    h.setPressedColumn(h.getColumnNumberForEvent(argE));
                    h.repaint();
                }
            }

            /*
             * (non-Javadoc)
             * @see java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
             */
            @Override
            public void mouseReleased(final MouseEvent argE) {
                final ListHeader h = (ListHeader) argE.getSource();
                if ((!h.hasBanner() || (argE.getY() >= h.getBannerHeight())) && (groupsContainer_.getComponents().length > 1)) {
                    h.setPressedColumn(-1);
                    h.repaint();
                }
            }
        });

        // A swipe counts only when both its start and end points lie inside the banner: left
        // collapses every group and right expands every group.
        argHeader.getSwipable().addSwipeListener(new SwipeAdapter() {
            @Override
            public void swipedLeft(SwipeEvent argEvent) {
                IGroupingListHeader h = (IGroupingListHeader) argEvent.getSource();
                if ((argEvent.getStartY() < h.getBannerHeight()) && (argEvent.getEndY() < h.getBannerHeight())) {
                    collapseAll();
                }
            }

            @Override
            public void swipedRight(SwipeEvent argEvent) {
                IGroupingListHeader h = (IGroupingListHeader) argEvent.getSource();
                if ((argEvent.getStartY() < h.getBannerHeight()) && (argEvent.getEndY() < h.getBannerHeight())) {
                    expandAll();
                }
            }
        });

        argHeader.setFocusable(true);
        // The list itself is made focusable so that its key listener can receive up and down.
        argHeader.requestFocusInWindow();
        setFocusable(true);

        //Reading Accessibility data from header and setting as accessible name of component
        StringBuffer content = new StringBuffer();
        // Empty or null column texts are skipped, and a missing banner leaves an empty prefix.
        // Example: banner text Sales with columns Item and Qty gives "Sales , , Item, Qty".
        final ViewCellData.CellRow rowData = argHeader.getRowData();
        for (int columnIndex = 0; columnIndex < rowData.getColumnCount(); columnIndex++) {
            final ViewCellData.CellColumn columnData = rowData.getCellColumn(columnIndex);
            if ((columnData.getDisplayText() != null) && !(columnData.getDisplayText().isEmpty())) {
                content.append(", " + columnData.getDisplayText());
            }
        }
        Object bannerText = (argHeader.getBannerData() == null) ? null : argHeader.getBannerData().get("BannerText");
        getAccessibleContext().setAccessibleName(((bannerText == null) ? "" : bannerText.toString()) + " , " + content.toString());
    }

    /**
     * @param model
     */
    protected void setModel(IGroupingListModel<H, G> model) {
        currentModel_ = model;
    }

    /**
     * @param argColumn
     * @param argDescending
     */
    protected void sortByColumn(final int argColumn, final boolean argDescending) {
        // Snapshots the children before clearGroups empties the container and itemsList_. The
        // struts are then dropped so that addGroup can reinsert them between the sorted groups.
        List<Component> list = new ArrayList<Component>(Arrays.asList(groupsContainer_.getComponents()));
        clearGroups();
        Iterator<Component> it = list.iterator();
        while (it.hasNext()) {
            Component c = it.next();
            if (!(c instanceof IGroup)) {
                it.remove();
            }
        }
        // Descending swaps the operands, so the same header comparison yields the reverse order.
        Collections.sort(list, new Comparator<Component>() {
            @SuppressWarnings("unchecked")
            @Override
            public int compare(Component c1, Component c2) {
                if ((c1 instanceof IGroup) && (c2 instanceof IGroup)) {
                    IGroup<IGroupHeader, IGroupItem> g1 = (IGroup<IGroupHeader, IGroupItem>) c1;
                    IGroup<IGroupHeader, IGroupItem> g2 = (IGroup<IGroupHeader, IGroupItem>) c2;
                    if (argDescending) {
                        return g2.compareTo(g1, argColumn);
                    }
                    return g1.compareTo(g2, argColumn);
                }
                return -1;
            }
        });

        // Re-adding rebuilds itemsList_ in the new group order, so selectedIndex_ is recomputed
        // for the same selected item. Example: if that item was first in a group that moves to the
        // top, its index becomes 0.
        for (Component c : list) {
            if (c instanceof IGroup) {
                addGroup((G) c);
            }
        }
        selectedIndex_ = itemsList_.indexOf(selectedComponent_);

        revalidate();
        repaint();
    }

    /**
     * Callers set selectedIndex_ first, because every listener gets an event whose first and last
     * index both equal it, with isAdjusting false. The old and new items are repainted, and the
     * new one is scrolled into view.
     */
    private void toogleSelection(GroupItem oldSelection, GroupItem newSelection) {
        selectedComponent_ = newSelection;

        if (oldSelection != null) {
            oldSelection.repaint();
        }

        if (newSelection != null) {
            newSelection.repaint();
            ensureSelectionIsVisible(newSelection);
        }

        for (ListSelectionListener l : selectionListeners_) {
            l.valueChanged(new ListSelectionEvent(this, selectedIndex_, selectedIndex_, false));
        }
    }

    /**
     * Transparent vertical stack of groups and struts, reported to accessibility as a panel.
     */
    public class GroupsContainer extends JComponent implements Accessible {
        private static final long serialVersionUID = 1L;
        
        public GroupsContainer() {
            setOpaque(false);
        }
        
        /*
         * (non-Javadoc)
         * @see javax.swing.JComponent#getAccessibleContext()
         */
        public AccessibleContext getAccessibleContext() {
            if (accessibleContext == null) {
                accessibleContext = new GroupsAccessibleContainer();
            }
            return accessibleContext;
        }

        private class GroupsAccessibleContainer extends JComponent.AccessibleJComponent {
            private static final long serialVersionUID = 3506025994140769144L;

            /*
             * (non-Javadoc)
             * @see
             * javax.accessibility.Accessible#getAccessibleRole()
             */
            public AccessibleRole getAccessibleRole() {
                return AccessibleRole.PANEL;
            }
        }
    }

    /**
     * Special AccessibilityObject for JComponent to support
     * accessibility. This class should be extended for a
     * specific component to provide accessibility
     */
    public class XstoreAccessibleComponent extends JComponent.AccessibleJComponent {
        private static final long serialVersionUID = 3506025994140769144L;

        public XstoreAccessibleComponent() {
            super();
        }

        /**
         * Get the role of this object.
         *
         * @return an instance of AccessibleRole describing the role of the object
         */
        public AccessibleRole getAccessibleRole() {
            return AccessibleRole.PANEL;
        }
    }
    
    /**
     * Draws the left, right and bottom edges in the resource colour and no top edge, matching
     * insets of 0 at the top and 1 elsewhere. Example: for w=100 and h=50 at (0,0), the lines are
     * at x=0, x=99 and y=49.
     */
    private class ListBorder extends AbstractBorder {

        private static final long serialVersionUID = 1L;
        private Insets insets_ = new Insets(0, 1, 1, 1);
        private Color color_ = UIRM.getRGBColor("_colorGroupListBorder");
        
        /*
         * (non-Javadoc)
         * @see javax.swing.border.AbstractBorder#getBorderInsets(java.awt.Component)
         */
        @Override
        public Insets getBorderInsets(Component c) {
            return getBorderInsets(c, new Insets(0, 0, 0, 0));
        }
        
        /*
         * (non-Javadoc)
         * @see javax.swing.border.AbstractBorder#getBorderInsets(java.awt.Component, java.awt.Insets)
         */
        @Override
        public Insets getBorderInsets(Component c, Insets newInsets) {
            newInsets.top = insets_.top;
            newInsets.bottom = insets_.bottom;
            newInsets.left = insets_.left;
            newInsets.right = insets_.right;
            return newInsets;
        }

        /*
         * (non-Javadoc)
         * @see
         * javax.swing.border.AbstractBorder#paintBorder(java.awt.Component,
         * java.awt.Graphics, int, int, int, int)
         */
        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
            g.setColor(color_);
            g.drawLine(x, y, x, y + h - 1);
            g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
            g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
        }
    }
}
