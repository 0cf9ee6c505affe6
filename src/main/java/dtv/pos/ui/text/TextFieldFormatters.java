package dtv.pos.ui.text;

import java.util.function.Supplier;

import javax.swing.JFormattedTextField;

/**
 * The pair of formatters of a text field: one used while the field is edited, one used to show its
 * value otherwise. Formatters made from an input type are made anew for each request, since a
 * formatter can serve only one field at a time.
 */
public class TextFieldFormatters {

  /** The formatters of a field of the default input type. */
  public static final TextFieldFormatters DEFAULT = new TextFieldFormatters(TextFieldInputType.DEFAULT);

  private final Supplier<JFormattedTextField.AbstractFormatter> _editFormatter;
  private final Supplier<JFormattedTextField.AbstractFormatter> _displayFormatter;

  /**
   * Creates the formatters of an input type, without a pattern, for both editing and display.
   *
   * @param argInputType the input type
   */
  public TextFieldFormatters(TextFieldInputType argInputType) {
    _editFormatter = () -> TextFieldFormatterFactory.getInstance().getFormatter(argInputType, null);
    _displayFormatter = _editFormatter;
  }

  /**
   * Uses the given formatters.
   *
   * @param argEditFormatter the formatter used while editing
   * @param argDisplayFormatter the formatter used to show the value
   */
  public TextFieldFormatters(JFormattedTextField.AbstractFormatter argEditFormatter,
      JFormattedTextField.AbstractFormatter argDisplayFormatter) {
    _editFormatter = () -> argEditFormatter;
    _displayFormatter = () -> argDisplayFormatter;
  }

  /**
   * Gets the formatter used while the field is edited.
   *
   * @return the edit formatter
   */
  public JFormattedTextField.AbstractFormatter getEditFormatter() {
    return _editFormatter.get();
  }

  /**
   * Gets the formatter used to show the value.
   *
   * @return the display formatter
   */
  public JFormattedTextField.AbstractFormatter getDisplayFormatter() {
    return _displayFormatter.get();
  }
}
