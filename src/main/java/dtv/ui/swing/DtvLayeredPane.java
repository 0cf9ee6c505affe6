/*
 * A layered pane that meets the switchable-view contract by switching the visibility of the passed
 * component directly.
 */
package dtv.ui.swing;

import dtv.ui.ISwitchableView;

import java.awt.Component;

import javax.swing.JLayeredPane;

public class DtvLayeredPane
    extends JLayeredPane
    implements ISwitchableView {

    private static final long serialVersionUID = 1L;

    /**
     * {@inheritDoc}
     *
     * @see dtv.ui.ISwitchableView#setChildVisibility(java.awt.Component,
     *      java.lang.String, boolean)
     */
    @Override
    public void setChildVisibility(Component argComp, String argCompName, boolean argVisible) {
        // Acts on the given component itself, with no lookup by name.
        argComp.setVisible(argVisible);
    }
}
