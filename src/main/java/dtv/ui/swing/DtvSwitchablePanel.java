package dtv.ui.swing;

import dtv.ui.ISwitchableView;

import java.awt.Component;

public class DtvSwitchablePanel extends DtvPanel implements ISwitchableView {

    /** Serial version UID */
    private static final long serialVersionUID = 1L;

    /*
     * (non-Javadoc)
     * @see dtv.ui.ISwitchableView#setChildVisibility(java.awt.Component, java.lang.String, boolean)
     */
    @Override
    public void setChildVisibility(Component argComp, String argCompName, boolean argVisible) {
        // Each child fills the panel's own area, so switched children occupy the same area. Hiding
        // only toggles visibility and does not remove the child.
        argComp.setBounds(0, 0, this.getWidth(), this.getHeight());
        argComp.setVisible(argVisible);
    }
}
