package dtv.data2.access;

import java.util.Objects;

/**
 * The plain {@link IQueryKey}. Two keys are equal when their names are equal.
 * @param <A> the result type
 */
public class QueryKey<A>
    implements IQueryKey<A> {

  private final String _name;
  private final Class<A> _resultClass;

  /**
   * Constructs a <code>QueryKey</code>.
   * @param argName the query name
   * @param argResultClass the result type
   */
  public QueryKey(String argName, Class<A> argResultClass) {
    _name = argName;
    _resultClass = argResultClass;
  }

  @Override
  public boolean equals(Object argOther) {
    return (argOther instanceof IQueryKey) && Objects.equals(_name, ((IQueryKey<?>) argOther).getName());
  }

  @Override
  public String getName() {
    return _name;
  }

  @Override
  public Class<A> getResultClass() {
    return _resultClass;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(_name);
  }

  @Override
  public String toString() {
    return "QueryKey[" + _name + "]";
  }
}
