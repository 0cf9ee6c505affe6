package dtv.util;

import java.text.Normalizer;

/**
 * Character helpers.
 */
public final class CharUtils {

  /**
   * Returns the letter without its accent (e.g. 'e' for 'é'); other characters are returned as
   * they are.
   */
  public static char removeAccents(char argChar) {
    String decomposed = Normalizer.normalize(String.valueOf(argChar), Normalizer.Form.NFD);
    return decomposed.isEmpty() ? argChar : decomposed.charAt(0);
  }

  private CharUtils() {}
}
