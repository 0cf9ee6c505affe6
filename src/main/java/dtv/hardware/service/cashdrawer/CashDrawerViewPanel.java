/*
 * Shows a cash drawer's state in a Swing panel and drives the CashDrawerModel through Open and
 * Close buttons, a lock toggle and a status label. The constructor hands the lock toggle's button
 * model to the model, subscribes to model status events and installs an application-wide key
 * dispatcher so Alt+C closes an open drawer. Status events are passed to UIServices.invoke, which
 * updates the label, the frame icon and the button enablement. shutdown must be called when the
 * panel is discarded, or the dispatcher stays registered.
 */
package dtv.hardware.service.cashdrawer;

import dtv.hardware.service.JposServiceFrame;
import dtv.ui.UIServices;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

class CashDrawerViewPanel extends JPanel {

  private static final long serialVersionUID = 1L;
  private static final Logger LOG = LogManager.getLogger(CashDrawerViewPanel.class);

  private static final int BUTTON_WIDTH = 100;
  private static final int BUTTON_HEIGHT = 40;
  private static final int STATUS_WIDTH = 240;

  private final KeyEventDispatcher _dispatcher;
  private final JposServiceFrame _frame;
  private final CashDrawerModel _model;
  private final JButton _closeButton;
  private final JButton _openButton;
  private final JLabel _statusLabel;

  /**
   * Matches only KEY_TYPED events for a lowercase 'c' with Alt held, so the pressed and released
   * events of the same keystroke are ignored and one keystroke triggers at most one close.
   */
  private static boolean isAltC(KeyEvent e) {
    return e.getID() == KeyEvent.KEY_TYPED && e.getKeyChar() == 'c' &&
        (e.getModifiersEx() & InputEvent.ALT_DOWN_MASK) == InputEvent.ALT_DOWN_MASK;
  }

  /**
   * Min, max and preferred size are all set to the same 100x40, so the GridBagLayout with fill
   * NONE never stretches or shrinks the button.
   */
  private static JButton makeButton(Action action) {
    JButton button = new JButton(action);
    Dimension dim = new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT);
    button.setMaximumSize(dim);
    button.setMinimumSize(dim);
    button.setPreferredSize(dim);
    return button;
  }

  private static JLabel makeStatusLabel() {
    JLabel label = new JLabel();
    Dimension statusSizeDimension = new Dimension(STATUS_WIDTH, 40);
    label.setMaximumSize(statusSizeDimension);
    label.setMinimumSize(statusSizeDimension);
    label.setPreferredSize(statusSizeDimension);
    label.setHorizontalAlignment(SwingConstants.CENTER);
    label.setHorizontalTextPosition(SwingConstants.LEADING);
    return label;
  }

  /**
   * Initialized as a field, before the constructor body runs, so its button model already exists
   * when the constructor passes it to the model.
   */
  private final JToggleButton _lockToggle = new JToggleButton();

  CashDrawerViewPanel(CashDrawerModel argModel) {
    _frame = JposServiceFrame.getInstance();
    _model = argModel;
    // The model receives the toggle's own ButtonModel, so both refer to the same lock state.
    _model.setLockedModel(_lockToggle.getModel());
    _model.addActionListener(this::onDrawerStateChanged);
    // The dispatcher sees every key event in the application before the focused component does;
    // returning false lets each event continue to normal dispatch.
    _dispatcher = e -> {
      if (isAltC(e)) {
        if (_model.isOpened()) {
          _model.close();
        }
      }
      return false;
    };
    _closeButton = makeButton(new AbstractAction("Close") {
      private static final long serialVersionUID = 1L;

      @Override
      public void actionPerformed(ActionEvent e) {
        _model.close();
      }
    });
    _openButton = makeButton(new AbstractAction("Open") {
      private static final long serialVersionUID = 1L;

      @Override
      public void actionPerformed(ActionEvent e) {
        _model.open();
      }
    });
    
    Dimension lockSizeDimension = new Dimension(40, 40);
    _lockToggle.setMaximumSize(lockSizeDimension);
    _lockToggle.setMinimumSize(lockSizeDimension);
    _lockToggle.setPreferredSize(lockSizeDimension);
    _lockToggle.setIcon(CashdrawerImages.getUnlocked());
    _lockToggle.setSelectedIcon(CashdrawerImages.getLocked());
    // Toggling the lock only recomputes which buttons are enabled; the status label and frame icon
    // are left unchanged.
    _lockToggle.addActionListener(e -> updateButtonState());
    
    _statusLabel = makeStatusLabel();

    setLayout(new GridBagLayout());
    // Row 0 holds Open, lock and Close in columns 0 to 2; row 1 holds the status label spanning
    // all three columns.
    add(_openButton, new GridBagConstraints(
        0, 0, 1, 1, 0, 0,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0),
        0, 0
    ));
    add(_lockToggle, new GridBagConstraints(
        1, 0, 1, 1, 0, 0,
        GridBagConstraints.CENTER,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0),
        0, 0
    ));
    add(_closeButton, new GridBagConstraints(
        2, 0, 1, 1, 0, 0,
        GridBagConstraints.NORTHEAST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0),
        0, 0
    ));
    add(_statusLabel, new GridBagConstraints(
        0, 1, 3, 1, 0, 0,
        GridBagConstraints.CENTER,
        GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0),
        0, 0
    ));
    // Brings the label and buttons in line with the model's current state, since the listener only
    // reacts to later changes.
    setOpened(_model.isOpened());

    // While registered, this dispatcher closes the drawer on Alt+C even when another window has
    // focus.
    KeyboardFocusManager.getCurrentKeyboardFocusManager()
        .addKeyEventDispatcher(_dispatcher);
  }

  void shutdown() {
    KeyboardFocusManager.getCurrentKeyboardFocusManager()
        .removeKeyEventDispatcher(_dispatcher);
  }

  /**
   * Only status values 0 and 1 change the display; any other value leaves it untouched.
   */
  private void onDrawerStateChanged(CashDrawerStatusEvent e) {
    UIServices.invoke(() -> {
      // JPOS status values: 0 = drawer closed, 1 = drawer opened
      switch (e.getType().toJposEnum()) {
        case 0:
          setOpened(false);
          break;
        case 1:
          setOpened(true);
          break;
        default:
          // do nothing
          break;
      }
    });
  }

  /**
   * When the drawer opens while the lock is selected, only a debug message is logged and the
   * label, icon and buttons are not refreshed; for example, with the lock on and the drawer
   * opened, the label still reads "closed".
   */
  private void setOpened(boolean argOpened) {
    if (argOpened) {
      if (_lockToggle.isSelected()) {
        LOG.debug("drawer is locked");
      } else {
        setStatus("opened", CashdrawerImages.getOpened());
      }
    } else {
      setStatus("closed", CashdrawerImages.getClosed());
    }
  }

  /**
   * Changes the shared frame's icon as well as the label, then recomputes the buttons.
   */
  private void setStatus(String argText, ImageIcon icon) {
    _frame.setIconImage(icon.getImage());
    _statusLabel.setIcon(icon);
    _statusLabel.setText(argText);
    updateButtonState();
  }

  /**
   * Close is enabled only while the drawer is open; Open is enabled only while it is closed and
   * unlocked. For example, closed and locked leaves both buttons disabled.
   */
  private void updateButtonState() {
    boolean opened = _model.isOpened();
    _closeButton.setEnabled(opened);
    if (_lockToggle.isSelected()) {
      _openButton.setEnabled(false);
    } else {
      _openButton.setEnabled(!opened);
    }
  }
}
