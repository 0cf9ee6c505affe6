/*
 * Resolves a key of any object type to formattable text in one lookup.
 */
package dtv.ui;

import dtv.i18n.IFormattable;

public interface ITextDirectory {

  public IFormattable getText(Object key);
}
