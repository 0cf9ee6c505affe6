/*
 * A collapsible section of a grouping list: a header at the top of a BorderLayout, with the items
 * stacked one per row in a GroupBoxContainer in the centre. The group is expanded when that
 * container is attached; collapse detaches it and expand reattaches it. isExpanded,
 * getPreferredSize and paint all read that state. Pressing and releasing on the header without
 * dragging toggles the group, and the header's mouse events are also passed to the header's
 * grandparent. Painting fills the background, draws a triangle under the header when expanded and
 * draws lines between items, then paints the children.
 */
package dtv.ui.swing.lists.grouping;

import dtv.pos.ui.UIShape;
import dtv.ui.IUIResourceManager;
import dtv.ui.UIResourceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.JComponent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Group<H extends GroupHeader, I extends GroupItem> extends JComponent implements IGroup<H, I>, Accessible {

    private static final long serialVersionUID = 1L;

    private static final Logger _logger = LogManager.getLogger(Group.class);
    
    private static final IUIResourceManager UIRM = UIResourceManager.getInstance();

    private static final Color background_ = UIRM.getRGBColor("_colorGroupListItemBackground");

    private static final Color dividerColor_ = UIRM.getRGBColor("_colorGroupListItemDivider");

    /**
     * Width and Height of the expand/collapse symbol icon
     */
    public static final Dimension expanded_ = UIRM.getDimension("_sizeGroupListExpandedIcon");

    /**
     * Left offset of the triangle that paintExpanded draws under the header.
     */
    public static final int expandedX_ = UIRM.getInt("_expandedIconLeftMargin");

    private H header_;

    /**
     * The same list object the caller passed in; addItem appends to it, and DtvGroupingList copies
     * its contents when the group is added.
     */
    private final List<I> items_;

    private Container itemsContainer_;

    /**
     * Scratch Dimension shared by getPreferredSize, which returns this same object on each call,
     * and by the header listener's isReleasedOnComponent, which overwrites it.
     */
    private Dimension size_ = new Dimension();

    /**
     * Constructor with Header.
     *
     * @param argHeader , IGroupHeader data for this Group.
     */
    public Group(H argHeader) {
        this(argHeader, new ArrayList<I>());
    }

    /**
     * Constructor to add GroupItems in this Group.
     *
     * @param argHeader , IGroupHeader data for this Group.
     * @param argItems , list of GroupItems associate with this Group.
     */
    public Group(H argHeader, List<I> argItems) {
        // A null list is logged as fatal and thrown as a NullPointerException before any field is
        // set.
        if (argItems == null) {
            StringBuffer mess = new StringBuffer("argItems argument cannot be null.");
            NullPointerException ex = new NullPointerException(mess.toString());
            _logger.fatal(mess, ex);
            throw ex;
        }
        header_ = argHeader;
        items_ = argItems;
        initGroup();
    }

    /*
     * Constructor used from sub classes where the client can't provide
     * a Header in the constructor...
     */
    protected Group() {
        // With no header, no header component or listener is added; setHeader must supply one
        // before getPreferredSize or paintExpanded runs, since both read header_ directly.
        this(null);
    }

    public void addItem(I argItem) {
        // Only an item added to an empty group is marked first; items passed to the constructor
        // are not marked here.
        if (items_.size() == 0) {
            argItem.setIsFirst(true);
        } else {
            argItem.setIsFirst(false);
        }
        items_.add(argItem);
        itemsContainer_.add(argItem);
    }

    public final void collapse() {
        // Collapsing means detaching the item container; revalidate lets the parent lay out the
        // shorter height.
        if (isExpanded()) {
            remove(itemsContainer_);
            revalidate();
            repaint();
        }
    }

    /**
     * This compares two groups. By Default calling this method compares
     * the group headers.
     */
    public <T extends IGroup<H, I>> int compareTo(T g2, final int argColumn) {
        // Delegates to the header comparison for the given column, which
        // DtvGroupingList.sortByColumn uses to order groups.
        return this.getHeader().compareTo(g2.getHeader(), argColumn);
    }

    public final void expand() {
        if (!isExpanded()) {
            remove(itemsContainer_);
            add(itemsContainer_, BorderLayout.CENTER);
            revalidate();
            repaint();
        }
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.JComponent#getAccessibleContext()
     */
    public AccessibleContext getAccessibleContext() {
        if (accessibleContext == null) {
            accessibleContext = new XstoreAccessibleComponent();
        }
        return accessibleContext;
    }

    public H getHeader() {
        return header_;
    }

    public List<I> getItems() {
        return items_;
    }

    /*
     * (non-Javadoc)
     * @see java.awt.Component#getMaximumSize()
     */
    @Override
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    /*
     * (non-Javadoc)
     * @see java.awt.Component#getMinimumSize()
     */
    @Override
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    /*
     * (non-Javadoc)
     * @see java.awt.Component#getPreferredSize()
     */
    @Override
    public Dimension getPreferredSize() {
        // Width follows the grandparent, which in DtvGroupingList is the scroll pane's viewport,
        // and is 0 without one. Height is the header plus each item when expanded. Example: a
        // width of 400, a header of 30 and two items of 25 give 400x80 expanded and 400x30
        // collapsed. Minimum and maximum return the same size, so the vertical BoxLayout keeps the
        // group at exactly this size.
        int width = 0;
        if ((getParent() != null) && (getParent().getParent() != null)) {
            getParent().getParent().getSize(size_);
            width = size_.width;
        }
        int height = header_.getPreferredSize().height;

        if (isExpanded()) {
            for (I item : items_) {
                height += item.getPreferredSize().height;
            }
        }
        size_.width = width;
        size_.height = height;
        return size_;
    }

    public boolean isExpanded() {
        return itemsContainer_.getParent() != null;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.JComponent#paint(java.awt.Graphics)
     */
    @Override
    public void paint(Graphics g) {
        // Background, triangle and lines are drawn before super.paint, so the header and items
        // paint over them.
        paintBackground(g);

        if (isExpanded()) {
            paintExpanded(g);
        }

        // With one item or none there is nothing to divide.
        if (items_.size() > 1) {
            paintLineSeparators(g);
        }

        super.paint(g);
    }

    public final void toogle() {
        if (isExpanded()) {
            collapse();
        } else {
            expand();
        }
    }

    protected void initGroup() {
        setFocusable(false);

        // initGroup also runs from setHeader, so any existing item container is removed and a new
        // one built; each item moves into the new container and the group ends up expanded.
        if (itemsContainer_ != null) { //change of layout...
            remove(itemsContainer_);
        }

        itemsContainer_ = new GroupBoxContainer();
        itemsContainer_.setFocusable(false);
        // Zero rows and one column give every item the same height, one per row.
        itemsContainer_.setLayout(new GridLayout(0, 1));
        for (I item : items_) {
            itemsContainer_.add(item);
        }

        setLayout(new BorderLayout());
        if (hasHeader()) {
            initHeader(header_);
        }
        add(itemsContainer_, BorderLayout.CENTER);
    }

    protected void initHeader(H header) {
        add(header, BorderLayout.PAGE_START);

        // add the mouse adapter...for toogling items
        MouseAdapter mouseListener = new MouseAdapter() {
            // Press point and drag flag belong to this listener, so each group's header keeps its
            // own gesture state.
            private Point p = new Point();
            private boolean dragged_;

            // Drags are forwarded to the header's grandparent, which is the groups container with
            // swipe scrolling in DtvGroupingList. More than 10 pixels of vertical travel since the
            // press marks a drag. Example: a press at y=20 and a drag to y=35 differ by 15, so the
            // release will not toggle.
            public void mouseDragged(MouseEvent argE) {
                final Component c = (Component) argE.getSource();
                c.getParent().getParent().dispatchEvent(argE);

                if ((Math.abs(p.y - argE.getY()) > 10) && !dragged_) {
                    dragged_ = true;
                }
            }

            // The pressed look is shown by repainting the group, since paintExpanded darkens the
            // triangle while pressed; the drag flag is reset for the new gesture.
            public void mousePressed(MouseEvent argE) {
                if (!header_.isPressed()) {
                    header_.setPressed(true);
                    repaint();
                }
                p.x = argE.getX();
                p.y = argE.getY();
                dragged_ = false;
                final Component c = (Component) argE.getSource();
                c.getParent().getParent().dispatchEvent(argE);
            }

            public void mouseReleased(MouseEvent argE) {
                final Component c = (Component) argE.getSource();
                if (header_.isPressed()) {
                    header_.setPressed(false);
                    repaint();
                    // Toggles only when released inside the header's screen bounds, edges
                    // included, and with no drag seen; the pressed state is cleared either way.
                    if (isReleasedOnComponent(c, argE) && !dragged_) {
                        toogle();
                    }
                }
                dragged_ = false;
                c.getParent().getParent().dispatchEvent(argE);
            }

            protected boolean isReleasedOnComponent(Component c, MouseEvent e) {
                Point point = c.getLocationOnScreen();
                c.getSize(size_);
                return (e.getXOnScreen() >= point.x) && (e.getXOnScreen() <= (point.x + size_.width))
                        && (e.getYOnScreen() >= point.y) && (e.getYOnScreen() <= (point.y + size_.height));
            }
        };
        header.addMouseListener(mouseListener);
        header.addMouseMotionListener(mouseListener);
    }
    
    /**
     * @param g
     */
    protected void paintBackground(Graphics g) {
        g.setColor(background_);
        g.fillRect(0, 0, getWidth(), getHeight());
    }
    
    /**
     * @param g
     */
    protected void paintExpanded(Graphics g) {
        // The translate moves the origin to the top-left of the items area and is undone
        // afterwards, so super.paint gets the original transform.
        g.setColor(header_.isPressed() ? GroupHeader.background_.darker() : GroupHeader.background_);
        final Shape triangle = UIShape.FLIPPED_TRIANGLE.getShape(expanded_);
        Graphics2D g2d = (Graphics2D) g;
        g2d.translate(expandedX_, header_.getHeight());
        g2d.fill(triangle);
        g2d.translate(-expandedX_, -header_.getHeight());
    }
    
    /**
     * @param g
     */
    protected void paintLineSeparators(Graphics g) {
        // Starts at the header's bottom edge and adds each item's height, drawing a line before
        // every item except the first, so the lines fall between items. Example: a header of 30
        // and three items of 25 give lines at y=55 and y=80, from MARGIN.left to the width less
        // MARGIN.right.
        int y = header_.getHeight();
        for (int i = 0; i < items_.size(); i++) {
            if ((i != 0) && (i <= (items_.size() - 1))) {
                g.setColor(dividerColor_);
                g.drawLine(DtvGroupingList.MARGIN.left, y, getWidth() - DtvGroupingList.MARGIN.right, y);
            }
            y += items_.get(i).getHeight();
        }
    }

    /**
     * Replaces the header and rebuilds the whole group through initGroup, leaving it expanded.
     */
    protected void setHeader(H argHeader) {
        this.header_ = argHeader;
        initGroup();
    }

    private boolean hasHeader() {
        return header_ != null;
    }

    /**
     * AWT container for the items, reported to accessibility as a panel.
     */
    public class GroupBoxContainer extends Container implements Accessible {
        private static final long serialVersionUID = 3620724128728106055L;

        /*
         * (non-Javadoc)
         * @see java.awt.Component#getAccessibleContext()
         */
        public AccessibleContext getAccessibleContext() {
            if (accessibleContext == null) {
                accessibleContext = new AccessibleContainer();
            }
            return accessibleContext;
        }

        private class AccessibleContainer extends Container.AccessibleAWTContainer {
            private static final long serialVersionUID = -6086827467153332895L;

            /*
             * (non-Javadoc)
             * @see
             * javax.accessibility.AccessibleContext#getAccessibleRole()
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
    protected class XstoreAccessibleComponent extends JComponent.AccessibleJComponent {
        private static final long serialVersionUID = 3506025994140769144L;

        protected XstoreAccessibleComponent() {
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
}
