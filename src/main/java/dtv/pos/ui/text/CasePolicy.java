package dtv.pos.ui.text;

/**
 * How the letters typed into a field are cased.
 */
public enum CasePolicy {
  /** Letters are kept as typed. */
  DEFAULT,
  /** Letters are kept as typed (mixed case). */
  MIXED,
  /** Letters are put in upper case. */
  ALL_UPPER,
  /** Letters are put in lower case. */
  ALL_LOWER,
  /** The first letter of each word is put in upper case, the others are kept as typed. */
  PROPER_NAME;

  /**
   * Gets the policy of a code: a constant name, with or without the prefix <code>CASE_</code>
   * (case is ignored).
   *
   * @param argCode the code
   * @return the policy; {@link #DEFAULT} for an unknown code
   */
  public static CasePolicy forName(String argCode) {
    if (argCode != null) {
      String code = argCode.trim().toUpperCase();
      if (code.startsWith("CASE_")) {
        code = code.substring("CASE_".length());
      }
      for (CasePolicy policy : values()) {
        if (policy.name().equals(code)) {
          return policy;
        }
      }
    }
    return DEFAULT;
  }

  /**
   * Cases text typed into a field.
   *
   * @param argCurrentText the text of the field before the entry
   * @param argText the text typed
   * @param argOffset where the text is typed
   * @return the cased text
   */
  public String toCasedString(String argCurrentText, String argText, int argOffset) {
    if (argText == null) {
      return null;
    }
    switch (this) {
      case ALL_UPPER:
        return argText.toUpperCase();
      case ALL_LOWER:
        return argText.toLowerCase();
      case PROPER_NAME:
        StringBuilder sb = new StringBuilder(argText.length());
        boolean wordStart = (argOffset <= 0) || (argCurrentText == null) || (argOffset > argCurrentText.length())
            || isWordBreak(argCurrentText.charAt(argOffset - 1));
        for (int i = 0; i < argText.length(); i++) {
          char c = argText.charAt(i);
          sb.append(wordStart ? Character.toUpperCase(c) : c);
          wordStart = isWordBreak(c);
        }
        return sb.toString();
      default:
        return argText;
    }
  }

  private static boolean isWordBreak(char argChar) {
    return Character.isWhitespace(argChar) || (argChar == '-');
  }
}
