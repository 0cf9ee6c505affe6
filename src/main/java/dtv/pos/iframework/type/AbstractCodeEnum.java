package dtv.pos.iframework.type;

import java.io.Serializable;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.i18n.TranslationHelper;
import dtv.i18n.Translator;

/**
 * Base of the type-safe enumerations known by a code. Subclasses create their instances as
 * constants and keep them in a map by {@link #getCode()}. Instances are ordered by their sort order,
 * then by code.
 *
 * @param <T> the enumeration type
 */
public abstract class AbstractCodeEnum<T extends AbstractCodeEnum<T>>
    implements Comparable<T>, Serializable {

  private static final long serialVersionUID = 1L;

  private final Class<T> _enumClass;
  private final String _name;
  private final String _code;
  private final int _sortOrder;

  /**
   * Creates an instance with the sort order 0.
   *
   * @param argClass the enumeration class
   * @param argName the name of the instance
   */
  protected AbstractCodeEnum(Class<T> argClass, String argName) {
    this(argClass, argName, 0);
  }

  /**
   * Creates an instance.
   *
   * @param argClass the enumeration class
   * @param argName the name of the instance
   * @param argSortOrder the place of the instance among the others
   */
  protected AbstractCodeEnum(Class<T> argClass, String argName, int argSortOrder) {
    _enumClass = argClass;
    _name = argName;
    _code = argName.trim().toUpperCase();
    _sortOrder = argSortOrder;
  }

  /**
   * Gets the code of this instance: its name, trimmed and in upper case.
   *
   * @return the code
   */
  public String getCode() {
    return _code;
  }

  /**
   * Gets the name of this instance.
   *
   * @return the name
   */
  public String getName() {
    return _name;
  }

  /**
   * Gets the place of this instance among the others.
   *
   * @return the sort order
   */
  public int getSortOrder() {
    return _sortOrder;
  }

  /**
   * Tells whether a code names this instance (surrounding spaces and case are ignored).
   *
   * @param argCode the code
   * @return <code>true</code> if the code is this instance's
   */
  public boolean matches(String argCode) {
    return (argCode != null) && _code.equals(argCode.trim().toUpperCase());
  }

  @Override
  public int compareTo(T argOther) {
    int result = Integer.compare(_sortOrder, argOther.getSortOrder());
    return (result != 0) ? result : _code.compareTo(argOther.getCode());
  }

  @Override
  public boolean equals(Object argObject) {
    if (argObject == this) {
      return true;
    }
    if ((argObject == null) || (argObject.getClass() != getClass())) {
      return false;
    }
    return _code.equals(((AbstractCodeEnum<?>) argObject)._code);
  }

  @Override
  public int hashCode() {
    return _enumClass.hashCode() * 31 + _code.hashCode();
  }

  /**
   * Gets the text shown for this instance: the translation of the key
   * <code>_&lt;EnumClass&gt;.&lt;CODE&gt;</code> (e.g. <code>_InfoPriority.HIGH</code>), or the name
   * when there is no translation.
   *
   * @param argContext where the text is shown
   * @return the text
   */
  public String toString(OutputContextType argContext) {
    String key = TranslationHelper.getInstance().toTranslationKey(_enumClass.getSimpleName() + "." + _code);
    String text = FormattableFactory.getInstance().getTranslatable(key).toString(argContext);
    return ((text == null) || Translator.isMissingTranslation(text)) ? _name : text;
  }

  @Override
  public String toString() {
    return _name;
  }
}
