/*
 * Turns the numbers an ISequenceStrategy keeps into the text of a sequence, and turns text back
 * into numbers. Each read goes through next(), which passes the whole configuration to the
 * strategy on every call, so only the strategy holds state. The number then goes through format(),
 * which fills the '#' positions of the pattern after applyParameters has put in the parameters.
 * setLast goes the other way, through parse() and then the strategy.
 */
package dtv.util.sequence.builders;

import java.io.IOException;
import java.text.Format;
import java.text.MessageFormat;
import java.text.NumberFormat;

import dtv.util.config.ConfigException;
import dtv.util.sequence.SequenceConfig;
import dtv.util.sequence.SequenceFactory;
import dtv.util.sequence.providers.ISequenceStrategy;

/**
 * A sequence whose values are numbers kept by a storage strategy and formatted after the
 * configured pattern: each '#' is a digit of the zero-padded number, {0}, {1} ... are the sequence
 * parameters, everything else is kept. Without a pattern the values are the plain numbers.
 */
public class PatternSequenceBuilder
    implements ISequenceBuilder {

  private final SequenceFactory _factory;
  private final SequenceConfig _config;
  private final Object[] _parameters;
  private final ISequenceStrategy _strategy;

  /**
   * @param argFactory the factory, which tells whether training mode is on
   * @param argConfig the configuration of the sequence
   * @param argParameters the sequence parameters, or <code>null</code>
   * @param argStrategy the storage of the sequence
   */
  public PatternSequenceBuilder(SequenceFactory argFactory, SequenceConfig argConfig, Object[] argParameters,
      ISequenceStrategy argStrategy) {

    _factory = argFactory;
    _config = argConfig;
    // A null parameter array becomes empty, so applyParameters can return the pattern untouched.
    // The array is copied, so a caller changing its own array later does not change the values.
    _parameters = (argParameters == null) ? new Object[0] : argParameters.clone();
    _strategy = argStrategy;
  }

  @Override
  public void close() {
    _strategy.close();
  }

  @Override
  public String getMaximum() {
    return format(_config.getMaximumValue());
  }

  @Override
  public String getMinimum() {
    // The initial value is the one before the first, so the first value is one increment above it:
    // initial 0, increment 1 and pattern "###" give "001".
    return format(_config.getInitialValue() + _config.getIncrement());
  }

  @Override
  public String getNextValue() {
    return format(next(true));
  }

  @Override
  public String getPattern(String argPlaceholder) {
    String pattern = _config.getPattern();
    if (pattern == null) {
      return null;
    }
    return applyParameters(pattern).replace("#", argPlaceholder);
  }

  @Override
  public boolean isNew() {
    // The strategy's isNew takes only the mode, not the id or the file, so a read that stores
    // nothing is made first.
    next(false);
    return _strategy.isNew(_factory.isTrainingMode());
  }

  @Override
  public String peekNext() {
    return format(next(false));
  }

  @Override
  public long peekNextLongValue() {
    return next(false);
  }

  @Override
  public void reset() {
    _strategy.reset(_config.getId(), _config.getFileName(), _config.isRetailLocationLevel(), _config.getInitialValue());
  }

  @Override
  public void setLast(String argValue) {
    // parse runs outside the try, so its ConfigException reaches the caller as it is; only storage
    // failures are wrapped.
    long value = parse(argValue);
    try {
      _strategy.setSequenceValue(_config.getId(), _config.getFileName(), _config.isRetailLocationLevel(), value);
    }
    catch (IOException ex) {
      throw new ConfigException("cannot store the value of sequence " + _config.getId(), ex);
    }
  }

  @Override
  public void validate() {
    String pattern = _config.getPattern();
    if (pattern == null) {
      return;
    }
    // Counts '#' in the raw pattern: with "R###", a maximum of 999 passes and 1000 fails, because
    // "1000" has four digits.
    int digits = 0;
    for (char c : pattern.toCharArray()) {
      if (c == '#') {
        digits++ ;
      }
    }
    if (Long.toString(_config.getMaximumValue()).length() > digits) {
      throw new ConfigException("maximum " + _config.getMaximumValue() + " of sequence " + _config.getId()
          + " does not fit the " + digits + " digits of pattern [" + pattern + "]");
    }
    if (_config.getInitialValue() >= _config.getMaximumValue()) {
      throw new ConfigException("initial value of sequence " + _config.getId() + " is not below its maximum");
    }
  }

  private String applyParameters(String argPattern) {
    if (_parameters.length == 0) {
      return argPattern;
    }
    // quote the digit positions so that MessageFormat leaves them alone
    MessageFormat format = new MessageFormat(argPattern.replace("'", "''"));
    // A placeholder such as {0} with no format type has a null entry here; a Number parameter
    // there gets a plain NumberFormat without grouping, so 12345 stays "12345" and not "12,345".
    // The loop stops at the shorter of the two arrays.
    Format[] formats = format.getFormatsByArgumentIndex();
    for (int i = 0; (i < formats.length) && (i < _parameters.length); i++ ) {
      if ((formats[i] == null) && (_parameters[i] instanceof Number)) {
        NumberFormat plain = NumberFormat.getInstance(format.getLocale());
        plain.setGroupingUsed(false);
        format.setFormatByArgumentIndex(i, plain);
      }
    }
    return format.format(_parameters);
  }

  private String format(long argValue) {
    String pattern = _config.getPattern();
    if (pattern == null) {
      return Long.toString(argValue);
    }
    // '#' is counted after the parameters are applied, so the padding matches the text that is
    // filled.
    String text = applyParameters(pattern);
    String digits = Long.toString(argValue);
    int digitCount = 0;
    for (char c : text.toCharArray()) {
      if (c == '#') {
        digitCount++ ;
      }
    }
    // With text "A-##" and value 123, the first run of '#' becomes "123" and any later '#' is
    // dropped, giving "A-123".
    if (digits.length() > digitCount) {
      // the number is wider than the pattern: keep the whole number
      return text.replaceFirst("#+", java.util.regex.Matcher.quoteReplacement(digits)).replace("#", "");
    }
    // With text "A-####" and value 42, the padding is "0042", and the positions are filled from
    // left to right, giving "A-0042".
    String padded = dtv.util.StringUtils.fill('0', digitCount - digits.length()) + digits;
    StringBuilder sb = new StringBuilder(text.length());
    int index = 0;
    for (char c : text.toCharArray()) {
      sb.append((c == '#') ? padded.charAt(index++ ) : c);
    }
    return sb.toString();
  }

  private long next(boolean argIncrement) {
    return _strategy.getNextSequence(_config.getId(), _config.getFileName(), _config.isRetailLocationLevel(),
        argIncrement, _config.getIncrement(), _config.getMaximumValue(), _config.getInitialValue());
  }

  private long parse(String argValue) {
    // Plain digits such as " 42 " parse directly to 42.
    String value = argValue.trim();
    try {
      return Long.parseLong(value);
    }
    catch (NumberFormatException ex) {
      // a formatted value: take its digit positions
      String pattern = _config.getPattern();
      String text = (pattern == null) ? null : applyParameters(pattern);
      StringBuilder digits = new StringBuilder();
      // When the value is as long as the filled pattern, only the characters at '#' positions
      // count: "A-0042" against "A-####" gives 42. Otherwise every digit is kept, including any in
      // the literal text.
      if ((text != null) && (text.length() == value.length())) {
        for (int i = 0; i < text.length(); i++ ) {
          if (text.charAt(i) == '#') {
            digits.append(value.charAt(i));
          }
        }
      }
      else {
        for (char c : value.toCharArray()) {
          if (Character.isDigit(c)) {
            digits.append(c);
          }
        }
      }
      // Text with no usable digits is rejected here. Characters at '#' positions that are not
      // digits make the parse below throw NumberFormatException.
      if (digits.length() == 0) {
        throw new ConfigException("[" + argValue + "] is not a value of sequence " + _config.getId());
      }
      return Long.parseLong(digits.toString());
    }
  }
}
