package dtv.pos.ui.focustraversal;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.ui.component.PosFocusBar;
import dtv.pos.ui.component.PosPrettyLabel;
import dtv.pos.ui.component.PosTextPane;
import dtv.ui.swing.lists.grouping.DtvGroupingList;
import dtv.ui.swing.lists.grouping.GroupHeader;
import dtv.ui.swing.lists.grouping.GroupItem;

import java.awt.Component;
import java.awt.ContainerOrderFocusTraversalPolicy;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * <p>A
 * {@link javax.swing.FocusTraversalPolicy FocusTraversalPolicy}
 * implementation for Xstore. This only accepts a fixed set of control types, or only text fields when
 * focus traversal is not allowed by configuration.</p>
 */
public class XstoreFocusTraversalPolicy extends ContainerOrderFocusTraversalPolicy {

    private static final long serialVersionUID = 841360267486529130L;

    /**
     * <p>Changes default behavior so that only components accepted by the default policy that are also
     * recognized controls can get focus.</p>
     *
     * @param aComponent the component to be tested
     * @return <code>true</code> if the component can receive focus; <code>false</code> otherwise
     */
    @Override
    protected boolean accept(Component aComponent) {
        // Both tests must pass: the default container-order rules (visible, displayable, enabled,
        // focusable) and the control-type check below.
        return super.accept(aComponent)
                && isControl(aComponent);
    }

    private boolean isControl(Component c) {
        // The setting is read on every call, so a change to it takes effect at the next focus
        // traversal.
        if (ConfigurationMgr.getAllowFocusTraversal()) {
            return (c instanceof JButton
                    || c instanceof JCheckBox
                    || c instanceof PosFocusBar
                    || c instanceof JList
                    || c instanceof JTable
                    || c instanceof JTextArea
                    || c instanceof JScrollPane
                    || c instanceof JTextField
                    || c instanceof JEditorPane
                    || c instanceof JTabbedPane
                    || c instanceof DtvGroupingList
                    || c instanceof GroupHeader
                    || c instanceof GroupItem
                    || c instanceof PosTextPane
                    || c instanceof PosPrettyLabel)
                    && (c.getHeight() > 0 || c.getWidth() > 0);
        } else {
            // In restricted mode only text fields can take focus, and there is no size check.
            return c instanceof JTextField;
        }
    }
}
