package dtv.util.sequence;

import dtv.util.config.AbstractParentConfig;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;

/**
 * The configuration of one sequence (an element of SequenceConfig.xml). A sequence may name a
 * "parent" sequence, from which it takes every setting it does not set itself; an abstract sequence
 * only serves as such a parent.
 * <p>
 * Settings: id, type, parent, abstract, pattern ('#' for each digit, {0}, {1} ... for the sequence
 * parameters), initialValue, maximumValue, increment, fileName (file storage), retailLocationLevel
 * (store-wide storage) and strategy (the name of the storage bean).
 */
public class SequenceConfig
    extends AbstractParentConfig {

  private static final long serialVersionUID = 1L;

  private transient SequenceConfigHelper _helper;

  private String _id;
  private String _sequenceType;
  private String _parentId;
  private Boolean _abstract;
  private String _pattern;
  private Long _initialValue;
  private Long _maximumValue;
  private Integer _increment;
  private String _fileName;
  private Boolean _retailLocationLevel;
  private String _strategy;

  /**
   * Returns the name of the file that stores the sequence, or <code>null</code> when it is not
   * stored in a file.
   */
  public String getFileName() {
    return (_fileName != null) ? _fileName : (getParent() == null) ? null : getParent().getFileName();
  }

  /**
   * Returns the id of the sequence.
   */
  public String getId() {
    return _id;
  }

  /**
   * Returns the step (default 1).
   */
  public int getIncrement() {
    return (_increment != null) ? _increment : (getParent() == null) ? 1 : getParent().getIncrement();
  }

  /**
   * Returns the value before the first one (default 0).
   */
  public long getInitialValue() {
    return (_initialValue != null) ? _initialValue : (getParent() == null) ? 0 : getParent().getInitialValue();
  }

  /**
   * Returns the largest value (default: the largest that the pattern's digits hold, else
   * {@link Long#MAX_VALUE}).
   */
  public long getMaximumValue() {
    if (_maximumValue != null) {
      return _maximumValue;
    }
    if ((getParent() != null) && (getParent().getExplicitMaximum() != null)) {
      return getParent().getExplicitMaximum();
    }
    int digits = countDigits(getPattern());
    return ((digits > 0) && (digits < 19)) ? (long) Math.pow(10, digits) - 1 : Long.MAX_VALUE;
  }

  /**
   * Returns the pattern of the values, or <code>null</code> for plain numbers.
   */
  public String getPattern() {
    return (_pattern != null) ? _pattern : (getParent() == null) ? null : getParent().getPattern();
  }

  /**
   * Tells whether the sequence is shared by all the registers of the store.
   */
  public boolean getRetailLocationLevel() {
    return isRetailLocationLevel();
  }

  /**
   * Returns the kind of sequence (the builder to use).
   */
  public String getSequenceType() {
    return (_sequenceType != null) ? _sequenceType : (getParent() == null) ? null : getParent().getSequenceType();
  }

  /**
   * Returns the name of the storage bean to use, or <code>null</code> for the default one.
   */
  public String getStrategy() {
    return (_strategy != null) ? _strategy : (getParent() == null) ? null : getParent().getStrategy();
  }

  /**
   * Tells whether the sequence only serves as the parent of others. This is not inherited.
   */
  public boolean isAbstractSequence() {
    return (_abstract != null) && _abstract;
  }

  /**
   * Tells whether the sequence is shared by all the registers of the store.
   */
  public boolean isRetailLocationLevel() {
    return (_retailLocationLevel != null) ? _retailLocationLevel
        : (getParent() != null) && getParent().isRetailLocationLevel();
  }

  @Override
  public void setConfigObject(String argKey, IConfigObject argValue) {
    String value = String.valueOf(argValue).trim();
    if ("id".equalsIgnoreCase(argKey) || "name".equalsIgnoreCase(argKey)) {
      _id = value;
    }
    else if ("type".equalsIgnoreCase(argKey) || "sequenceType".equalsIgnoreCase(argKey)) {
      _sequenceType = value;
    }
    else if ("parent".equalsIgnoreCase(argKey)) {
      _parentId = value;
    }
    else if ("abstract".equalsIgnoreCase(argKey)) {
      _abstract = ConfigUtils.toBoolean(argValue);
    }
    else if ("pattern".equalsIgnoreCase(argKey)) {
      _pattern = String.valueOf(argValue);
    }
    else if ("initialValue".equalsIgnoreCase(argKey)) {
      _initialValue = Long.valueOf(value);
    }
    else if ("maximumValue".equalsIgnoreCase(argKey)) {
      _maximumValue = Long.valueOf(value);
    }
    else if ("increment".equalsIgnoreCase(argKey)) {
      _increment = ConfigUtils.toInt(argValue);
    }
    else if ("fileName".equalsIgnoreCase(argKey)) {
      _fileName = value.isEmpty() ? null : value;
    }
    else if ("retailLocationLevel".equalsIgnoreCase(argKey)) {
      _retailLocationLevel = ConfigUtils.toBoolean(argValue);
    }
    else if ("strategy".equalsIgnoreCase(argKey)) {
      _strategy = value;
    }
    else {
      warnUnsupported(argKey, argValue);
    }
    setDirty();
  }

  @Override
  public String toString() {
    return "Sequence[" + _id + "]";
  }

  /**
   * Counts the digit positions ('#') of a pattern.
   */
  static int countDigits(String argPattern) {
    int count = 0;
    if (argPattern != null) {
      for (int i = 0; i < argPattern.length(); i++ ) {
        if (argPattern.charAt(i) == '#') {
          count++ ;
        }
      }
    }
    return count;
  }

  void setHelper(SequenceConfigHelper argHelper) {
    _helper = argHelper;
  }

  private Long getExplicitMaximum() {
    return (_maximumValue != null) ? _maximumValue : (getParent() == null) ? null : getParent().getExplicitMaximum();
  }

  private SequenceConfig getParent() {
    if ((_parentId == null) || (_helper == null) || _parentId.equalsIgnoreCase(_id)) {
      return null;
    }
    return _helper.getSequence(_parentId);
  }
}
