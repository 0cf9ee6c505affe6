package dtv.hardware.fiscal.elements;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named fiscal printer operation with its text content and named attributes (e.g.
 * "printRecItem" with the description as content and price, quantity and VAT as attributes).
 */
public class FiscalJposCommand
    extends AbstractFiscalCommand {

  private final String _commandName;
  private final String _content;
  private final Map<String, String> _attributes = new LinkedHashMap<>();

  /**
   * Constructor.
   *
   * @param argCommandName the operation
   * @param argContent its main argument as text
   */
  public FiscalJposCommand(String argCommandName, String argContent) {
    _commandName = argCommandName;
    _content = argContent;
  }

  /**
   * Adds an attribute.
   *
   * @param argName the name
   * @param argValue the value
   */
  public void addAttribute(String argName, String argValue) {
    _attributes.put(argName, argValue);
  }

  /** {@inheritDoc} */
  @Override
  public String describe() {
    return _commandName + "(" + _content + ")" + _attributes;
  }

  /**
   * Gets an attribute.
   *
   * @param argName the name
   * @return the value, or null
   */
  public String getAttribute(String argName) {
    return _attributes.get(argName);
  }

  /** @return all attributes, read only */
  public Map<String, String> getAttributes() {
    return Collections.unmodifiableMap(_attributes);
  }

  /** @return the operation */
  public String getCommandName() {
    return _commandName;
  }

  /** @return the main argument */
  public String getContent() {
    return _content;
  }
}
