package dtv.pos.ui.plaf.component;

import dtv.pos.ui.component.PosPrettyListCell;
import dtv.pos.ui.component.PosPrettyListHeader;
import dtv.ui.IRenderer;
import dtv.ui.IViewColumnRenderer;
import dtv.ui.RendererData;
import dtv.ui.layout.ViewCellData;
import dtv.ui.layout.ViewCellPositionData;
import dtv.ui.renderer.CuttingTextRenderer;
import dtv.ui.renderer.WrappingTextRendererWithoutCaching;
import dtv.ui.swing.DtvList;
import dtv.ui.swing.DtvScrollList;
import dtv.util.StringUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.View;

/**
 * Paints list headers as pretty list cells. Its default column renderer draws the list's current
 * action column with that column's action icon beside the text. One UI instance serves every
 * header.
 */
public class PosPrettyListHeaderUI extends PosPrettyListCellUI {

    /**
     * This is the default renderer for column headers on lists. If a column does not have a renderer explicitly
     * specified, this renderer will be used.
     *
     */
    public static class DefaultColumnHeaderRenderer implements IViewColumnRenderer {

        /** The paint data for column text painting. */
        private RendererData data_;

        /** The paint strategy for text painting. */
        private IRenderer renderer_;

        /** The margin insets for text painting. */
        private Insets margins_;

        /** Instantiates a <code>DefaultColumnHeaderRenderer</code>. */
        public DefaultColumnHeaderRenderer() {
            super();

            // Instantiating complex objects as instance data minimizes
            // the number of object instantiations while painting.

            data_ = new RendererData();
            // The text color is read from "_colorText" once, when the renderer is built. It is not
            // read again for each paint.
            renderer_ = new CuttingTextRenderer(UIRM.getRGBColor("_colorText"));
            margins_ = new Insets(0, 0, 0, 0);
        }

        /**
         * Paint the given cell's column text and icon.
         *
         * @param g the graphics
         * @param cell the panel
         * @param column the column to paint
         */
        @Override
        public void paint(Graphics g, Component cell, ViewCellPositionData.CellColumn column) {
            ViewCellData.CellColumn columnData = column.getData();

            // save the current color and font
            Color saveColor = g.getColor();
            Font saveFont = g.getFont();

            // set its font and color
            if (columnData.getFont() != null && columnData.getFont().getFont() != null) {
                g.setFont(columnData.getFont().getFont());
            }
            if (columnData.getTextColor() != null) {
                g.setColor(columnData.getTextColor());
            }

            // -1 marks no action column. It stays -1 when no enclosing list is found or the list
            // lacks the "currentColumnActionIndex" property.
            int sortedColumnIndex = -1;
            DtvList<?> list = getList(cell);
            if (list != null) {
                // When that client property is set, it must hold an Integer, or this cast throws.
                Integer c = (Integer) list.getClientProperty("currentColumnActionIndex");
                if (c != null) {
                    sortedColumnIndex = c;
                }
            }

            // The icon path is used only for the action column, and only when that column's touch
            // action has a small icon. Other columns use the plain text path.
            boolean hasColumnActionIcon = columnData.getTouchInfo() != null
                    && columnData.getTouchInfo().getTouchAction().getSmallIcon() != null;
            if (column.getIndex() == sortedColumnIndex && hasColumnActionIcon) {
                // The current action column is painted with its action icon next to the text.

                Icon sortIcon = columnData.getTouchInfo().getTouchAction().getSmallIcon();

                // The small icon must be an ImageIcon for this cast to succeed. The text uses
                // whatever font the Graphics holds after the font step above.
                data_.setImage(((ImageIcon) sortIcon).getImage());
                data_.setText(columnData.getDisplayText());
                data_.setFont(g.getFont());
                data_.setHorizontalAlignment(columnData.getHorizontalAlignment());
                data_.setHorizontalTextPosition(columnData.getHorizontalAlignment());
                data_.setVerticalAlignment(SwingConstants.TOP);
                data_.setVerticalTextPosition(SwingConstants.TOP);

                // Set up the margins used to paint this text. Only the edges of
                // the column's text rectangle beyond that encompassed by the
                // column are used.

                margins_.left = column.getTextRect().x;
                margins_.top = column.getTextRect().y;
                // Example: a 200x40 cell with text rectangle (10, 5, 120, 20) gives left 10, top
                // 5, bottom 15 and right 70.
                margins_.bottom = cell.getHeight() - margins_.top - column.getTextRect().height;
                margins_.right = cell.getWidth() - column.getTextRect().x
                        - column.getTextRect().width;

                if (data_.getImage() != null) {
                    // Image.getWidth returns -1 while the width is not yet known.
                    int imgWidth = data_.getImage().getWidth(null);
                    // Net effect with a 16-pixel icon and the example margins: for LEFT alignment,
                    // left stays 10 and right drops by 23 to 47. For any other alignment, right
                    // stays 70 and left drops by 23 to -13.
                    switch (columnData.getHorizontalAlignment()) {
                        case SwingConstants.LEFT:
                            margins_.right -= imgWidth + 7;
                            margins_.left += imgWidth + 7;
                            break;
                        default:
                            break;
                    }
                    margins_.left -= imgWidth + 7;
                }

                data_.setMargin(margins_);

                // Paint the text.
                renderer_.paint(g, cell, data_, 0, 0, cell.getWidth(), cell.getHeight(), null);

            } else {
                // paint the column
                paintText(g, (PosPrettyListCell) cell, columnData.getDisplayText(), g.getFont(), column,
                        columnData.getHorizontalAlignment(), columnData.isTextWrapped());
            }

            // paint its icon
            paintIcon(g, (PosPrettyListCell) cell, columnData.getImageIcon(), column.getIconRect());

            // restore color and font
            g.setColor(saveColor);
            g.setFont(saveFont);
        }

        /**
         * Walks up the parents to the first DtvList or DtvScrollList. A scroll list resolves to
         * its inner list component. Returns null when neither is found.
         */
        private DtvList<?> getList(Component component) {
            Container parent = component.getParent();
            while (parent != null && !(parent instanceof DtvList) && !(parent instanceof DtvScrollList)) {
                parent = parent.getParent();
            }
            if (parent instanceof DtvScrollList) {
                parent = ((DtvScrollList) parent).getListComponent();
            }
            return (DtvList<?>) parent;
        }

        /**
         * Paint the iconRect rectangle.
         *
         * @param g the graphics
         * @param c the component
         * @param image the image to paint
         * @param iconRect the iconRect rectangle
         */
        private void paintIcon(Graphics g, JComponent c, ImageIcon image, Rectangle iconRect) {
            // A column without an image icon paints no icon.
            if (image != null) {
                image.paintIcon(c, g, iconRect.x, iconRect.y);
            }
        }

        /**
         * Paint the text rectangle.
         *
         * @param g the graphics
         * @param c the component
         * @param text the text to paint
         * @param font the font to paint
         * @param column the view column data
         * @param horizontalAlignment the horizontal text alignment
         * @param wrapText should the text be wrapped
         */
        private void paintText(Graphics g, JComponent c, String text, Font font,
                ViewCellPositionData.CellColumn column, int horizontalAlignment, boolean wrapText) {
            // Empty text paints nothing, not even an HTML view.
            if (!StringUtils.isEmpty(text)) {
                View htmlView;
                // Wrapping takes precedence over an HTML view, and an HTML view takes precedence
                // over the cutting renderer.
                if (wrapText) {
                    // Set up the margins used to paint this text. Only the
                    // edges of the column's text rectangle beyond that
                    // encompassed by the column are used.
                    margins_.left = column.getTextRect().x;
                    // Same margin scheme as the action-column path: a 200-wide cell with text x 10
                    // and text width 120 gives a right margin of 70.
                    margins_.right = c.getWidth() - margins_.left - column.getTextRect().width;
                    margins_.top = column.getTextRect().y;
                    margins_.bottom = c.getHeight() - margins_.top - column.getTextRect().height;

                    // RENDERER_DATA is one static object shared by every renderer. Each branch
                    // resets all of its fields before painting, so no value carries over from an
                    // earlier call.
                    RENDERER_DATA.setHorizontalAlignment(horizontalAlignment);
                    RENDERER_DATA.setHorizontalTextPosition(horizontalAlignment);
                    RENDERER_DATA.setVerticalAlignment(SwingConstants.TOP);
                    RENDERER_DATA.setVerticalTextPosition(SwingConstants.TOP);
                    RENDERER_DATA.setFont(font);
                    RENDERER_DATA.setText(text);
                    RENDERER_DATA.setMargin(margins_);
                    RENDERER_DATA.setColor(c.getForeground());

                    WRAPPING_TEXT_RENDERER.paint(g, c, RENDERER_DATA, 0, 0, c.getWidth(),
                            c.getHeight(), null);

                } else if ((htmlView = (View) c.getClientProperty("html")) != null) {
                    // When set, the "html" client property must hold a View. It is painted into
                    // the column's text rectangle.
                    htmlView.paint(g, column.getTextRect());

                } else { // Use a cutting text renderer

                    RENDERER_DATA.setHorizontalAlignment(horizontalAlignment);
                    RENDERER_DATA.setHorizontalTextPosition(horizontalAlignment);
                    RENDERER_DATA.setVerticalAlignment(SwingConstants.TOP);
                    RENDERER_DATA.setVerticalTextPosition(SwingConstants.TOP);
                    RENDERER_DATA.setFont(font);
                    RENDERER_DATA.setText(text);
                    // Fixed 5-pixel left and right margins, applied inside the column rectangle
                    // rather than the text rectangle.
                    Insets margins = new Insets(0, 5, 0, 5);
                    RENDERER_DATA.setMargin(margins);
                    RENDERER_DATA.setColor(c.getForeground());

                    // Unlike the other branches, this one paints within the column rectangle's own
                    // bounds instead of the whole cell.
                    Rectangle textBounds = column.getColumnRect();
                    TEXT_RENDERER.paint(g, c, RENDERER_DATA, textBounds.x, textBounds.y,
                            textBounds.width, textBounds.height, null);
                }
            }
        }
    }

    /** The shared instance of the <code>DefaultColumnHeaderRenderer</code>. */
    private static final IViewColumnRenderer DEFAULT_COLUMN_HEADER_RENDERER = new DefaultColumnHeaderRenderer();

    /** The shared instance of the <code>WRAPPING_TEXT_RENDERER</code>. */
    private static final IRenderer WRAPPING_TEXT_RENDERER = new WrappingTextRendererWithoutCaching(
            Color.BLACK);

    /** The shared instance of the <code>TEXT_RENDERER</code>. */
    private static final IRenderer TEXT_RENDERER = new CuttingTextRenderer();

    /** The shared instance of the <code>RENDERER_DATA</code>. */
    private static final RendererData RENDERER_DATA = new RendererData();

    /** The lazily-created UI instance. */
    private static PosPrettyListHeaderUI INSTANCE;

    /**
     * Creates a new instance of <code>PosPrettyListHeaderUI</code>.
     *
     * @param c the component for this <code>ComponentUI</code> object
     * @return the appropriate <code>ComponentUI</code> object
     */
    public static ComponentUI createUI(JComponent c) {
        // Created on first use and then returned for every component.
        if (INSTANCE == null) {
            INSTANCE = new PosPrettyListHeaderUI();
        }
        return INSTANCE;
    }

    /** The size we return if we do not have a cell data to paint. */
    private Dimension zero = new Dimension(0, 0);

    /**
     * Returns the preferred size for the component, or a zero size if the header has no cell data.
     *
     * @param c The component to compute the size of
     * @return size The preferred size of the specified component
     */
    @Override
    public Dimension getPreferredSize(JComponent c) {
        PosPrettyListHeader cell = (PosPrettyListHeader) c;
        ViewCellData data = cell.getCellData();
        // Headers without cell data take no space. The same Dimension object is returned on every
        // call, so callers must not modify it.
        if (data == null) {
            return zero;
        } else {
            return super.getPreferredSize(c);
        }
    }

    @Override
    public void installUI(JComponent c) {
        // Any other component type is rejected before the superclass installs anything.
        if (!(c instanceof PosPrettyListHeader)) {
            throw new Error(PosPrettyListHeaderUI.class + " requires a component of type [" + PosPrettyListHeader.class + "]!");
        }

        super.installUI(c);
    }

    /**
     * Returns the renderer for a view column.
     *
     * @param column The ViewColumn to retrieve from
     * @return The column renderer
     */
    @Override
    protected IViewColumnRenderer getColumnRenderer(ViewCellPositionData.CellColumn column) {
        IViewColumnRenderer renderer = column.getData().getRenderer();
        // A renderer set on the column wins. Otherwise the shared default header renderer is used.
        return (renderer != null) ? renderer : DEFAULT_COLUMN_HEADER_RENDERER;
    }

    /**
     * Returns the background color to use when the component is disabled.
     *
     * @return the background color to use when the component is disabled
     */
    @Override
    protected final Color getDisabledBackgroundColor() {
        // Disabled headers take their colors from the list-header background resources.
        return UIRM.getRGBColor("_colorListHeaderBackground");
    }

    /**
     * Returns the highlight color to use when the component is disabled.
     *
     * @return the highlight color to use when the component is disabled
     */
    @Override
    protected final Color getDisabledHighlightColor() {
        return UIRM.getRGBColor("_colorListHeaderBackground2");
    }

    /**
     * Returns the minimum height for this list header.
     *
     * @param c The component to compute the min height of
     * @return The min height
     */
    @Override
    protected int getMinimumHeight(Component c) {
        // Falls back to 25 when "_minimumListHeaderHeight" is not defined.
        return UIRM.getInt("_minimumListHeaderHeight", 25);
    }

    /**
     * Adds the keys for UI property members to the look and feel property keys.
     */
    @Override
    protected void installPropertyKeys() {
        // Called first, so the header keys are set after any entries the superclass registers
        // under the same names.
        super.installPropertyKeys();

        getProperties().setPropertyKey("shape", PosPrettyListHeaderConstants.SHAPE);
        getProperties().setPropertyKey("paint", PosPrettyListHeaderConstants.PAINT);
        getProperties().setPropertyKey("background", PosPrettyListHeaderConstants.BACKGROUND_COLOR);
        getProperties().setPropertyKey("disabledBackground", PosPrettyListHeaderConstants.DISABLED_BACKGROUND_COLOR);
        getProperties().setPropertyKey("foreground", PosPrettyListHeaderConstants.TEXT_COLOR);
        getProperties().setPropertyKey("disabledForeground", PosPrettyListHeaderConstants.DISABLED_TEXT_COLOR);
        getProperties().setPropertyKey("font", PosPrettyListHeaderConstants.FONT);
    }
}
