package dtv.pos.framework.ui;

import dtv.pos.iframework.ui.IUIController;
import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.ui.UIServices;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Controls the station's own windows: shows views as dialogs, and knows whether the user's input
 * is restricted to the menu (a menu choice is the only input taken).
 */
public class UIController implements IUIController {

    private volatile boolean _inputRestrictedToMenu;

    /** {@inheritDoc} */
    @Override
    public void showDialog(IXstViewComponent argView, String argTitle, Component argRelativeTo, boolean argModal,
            boolean argUndecorated) {
        UIServices.invoke(() -> {
            Window owner = (argRelativeTo == null) ? null : SwingUtilities.getWindowAncestor(argRelativeTo);
            JDialog dialog = new JDialog(owner, argTitle);
            dialog.setModal(argModal);
            dialog.setUndecorated(argUndecorated);
            dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            dialog.getContentPane().add(argView.getDisplayComponent());
            dialog.pack();
            dialog.setLocationRelativeTo(argRelativeTo);
            dialog.addWindowListener(new WindowAdapter() {
                @Override
                public void windowOpened(WindowEvent argEvent) {
                    if (argView.getFocusComponent() != null) {
                        argView.getFocusComponent().requestFocusInWindow();
                    }
                }
            });
            dialog.setVisible(true);
        });
    }

    /**
     * Tells whether the user's input is restricted to the menu.
     *
     * @return true if only a menu choice is taken
     */
    @Override
    public boolean isInputRestrictedToMenu() {
        return _inputRestrictedToMenu;
    }

    /**
     * Sets whether the user's input is restricted to the menu.
     *
     * @param argRestricted true if only a menu choice is taken
     */
    public void setInputRestrictedToMenu(boolean argRestricted) {
        _inputRestrictedToMenu = argRestricted;
    }
}
