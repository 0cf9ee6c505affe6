package dtv.pos.ui.text.formatter;

/**
 * One position of the mask of a {@link DtvMaskFormatter}: either a literal, shown as it is, or a
 * place the user fills with a character it accepts. This base accepts any character.
 */
public class MaskCharacter {

  /**
   * Tells whether this position is a literal.
   *
   * @return <code>true</code> for a literal
   */
  public boolean isLiteral() {
    return false;
  }

  /**
   * Gets the character of a literal position.
   *
   * @return the literal character; 0 for a position the user fills
   */
  public char getLiteral() {
    return 0;
  }

  /**
   * Tells whether a character may fill this position.
   *
   * @param argChar the character
   * @return <code>true</code> if accepted
   */
  public boolean isValidCharacter(char argChar) {
    return true;
  }

  /**
   * Gets the character stored for an accepted character (e.g. in upper case).
   *
   * @param argChar the accepted character
   * @return the stored character
   */
  public char convert(char argChar) {
    return argChar;
  }
}
