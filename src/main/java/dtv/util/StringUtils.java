package dtv.util;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.commons.text.StringSubstitutor;

/**
 * String helpers shared by the application.
 */
public final class StringUtils {

  /** The line separator of the platform. */
  public static final String NEW_LINE = System.lineSeparator();

  /**
   * Appends <code>argLine</code> followed by a line separator.
   *
   * @param argBuilder the builder to append to
   * @param argLine the text to append; <code>null</code> appends nothing but the line separator
   * @return <code>argBuilder</code>
   */
  public static StringBuilder appendLine(StringBuilder argBuilder, String argLine) {
    if (argLine != null) {
      argBuilder.append(argLine);
    }
    return argBuilder.append(NEW_LINE);
  }

  /**
   * Returns a string of <code>argCount</code> copies of <code>argChar</code>.
   */
  public static String fill(char argChar, int argCount) {
    if (argCount <= 0) {
      return "";
    }
    char[] chars = new char[argCount];
    java.util.Arrays.fill(chars, argChar);
    return new String(chars);
  }

  /**
   * Tells whether the text is a whole number: digits, optionally preceded by a minus sign. A lone
   * minus sign passes, so a number being typed can start with it.
   */
  public static boolean isDigit(String argText) {
    return isDigit(argText, '-', null);
  }

  /**
   * Tells whether the text is a whole number in the given symbols: digits, optionally preceded by
   * the minus sign of the symbols.
   */
  public static boolean isDigit(String argText, DecimalFormatSymbols argSymbols) {
    return isDigit(argText, argSymbols.getMinusSign(), argSymbols);
  }

  /**
   * Tells whether the text is <code>null</code> or has no characters.
   */
  public static boolean isEmpty(String argText) {
    return (argText == null) || argText.isEmpty();
  }

  /**
   * Tells whether the text is a decimal number in the given symbols: digits with at most one
   * decimal separator, optionally preceded by the minus sign.
   */
  public static boolean isNumber(String argText, DecimalFormatSymbols argSymbols) {
    if (isEmpty(argText)) {
      return false;
    }
    String text = argText;
    if (text.charAt(0) == argSymbols.getMinusSign()) {
      text = text.substring(1);
      if (text.isEmpty()) {
        return true;
      }
    }
    return isPositiveNumber(text, argSymbols);
  }

  /**
   * Tells whether the text consists of digits only.
   */
  public static boolean isPositiveDigit(String argText) {
    if (isEmpty(argText)) {
      return false;
    }
    for (int i = 0; i < argText.length(); i++ ) {
      if (!Character.isDigit(argText.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Tells whether the text is a non-negative decimal number in the given symbols: digits with at
   * most one decimal separator and at least one digit.
   */
  public static boolean isPositiveNumber(String argText, DecimalFormatSymbols argSymbols) {
    if (isEmpty(argText)) {
      return false;
    }
    char separator = argSymbols.getDecimalSeparator();
    boolean separatorSeen = false;
    boolean digitSeen = false;
    for (int i = 0; i < argText.length(); i++ ) {
      char c = argText.charAt(i);
      if (c == separator) {
        if (separatorSeen) {
          return false;
        }
        separatorSeen = true;
      }
      else if (Character.isDigit(c)) {
        digitSeen = true;
      }
      else {
        return false;
      }
    }
    return digitSeen;
  }

  /**
   * Returns at most the first <code>argLength</code> characters of the text.
   */
  public static String left(String argText, int argLength) {
    if ((argText == null) || (argText.length() <= argLength)) {
      return argText;
    }
    return argText.substring(0, Math.max(0, argLength));
  }

  /**
   * Formats the number with leading zeros up to <code>argLength</code> digits, e.g. (42, 5) gives
   * "00042". Longer numbers are kept whole.
   */
  public static String leftPadZeros(long argValue, int argLength) {
    String digits = Long.toString(Math.abs(argValue));
    StringBuilder sb = new StringBuilder(Math.max(argLength, digits.length()) + 1);
    if (argValue < 0) {
      sb.append('-');
    }
    sb.append(fill('0', argLength - digits.length()));
    return sb.append(digits).toString();
  }

  /**
   * Returns the string form of the object, or an empty string for <code>null</code>.
   */
  public static String nonNull(Object argObject) {
    return (argObject == null) ? "" : argObject.toString();
  }

  /**
   * Replaces every occurrence of <code>argFind</code> in the buffer with <code>argReplace</code>.
   *
   * @return the buffer that was changed
   */
  public static StringBuffer replaceAll(StringBuffer argBuffer, String argFind, String argReplace) {
    String result = replaceAll(argBuffer.toString(), argFind, argReplace);
    argBuffer.setLength(0);
    argBuffer.append(result);
    return argBuffer;
  }

  /**
   * Replaces every occurrence of <code>argFind</code> in the builder with <code>argReplace</code>.
   *
   * @return the builder that was changed
   */
  public static StringBuilder replaceAll(StringBuilder argBuilder, String argFind, String argReplace) {
    String result = replaceAll(argBuilder.toString(), argFind, argReplace);
    argBuilder.setLength(0);
    argBuilder.append(result);
    return argBuilder;
  }

  /**
   * Replaces the <code>${name}</code> variables in the text with the values of the map; unknown
   * variables are left as they are.
   */
  public static String replaceVariables(String argText, Map<String, String> argValues) {
    if (argText == null) {
      return null;
    }
    return StringSubstitutor.replace(argText, argValues);
  }

  /**
   * Replaces the <code>${name}</code> variables in the text with the values of the properties;
   * unknown variables are left as they are.
   */
  public static String replaceVariables(String argText, Properties argValues) {
    if (argText == null) {
      return null;
    }
    return StringSubstitutor.replace(argText, argValues);
  }

  /**
   * Splits the text at each occurrence of the separator. Empty parts are kept, so "a,,b" gives
   * three parts; an empty text gives one empty part and <code>null</code> gives none.
   */
  public static String[] split(String argText, char argSeparator) {
    if (argText == null) {
      return new String[0];
    }
    List<String> parts = new ArrayList<>();
    int start = 0;
    int index;
    while ((index = argText.indexOf(argSeparator, start)) >= 0) {
      parts.add(argText.substring(start, index));
      start = index + 1;
    }
    parts.add(argText.substring(start));
    return parts.toArray(new String[parts.size()]);
  }

  /**
   * Resolves the Java escapes of the text (unicode escapes, tabs, newlines ...).
   */
  public static String unescape(String argText) {
    return StringEscapeUtils.unescapeJava(argText);
  }

  private static boolean isDigit(String argText, char argMinus, DecimalFormatSymbols argSymbols) {
    if (isEmpty(argText)) {
      return false;
    }
    String text = (argText.charAt(0) == argMinus) ? argText.substring(1) : argText;
    if (text.isEmpty()) {
      // a lone minus sign
      return true;
    }
    if (argSymbols == null) {
      return isPositiveDigit(text);
    }
    char zero = argSymbols.getZeroDigit();
    for (int i = 0; i < text.length(); i++ ) {
      char c = text.charAt(i);
      if (!Character.isDigit(c) && ((c < zero) || (c > zero + 9))) {
        return false;
      }
    }
    return true;
  }

  private static String replaceAll(String argText, String argFind, String argReplace) {
    if (isEmpty(argFind)) {
      return argText;
    }
    return argText.replace(argFind, nonNull(argReplace));
  }

  private StringUtils() {}
}
