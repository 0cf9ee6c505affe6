/*
 * Paints back-office menu rows as framed buttons with two parts: a key-stroke area on the left,
 * whose width is a configured percentage of the cell, and a description area filling the rest. All
 * colors, the vertical spacing and the percentage are read once from UIRM keys when the class
 * loads. The UI delegate gives every row the same BackOfficeRowRenderer. Its paint picks a state
 * from the item's flags and stores the key-area width and plain-band height in fields. It then
 * draws the background, frame, key area and description area, and the inherited row renderer draws
 * last. The area painters read those fields instead of recomputing them, so they depend on paint
 * having set them first.
 */
package dtv.pos.ui.plaf.component;

import dtv.pos.ui.component.PosBackOfficeMenuRowItem;
import dtv.pos.ui.component.PosPrettyLabel;
import dtv.pos.ui.component.PosPrettyListCell;
import dtv.ui.IViewRowRenderer;
import dtv.ui.layout.ViewCellPositionData;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * UI delegate for PosBackOfficeMenuRowItem cells; drawing is left to the nested row renderer, and
 * the delegate only supplies sizing and switches off the inherited background and separator hooks.
 */
public class PosBackOfficeMenuRowItemUI extends PosPrettyListCellUI {

    /**
     * Frame colors for the DEFAULT state: an outer one-pixel rectangle plus an inner ring that
     * shades from the Start color at the top to the End color at the bottom.
     */
    private static final Color colorMargin_;
    private static final Color colorMargin2Start_;
    private static final Color colorMargin2End_;

    /**
     * Two-color fills for the DEFAULT state; the Start color also paints the flat band at the top
     * of each area.
     */
    private static final Color colorKeyAreaStart_;
    private static final Color colorKeyAreaEnd_;

    private static final Color colorDescAreaStart_;
    private static final Color colorDescAreaEnd_;

    /**
     * Frame colors for SELECTED and for a hovered row that is also selected; plain hover and
     * pressed states derive theirs from the selected set with brighter() or darker().
     */
    private static final Color colorSelectedMargin;
    private static final Color colorSelectedMargin2Start;
    private static final Color colorSelectedMargin2End;

    private static final Color colorHoveringMargin;
    private static final Color colorHoveringMargin2Start;
    private static final Color colorHoveringMargin2End;

    /**
     * Seven-stop palettes handed to paintGradient as c1..c7, one per area and state; stop 4 ends
     * one band and starts the next.
     */
    private static final Color colorSelectedKey1;
    private static final Color colorSelectedKey2;
    private static final Color colorSelectedKey3;
    private static final Color colorSelectedKey4;
    private static final Color colorSelectedKey5;
    private static final Color colorSelectedKey6;
    private static final Color colorSelectedKey7;

    private static final Color colorSelectedDesc1;
    private static final Color colorSelectedDesc2;
    private static final Color colorSelectedDesc3;
    private static final Color colorSelectedDesc4;
    private static final Color colorSelectedDesc5;
    private static final Color colorSelectedDesc6;
    private static final Color colorSelectedDesc7;

    private static final Color colorHoveringKey1;
    private static final Color colorHoveringKey2;
    private static final Color colorHoveringKey3;
    private static final Color colorHoveringKey4;
    private static final Color colorHoveringKey5;
    private static final Color colorHoveringKey6;
    private static final Color colorHoveringKey7;

    private static final Color colorHoveringDesc1;
    private static final Color colorHoveringDesc2;
    private static final Color colorHoveringDesc3;
    private static final Color colorHoveringDesc4;
    private static final Color colorHoveringDesc5;
    private static final Color colorHoveringDesc6;
    private static final Color colorHoveringDesc7;

    /**
     * Inactive colors are used only by paintInactiveButton, which draws disabled items with a
     * frame and two plain two-color gradients.
     */
    private static final Color colorInactiveMargin;
    private static final Color colorInactiveMargin2Start;
    private static final Color colorInactiveMargin2End;

    private static final Color colorInactiveKeyStart;
    private static final Color colorInactiveKeyEnd;

    private static final Color colorInactiveDescStart;
    private static final Color colorInactiveDescEnd;

    /**
     * spacing_ is split into spacing_/2 rows above the frame and spacing_ - spacing_/2 rows below
     * it, so with an odd value the extra row goes underneath.
     */
    private static final Color colorBackground_;
    private static final int spacing_;
    
    /**
     * One renderer instance serves every row, so its per-paint fields are overwritten on each
     * paint call and hold only the last cell's values.
     */
    private static final IViewRowRenderer BACK_OFFICE_ROW_RENDERER = new BackOfficeRowRenderer();
    
    /**
     * Whole-number percentage of the cell width given to the key-stroke area, e.g. 20 on a
     * 300-pixel cell gives 60 pixels.
     */
    private static final int keyStrokeAreaPercentage;
    
    static {

        // Every lookup runs once at class load; since the fields are static final, later resource
        // changes are not seen until the class is loaded again.
        colorMargin_ = UIRM.getRGBColor("_colorBackOfficeItemMargin");
        colorMargin2Start_ = UIRM.getRGBColor("_colorBackOfficeItemMargin2Start");
        colorMargin2End_ = UIRM.getRGBColor("_colorBackOfficeItemMargin2End");

        colorKeyAreaStart_ = UIRM.getRGBColor("_colorBackOfficeKeyAreaStart");
        colorKeyAreaEnd_ = UIRM.getRGBColor("_colorBackOfficeKeyAreaEnd");

        colorDescAreaStart_ = UIRM.getRGBColor("_colorBackOfficeDescAreaStart");
        colorDescAreaEnd_ = UIRM.getRGBColor("_colorBackOfficeDescAreaEnd");

        colorSelectedMargin = UIRM.getRGBColor("_colorBackOfficeItemSelectedMargin");
        colorSelectedMargin2Start = UIRM.getRGBColor("_colorBackOfficeItemSelectedMargin2Start");
        colorSelectedMargin2End = UIRM.getRGBColor("_colorBackOfficeItemSelectedMargin2End");

        colorHoveringMargin = UIRM.getRGBColor("_colorBackOfficeItemHoveringMargin");
        colorHoveringMargin2Start = UIRM.getRGBColor("_colorBackOfficeItemHoveringMargin2Start");
        colorHoveringMargin2End = UIRM.getRGBColor("_colorBackOfficeItemHoveringMargin2End");

        colorSelectedKey1 = UIRM.getRGBColor("_colorBackOfficeItemSelectedKey1");
        colorSelectedKey2 = UIRM.getRGBColor("_colorBackOfficeItemSelectedKey2");
        colorSelectedKey3 = UIRM.getRGBColor("_colorBackOfficeItemSelectedKey3");
        colorSelectedKey4 = UIRM.getRGBColor("_colorBackOfficeItemSelectedKey4");
        colorSelectedKey5 = UIRM.getRGBColor("_colorBackOfficeItemSelectedKey5");
        colorSelectedKey6 = UIRM.getRGBColor("_colorBackOfficeItemSelectedKey6");
        colorSelectedKey7 = UIRM.getRGBColor("_colorBackOfficeItemSelectedKey7");
        
        colorSelectedDesc1 = UIRM.getRGBColor("_colorBackOfficeItemSelectedDesc1");
        colorSelectedDesc2 = UIRM.getRGBColor("_colorBackOfficeItemSelectedDesc2");
        colorSelectedDesc3 = UIRM.getRGBColor("_colorBackOfficeItemSelectedDesc3");
        colorSelectedDesc4 = UIRM.getRGBColor("_colorBackOfficeItemSelectedDesc4");
        colorSelectedDesc5 = UIRM.getRGBColor("_colorBackOfficeItemSelectedDesc5");
        colorSelectedDesc6 = UIRM.getRGBColor("_colorBackOfficeItemSelectedDesc6");
        colorSelectedDesc7 = UIRM.getRGBColor("_colorBackOfficeItemSelectedDesc7");

        colorHoveringKey1 = UIRM.getRGBColor("_colorBackOfficeItemHoveringKey1");
        colorHoveringKey2 = UIRM.getRGBColor("_colorBackOfficeItemHoveringKey2");
        colorHoveringKey3 = UIRM.getRGBColor("_colorBackOfficeItemHoveringKey3");
        colorHoveringKey4 = UIRM.getRGBColor("_colorBackOfficeItemHoveringKey4");
        colorHoveringKey5 = UIRM.getRGBColor("_colorBackOfficeItemHoveringKey5");
        colorHoveringKey6 = UIRM.getRGBColor("_colorBackOfficeItemHoveringKey6");
        colorHoveringKey7 = UIRM.getRGBColor("_colorBackOfficeItemHoveringKey7");
        
        colorHoveringDesc1 = UIRM.getRGBColor("_colorBackOfficeItemHoveringDesc1");
        colorHoveringDesc2 = UIRM.getRGBColor("_colorBackOfficeItemHoveringDesc2");
        colorHoveringDesc3 = UIRM.getRGBColor("_colorBackOfficeItemHoveringDesc3");
        colorHoveringDesc4 = UIRM.getRGBColor("_colorBackOfficeItemHoveringDesc4");
        colorHoveringDesc5 = UIRM.getRGBColor("_colorBackOfficeItemHoveringDesc5");
        colorHoveringDesc6 = UIRM.getRGBColor("_colorBackOfficeItemHoveringDesc6");
        colorHoveringDesc7 = UIRM.getRGBColor("_colorBackOfficeItemHoveringDesc7");

        colorInactiveMargin = UIRM.getRGBColor("_colorBackOfficeItemInactiveMargin");
        colorInactiveMargin2Start = UIRM.getRGBColor("_colorBackOfficeItemInactiveMargin2Start");
        colorInactiveMargin2End = UIRM.getRGBColor("_colorBackOfficeItemInactiveMargin2End");

        colorInactiveKeyStart = UIRM.getRGBColor("_colorBackOfficeItemInactiveKeyStart");
        colorInactiveKeyEnd = UIRM.getRGBColor("_colorBackOfficeItemInactiveKeyEnd");

        colorInactiveDescStart = UIRM.getRGBColor("_colorBackOfficeItemInactiveDescStart");
        colorInactiveDescEnd = UIRM.getRGBColor("_colorBackOfficeItemInactiveDescEnd");
        
        colorBackground_ = UIRM.getRGBColor("_colorPromptBackOfficeBackground");

        // Read as an int, spacing_ drives every vertical offset in the renderer, so a value
        // changed here shifts the frame and both areas together.
        spacing_ = UIRM.getInt("_backOfficeItemSpacing");
        
        keyStrokeAreaPercentage = UIRM.getInt("_keystrokeAreaPercentageOfTotal");
    }

    /**
     * Shared by all components: createUI builds it for the first component and then returns the
     * same object for every later one.
     */
    private static PosBackOfficeMenuRowItemUI instance_;

    /**
     * Set once by the constructor; with the shared instance it stays the first component passed to
     * createUI.
     */
    private PosBackOfficeMenuRowItem item_;

    /**
     * Swing calls this per component, but only the first call constructs; later arguments are not
     * checked or stored.
     */
    public static ComponentUI createUI(JComponent c) {
        if (instance_ == null) {
            instance_ = new PosBackOfficeMenuRowItemUI(c);
        }
        return instance_;
    }

    /**
     * Rejects any component that is not a PosBackOfficeMenuRowItem with IllegalArgumentException,
     * so createUI fails the same way on a first call with the wrong type.
     */
    public PosBackOfficeMenuRowItemUI(JComponent c) {
        if (!(c instanceof PosBackOfficeMenuRowItem)) {
            throw new IllegalArgumentException(
                    "Component should be an instance of " + PosBackOfficeMenuRowItem.class.getName());
        } else {
            item_ = (PosBackOfficeMenuRowItem) c;
        }
    }

    /**
     * Returns the component captured by the constructor, not necessarily the one currently being
     * painted.
     */
    protected PosBackOfficeMenuRowItem getItem() {
        return item_;
    }

    /**
     * The height comes from a resource key with 32 supplied alongside it, and does not depend on
     * the component passed in.
     */
    @Override
    protected int getMinimumHeight(Component c) {
        return UIRM.getInt("_minimumListCellBackOfficeHeight", 32);
    }

    /**
     * The row argument is ignored; every row gets the same static renderer.
     */
    @Override
    protected IViewRowRenderer getRowRenderer(ViewCellPositionData.CellRow row) {
        return BACK_OFFICE_ROW_RENDERER;
    }
    
    /**
     * Left empty so the inherited label-background hook draws nothing; the renderer's own
     * paintBackground fills the cell instead.
     */
    @Override
    protected void paintBackground(Graphics g, PosPrettyLabel label, Color backgroundColor, Color highlightColor) {
        //do nothing
    }

    /**
     * Left empty so no separator is drawn between rows; the spacing_ gap painted in the background
     * color separates the buttons.
     */
    @Override
    protected void paintRowSeparator(PosPrettyListCell cell, Graphics g) {
        //do nothing
    }
    
    /**
     * Draws one back-office button per call. The frame covers columns 0-1 and width-2 to width-1,
     * and the area fills start at row spacing_/2 + 2, so frame and fills do not overlap. Because
     * each part is drawn in turn, later parts cover earlier ones where they touch.
     */
    public static class BackOfficeRowRenderer extends DefaultRowRenderer {

        /**
         * paint never assigns INACTIVE: disabled items go to paintInactiveButton, and the
         * state-based painters paint nothing for INACTIVE.
         */
        public enum State {
            SELECTED, PRESSED, HOVER, DEFAULT, INACTIVE
        };

        /**
         * Read once when the renderer is built, which for the static instance is at class load.
         */
        private final boolean _useAntialiasing; 
        /**
         * Both fields are written at the start of paint and read by every area painter, so those
         * painters need paint to have run first for the same cell.
         */
        private int keyStrokeAreaWidth_;
        private int plainColorHeight_;
        
        /**
         * The flat band takes 8/30 of the interior height. The three gradient ratios sum to 28/28,
         * so paintGradient splits a rectangle's height into roughly 9, 7 and 12 parts.
         */
        private static final double plainColorToTotalPaintHeightRatio_ = 8.0 / 30.0;
        private static final double gradient1HeightToPaintHeightRatio_ = 9.0 / 28.0;
        private static final double gradient2HeightToPaintHeightRatio_ = 7.0 / 28.0;
        private static final double gradient3HeightToPaintHeightRatio_ = 12.0 / 28.0;
        
        /**
         * Scratch rectangle reused by the state-based area painters, which overwrite all four
         * fields before each paintGradient call.
         */
        private Rectangle viewRect_ = new Rectangle();

        public BackOfficeRowRenderer() {
            _useAntialiasing = UIRM.getBoolean("_boolAntiAlias", true);
        }

        /**
         * Parts are painted in the order background, frame, key area, description area, and then
         * the inherited renderer draws over them.
         */
        @Override
        public void paint(Graphics g, Component cell, ViewCellPositionData.CellRow cellRow) {
            
            // Other component types are skipped entirely, including the inherited paint.
            if (cell instanceof PosBackOfficeMenuRowItem == false) {
                return;
            }
            
            Graphics2D g2D = (Graphics2D) g;
            
            // The hint is set on the caller's Graphics and stays in effect for super.paint below.
            Object aliasHint = _useAntialiasing ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF;
            g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aliasHint);
            
            // Example: percentage 20 and width 300 give round(6000 / 100.0) = 60 pixels for the
            // key area.
            keyStrokeAreaWidth_ = (int) Math.round((keyStrokeAreaPercentage * cell.getWidth()) / 100.0);
            // Interior height is the cell height less the top gap, the two frame rows and one more
            // row. Example: height 40, spacing 6 gives 40 - 3 - 2 - 1 = 34, and round(34 * 8 / 30)
            // = round(9.07) = 9 rows of flat color.
            plainColorHeight_ = (int) Math.round(plainColorToTotalPaintHeightRatio_ * ((cell.getHeight() - (spacing_ / 2)) - 2 - 1));
            
            PosBackOfficeMenuRowItem item = (PosBackOfficeMenuRowItem) cell;
            
            // Later checks override earlier ones, so pressed beats hover and hover beats selected;
            // a pressed, hovered and selected item is painted as PRESSED.
            State state = State.DEFAULT;
            if (item.isSelected()) {
                state = State.SELECTED;
            }
            if (item.isHovering()) {
                state = State.HOVER;
            }
            if (item.isPressed()) {
                state = State.PRESSED;
            }
            
            // Disabled items ignore state entirely and use the inactive palette.
            if (item.isEnabled()) {

                paintBackground(g, item, cellRow);

                paintMargins(g, item, cellRow, state);

                paintKeyStrokeArea(g, item, cellRow, state);

                paintDescriptionArea(g, item, cellRow, state);
            
            } else {
                paintInactiveButton(g, item, cellRow);
            }

            super.paint(g, item, cellRow);
        }

        /**
         * Fills the whole cell, including the spacing_ gaps above and below the frame, so nothing
         * from earlier paints shows through.
         */
        protected void paintBackground(Graphics g, PosBackOfficeMenuRowItem cell, ViewCellPositionData.CellRow cellRow) {
            g.setColor(colorBackground_);
            g.fillRect(0, 0, cell.getWidth(), cell.getHeight());
        }
        
        /**
         * DEFAULT look for the key area: a flat band of the Start color at the top, then a
         * vertical Start-to-End gradient down to the frame. Without Graphics2D the lower part is
         * also flat Start color.
         */
        protected void paintKeyStrokeArea(Graphics g, PosBackOfficeMenuRowItem cell, ViewCellPositionData.CellRow cellRow) {
            
            //plain color
            g.setColor(colorKeyAreaStart_);
            g.fillRect(2, (spacing_ / 2) + 2, keyStrokeAreaWidth_, plainColorHeight_);

            //gradient
            if (g instanceof Graphics2D) {
                GradientPaint p = new GradientPaint(0, plainColorHeight_ + ((spacing_ / 2) + 2), colorKeyAreaStart_,
                        0, (cell.getHeight() - (spacing_/2)) - 1, colorKeyAreaEnd_);
                Graphics2D g2 = (Graphics2D) g;
                g2.setPaint(p);
            } else {
                g.setColor(colorKeyAreaStart_);
            }
            // The flat band and the gradient part add up to cell height - spacing_ - 4 rows.
            // Example: height 40, spacing 6 gives 30 rows starting at row 5, of which 9 are flat.
            g.fillRect(2, (spacing_ / 2) + 2 + plainColorHeight_, keyStrokeAreaWidth_, cell.getHeight() - spacing_ - 4 - plainColorHeight_);
        }

        /**
         * Chooses seven stops for the state and draws them with paintGradient. A hovered row that
         * is also selected uses the hovering palette. A hovered row that is not selected uses the
         * selected palette brightened three times, and a pressed row brightens it once.
         */
        protected void paintKeyStrokeArea(Graphics g, PosBackOfficeMenuRowItem cell, ViewCellPositionData.CellRow cellRow, State state) {

            Color c1, c2, c3, c4, c5, c6, c7;
            
            switch (state) {
            case SELECTED:
                c1 = colorSelectedKey1;
                c2 = colorSelectedKey2;
                c3 = colorSelectedKey3;
                c4 = colorSelectedKey4;
                c5 = colorSelectedKey5;
                c6 = colorSelectedKey6;
                c7 = colorSelectedKey7;
                break;
            case HOVER:
                if (cell.isSelected()) {
                    c1 = colorHoveringKey1;
                    c2 = colorHoveringKey2;
                    c3 = colorHoveringKey3;
                    c4 = colorHoveringKey4;
                    c5 = colorHoveringKey5;
                    c6 = colorHoveringKey6;
                    c7 = colorHoveringKey7;
                } else {
                    c1 = colorSelectedKey1.brighter().brighter().brighter();
                    c2 = colorSelectedKey2.brighter().brighter().brighter();
                    c3 = colorSelectedKey3.brighter().brighter().brighter();
                    c4 = colorSelectedKey4.brighter().brighter().brighter();
                    c5 = colorSelectedKey5.brighter().brighter().brighter();
                    c6 = colorSelectedKey6.brighter().brighter().brighter();
                    c7 = colorSelectedKey7.brighter().brighter().brighter();
                }
                break;
            case PRESSED:
                c1 = colorSelectedKey1.brighter();
                c2 = colorSelectedKey2.brighter();
                c3 = colorSelectedKey3.brighter();
                c4 = colorSelectedKey4.brighter();
                c5 = colorSelectedKey5.brighter();
                c6 = colorSelectedKey6.brighter();
                c7 = colorSelectedKey7.brighter();
                break;
            case DEFAULT:
                paintKeyStrokeArea(g, cell, cellRow);
                return;
            default:
                return;
            }
            
            // If any stop is null the key area is left unpainted, showing only the background
            // beneath.
            if (c1 == null || c2 == null || c3 == null || c4 == null || c5 == null || c6 == null || c7 == null) {
                return;
            }
            
            viewRect_.x = 2;
            viewRect_.y = 2 + (spacing_ / 2);
            viewRect_.width = keyStrokeAreaWidth_;
            // Written as the remaining height after the top inset and the bottom gap, this always
            // equals cell height - spacing_ - 4, the same rows the DEFAULT fills cover. Example:
            // 40 - 5 - 3 - 2 = 30.
            viewRect_.height = cell.getHeight() - viewRect_.y - (spacing_ - (spacing_ / 2)) - 2;

            paintGradient(g, viewRect_, c1, c2, c3, c4, c5, c6, c7);
        }
        
        /**
         * Same two-step DEFAULT look as the key area, shifted right to start after it. The width
         * cell width - keyStrokeAreaWidth_ - 4 makes the fill end just before column width - 2,
         * leaving the right-hand frame columns untouched.
         */
        protected void paintDescriptionArea(Graphics g, PosBackOfficeMenuRowItem cell, ViewCellPositionData.CellRow cellRow) {

            //plain color
            g.setColor(colorDescAreaStart_);
            g.fillRect(2 + keyStrokeAreaWidth_, (spacing_ / 2) + 2, cell.getWidth() - keyStrokeAreaWidth_ - 4, plainColorHeight_);

            //gradient
            if (g instanceof Graphics2D) {
                GradientPaint p = new GradientPaint(0, ((plainColorHeight_ + (spacing_ / 2)) + 2), colorDescAreaStart_,
                        0, (cell.getHeight() - (spacing_ / 2)) - 1, colorDescAreaEnd_);
                Graphics2D g2 = (Graphics2D) g;
                g2.setPaint(p);
            } else {
                g.setColor(colorDescAreaStart_);
            }
            g.fillRect(2 + keyStrokeAreaWidth_, (spacing_ / 2) + 2 + plainColorHeight_, cell.getWidth() - keyStrokeAreaWidth_ - 4, cell.getHeight() - spacing_ - 4 - plainColorHeight_);
        }

        /**
         * Same state-to-palette choice as the key-area version, but drawn with the description
         * palettes over the rest of the interior width.
         */
        protected void paintDescriptionArea(Graphics g, PosBackOfficeMenuRowItem cell, ViewCellPositionData.CellRow cellRow, State state) {

            Color c1, c2, c3, c4, c5, c6, c7;
            
            switch (state) {
            case SELECTED:
                c1 = colorSelectedDesc1;
                c2 = colorSelectedDesc2;
                c3 = colorSelectedDesc3;
                c4 = colorSelectedDesc4;
                c5 = colorSelectedDesc5;
                c6 = colorSelectedDesc6;
                c7 = colorSelectedDesc7;
                break;
            case HOVER:
                if (cell.isSelected()) {
                    c1 = colorHoveringDesc1;
                    c2 = colorHoveringDesc2;
                    c3 = colorHoveringDesc3;
                    c4 = colorHoveringDesc4;
                    c5 = colorHoveringDesc5;
                    c6 = colorHoveringDesc6;
                    c7 = colorHoveringDesc7;
                } else {
                    c1 = colorSelectedDesc1.brighter().brighter().brighter();
                    c2 = colorSelectedDesc2.brighter().brighter().brighter();
                    c3 = colorSelectedDesc3.brighter().brighter().brighter();
                    c4 = colorSelectedDesc4.brighter().brighter().brighter();
                    c5 = colorSelectedDesc5.brighter().brighter().brighter();
                    c6 = colorSelectedDesc6.brighter().brighter().brighter();
                    c7 = colorSelectedDesc7.brighter().brighter().brighter();
                }
                break;
            case PRESSED:
                c1 = colorSelectedDesc1.brighter();
                c2 = colorSelectedDesc2.brighter();
                c3 = colorSelectedDesc3.brighter();
                c4 = colorSelectedDesc4.brighter();
                c5 = colorSelectedDesc5.brighter();
                c6 = colorSelectedDesc6.brighter();
                c7 = colorSelectedDesc7.brighter();
                break;
            case DEFAULT:
                paintDescriptionArea(g, cell, cellRow);
                return;
            default:
                return;
            }
            
            // A null stop leaves the description area unpainted.
            if (c1 == null || c2 == null || c3 == null || c4 == null || c5 == null || c6 == null || c7 == null) {
                return;
            }

            // Example: width 300 and key width 60 give x = 62 and width 236, so the fill ends at
            // column 297, next to the inner frame line at 298.
            viewRect_.x = 2 + keyStrokeAreaWidth_;
            viewRect_.y = 2 + (spacing_ / 2);
            viewRect_.width = cell.getWidth() - keyStrokeAreaWidth_ - 4;
            viewRect_.height = cell.getHeight() - viewRect_.y - (spacing_ - (spacing_ / 2)) - 2;
            
            paintGradient(g, viewRect_, c1, c2, c3, c4, c5, c6, c7);
        }

        /**
         * Paints the whole disabled button in one pass. It draws an outer rectangle, inner top and
         * bottom lines, and gradient side lines, then fills the key and description areas with
         * plain two-color gradients and no flat top band.
         */
        protected void paintInactiveButton(Graphics g, PosBackOfficeMenuRowItem cell, ViewCellPositionData.CellRow cellRow) {
            
            // first rectangle
            g.setColor(colorInactiveMargin);
            // The outer rectangle spans rows spacing_/2 to spacing_/2 + height - spacing_ - 1;
            // with height 40 and spacing 6 that is rows 3 to 36.
            g.drawRect(0,
                    spacing_ / 2,
                    cell.getWidth() - 1,
                    cell.getHeight() - spacing_ - 1);

            // second internal rectangle
            g.setColor(colorInactiveMargin2Start);
            g.drawLine(1,
                    (spacing_ / 2) + 1,
                    cell.getWidth() - 2,
                    (spacing_ / 2) + 1);

            g.setColor(colorInactiveMargin2End);
            g.drawLine(1,
                    (cell.getHeight() - (spacing_/2)) - 2,
                    cell.getWidth() - 2,
                    (cell.getHeight() - (spacing_/2)) - 2);

            // The side lines are shaded with the same Start-to-End pair as the top and bottom
            // lines, so their color meets the horizontal lines at both ends.
            if (g instanceof Graphics2D) {
                GradientPaint p = new GradientPaint(1, (spacing_ / 2) + 1, colorInactiveMargin2Start,
                        1, (cell.getHeight() - (spacing_ / 2)) - 2, colorInactiveMargin2End);
                Graphics2D g2 = (Graphics2D) g;
                g2.setPaint(p);
            } else {
                g.setColor(colorInactiveMargin2Start);
            }

            g.drawLine(1,
                    (spacing_ / 2) + 1,
                    1,
                    (cell.getHeight() - (spacing_ / 2)) - 2);
            
            g.drawLine(cell.getWidth() - 2,
                    (spacing_ / 2) + 1,
                    cell.getWidth() - 2,
                    (cell.getHeight() - (spacing_ / 2)) - 2);

            // gray area
            if (g instanceof Graphics2D) {
                GradientPaint p = new GradientPaint(2, (spacing_ / 2) + 2, colorInactiveKeyStart,
                        2, (cell.getHeight() - (spacing_ / 2)) - 3, colorInactiveKeyEnd);
                Graphics2D g2 = (Graphics2D) g;
                g2.setPaint(p);
            } else {
                g.setColor(colorInactiveKeyStart);
            }
            // Full interior height, since the inactive look has no flat band; the fill covers rows
            // spacing_/2 + 2 through the row above the inner bottom line.
            g.fillRect(2, (spacing_ / 2) + 2, keyStrokeAreaWidth_, cell.getHeight() - spacing_ - 4);

            // description area
            if (g instanceof Graphics2D) {
                GradientPaint p = new GradientPaint(2 + keyStrokeAreaWidth_, (spacing_ / 2) + 2, colorInactiveDescStart,
                        2 + keyStrokeAreaWidth_, (cell.getHeight() - (spacing_ / 2)) - 3, colorInactiveDescEnd);
                Graphics2D g2 = (Graphics2D) g;
                g2.setPaint(p);
            } else {
                g.setColor(colorInactiveDescStart);
            }

            g.fillRect(2 + keyStrokeAreaWidth_, (spacing_ / 2) + 2, cell.getWidth() - keyStrokeAreaWidth_ - 4, cell.getHeight() - spacing_ - 4);
        }

        /**
         * DEFAULT frame: outer rectangle in colorMargin_, inner top line in the Start color, inner
         * bottom line in the End color, and side lines shaded from Start to End between them.
         */
        protected void paintMargins(Graphics g, PosBackOfficeMenuRowItem cell, ViewCellPositionData.CellRow cellRow) {
            
            // first rectangle
            g.setColor(colorMargin_);
            g.drawRect(0,
                    spacing_ / 2,
                    cell.getWidth() - 1,
                    cell.getHeight() - spacing_ - 1);

            // second internal rectangle
            g.setColor(colorMargin2Start_);
            g.drawLine(1,
                    (spacing_ / 2) + 1,
                    cell.getWidth() - 2,
                    (spacing_ / 2) + 1);

            if (g instanceof Graphics2D) {
                GradientPaint p = new GradientPaint(1, (spacing_ / 2) + 1, colorMargin2Start_,
                        1, (cell.getHeight() - (spacing_ / 2)) - 2, colorMargin2End_);
                Graphics2D g2 = (Graphics2D) g;
                g2.setPaint(p);
            } else {
                g.setColor(colorMargin2Start_);
            }

            g.drawLine(1,
                    (spacing_ / 2) + 2,
                    1,
                    (cell.getHeight() - (spacing_ / 2)) - 2);

            g.drawLine(cell.getWidth() - 2,
                    (spacing_ / 2) + 1,
                    cell.getWidth() - 2,
                    (cell.getHeight() - (spacing_ / 2)) - 2);

            // Drawn last, so this bottom line covers the lowest pixel of each side line in the End
            // color.
            g.setColor(colorMargin2End_);
            g.drawLine(1,
                    (cell.getHeight() - (spacing_ / 2)) - 2,
                    cell.getWidth() - 2,
                    (cell.getHeight() - (spacing_ / 2)) - 2);
        }

        /**
         * Chooses three frame colors for the state; hovered-but-unselected brightens the selected
         * set and pressed darkens it. Unlike the DEFAULT frame, the side lines are drawn in two
         * halves that mirror each other, and the bottom line uses margin2Start.
         */
        protected void paintMargins(Graphics g, PosBackOfficeMenuRowItem cell, ViewCellPositionData.CellRow cellRow, State state) {
            
            Color margin1, margin2Start, margin2End;
            
            switch (state) {
            case SELECTED:
                margin1 = colorSelectedMargin;
                margin2Start = colorSelectedMargin2Start;
                margin2End = colorSelectedMargin2End;
                break;
            case HOVER:
                if (cell.isSelected()) {
                    margin1 = colorHoveringMargin;
                    margin2Start = colorHoveringMargin2Start;
                    margin2End = colorHoveringMargin2End;
                } else {
                    margin1 = colorSelectedMargin.brighter();
                    margin2Start = colorSelectedMargin2Start.brighter();
                    margin2End = colorSelectedMargin2End.brighter();
                }
                break;
            case PRESSED:
                margin1 = colorSelectedMargin.darker();
                margin2Start = colorSelectedMargin2Start.darker();
                margin2End = colorSelectedMargin2End.darker();
                break;
            case DEFAULT:
                paintMargins(g, cell, cellRow);
                return;
            default:
                return;
            }
            
            // A null color leaves the frame undrawn; the areas are still painted by the later
            // calls in paint.
            if (margin1 == null || margin2Start == null || margin2End == null) {
                return;
            }

            // first rectangle
            g.setColor(margin1);
            g.drawRect(0,
                    spacing_ / 2,
                    cell.getWidth() - 1,
                    cell.getHeight() - spacing_ - 1);

            // second internal rectangle
            g.setColor(margin2Start);
            g.drawLine(1,
                    (spacing_ / 2) + 1,
                    cell.getWidth() - 2,
                    (spacing_ / 2) + 1);

            if (g instanceof Graphics2D) {
                // Upper side halves shade from margin2Start toward margin2End. With height 40 and
                // spacing 6, the gradient ends at row 19 - 3 - 1 = 15 while the lines run to row
                // 18. GradientPaint is acyclic by default, so rows 15 to 18 stay margin2End.
                GradientPaint p = new GradientPaint(1, (spacing_ / 2) + 1, margin2Start, 1, ((cell.getHeight() - 1) / 2) - (spacing_ / 2) - 1, margin2End);
                Graphics2D g2 = (Graphics2D) g;
                g2.setPaint(p);
            } else {
                g.setColor(margin2Start);
            }

            g.drawLine(1, (spacing_ / 2) + 1, 1, (((cell.getHeight() - 1) / 2) - 1));
            g.drawLine(cell.getWidth() - 2, (spacing_ / 2) + 1, cell.getWidth() - 2, (((cell.getHeight() - 1) / 2) - 1));

            if (g instanceof Graphics2D) {
                // Lower halves reverse the pair, shading from margin2End back to margin2Start.
                // With height 40 and spacing 6 the gradient runs from row 15 to 35, and the lines
                // from 18 to 35, so each side is light at both ends and darkest near the middle.
                GradientPaint p = new GradientPaint(1, ((cell.getHeight() - 1) / 2) - (spacing_ / 2) - 1, margin2End, 1, (cell.getHeight() - spacing_ + 1), margin2Start);
                Graphics2D g2 = (Graphics2D) g;
                g2.setPaint(p);
            } else {
                g.setColor(margin2Start);
            }
            
            g.drawLine(1, ((cell.getHeight() - 1) / 2) - 1, 1, (cell.getHeight() - spacing_) + 1);
            g.drawLine(cell.getWidth() - 2, ((cell.getHeight() - 1) / 2) - 1, cell.getWidth() - 2, (cell.getHeight() - spacing_) + 1);

            g.setColor(margin2Start);
            g.drawLine(1,
                    (cell.getHeight() - (spacing_/2)) - 2,
                    cell.getWidth() - 2,
                    (cell.getHeight() - (spacing_/2)) - 2);
        }
        
        /**
         * Fills r in four horizontal bands from the top down, each a vertical gradient: c1 to c2,
         * c3 to c4, c4 to c5, then c6 to c7. Each gradient ends on the band's last row, so that
         * row gets the end color exactly. Without Graphics2D every band is flat c1.
         */
        private void paintGradient(Graphics g, Rectangle r, Color c1, Color c2, Color c3, Color c4, Color c5, Color c6, Color c7) {
            
            // gradient area1
            int g1Height = (int) Math.round(gradient1HeightToPaintHeightRatio_ * r.height);
            
            if (g instanceof Graphics2D) {
                GradientPaint p = new GradientPaint(r.x, r.y, c1,
                        r.x, r.y + g1Height - 1, c2);
                Graphics2D g2 = (Graphics2D) g;
                g2.setPaint(p);
            } else {
                g.setColor(c1);
            }
            g.fillRect(r.x, r.y, r.width, g1Height);
            
            // gradient area2a
            int g2Height = (int) Math.round(gradient2HeightToPaintHeightRatio_ * r.height);
            // The middle band is split in two with integer halving, the lower half taking any odd
            // row. Example: r.height 28 gives bands of 9, 3, 4 and 12 rows.
            int g2aHeight = g2Height / 2;
            
            if (g instanceof Graphics2D) {
                GradientPaint p = new GradientPaint(r.x, r.y + g1Height, c3,
                        r.x, r.y + g1Height + g2aHeight - 1, c4);
                Graphics2D g2 = (Graphics2D) g;
                g2.setPaint(p);
            } else {
                g.setColor(c1);
            }
            g.fillRect(r.x, r.y + g1Height, r.width, g2aHeight);
            
            // gradient area2b
            int g2bHeight = g2Height - g2aHeight;
            
            if (g instanceof Graphics2D) {
                GradientPaint p = new GradientPaint(r.x, r.y + g1Height + g2aHeight, c4,
                        r.x, r.y + g1Height + g2aHeight + g2bHeight - 1, c5);
                Graphics2D g2 = (Graphics2D) g;
                g2.setPaint(p);
            } else {
                g.setColor(c1);
            }
            g.fillRect(r.x, r.y + g1Height + g2aHeight, r.width, g2bHeight);
            
            // gradient area3
            int g3Height = (int) Math.round(gradient3HeightToPaintHeightRatio_ * r.height);
            
            if (g instanceof Graphics2D) {
                GradientPaint p = new GradientPaint(r.x, r.y + g1Height + g2aHeight + g2bHeight, c6,
                        r.x, r.y + g1Height + g2aHeight + g2bHeight + g3Height - 1, c7);
                Graphics2D g2 = (Graphics2D) g;
                g2.setPaint(p);
            } else {
                g.setColor(c1);
            }
            g.fillRect(r.x, r.y + g1Height + g2aHeight + g2bHeight, r.width, g3Height);
        }
    }
}
