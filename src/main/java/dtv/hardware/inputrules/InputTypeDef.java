package dtv.hardware.inputrules;

import dtv.hardware.keyboard.KeyboardInput;
import dtv.hardware.micr.MicrRead;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.Barcode;
import dtv.pos.iframework.hardware.IInput;
import dtv.util.config.IHasSourceDescription;

import java.lang.reflect.Constructor;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An input rule: input of the given kinds whose text matches the pattern becomes an event of the
 * given class (made with a constructor taking the input).
 */
public class InputTypeDef
    implements IHasSourceDescription {

  private static final Logger _logger = LogManager.getLogger(InputTypeDef.class);

  private final String _name;
  private final String _type;
  private final Pattern _pattern;
  private final Class<?>[] _inputClasses;
  private final Class<? extends IXstEvent> _eventClass;
  private final String[] _additionalMatchesAllowed;
  private final String _sourceDescription;

  /**
   * Constructor.
   *
   * @param argName the rule name
   * @param argType the input type the rule belongs to
   * @param argPattern the pattern the whole input text must match
   * @param argInputClasses the kinds of input the rule applies to; empty for all
   * @param argEventClass the event made from matching input
   * @param argAdditionalMatchesAllowed names of rules that may also match after this one
   * @param argSourceDescription where the rule is configured
   */
  public InputTypeDef(String argName, String argType, Pattern argPattern, Class<?>[] argInputClasses,
      Class<? extends IXstEvent> argEventClass, String[] argAdditionalMatchesAllowed, String argSourceDescription) {
    _name = argName;
    _type = argType;
    _pattern = argPattern;
    _inputClasses = argInputClasses.clone();
    _eventClass = argEventClass;
    _additionalMatchesAllowed = argAdditionalMatchesAllowed.clone();
    _sourceDescription = argSourceDescription;
  }

  /**
   * Applies the rule.
   *
   * @param argInput the input
   * @return the event, or null if the rule does not match
   * @throws ReflectiveOperationException if the event cannot be made
   */
  public IXstEvent checkRule(IInput argInput)
      throws ReflectiveOperationException {
    if (!appliesTo(argInput)) {
      return null;
    }
    String text = getText(argInput);
    if ((text == null) || ((_pattern != null) && !_pattern.matcher(text).matches())) {
      return null;
    }
    for (Constructor<?> ctor : _eventClass.getConstructors()) {
      Class<?>[] params = ctor.getParameterTypes();
      if ((params.length == 1) && params[0].isInstance(argInput)) {
        return (IXstEvent) ctor.newInstance(argInput);
      }
    }
    _logger.warn("{} has no public constructor taking {}", _eventClass.getName(), argInput.getClass().getName());
    return null;
  }

  /** @return names of rules that may also match after this one */
  public String[] getAdditionalMatchesAllowed() {
    return _additionalMatchesAllowed.clone();
  }

  /** @return the rule name */
  public String getName() {
    return _name;
  }

  /** {@inheritDoc} */
  @Override
  public String getSourceDescription() {
    return _sourceDescription;
  }

  /** @return the input type the rule belongs to */
  public String getType() {
    return _type;
  }

  /** {@inheritDoc} */
  @Override
  public String toString() {
    return "InputTypeDef[" + _name + " (" + _type + ") at " + _sourceDescription + "]";
  }

  private boolean appliesTo(IInput argInput) {
    if (_inputClasses.length == 0) {
      return true;
    }
    for (Class<?> cls : _inputClasses) {
      if (cls.isInstance(argInput)) {
        return true;
      }
    }
    return false;
  }

  private static String getText(IInput argInput) {
    if (argInput instanceof Barcode) {
      return ((Barcode) argInput).getData();
    }
    if (argInput instanceof KeyboardInput) {
      return ((KeyboardInput) argInput).getData();
    }
    if (argInput instanceof MicrRead) {
      return ((MicrRead) argInput).getRawData();
    }
    // other input (card swipes, signatures) has no plain text; only rules without a pattern apply
    return "";
  }
}
