/*
 * Wraps a list in a scroll list and, when the list's property set turns on arrow helpers, places
 * up and down arrow panels above and below it that scroll the list while held. The constructor
 * picks the list and scroll-pane IDs from the given component ID. Each arrow chooses its image by
 * state through getArrowImage and registers its listeners on the first layout query. Those
 * listeners go on an enclosing content or form panel if there is one, otherwise on the arrow
 * itself. While the arrow is pressed, a Swing timer scrolls by the scroll bar's unit increment
 * every 200 ms. A scroll-bar listener and a key listener repaint both arrows so their active or
 * inactive look follows the scroll position.
 */
package dtv.ui.swing;

import dtv.pos.ui.component.PosFormPanel;
import dtv.pos.ui.plaf.component.PosTitledInstructionPanelUI;
import dtv.ui.ComponentID;
import dtv.ui.IUIResourceManager;
import dtv.ui.UIResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class DtvTouchReadyList<T> extends JComponent implements Accessible {
    private static final long serialVersionUID = 1L;
    private static final IUIResourceManager UIRM = UIResourceManager.getInstance();
    /**
     * Size each arrow image is drawn at; its height is also the preferred height of each arrow
     * panel.
     */
    private static final Dimension ARROW_SIZE = UIRM.getDimension("_sizeScrollListArrow");

    private DtvList<T> list_;
    private DtvScrollList<T> listScroller_;
    /**
     * Both stay null when hasArrows is false, so the getters then return null.
     */
    private ArrowPanel up_;
    private ArrowPanel down_;

    /**
     * TOUCH_READY_LIST_ID maps to the generic list and the ENCLOSED_ID scroll pane.
     */
    public DtvTouchReadyList() {
        this(DtvList.TOUCH_READY_LIST_ID);
    }

    public DtvTouchReadyList(ComponentID cId) {
        setOpaque(false);
        setFocusable(false);
        // INTEGRATED_ID gets HEADER_FOOTER_ID; the back-office, activity and non-interactive IDs
        // all get SCROLL_BACK_OFFICE_ID; any other ID, such as the transaction list ID, gets
        // ENCLOSED_ID.
        ComponentID scrollId = DtvList.INTEGRATED_ID.equals(cId) ? DtvScrollPane.HEADER_FOOTER_ID
            : DtvList.TOUCH_READY_BACK_OFFICE_LIST_ID.equals(cId) ? DtvScrollPane.SCROLL_BACK_OFFICE_ID : DtvList.TOUCH_READY_ACTIVITY_LIST_ID
                .equals(cId) ? DtvScrollPane.SCROLL_BACK_OFFICE_ID : DtvList.TOUCH_READY_NON_INTERACTIVE_LIST_ID.equals(cId)
                ? DtvScrollPane.SCROLL_BACK_OFFICE_ID : DtvScrollPane.ENCLOSED_ID;
        // Only these four IDs reach the list; any other, INTEGRATED_ID included, builds a
        // TOUCH_READY_LIST_ID list, so INTEGRATED_ID changes only the scroll pane.
        if (cId.equals(DtvList.TOUCH_READY_TRANSACTION_LIST_ID) || cId.equals(DtvList.TOUCH_READY_BACK_OFFICE_LIST_ID)
            || cId.equals(DtvList.TOUCH_READY_ACTIVITY_LIST_ID)
            || cId.equals(DtvList.TOUCH_READY_NON_INTERACTIVE_LIST_ID)) {
            list_ = new DtvList<T>(cId);
        }
        else {
            list_ = new DtvList<T>(DtvList.TOUCH_READY_LIST_ID);
        }
        listScroller_ = new DtvScrollList<T>(scrollId, list_);

        setLayout(new BorderLayout());
        add(listScroller_, BorderLayout.CENTER);
        // hasArrows reads the list's own property set, so the list has to exist before this check.
        if (hasArrows(list_)) {
            up_ = new ArrowPanel(ArrowPanel.UP, list_);
            down_ = new ArrowPanel(ArrowPanel.DOWN, list_);
            add(up_, BorderLayout.NORTH);
            add(down_, BorderLayout.SOUTH);
            listScroller_.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {

                // Starts true so the first scroll event always repaints.
                private boolean atEdge_ = true;

                @Override
                public void adjustmentValueChanged(AdjustmentEvent e) {
                    Rectangle rect = list_.getVisibleRect();
                    // Repaint only when the scroll reaches or leaves the very top or bottom, because that is
                    // when an arrow switches between its active and inactive image.
                    boolean atEdge = rect.y == 0 || rect.y == list_.getHeight() - rect.height;
                    // Example: at y=0 the up arrow is inactive; scrolling to y=30 repaints because
                    // the previous event was at an edge, so the up arrow turns active; a further
                    // move to y=60 skips the repaint.
                    if (atEdge || atEdge_) {
                        repaintArrows();
                    }
                    atEdge_ = atEdge;
                }
            });
        }

    }

    public ArrowPanel getArrowDown() {
        return down_;
    }

    public ArrowPanel getArrowUp() {
        return up_;
    }

    public DtvList<T> getList() {
        return list_;
    }

    public DtvScrollList<T> getScrollList() {
        return listScroller_;
    }

    /**
     * Type codes are 1024 normal, 2 hover, 4 pressed and 8 disabled. Lookup order is the
     * state-specific list property, then the direction's general property, then the resource
     * manager's default image. The normal state has no state-specific property. An unmatched type
     * returns the general property as it is, and an unmatched direction returns null.
     */
    protected Image getArrowImage(int direction, int type, DtvList<?> list) {
        Image img = null;
        switch (direction) {
        case ArrowPanel.UP:
            img = (Image) list.getPropertySet().get("UP_ARROW_IMAGE_PROPERTY");
            switch (type) {
            case 2:
                Image customImg = (Image) list.getPropertySet().get("UP_ARROW_HOVER_IMAGE_PROPERTY");
                img = customImg != null ? customImg : img;
                if (img == null) {
                    img = UIRM.getImage("_imageListActivityUpHover");
                }
                break;
            case 4:
                customImg = (Image) list.getPropertySet().get("UP_ARROW_PRESSED_IMAGE_PROPERTY");
                img = customImg != null ? customImg : img;

                if (img == null) {
                    img = UIRM.getImage("_imageListActivityUpPressed");
                }
                break;
            case 8:
                customImg = (Image) list.getPropertySet().get("UP_ARROW_DISABLED_IMAGE_PROPERTY");
                img = customImg != null ? customImg : img;

                if (img == null) {
                    img = UIRM.getImage("_imageListActivityUpInactive");
                }
                break;
            case 1024:
                if (img == null) {
                    img = UIRM.getImage("_imageListActivityUpNormal");
                }
                break;
            }
            break;
        case ArrowPanel.DOWN:
            img = (Image) list.getPropertySet().get("DOWN_ARROW_IMAGE_PROPERTY");
            switch (type) {
            case 2:
                Image customImg = (Image) list.getPropertySet().get("DOWN_ARROW_HOVER_IMAGE_PROPERTY");
                img = customImg != null ? customImg : img;
                if (img == null) {
                    img = UIRM.getImage("_imageListActivityDownHover");
                }
                break;
            case 4:
                customImg = (Image) list.getPropertySet().get("DOWN_ARROW_PRESSED_IMAGE_PROPERTY");
                img = customImg != null ? customImg : img;

                if (img == null) {
                    img = UIRM.getImage("_imageListActivityDownPressed");
                }
                break;
            case 8:
                customImg = (Image) list.getPropertySet().get("DOWN_ARROW_DISABLED_IMAGE_PROPERTY");
                img = customImg != null ? customImg : img;

                if (img == null) {
                    img = UIRM.getImage("_imageListActivityDownInactive");
                }
                break;
            case 1024:
                if (img == null) {
                    img = UIRM.getImage("_imageListActivityDownNormal");
                }
                break;
            }
            break;
        }
        return img;
    }

    /**
     * Pixels moved on each timer tick, e.g. an increment of 16 moves the list 16 pixels per 200
     * ms.
     */
    protected int getScrollBy() {
        return listScroller_.getVerticalScrollBar().getUnitIncrement();
    }

    /**
     * Needs both arrows to exist, so it is only reached from code that runs when hasArrows was
     * true.
     */
    protected void repaintArrows() {
        getArrowDown().repaint();
        getArrowUp().repaint();
    }

    /**
     * A missing property or FALSE leaves the component without arrows.
     */
    private boolean hasArrows(DtvList<T> list) {
        Boolean use = (Boolean) list.getPropertySet().get("USE_ARROW_HELPERS");
        return use != null && use;
    }

    /**
     * Inner class, so each arrow uses its enclosing list's getArrowImage, getScrollBy,
     * repaintArrows and getList.
     */
    public class ArrowPanel extends JPanel {
        private static final long serialVersionUID = 1L;

        /**
         * Direction codes, matched by the switches in getArrowImage, isMouseOnPanel and canMove.
         */
        public static final int UP = 1;
        public static final int DOWN = 2;

        public static final int HEADER = 1;
        public static final int FOOTER = 2;

        public static final int TOP = 1;
        public static final int BOTTOM = 2;

        private final DtvList<T> target_;

        /**
         * Resolved once in the constructor; later changes to the list's image properties are not
         * seen.
         */
        private Image backgroundNormal_;
        private Image backgroundHover_;
        private Image backgroundPressed_;
        private Image backgroundInactive_;
        private final int direction_;
        private final Dimension size_;
        /**
         * Set by the mouse listeners, read by paint and by the scroll timer.
         */
        private boolean pressed_;
        private boolean hover_;
        private boolean registered_;
        /**
         * Pixels past the arrow's outer edge (above UP, below DOWN) that still count as on the
         * panel.
         */
        private final int pixelsOff_ = 20;
        /**
         * Only mousePressed sets this, so each tick tests the press position, not later pointer
         * motion.
         */
        private MouseEvent scrollMouseEvent_;
        /**
         * Fires every 200 ms; startScrolling sets its initial delay to zero so the first tick runs
         * at once.
         */
        private Timer scrollTimer_ = new Timer(200, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Stopping here still lets this tick perform its scroll check once more.
                if (!pressed_) {
                    scrollTimer_.stop();
                }
                if (isMouseOnPanel(scrollMouseEvent_) && canMove()) {
                    // Shifts the visible rectangle by one unit and asks the list to show it, e.g.
                    // UP with increment 16 moves rect.y from 100 to 84.
                    Rectangle rect = target_.getVisibleRect();
                    int scroll = getScrollBy();
                    if (direction_ == UP) {
                        scroll = -scroll;
                    }
                    rect.y += scroll;
                    target_.scrollRectToVisible(rect);
                }
            }
        });

        public ArrowPanel(int direction, DtvList<T> list) {
            setOpaque(false);
            setFocusable(false);
            target_ = list;
            direction_ = direction;
            // All four state images are fetched up front so paint only picks among them.
            backgroundNormal_ = getArrowImage(direction_, 1024, list);
            backgroundHover_ = getArrowImage(direction_, 2, list);
            backgroundPressed_ = getArrowImage(direction_, 4, list);
            backgroundInactive_ = getArrowImage(direction_, 8, list);
            size_ = new Dimension();
        }

        @Override
        public Dimension getPreferredSize() {
            // Listeners are attached here because the parent chain only exists once the panel has
            // been added.
            register();
            // Walks up to the enclosing DtvTouchReadyList and spans its full width; with none the
            // size is 0x0. The same Dimension is reused on each call.
            Container c = getParent(getParent());
            if (c == null) {
                size_.width = 0;
                size_.height = 0;
            }
            else {
                size_.width = c.getWidth();
                size_.height = ARROW_SIZE.height;
            }
            return size_;
        }

        @Override
        public void paint(Graphics g) {
            // Nothing is drawn when the whole list fits, but the panel keeps its preferred height.
            if (allItemsVisible()) {
                return;
            }
            // Later checks win: inactive beats pressed, pressed beats hover, hover beats normal.
            Image img = backgroundNormal_;
            if (hover_) {
                img = backgroundHover_;
            }
            if (pressed_) {
                img = backgroundPressed_;
            }
            if (!canMove()) {
                img = backgroundInactive_;
            }

            // Centres the image, e.g. a 300-pixel panel and a 40-pixel arrow give x = 130.
            int x = (int) Math.round((getWidth() - ARROW_SIZE.width) / 2.0);
            int y = 0;
            g.drawImage(img, x, y, ARROW_SIZE.width, ARROW_SIZE.height, null);
        }

        protected boolean allItemsVisible() {
            return target_.getHeight() <= target_.getVisibleRect().height;
        }

        protected boolean isMouseOnPanel(MouseEvent e) {
            MouseEvent event = null;
            // Events from an enclosing content or form panel are in that panel's coordinates and
            // are converted to this arrow's; events from TouchListener already are.
            if (e.getSource() instanceof PosTitledInstructionPanelUI.ContentPanel || e.getSource() instanceof PosFormPanel) {
                event = SwingUtilities.convertMouseEvent((Component) e.getSource(), e, this);
            }
            else {
                event = e;
            }
            // Example: a DOWN arrow 40 pixels high accepts y from 0 to 60; y=61 or a negative y is
            // off the panel.
            if (event.getX() > getWidth() || event.getX() < 0) {
                return false;
            }
            switch (direction_) {
            case UP:
                if (event.getY() < -pixelsOff_ || event.getY() > getHeight()) {
                    return false;
                }
                break;
            case DOWN:
                if (event.getY() > getHeight() + pixelsOff_ || event.getY() < 0) {
                    return false;
                }
                break;
            default:
                break;
            }
            return true;
        }

        /**
         * Searches up for a content panel; failing that, the grandparent is used only if it is a
         * form panel. Such a panel gets mouse and motion listeners, since it sees events for its
         * whole area. Otherwise only a mouse listener goes on this arrow. With no parent yet it
         * returns without setting registered_, so the next layout query retries.
         */
        protected void register() {
            if (!registered_) {
                Component parent = getParent();
                if (parent == null) {
                    return;
                }
                // listen on the enclosing content panel or form panel if there is one, otherwise on this panel
                while (parent != null && !(parent instanceof PosTitledInstructionPanelUI.ContentPanel)) {
                    parent = parent.getParent();
                }
                if (parent == null) {
                    parent = getParent().getParent();
                    if (!(parent instanceof PosFormPanel)) {
                        parent = null;
                    }
                }
                if (parent != null) {
                    ContentPaneTouchListener listener = new ContentPaneTouchListener();
                    parent.addMouseListener(listener);
                    parent.addMouseMotionListener(listener);
                }
                else {
                    addMouseListener(new TouchListener());
                }
                if (getList() != null) {
                    // Key presses can scroll the list without any scroll-bar event reaching the
                    // arrows, so they repaint here.
                    getList().addKeyListener(new KeyAdapter() {

                        @Override
                        public void keyPressed(KeyEvent e) {
                            repaintArrows();
                        }
                    });
                }
                registered_ = true;
            }
        }

        /**
         * A running timer is left alone, so repeated presses do not restart it.
         */
        protected void startScrolling() {
            if (!scrollTimer_.isRunning()) {
                scrollTimer_.setInitialDelay(0);
                scrollTimer_.start();
            }
        }

        /**
         * Example: list height 500 and visible height 200 stop DOWN at rect.y=300 and UP at
         * rect.y=0.
         */
        private boolean canMove() {
            if (allItemsVisible()) {
                return false;
            }
            Rectangle rect = target_.getVisibleRect();
            switch (direction_) {
            case UP:
                if (rect.y == 0) {
                    return false;
                }
                break;
            case DOWN:
                if (rect.y == target_.getHeight() - rect.height) {
                    return false;
                }
                break;
            default:
                break;
            }

            return true;
        }

        /**
         * Checks the given container itself first, then its ancestors; returns null when none is a
         * DtvTouchReadyList.
         */
        private Container getParent(Container container) {
            Container c = container;
            while (c != null && !(c instanceof DtvTouchReadyList)) {
                c = c.getParent();
            }
            return c;
        }

        /**
         * Receives events for the whole enclosing panel, so press and hover are filtered through
         * isMouseOnPanel; hover is tracked from motion because enter and exit refer to that panel.
         */
        private class ContentPaneTouchListener extends MouseAdapter {

            public ContentPaneTouchListener() {
                scrollTimer_.stop();
                scrollTimer_.setInitialDelay(0);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                // Repaints only on a change of state, because motion events arrive continuously.
                if (hover_) {
                    hover_ = false;
                    repaintArrows();
                }
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                if (isMouseOnPanel(e)) {
                    if (!hover_) {
                        hover_ = true;
                        repaintArrows();
                    }
                }
                else if (hover_) {
                    hover_ = false;
                    repaintArrows();
                }
            }

            @Override
            public void mousePressed(MouseEvent e) {
                if (isMouseOnPanel(e)) {
                    if (!pressed_) {
                        pressed_ = true;
                        repaintArrows();
                    }
                    scrollMouseEvent_ = e;
                    startScrolling();
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                // A release anywhere on the enclosing panel ends scrolling, even away from the
                // arrow.
                if (pressed_) {
                    pressed_ = false;
                    repaintArrows();
                }
                scrollTimer_.stop();
            }
        }

        /**
         * Attached to the arrow itself, so every event is on it and no range check is needed.
         */
        private class TouchListener extends MouseAdapter {
            @Override
            public void mouseEntered(MouseEvent e) {
                hover_ = true;
                repaintArrows();
            }

            @Override
            public void mouseExited(MouseEvent e) {
                hover_ = false;
                repaintArrows();
            }

            @Override
            public void mousePressed(MouseEvent e) {
                pressed_ = true;
                repaintArrows();
                scrollMouseEvent_ = e;
                startScrolling();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                pressed_ = false;
                repaintArrows();
                scrollTimer_.stop();
            }
        }
    }

    @Override
    public AccessibleContext getAccessibleContext() {
        // Built lazily once and then reused for every later call.
        if (accessibleContext == null) {
            accessibleContext = new XstoreAccessibleComponent();
        }
        return accessibleContext;
    }

    /**
     * Reports this component to assistive technology with the panel role.
     */
    protected class XstoreAccessibleComponent extends AccessibleJComponent {
        private static final long serialVersionUID = -2954917388453374299L;

        protected XstoreAccessibleComponent() {
            super();
        }

        /* (non-Javadoc)
         * @see java.awt.Component.AccessibleAWTComponent#getAccessibleRole()
         */
        @Override
        public AccessibleRole getAccessibleRole() {
            return AccessibleRole.PANEL;
        }
    }
}
