package dtv.hardware.posprinting;

/**
 * What a print parser needs to know about the printer it prepares text for.
 */
public interface IPrinterInfo {

  /**
   * Gets the character a horizontal rule is drawn with.
   *
   * @param argStyle the rule style
   * @return the character
   */
  char getHorizontalRuleChar(String argStyle);

  /**
   * Gets the printer codes put before a horizontal rule.
   *
   * @param argStyle the rule style
   * @return the codes, or an empty string
   */
  String getHorizontalRuleFormatting(String argStyle);

  /** @return the characters on a line */
  int getLineChars();
}
