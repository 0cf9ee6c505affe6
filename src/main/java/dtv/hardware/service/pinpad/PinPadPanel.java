package dtv.hardware.service.pinpad;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A view for the SwingPinPad. Just draws a button which will "complete" the PIN entry when pressed.
 *
 */
public class PinPadPanel extends JPanel {
    private static final long serialVersionUID = 1L;

    final SwingPinPadService parent_;
    private boolean pinEntryEnabled_;

    private final JButton pinEnterButton = new JButton();

    /**
     * Class Constructor.
     *
     * @param argParent the parent service who is notified when the PIN entry button is pressed
     */
    public PinPadPanel(SwingPinPadService argParent) {
        parent_ = argParent;
        pinEnterButton.setText("Finish PIN Entry");
        pinEnterButton.setMinimumSize(new Dimension(100, 100));
        pinEnterButton.setMaximumSize(new Dimension(100, 100));
        pinEnterButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The button is disabled and hidden before the parent is notified, so a second
                // press cannot report completion twice.
                setPinEntryEnabled(false);
                // Always reports the same two fixed strings as the PIN and the additional security
                // information.
                parent_.pinEntryComplete("DB4F1A17B3FDFE6A", "FFFFABABAB000000082A");
            }
        });
        add(pinEnterButton);
        // Starts disabled and hidden; enablePINEntry turns it on.
        setPinEntryEnabled(false);
    }

    /**
     * Gets the enabled state of this PINPAD.
     * @return <code>true</code> if it is enabled, <code>false</code> otherwise
     */
    public boolean getPinEntryEnabled() {
        return pinEntryEnabled_;
    }

    /**
     * Enables or disables PIN entry.
     *
     * @param newValue <code>true</code> to enable, <code>false</code> to disable
     */
    public void setPinEntryEnabled(boolean newValue) {
        pinEntryEnabled_ = newValue;
        pinEnterButton.setEnabled(pinEntryEnabled_);
        // Visibility follows the enabled flag, so the button appears only while PIN entry is
        // enabled.
        pinEnterButton.setVisible(pinEntryEnabled_);
    }
}
