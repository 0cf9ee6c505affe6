package dtv.ui.swing;

import dtv.pos.ui.UIPaint;
import dtv.ui.IUIResourceManager;
import dtv.ui.UIResourceManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Combobox renderer.
 *
 */
public class DtvComboBoxRenderer
        extends BasicComboBoxRenderer {

    /**
     * The look and feel UI ID for this component.
     */
    public static final String UI_CLASS_ID = "DtvComboBoxRenderer";

    /**
     * Shared resource manager; the item margin is read from it once per renderer.
     */
    static final IUIResourceManager UIRM = UIResourceManager.getInstance();

    private static final long serialVersionUID = 1L;

    private Border insetBorder_;
    private Color background2_;
    private final Color selectedBackground_;
    private final Color selectedBackground2_;
    private final Color selectedForeground_;

    private UIPaint paint_;

    /**
     * Instantiates a combo box renderer.
     */
    public DtvComboBoxRenderer() {
        // Example: insets (2, 4, 2, 4) give 2 px of padding above and below each item and 4 px
        // left and right.
        Insets margin = UIRM.getInsets("_marginComboBoxItem");
        insetBorder_ = BorderFactory.createEmptyBorder(margin.top, margin.left, margin.bottom, margin.right);
        // Selection colors are read once here, so a later UIManager change does not reach an
        // existing renderer.
        selectedBackground_ = UIManager.getColor("PosPrettyList.selectionBackground");
        selectedBackground2_ = UIManager.getColor("PosPrettyList.selectionBackground2");
        selectedForeground_ = UIManager.getColor("PosPrettyList.selectionForeground");
    }

    /**
     * Returns the background2 for this renderer.
     */
    public Color getBackground2() {
        return background2_;
    }

    /**
     * @see javax.swing.plaf.basic.BasicComboBoxRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
     */
    @Override
    public Component getListCellRendererComponent(JList argList, Object argValue, int argIndex, boolean argIsSelected, boolean argCellHasFocus) {
        // One instance paints every cell, so border, colors, font and content are all set again on
        // each call.
        setBorder(insetBorder_);

        if (argIsSelected) {
            setBackground(selectedBackground_);
            setBackground2(selectedBackground2_);
            setForeground(selectedForeground_);
        } else {
            setBackground(argList.getBackground());
            // Unselected cells clear background2, so the second selection color does not carry
            // over to the next cell painted.
            setBackground2(null);
            setForeground(argList.getForeground());
        }

        setFont(argList.getFont());

        if (argValue instanceof Icon) {
            setIcon((Icon) argValue);
        } else {
            // A null value shows as empty text.
            setText((argValue == null) ? "" : argValue.toString());
        }

        return this;
    }

    /**
     * Returns the look and feel UI ID for this component.
     */
    @Override
    public String getUIClassID() {
        return UI_CLASS_ID;
    }

    /**
     * Returns the UI paint for this renderer.
     */
    public UIPaint getUIPaint() {
        return paint_;
    }

    /**
     * Changes the background2 for this renderer.
     */
    public void setBackground2(Color argColor) {
        background2_ = argColor;
    }

    /**
     * Changes the UI paint for this renderer and repaints it if the paint changed.
     *
     * @param paint
     */
    public void setUIPaint(UIPaint paint) {
        // Compares by reference; only a different paint object triggers relayout and repaint.
        if (getUIPaint() != paint) {
            paint_ = paint;
            revalidate();
            repaint();
        }
    }
}
