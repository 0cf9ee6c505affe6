package dtv.util.sequence.builders;

/**
 * Gives the values of one sequence, formatted after its pattern.
 */
public interface ISequenceBuilder {

  /**
   * Releases the resources of the sequence.
   */
  void close();

  /**
   * Returns the largest value, formatted.
   */
  String getMaximum();

  /**
   * Returns the smallest (first) value, formatted.
   */
  String getMinimum();

  /**
   * Advances the sequence and returns the new value, formatted.
   */
  String getNextValue();

  /**
   * Returns the pattern of the values with each digit position shown as <code>argPlaceholder</code>
   * (e.g. "_" for an SQL LIKE), or <code>null</code> when the sequence has no pattern.
   */
  String getPattern(String argPlaceholder);

  /**
   * Tells whether the sequence has no stored value yet.
   */
  boolean isNew();

  /**
   * Returns the next value, formatted, without advancing.
   */
  String peekNext();

  /**
   * Returns the next value as a number, without advancing.
   */
  long peekNextLongValue();

  /**
   * Starts the sequence again.
   */
  void reset();

  /**
   * Makes the given value (formatted or plain digits) the last value given.
   */
  void setLast(String argValue);

  /**
   * Checks the configuration of the sequence.
   *
   * @throws dtv.util.config.ConfigException when the configuration is wrong
   */
  void validate();
}
