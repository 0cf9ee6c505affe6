package dtv.util;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * A format usable from several threads at once: each thread works with its own copy of the format
 * that {@link #initialValue()} makes.
 */
public abstract class ThreadSafeFormat
    extends Format {

  private static final long serialVersionUID = 1L;

  private transient ThreadLocal<Format> _formats;

  @Override
  public StringBuffer format(Object argObject, StringBuffer argBuffer, FieldPosition argPosition) {
    return getFormat().format(argObject, argBuffer, argPosition);
  }

  /**
   * Makes the format that a thread uses.
   */
  public abstract Format initialValue();

  @Override
  public Object parseObject(String argSource, ParsePosition argPosition) {
    return getFormat().parseObject(argSource, argPosition);
  }

  private synchronized ThreadLocal<Format> getFormats() {
    if (_formats == null) {
      _formats = ThreadLocal.withInitial(this::initialValue);
    }
    return _formats;
  }

  private Format getFormat() {
    return getFormats().get();
  }
}
