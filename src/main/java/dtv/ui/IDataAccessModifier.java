package dtv.ui;

/**
 * IDataAccessModifier is used to wrap and unwrap data retrieved using
 * instances of IDataAccessor.  The intended use for these classes is to
 * reformat data that will be displayed in the UI or to intercept data
 * retrieved from the UI before the UI will use it.
 *
 */
public interface IDataAccessModifier {

  /**
   * This is the DataAccessModifier that is used in default circumstances.  This dam does not wrap, unwrap or modify
   * the data it receives.
   */
  IDataAccessModifier DEFAULT = new IDataAccessModifier() {

    // Identity implementation that hands back the argument itself. So unwrap(wrap(x)) is x, and
    // null passes through as null.
    public Object unwrap(Object argWrapper) {
      return argWrapper;
    }

    // Same identity behaviour for wrap.
    public Object wrap(Object argData) {
      return argData;
    }

  };

  /**
   * Unwrap and manipulate the data represented by the provided wrapper.
   *
   * @param argWrapper Wrapper object that contains data.
   *
   * @return Data inside of the provided wrapper object.
   */
  public Object unwrap(Object argWrapper);

  /**
   * Wrap the provided data into an object that will be understood by the UI.
   *
   * @param argData Data object to be wrapped or manipulated.
   *
   * @return Wrapper for the provided data that will be used by the UI.
   */
  public Object wrap(Object argData);

}
