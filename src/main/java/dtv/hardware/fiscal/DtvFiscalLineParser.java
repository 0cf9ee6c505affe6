package dtv.hardware.fiscal;

import dtv.hardware.service.posprinter.PrintParseJposException;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits text for a fiscal printer into printer lines: JavaPOS escape sequences (ESC '|' ... a
 * letter), which fiscal printers do not take, are removed, and lines longer than the receipt line
 * are wrapped.
 */
public class DtvFiscalLineParser {

  private static final char ESC = '\u001b';

  private final String _text;
  private final int _lineChars;

  /**
   * Constructor.
   *
   * @param argText the text
   * @param argLineChars the characters on a printer line
   */
  public DtvFiscalLineParser(String argText, int argLineChars) {
    _text = argText;
    _lineChars = argLineChars;
  }

  /**
   * Splits the text.
   *
   * @return the printer lines
   * @throws PrintParseJposException if an escape sequence is not terminated
   */
  public String[] parse()
      throws PrintParseJposException {
    List<String> lines = new ArrayList<>();
    for (String line : stripEscapes(_text).split("\r?\n", -1)) {
      if ((_lineChars <= 0) || (line.length() <= _lineChars)) {
        lines.add(line);
        continue;
      }
      for (int start = 0; start < line.length(); start += _lineChars) {
        lines.add(line.substring(start, Math.min(start + _lineChars, line.length())));
      }
    }
    // a trailing line break ends the last line; it does not start an empty one
    if ((lines.size() > 1) && lines.get(lines.size() - 1).isEmpty()) {
      lines.remove(lines.size() - 1);
    }
    return lines.toArray(new String[lines.size()]);
  }

  private static String stripEscapes(String argText)
      throws PrintParseJposException {
    StringBuilder sb = new StringBuilder(argText.length());
    int i = 0;
    while (i < argText.length()) {
      char c = argText.charAt(i);
      if ((c == ESC) && ((i + 1) < argText.length()) && (argText.charAt(i + 1) == '|')) {
        int j = i + 2;
        while ((j < argText.length()) && !Character.isLetter(argText.charAt(j))) {
          j++ ;
        }
        if (j >= argText.length()) {
          throw new PrintParseJposException("unterminated escape sequence at " + i);
        }
        // sequences end with one or two letters (e.g. "bC", "N", "uC")
        j++ ;
        if ((j < argText.length()) && Character.isUpperCase(argText.charAt(j))
            && Character.isLowerCase(argText.charAt(j - 1))) {
          j++ ;
        }
        i = j;
        continue;
      }
      sb.append(c);
      i++ ;
    }
    return sb.toString();
  }
}
