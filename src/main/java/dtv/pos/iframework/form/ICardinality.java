package dtv.pos.iframework.form;

/**
 * Tells whether a form field must have a value.
 */
public interface ICardinality {

  /** The field may be left empty. */
  ICardinality OPTIONAL = Cardinality.OPTIONAL;

  /** The field must have a value. */
  ICardinality REQUIRED = Cardinality.REQUIRED;

  /**
   * Tells whether a value is required.
   *
   * @return <code>true</code> if required
   */
  boolean isRequired();

  /** The standard cardinalities. */
  enum Cardinality implements ICardinality {
    OPTIONAL(false), REQUIRED(true);

    private final boolean _required;

    private Cardinality(boolean argRequired) {
      _required = argRequired;
    }

    @Override
    public boolean isRequired() {
      return _required;
    }
  }
}
