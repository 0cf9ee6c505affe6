/*
 * Builds the Swing panel for a simulated card reader: a "Card:" label, an editable combo box
 * filled from the callback's card list, and a "swipe" button. Pressing the button, or Alt+M while
 * the panel is enabled, passes the combo's current text to the callback's swipeOccurred. The
 * constructor reads getUiTitle and getCards from the callback straight away, so both must already
 * be filled when the panel is built. setEnabled adds or removes an application-wide key
 * dispatcher, which is what turns the Alt+M shortcut on and off.
 */
package dtv.hardware.service.msr;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

class MsrViewPanel
    extends JPanel
{
    private static final long serialVersionUID = 1L;

    /**
     * The empty combo set here is replaced by makeCardCombo during construction, so doSwipe always
     * reads the combo that is actually shown.
     */
    private JComboBox<String> cardCombo_ = new JComboBox<>();
    private final ISwingMsrCallback parent_;
    private final KeyEventDispatcher dispatcher_ = (KeyEvent e) ->
    {
        if (e.getID() == KeyEvent.KEY_TYPED)
        {
            // Only a typed 'm' with Alt held counts; other keys and key presses or releases are
            // ignored.
            if (('m' == e.getKeyChar()) && ((e.getModifiersEx() & KeyEvent.ALT_DOWN_MASK) == KeyEvent.ALT_DOWN_MASK))
            {
                doSwipe();
            }
        }
        // Returning false leaves the key event unconsumed, so normal dispatch to the focused
        // component still happens.
        return false;
    };

    /**
     * Constructor
     * 
     * @param argParent
     */
    public MsrViewPanel(ISwingMsrCallback argParent)
    {
        super(new GridBagLayout());

        parent_ = argParent;
        setBorder(new TitledBorder(parent_.getUiTitle()));
        setRequestFocusEnabled(true);

        GridBagConstraints con = new GridBagConstraints();
        con.gridx = 0;
        con.gridy = 0;
        add(new JLabel("Card:"), con);
        // A 2-pixel right inset leaves a gap between the combo box and the swipe button.
        con.insets.right = 2;

        con.fill = GridBagConstraints.HORIZONTAL;
        con.gridx += 1;
        add(makeCardCombo(), con);
        // The inset and fill are reset so the button keeps its natural size instead of stretching
        // like the combo.
        con.insets.right = 0;
        con.fill = GridBagConstraints.NONE;
        con.gridx += 1;
        add(makeSwipeButton(), con);
    }

    /**
     * Set whether or not this panel is enabled. Enabled means that the user can interact with the application simulator.
     * 
     * @param argEnabled
     */
    @Override
    public void setEnabled(boolean argEnabled)
    {
        KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // Registering with the current KeyboardFocusManager makes Alt+M work no matter which
        // component has focus; removing it on disable stops swipes from the keyboard.
        if (argEnabled)
        {
            kfm.addKeyEventDispatcher(dispatcher_);
        }
        else
        {
            kfm.removeKeyEventDispatcher(dispatcher_);
        }
        super.setEnabled(argEnabled);
    }

    /**
    * Pass the selected card data to the parent as a swipe.
    *
    */
    private void doSwipe()
    {
        Object selected = cardCombo_.getSelectedItem();
        // With no selection and no typed text there is nothing to swipe, so the callback is not
        // called.
        if (selected == null)
        {
            return;
        }
        parent_.swipeOccurred(selected.toString());
    }

    /**
     * Create and return the Card choice combo box.
     * 
     * @return JComboBox<String>
     */
    private JComboBox<String> makeCardCombo()
    {
        JComboBox<String> combo = new JComboBox<>();
        Dimension size = new Dimension(250, 30);
        combo.setMaximumSize(size);
        combo.setMinimumSize(size);
        combo.setPreferredSize(size);

        // Being editable lets the user type any swipe string, not only the configured cards.
        combo.setEditable(true);
        combo.setMaximumRowCount(12);
        // Items appear in the iteration order of the collection the callback returns.
        parent_.getCards().stream().forEach(c -> combo.addItem(c));
        cardCombo_ = combo;

        return combo;
    }

    /**
     * Create and return the Swipe UI button.
     * 
     * @return JButton
     */
    private JButton makeSwipeButton()
    {
        JButton swipeButton = new JButton("swipe");
        swipeButton.addActionListener(e -> doSwipe());
        return swipeButton;
    }
}
