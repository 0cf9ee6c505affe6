package dtv.ui.swing;

import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.DtvUIManager;
import dtv.ui.IComponent;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ListCellRenderer;
import javax.swing.Scrollable;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A skinnable scroll pane whose appearance is taken from the property set of
 * its ID.
 *
 * @see ComponentID
 */
public class DtvScrollPane extends JScrollPane implements IComponent {

    private static final long serialVersionUID = 1L;

    /* Inner Classes */

    /**
     * Renders header values as text, using the colors and font of a reference
     * component.
     */
    static class DefaultHeaderRenderer extends JLabel implements ListCellRenderer {

        private static final long serialVersionUID = 1L;

        /**
         * The display component.
         *
         * @param argRef - The reference component. Components retrieved from
         * the skin manager cannot be used because they have side-effects.
         * @param argAlignment - The alignment to use.
         */
        DefaultHeaderRenderer(Component argRef, int argAlignment) {
            // Colors and font are copied once here. Later changes to the reference component are
            // not followed.
            this.setHorizontalAlignment(argAlignment);
            this.setForeground(argRef.getForeground());
            this.setBackground(argRef.getBackground());
            this.setFont(argRef.getFont());
        }

        /**
         * Called on painting.
         *
         * @param argList The JList holding this.
         * @param argValue The value of this.
         * @param argIndex The index in the JList
         * @param argIsSelected True if the object is selected.
         * @param argCellHasFocus True if this cell has focus. (Unlikely in most
         * applications.)
         * @return the display component.
         */
        @Override
        public Component getListCellRendererComponent(JList argList, Object argValue, int argIndex, boolean argIsSelected, boolean argCellHasFocus) {
            // The same label instance is returned for every cell. A null value shows as empty
            // text.
            this.setText((argValue == null) ? "" : argValue.toString());
            return this;
        }

        /**
         * Set value of icon.
         *
         * @param argIcon the icon to set
         */
        public void setIcon(ImageIcon argIcon) {
            // The cast selects JLabel.setIcon(Icon), so this overload does not call itself.
            setIcon((Icon)argIcon);
        }

    } // class DefaultHeaderRenderer

    /* Inner Types */

    private interface IViewSizeChangeValidator {

        /**
         * Specifies whether the view should be sized to match the port.
         *
         * @param view the view to check
         * @return true if the view should be sized to fit the dimensions of the
         * viewport; this prevents scroll bars from appearing and allows the
         * view to control painting details such as scrolling within columns;
         * false if the view should not be aligned with the viewport.
         */
        boolean allowSizeChange(Component view);

    } // interface IViewSizeChangeValidator

    /**
     * To allow the table column headers to maintain alignment during scrolling.
     */
    private class FixedSizeViewport extends JViewport implements ChangeListener {

        private static final long serialVersionUID = 1L;

        private final IViewSizeChangeValidator validator_;

        /**
         * Constructs the viewport and adds a change listener to itself to
         * update the size of the main view when the viewport changes.
         *
         * @param argViewport The component acting as the table header.
         * Typically, this will be an instance of JTableHeader but need not be
         * so.
         * @param argValidator decides whether the main view may be resized
         */
        public FixedSizeViewport(Component argViewport, IViewSizeChangeValidator argValidator) {
            super();
            validator_ = argValidator;
            this.setFocusable(false);
            this.setView(argViewport);
            // Listens to itself, so every size or position change of the header viewport reaches
            // stateChanged.
            this.addChangeListener(this);
        }

        /**
         * Updates the main view's size to this viewport's size when this
         * viewport changes.
         * 
         * @param e The invoked event.
         */
        @Override
        public void stateChanged(ChangeEvent e) {
            // Resizes the main view to this viewport's size. That happens only when a view exists
            // and the validator allows it.
            Component view = DtvScrollPane.this.getViewport().getView();
            if (view != null && this.validator_.allowSizeChange(view)) {
                view.setSize(this.getSize());
            }
        }

    } // class FixedSizeViewport

    /**
     * Allows resizing only for scrollable views that track the viewport width.
     */
    private class ColumnHeaderSizeChangeValidator implements IViewSizeChangeValidator {

        @Override
        public boolean allowSizeChange(Component argView) {
            boolean allow = false;
            // Views that are not Scrollable are never resized.
            if (argView instanceof Scrollable) {
                allow = ((Scrollable)argView).getScrollableTracksViewportWidth();
            }
            return allow;
        }

    }

    /* Constants */
    
    /** Specifies an identifier appropriate for general use. */
    public static final ComponentID DEFAULT_ID = new ComponentID("ScrollPane");
    /** A scroll pane that doesn't need to pad around the edges. */
    public static final ComponentID ENCLOSED_ID = new ComponentID("EnclosedScrollPane");
    /** ID for the header/footer scroll pane. */
    public static final ComponentID HEADER_FOOTER_ID = new ComponentID("HeaderFooterScrollPane");
    /** ID for the scroll pane with no bars. */
    public static final ComponentID SCROLL_NO_BARS_ID = new ComponentID("ScrollPaneNoBars");
    /** ID for the standard back-of-store scroll pane. */
    public static final ComponentID SCROLL_BACK_OFFICE_ID = new ComponentID("ScrollBackOffice");

    private final ComponentID id_;
    private final ComponentPropertySet properties_;

    /**
     * Default constructor uses DEFAULT_ID.
     *
     * @see #DEFAULT_ID
     */
    public DtvScrollPane() {
        this(DEFAULT_ID);
    }

    /**
     * Initializing constructor.
     *
     * @param argView the view to set
     */
    public DtvScrollPane(Component argView) {
        this(DEFAULT_ID, argView);
    }

    /**
     * Full initializing constructor.
     *
     * @param argView the view to set
     * @param argVsbPolicy the vertical scroll bar policy
     * @param argHsbPolicy the horizontal scroll bar policy
     */
    public DtvScrollPane(Component argView, int argVsbPolicy, int argHsbPolicy) {
        this(DEFAULT_ID, argView, argVsbPolicy, argHsbPolicy);
    }

    /**
     * Initializing constructor.
     * @param argId Identifies the property set associated with this object.
     */
    public DtvScrollPane(ComponentID argId) {
        super();
        this.id_ = argId;
        // Looked up before init, because init reads the scroll settings from this property set.
        this.properties_ = DtvUIManager.getPropertySet(this.id_);
        this.init();
    }

    /**
     * Initializing constructor.
     *
     * @param argId the ID to set to manage the properties
     * @param argView the JComponent to set
     */
    public DtvScrollPane(ComponentID argId, Component argView) {
        super(argView);
        this.id_ = argId;
        this.properties_ = DtvUIManager.getPropertySet(this.id_);
        this.init();
    }

    /**
     * Full initializing constructor.
     *
     * @param argId the ID to set to manage the properties
     * @param argView the JComponent to set
     * @param argVsbPolicy the vertical scroll bar policy
     * @param argHsbPolicy the horizontal scroll bar policy
     */
    public DtvScrollPane(ComponentID argId, Component argView, int argVsbPolicy, int argHsbPolicy) {
        super(argView, argVsbPolicy, argHsbPolicy);
        this.id_ = argId;
        this.properties_ = DtvUIManager.getPropertySet(this.id_);
        this.init();
    }

    /**
     * Initializing constructor.
     *
     * @param argId the ID to set to manage the properties
     * @param argVsbPolicy the vertical scroll bar policy
     * @param argHsbPolicy the horizontal scroll bar policy
     */
    public DtvScrollPane(ComponentID argId, int argVsbPolicy, int argHsbPolicy) {
        super(argVsbPolicy, argHsbPolicy);
        this.id_ = argId;
        this.properties_ = DtvUIManager.getPropertySet(this.id_);
        this.init();
    }

    /**
     * Initializing constructor.
     *
     * @param argVsbPolicy the vertical scroll bar policy
     * @param argHsbPolicy the horizontal scroll bar policy
     */
    public DtvScrollPane(int argVsbPolicy, int argHsbPolicy) {
        this(DEFAULT_ID, argVsbPolicy, argHsbPolicy);
    }

    @Override
    public JScrollBar createHorizontalScrollBar() {
        // Bars never take keyboard focus. The same applies to the vertical bar.
        JScrollBar bar = new DtvScrollBar(JScrollBar.HORIZONTAL);
        bar.setFocusable(false);
        return bar;
    }

    @Override
    public JScrollBar createVerticalScrollBar() {
        JScrollBar bar = new DtvScrollBar(JScrollBar.VERTICAL);
        bar.setFocusable(false);
        return bar;
    }

    /**
     * Gets the ID that was assigned. This is always valid, whereas it is not
     * always possible to differentiate between the use of specific enumeration
     * constants and the creation of a new ID with the same string.
     *
     * @return the ID. Cannot be null.
     */
    @Override
    public ComponentID getID() {
        return this.id_;
    }

    /**
     * The ComponentPropertySet assigned to the component.
     *
     * @return the assigned PropertySet instance.
     */
    @Override
    public ComponentPropertySet getPropertySet() {
        return this.properties_;
    }

    /**
     * Handles changing the column header view component. While the default
     * behaviour is endorsed, care is taken to ensure a proper display.
     *
     * @param argViewport View of header
     */
    @Override
    public void setColumnHeader(JViewport argViewport) {
        super.setColumnHeader(argViewport);
        // Header viewports are transparent and never take focus. The same applies to the row
        // header and the main viewport.
        argViewport.setOpaque(false);
        argViewport.setFocusable(false);
    }

    /**
     * An alias for setColumnHeader(JViewport) which handles the column header
     * view.
     *
     * @param argHeader Header component
     * @see #setColumnHeader(javax.swing.JViewport)
     */
    @Override
    public void setColumnHeaderView(Component argHeader) {
        // The header is wrapped so that the main view follows the header viewport's size. This
        // happens only for views that track the viewport width.
        setColumnHeader(new FixedSizeViewport(argHeader, new ColumnHeaderSizeChangeValidator()));
    }

    /**
     * Handles changing the row header view component. While the default
     * behaviour is endorsed, care is taken to ensure a proper display.
     *
     * @param argViewport View to set for row header
     */
    @Override
    public void setRowHeader(JViewport argViewport) {
        super.setRowHeader(argViewport);
        argViewport.setOpaque(false);
        argViewport.setFocusable(false);
    }

    /**
     * Handles changing the view component. While the default behavior is
     * endorsed, care is taken to ensure a proper display.
     *
     * @param argViewport View to set
     */
    @Override
    public void setViewport(JViewport argViewport) {
        super.setViewport(argViewport);
        argViewport.setOpaque(false);
        argViewport.setFocusable(false);
    }

    /**
     * Initialize properties.
     */
    private void init() {
        Object obj;

        this.setFocusable(false);

        this.setOpaque(false);
        this.setBorder(null);

        boolean noBorder;
        obj = this.properties_.get("hasNoBorder");
        // Any value whose text is "true", in any letter case, counts as set. A missing value
        // counts as false.
        noBorder = (obj != null) ? Boolean.parseBoolean(obj.toString()) : false;
        if (noBorder) {
            this.setViewportBorder(null);
        }
        // Applied after hasNoBorder, so a Border given here wins.
        obj = this.properties_.get("scrollBorder");
        if (obj instanceof Border) {
            this.setViewportBorder((Border)obj);
        }

        /*
         * Scroll bar policies may be overridden by the properties; otherwise
         * the current policies are kept.
         */
        obj = this.properties_.get("NO_HORIZONTAL_SCROLL_BAR");
        // A value is used only when it is an Integer. Otherwise the current policy is applied
        // again unchanged.
        this.setHorizontalScrollBarPolicy((obj instanceof Integer) ? ((Integer)obj).intValue() : this.getHorizontalScrollBarPolicy());
        obj = this.properties_.get("NO_VERTICAL_SCROLL_BAR");
        this.setVerticalScrollBarPolicy((obj instanceof Integer) ? ((Integer)obj).intValue() : this.getVerticalScrollBarPolicy());
        /*
         * Sets the vertical scroll increments, defaulting to 10.
         */
        obj = this.properties_.get("arrowsScrollBy");
        // The unit and block increments share one value. For example, arrowsScrollBy 25 sets both
        // to 25, and an absent or non-Integer value sets both to 10.
        this.getVerticalScrollBar().setUnitIncrement((obj instanceof Integer) ? ((Integer)obj).intValue() : 10);
        this.getVerticalScrollBar().setBlockIncrement((obj instanceof Integer) ? ((Integer)obj).intValue() : 10);
    }

}
