package dtv.pos.iframework.type;

import java.io.Serializable;

/**
 * The key under which a model is kept in the station model; its type parameter is the type of the
 * model.
 *
 * @param <T> the model type
 */
public final class ModelKey<T>
    implements Serializable {

  private static final long serialVersionUID = 1L;

  private final String _name;

  /**
   * Creates a key.
   *
   * @param argName the name of the model
   */
  public ModelKey(String argName) {
    _name = argName;
  }

  /**
   * Gets the name of the model.
   *
   * @return the name
   */
  public String getName() {
    return _name;
  }

  @Override
  public boolean equals(Object argObject) {
    return (argObject instanceof ModelKey) && _name.equals(((ModelKey<?>) argObject)._name);
  }

  @Override
  public int hashCode() {
    return _name.hashCode();
  }

  @Override
  public String toString() {
    return _name;
  }
}
