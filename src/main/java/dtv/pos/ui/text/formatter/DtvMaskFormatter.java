package dtv.pos.ui.text.formatter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import dtv.i18n.IFormatter;
import dtv.util.StringUtils;

/**
 * Formatter that lays the entry out along a mask. Mask characters: <code>#</code> a digit,
 * <code>U</code> a letter (stored in upper case), <code>L</code> a letter (stored in lower case),
 * <code>?</code> a letter, <code>A</code> a letter or digit, <code>H</code> a hexadecimal digit,
 * <code>*</code> any character, <code>'</code> makes the next mask character a literal; every other
 * mask character is a literal. The value is the entered characters without the literals.
 */
public class DtvMaskFormatter
    extends DtvDefaultFormatter {

  private static final long serialVersionUID = 1L;

  private final List<MaskCharacter> _mask;

  /**
   * Creates the formatter.
   *
   * @param argFormatter the formatter of the values
   * @param argMask the mask
   */
  public DtvMaskFormatter(IFormatter argFormatter, String argMask) {
    super(argFormatter, argMask);
    List<MaskCharacter> mask = new ArrayList<>();
    String text = (argMask == null) ? "" : argMask;
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '#':
          createDigitKeyInternalMask(mask, c);
          break;
        case 'U':
          mask.add(new LetterCharacter(1));
          break;
        case 'L':
          mask.add(new LetterCharacter(-1));
          break;
        case '?':
          mask.add(new LetterCharacter(0));
          break;
        case 'A':
          mask.add(new AlphaNumericCharacter());
          break;
        case 'H':
          mask.add(new HexCharacter());
          break;
        case '*':
          mask.add(new MaskCharacter());
          break;
        case '\'':
          i++;
          if (i < text.length()) {
            mask.add(new LiteralCharacter(text.charAt(i)));
          }
          break;
        default:
          mask.add(new LiteralCharacter(c));
      }
    }
    _mask = Collections.unmodifiableList(mask);
  }

  /**
   * Lays a value out along the mask. The value may hold the entered characters alone or with the
   * literals; a value shorter than the mask gives a partly filled text.
   */
  @Override
  public String valueToString(Object argValue)
      throws ParseException {
    if (argValue == null) {
      return "";
    }
    String text = render(argValue.toString(), true);
    if (text == null) {
      throw new ParseException("[" + argValue + "] does not fit the mask " + getFormatPattern(), 0);
    }
    return text;
  }

  /**
   * Reads a completely filled text; the value is its entered characters without the literals.
   */
  @Override
  public Object stringToValue(String argText)
      throws ParseException {
    if (StringUtils.isEmpty(argText)) {
      if (allowNull_) {
        return null;
      }
      throw new ParseException("cannot be null", 0);
    }
    String text = render(argText, true);
    if ((text == null) || (text.length() != _mask.size())) {
      throw new ParseException("[" + argText + "] does not fill the mask " + getFormatPattern(), 0);
    }
    StringBuilder value = new StringBuilder();
    for (int i = 0; i < _mask.size(); i++) {
      if (!_mask.get(i).isLiteral()) {
        value.append(text.charAt(i));
      }
    }
    return value.toString();
  }

  /**
   * Adds the mask position of a digit key (<code>#</code>) to the mask being built. Subclasses may
   * add a position that accepts other characters as well.
   *
   * @param argMaskChars the mask being built
   * @param argMaskChar the mask character
   */
  protected void createDigitKeyInternalMask(List<MaskCharacter> argMaskChars, char argMaskChar) {
    argMaskChars.add(new DigitCharacter());
  }

  /**
   * Gets the filter that keeps the field laid out along the mask.
   */
  @Override
  protected DocumentFilter getDocumentFilter() {
    return new MaskFilter();
  }

  /**
   * Lays text out along the mask: literal characters of the text are skipped where the open position
   * does not accept them and put back at their places, the other characters fill the open positions
   * in order.
   *
   * @param argText the text
   * @param argTrailingLiterals whether the literals ending the mask are added once the text is used up
   * @return the laid-out text (shorter than the mask if the text runs out), or <code>null</code> if
   *         a character does not fit or the text is too long
   */
  private String render(String argText, boolean argTrailingLiterals) {
    StringBuilder sb = new StringBuilder();
    int next = 0;
    for (MaskCharacter position : _mask) {
      if ((next >= argText.length()) && !(argTrailingLiterals && onlyLiteralsFrom(sb.length()))) {
        break;
      }
      if (position.isLiteral()) {
        if ((next < argText.length()) && (argText.charAt(next) == position.getLiteral())) {
          next++;
        }
        sb.append(position.getLiteral());
      }
      else {
        while ((next < argText.length()) && !position.isValidCharacter(argText.charAt(next))
            && isMaskLiteral(argText.charAt(next))) {
          next++;
        }
        if (next >= argText.length()) {
          break;
        }
        char c = argText.charAt(next++);
        if (!position.isValidCharacter(c)) {
          return null;
        }
        sb.append(position.convert(c));
      }
    }
    while ((next < argText.length()) && isMaskLiteral(argText.charAt(next))) {
      next++;
    }
    return (next < argText.length()) ? null : sb.toString();
  }

  private boolean onlyLiteralsFrom(int argIndex) {
    for (int i = argIndex; i < _mask.size(); i++) {
      if (!_mask.get(i).isLiteral()) {
        return false;
      }
    }
    return true;
  }

  private boolean isMaskLiteral(char argChar) {
    for (MaskCharacter position : _mask) {
      if (position.isLiteral() && (position.getLiteral() == argChar)) {
        return true;
      }
    }
    return false;
  }

  /** Keeps the document laid out along the mask; edits that do not fit are refused. */
  private class MaskFilter
      extends DocumentFilter {

    @Override
    public void insertString(FilterBypass argBypass, int argOffset, String argText, AttributeSet argAttributes)
        throws BadLocationException {
      replace(argBypass, argOffset, 0, argText, argAttributes);
    }

    @Override
    public void remove(FilterBypass argBypass, int argOffset, int argLength)
        throws BadLocationException {
      replace(argBypass, argOffset, argLength, "", null);
    }

    @Override
    public void replace(FilterBypass argBypass, int argOffset, int argLength, String argText,
        AttributeSet argAttributes)
        throws BadLocationException {
      String current = argBypass.getDocument().getText(0, argBypass.getDocument().getLength());
      String edited = current.substring(0, argOffset) + ((argText == null) ? "" : argText)
          + current.substring(Math.min(current.length(), argOffset + argLength));
      String rendered = render(edited, false);
      if (rendered == null) {
        throw new BadLocationException("the entry does not fit the mask", argOffset);
      }
      argBypass.replace(0, current.length(), rendered, argAttributes);
    }
  }

  /** A literal position. */
  private static class LiteralCharacter
      extends MaskCharacter {
    private final char _literal;

    LiteralCharacter(char argLiteral) {
      _literal = argLiteral;
    }

    @Override
    public boolean isLiteral() {
      return true;
    }

    @Override
    public char getLiteral() {
      return _literal;
    }

    @Override
    public boolean isValidCharacter(char argChar) {
      return argChar == _literal;
    }
  }

  /** A digit position. */
  private static class DigitCharacter
      extends MaskCharacter {
    @Override
    public boolean isValidCharacter(char argChar) {
      return Character.isDigit(argChar);
    }
  }

  /** A letter position; the case is kept (0), raised (1) or lowered (-1). */
  private static class LetterCharacter
      extends MaskCharacter {
    private final int _case;

    LetterCharacter(int argCase) {
      _case = argCase;
    }

    @Override
    public boolean isValidCharacter(char argChar) {
      return Character.isLetter(argChar);
    }

    @Override
    public char convert(char argChar) {
      return (_case > 0) ? Character.toUpperCase(argChar) : (_case < 0) ? Character.toLowerCase(argChar) : argChar;
    }
  }

  /** A letter or digit position. */
  private static class AlphaNumericCharacter
      extends MaskCharacter {
    @Override
    public boolean isValidCharacter(char argChar) {
      return Character.isLetterOrDigit(argChar);
    }
  }

  /** A hexadecimal digit position. */
  private static class HexCharacter
      extends MaskCharacter {
    @Override
    public boolean isValidCharacter(char argChar) {
      return Character.digit(argChar, 16) >= 0;
    }
  }
}
