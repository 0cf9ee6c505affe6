package dtv.pos.ui.plaf.component;

import dtv.pos.ui.component.PosFocusBar;
import dtv.ui.UIResourceManager;
import dtv.ui.layout.TableLayout;
import dtv.ui.layout.TableLayoutConstraints;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Variant that stacks the instruction label above the text field in a two-row TableLayout. The
 * icon and description labels are not added.
 */
public final class PosFocusBarUI2
    extends PosFocusBarUI {

    /**
     * Creates the specified component's UI delegate
     *
     * @param c - the component who's UI delegate is to be created
     */
    public static ComponentUI createUI(final JComponent c) {
        return new PosFocusBarUI2();
    }

    @Override
    public void paint(final Graphics g, final JComponent c) {
    }

    /**
     * Layout the focus bar.
     *
     * @param focusBar the focus bar to lay out
     */
    @Override
    protected void layoutFocusBar(final PosFocusBar focusBar) {
        final TableLayout focusBarLayout = new TableLayout(2, 1);
        focusBarLayout.setVerticalStretch(true);
        // Uses the same resource keys that FocusBarLayout reads, but they are read again on each
        // layout instead of once per class.
        focusBarLayout.setMargins(UIResourceManager.getInstance().getInsets("_marginFocusBar"));
        focusBarLayout.setGaps(UIResourceManager.getInstance().getInsets("_gapsFocusBar"));
        focusBar.setLayout(focusBarLayout);

        focusBar.add(
            instructionLabel_,
            new TableLayoutConstraints(0,
                0,
                1,
                1,
                2, 2));
        focusBar.add(
            entryField_,
            new TableLayoutConstraints(1,
                0,
                1,
                1,
                2, 2));
    }
}
