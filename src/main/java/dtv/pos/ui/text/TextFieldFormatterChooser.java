package dtv.pos.ui.text;

import javax.swing.JFormattedTextField;

/**
 * Gives a text field its edit formatter while it has the focus and its display formatter
 * otherwise.
 */
public class TextFieldFormatterChooser
    extends JFormattedTextField.AbstractFormatterFactory {

  private TextFieldFormatters _formatters = TextFieldFormatters.DEFAULT;

  /**
   * Sets the formatters to choose from.
   *
   * @param argFormatters the formatters; <code>null</code> for the default ones
   */
  public void setFormatters(TextFieldFormatters argFormatters) {
    _formatters = (argFormatters == null) ? TextFieldFormatters.DEFAULT : argFormatters;
  }

  @Override
  public JFormattedTextField.AbstractFormatter getFormatter(JFormattedTextField argField) {
    return ((argField != null) && argField.hasFocus()) ? _formatters.getEditFormatter()
        : _formatters.getDisplayFormatter();
  }
}
