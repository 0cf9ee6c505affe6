/*
 * Provides a small Swing panel for simulating a barcode scan. The user picks a symbology, types or
 * chooses barcode text, and presses the scan button or Alt+S. The constructor fills both combo
 * boxes from the owning service, wires the button and registers a global key dispatcher. doScan
 * strips the text up to the first pipe, adds the symbology ID in front and passes the result to
 * the service's scanOccurred. It then remembers new text in the data combo. setEnabled adds or
 * removes the dispatcher only on a real state change, so registration follows the enabled state.
 */
package dtv.hardware.service.scanner;

import dtv.barcode.BarcodeType;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * JPanel for SwingScannerService to display UI
 */
class ScannerViewPanel
    extends JPanel {
  private static final long serialVersionUID = 1L;
  private final JComboBox<Symbology> barcodeTypeCombo_;
  private final JComboBox<String> scanData_;
  private final SwingScannerService parent_;
  private final JButton scanButton_;

  /**
   * Create the Symbology combo box
   */
  private static JComboBox<Symbology> makeBarcodeTypeCombo(SwingScannerService argParent) {
    JComboBox<Symbology> combo = new JComboBox<>();
    combo.setEditable(false);
    combo.setMaximumRowCount(13);
    Symbology code93 = null;
    Symbology interleaved2of5 = null;
    // Sorts by barcode type name, ignoring case, so the list order does not depend on the order
    // the service returns symbologies in.
    List<Symbology> symbologies = argParent.getSymbologies().stream().sorted(
        (s1, s2) -> s1.getBarcodeType().getName().toLowerCase().compareTo(s2.getBarcodeType().getName().toLowerCase()))
        .collect(Collectors.toList());
    for (Symbology symbology : symbologies) {
      combo.addItem(symbology);
      if (symbology.getBarcodeType() == BarcodeType.CODE93) {
        code93 = symbology;
      } else if (symbology.getBarcodeType() == BarcodeType.INTERLEAVED_2_OF_5) {
        interleaved2of5 = symbology;
      }
    }
    // Default selection prefers CODE93, then Interleaved 2 of 5. If neither is present, the combo
    // keeps its own default, which for a default model is the first item added.
    if (code93 != null) {
      combo.setSelectedItem(code93);
    } else if (interleaved2of5 != null) {
      combo.setSelectedItem(interleaved2of5);
    }
    return combo;
  }

  /**
   * Create the scan data input
   */
  private static JComboBox<String> makeScanData(
      SwingScannerService argParent,
      Dimension size) {
    JComboBox<String> combo = new JComboBox<>();
    combo.setMaximumSize(size);
    combo.setMinimumSize(size);
    // Minimum, maximum and preferred sizes are all pinned to the size passed in. The constructor
    // passes the symbology combo's preferred size, so both columns match.
    combo.setPreferredSize(size);
    combo.setEditable(true);
    combo.setMaximumRowCount(12);
    for (String card : argParent.getBarcodes()) {
      combo.addItem(card);
    }
    return combo;
  }

  /**
   * Registered with the keyboard focus manager, so Alt+S triggers a scan whichever component has
   * focus. Returning false lets every key event continue through normal dispatch.
   */
  private final KeyEventDispatcher dispatcher_ = (e) -> {
    if (e.getID() == KeyEvent.KEY_TYPED) {
      if ((e.getKeyChar() == 's')
          && ((e.getModifiersEx() & KeyEvent.ALT_DOWN_MASK) == KeyEvent.ALT_DOWN_MASK)) {
        doScan();
      }
    }
    return false;
  };

  /**
   * Builds one row in a GridBagLayout: symbology combo, scan data combo, then the button. The
   * button is not stretched and has no right inset. The panel starts enabled, so the dispatcher is
   * registered here to match.
   */
  public ScannerViewPanel(SwingScannerService argParent) {
    super(new GridBagLayout());
    parent_ = argParent;
    setBorder(new TitledBorder(argParent.getUiTitle()));
    setRequestFocusEnabled(true);
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.insets.right = 2;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    /*
     * Add Barcode Type combo box
     */
    add(barcodeTypeCombo_ = makeBarcodeTypeCombo(argParent), constraints);
    constraints.gridx++;
    /*
     * Add scan data combo box
     */
    add(scanData_ = makeScanData(argParent, barcodeTypeCombo_.getPreferredSize()), constraints);
    /*
     * Add scan button
     */
    scanButton_ = new JButton("scan");
    scanButton_.addActionListener((e) -> doScan());
    constraints.gridx++;
    constraints.insets.right = 0;
    constraints.fill = GridBagConstraints.NONE;
    add(scanButton_, constraints);
    /*
     * Add keyboard watcher; this goes away if not enabled.
     */
    handleKeyEventDispatcher(true);
  }

  @Override
  public void setEnabled(boolean argEnabled) {
    // Acts only on a real change, so each add of the dispatcher is paired with one remove.
    if (argEnabled != isEnabled()) {
      handleKeyEventDispatcher(argEnabled);
      scanButton_.setEnabled(argEnabled);
    }
    super.setEnabled(argEnabled);
  }

  /**
   * Transfer scanned data to the parent instance.
   */
  private void doScan() {
    // Reads the editor's text rather than the selected item, so text that is typed but not yet
    // committed is still used.
    String input = ((JTextField)scanData_.getEditor().getEditorComponent()).getText();
    // Empty input does nothing: no scan event and no history entry.
    if (!input.isEmpty()) {
      Symbology symbology = (Symbology)barcodeTypeCombo_.getSelectedItem();
      // For input "abc|12345" the barcode part is "12345", and the scan data is the selected
      // symbology's ID followed by "12345". The full input "abc|12345" is what gets stored as
      // history.
      parent_.scanOccurred(symbology.getID() + extractBarcode(input));
      if (isNewEntry(input)) {
        scanData_.addItem(input);
        // Selects the entry just appended, which is always the last index.
        scanData_.setSelectedIndex(scanData_.getModel().getSize() - 1);
      }
    }
  }

  /**
   * Scan gun's use pipe character to separate symbology from code; need to
   * purge the symbology.  If no pipe, just return the barcode.
   */
  private String extractBarcode(String argInput) {
    // Only the first pipe counts: "a|b|c" yields "b|c", and "|" yields an empty string.
    int x = argInput.indexOf('|');
    if (x < 0) {
      return argInput;
    } else {
      return argInput.substring(x + 1);
    }
  }

  /**
   * Add or remove the key dispatcher based on argument value.
   */
  private void handleKeyEventDispatcher(boolean argEnabled) {
    KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    if (argEnabled) {
      kfm.addKeyEventDispatcher(dispatcher_);
    } else {
      kfm.removeKeyEventDispatcher(dispatcher_);
    }
  }

  /**
   * Return true if argInput is not already in the scan data combo box.
   */
  private boolean isNewEntry(String argInput) {
    // Linear, case-sensitive match against every entry currently in the model.
    ComboBoxModel<String> model = scanData_.getModel();
    for (int i = 0; i < model.getSize(); i++) {
      if (model.getElementAt(i).equals(argInput)) {
        return false;
      }
    }
    return true;
  }

}
