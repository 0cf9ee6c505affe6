/*
 * Builds the scroll-pane property sets once, in the constructor, and returns them by component ID
 * through getPropertySet. Every builder returns a fresh ComponentPropertySet, and the variants
 * layer on each other: the no-bars set starts from the default set, and the back-office set starts
 * from the no-bars set. Later puts override or add entries over what the base builder put. The two
 * nested Border classes draw the header/footer and enclosed borders, and scroll steps come from
 * UIResourceManager integer resources read during construction.
 */
package dtv.ui.def;

import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.ComponentPropertySetMap;
import dtv.ui.IComponentUIDefinition;
import dtv.ui.StringObjectPair;
import dtv.ui.UIResourceManager;
import dtv.ui.swing.DtvScrollPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

public class DtvScrollPaneDefinition implements IComponentUIDefinition {

    /**
     * Key under which NO_VERTICAL_SCROLL_BAR is stored; the horizontal pair below follows the same
     * pattern.
     */
    public static final String NO_VERTICAL_SCROLL_BAR_PROPERTY = "NO_VERTICAL_SCROLL_BAR";
    /** Value matches ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER. */
    public static final StringObjectPair NO_VERTICAL_SCROLL_BAR = 
            new StringObjectPair(NO_VERTICAL_SCROLL_BAR_PROPERTY, Integer.valueOf(21));
    public static final String NO_HORIZONTAL_SCROLL_BAR_PROPERTY = "NO_HORIZONTAL_SCROLL_BAR";
    /** Value matches ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER. */
    public static final StringObjectPair NO_HORIZONTAL_SCROLL_BAR = 
            new StringObjectPair(NO_HORIZONTAL_SCROLL_BAR_PROPERTY, Integer.valueOf(31));
    /**
     * Property keys used as the first element of StringObjectPair entries; HAS_NO_BORDER is only
     * set by the no-bars builder.
     */
    public static final String HAS_NO_BORDER = "hasNoBorder";
    public static final String SCROLL_BORDER = "scrollBorder";
    /**
     * Holds an Integer step for arrow scrolling, read from a resource so each variant can use a
     * different amount.
     */
    public static final String ARROWS_SCROLL_BY = "arrowsScrollBy";

    /**
     * Filled only by the constructor; getPropertySet just reads it.
     */
    private final ComponentPropertySetMap propertySetMap_ = new ComponentPropertySetMap();

    public DtvScrollPaneDefinition() {
        propertySetMap_.putPropertySet(DtvScrollPane.DEFAULT_ID, getDefaultPropertySet());
        propertySetMap_.putPropertySet(DtvScrollPane.ENCLOSED_ID, getEnclosedPropertySet());
        propertySetMap_.putPropertySet(DtvScrollPane.HEADER_FOOTER_ID, getHeaderFooterPropertySet());
        propertySetMap_.putPropertySet(DtvScrollPane.SCROLL_NO_BARS_ID, getScrollNoBarsPropertySet());
        propertySetMap_.putPropertySet(DtvScrollPane.SCROLL_BACK_OFFICE_ID, 
                getBackOfficeScrollPropertySet());
    }

    @Override
    public ComponentPropertySet getPropertySet(ComponentID argId) {
        return propertySetMap_.getPropertySet(argId);
    }

    private ComponentPropertySet getBackOfficeScrollPropertySet() {
        // A new call builds a separate no-bars set, so the step added below does not change the
        // set already stored under SCROLL_NO_BARS_ID.
        ComponentPropertySet properties = getScrollNoBarsPropertySet();

        // Scroll by the minimum back office list cell height
        properties.put(new StringObjectPair(ARROWS_SCROLL_BY, Integer.valueOf(UIResourceManager.
                getInstance().getInt("_minimumListCellBackOfficeHeight"))));

        return properties;
    }

    private ComponentPropertySet getDefaultPropertySet() {
        ComponentPropertySet properties = new ComponentPropertySet();
        properties.setOpaque(false);
        // Default look: an empty border and no opaque fill, so the parent shows through.
        properties.put(new StringObjectPair("border", 
                BorderFactory.createEmptyBorder()));
        properties.put(new StringObjectPair(ARROWS_SCROLL_BY, Integer.valueOf(
                UIResourceManager.getInstance().getInt("_defaultScrolUnitIcrement"))));

        return properties;
    }

    private ComponentPropertySet getEnclosedPropertySet() {
        ComponentPropertySet properties = new ComponentPropertySet();
        properties.setOpaque(false);
        // Each enclosed set gets its own EnclosingBorder instance.
        properties.put(new StringObjectPair("border", 
                new EnclosingBorder()));
        properties.put(new StringObjectPair(ARROWS_SCROLL_BY, Integer.valueOf(
                UIResourceManager.getInstance().getInt("_defaultScrolUnitIcrement"))));

        return properties;
    }

    /**
     * Provides the properties for a scroll pane which is intended to scroll
     * behind a "header-like" UI component, and/or a "footer-like" UI component
     */
    private ComponentPropertySet getHeaderFooterPropertySet() {
        ComponentPropertySet properties = new ComponentPropertySet();
        properties.setOpaque(false);
        properties.put(new StringObjectPair("border", 
                new HeaderFooterBorder()));
        properties.put(new StringObjectPair(ARROWS_SCROLL_BY, Integer.valueOf(
                UIResourceManager.getInstance().getInt("_defaultScrolUnitIcrement"))));

        return properties;
    }

    private ComponentPropertySet getScrollNoBarsPropertySet() {
        ComponentPropertySet properties = getDefaultPropertySet();
        // The same static pairs are put into every no-bars set; they are shared, not copied per
        // set.
        properties.put(NO_HORIZONTAL_SCROLL_BAR);
        properties.put(NO_VERTICAL_SCROLL_BAR);
        // The empty "border" entry inherited from the default set stays alongside this flag.
        properties.put(new StringObjectPair(HAS_NO_BORDER, Boolean.valueOf(true)));

        return properties;
    }

    /**
     * Same as Header/Footer, but also draws the left and right edges
     */
    private static class EnclosingBorder extends HeaderFooterBorder {

        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {

            super.paintBorder(c, g, x, y, width, height);
            // Runs after super.paintBorder, so it reuses the colour that call set on g; drawing
            // first would use whatever colour g had before.
            g.drawLine(x, y, x, y + height - 1);
            g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
        }
    }

    /**
     * Draws a line along the top and bottom edges.
     */
    private static class HeaderFooterBorder implements Border, UIResource {

        /**
         * One-pixel insets on all four sides, even though HeaderFooterBorder itself draws only the
         * top and bottom; the single static instance is returned for every component.
         */
        private static final Insets insets_ = new Insets(1, 1, 1, 1);

        @Override
        public Insets getBorderInsets(Component c) {
            return insets_;
        }

        @Override
        public boolean isBorderOpaque() {
            return true;
        }

        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {

            // Uses the component's foreground while enabled and gray when disabled, so the lines
            // dim with the component.
            g.setColor(c.isEnabled() ? c.getForeground() : Color.GRAY);
            // The right end is x + width - 1 so the line stays inside the area; with x 0 and width
            // 100 it spans pixels 0 to 99, and the bottom line sits at y + height - 1 for the same
            // reason.
            g.drawLine(x, y, x + width - 1, y);
            g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
        }
    }

}
