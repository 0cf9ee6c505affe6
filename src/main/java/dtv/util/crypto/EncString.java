package dtv.util.crypto;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Sensitive text (a password, card track data ...) that must not show up in logs: its
 * {@link #toString()} hides the content, which only {@link #getSensitiveData(EncString)} gives.
 */
public final class EncString {

  private static final EncString BLANK = new EncString(new char[0]);

  private final char[] _data;

  /**
   * Returns an empty sensitive text.
   */
  public static EncString blank() {
    return BLANK;
  }

  /**
   * Returns the content of the sensitive text.
   *
   * @return the content, or <code>null</code> for <code>null</code>
   */
  public static String getSensitiveData(EncString argValue) {
    return (argValue == null) ? null : new String(argValue._data);
  }

  /**
   * Tells whether the value is <code>null</code>, empty sensitive text or an empty string.
   */
  public static boolean isEmpty(Object argValue) {
    if (argValue == null) {
      return true;
    }
    if (argValue instanceof EncString) {
      return ((EncString) argValue)._data.length == 0;
    }
    if (argValue instanceof CharSequence) {
      return ((CharSequence) argValue).length() == 0;
    }
    return false;
  }

  /**
   * Makes sensitive text of UTF-8 bytes.
   *
   * @return the text, or <code>null</code> for <code>null</code>
   */
  public static EncString valueOf(byte[] argBytes) {
    return (argBytes == null) ? null : new EncString(new String(argBytes, StandardCharsets.UTF_8).toCharArray());
  }

  /**
   * Makes sensitive text of a string.
   *
   * @return the text, or <code>null</code> for <code>null</code>
   */
  public static EncString valueOf(String argText) {
    return (argText == null) ? null : new EncString(argText.toCharArray());
  }

  private EncString(char[] argData) {
    _data = argData;
  }

  @Override
  public boolean equals(Object argOther) {
    return (argOther instanceof EncString) && Arrays.equals(_data, ((EncString) argOther)._data);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(_data);
  }

  /**
   * Returns the number of characters of the content.
   */
  public int length() {
    return _data.length;
  }

  /**
   * Hides the content: gives one '*' per character.
   */
  @Override
  public String toString() {
    char[] masked = new char[_data.length];
    Arrays.fill(masked, '*');
    return new String(masked);
  }
}
