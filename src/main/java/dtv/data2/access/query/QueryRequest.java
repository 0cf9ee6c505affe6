package dtv.data2.access.query;

import dtv.data2.access.IPersistable;
import dtv.data2.access.IQueryKey;

import java.util.HashMap;
import java.util.Map;

/**
 * A named query to run, with its parameters, as part of persisting (for statements that change
 * data).
 */
public class QueryRequest
    implements IPersistable {

  private String _queryKey;
  private Map<String, Object> _params;

  /** Constructs an empty request. */
  public QueryRequest() {
    this(null, null);
  }

  /**
   * Constructs a <code>QueryRequest</code>.
   * @param argQueryKey the query name
   * @param argParams the parameters, or <code>null</code> for none
   */
  public QueryRequest(String argQueryKey, Map<String, Object> argParams) {
    _queryKey = argQueryKey;
    _params = (argParams == null) ? new HashMap<>() : argParams;
  }

  /** @return the parameters */
  public Map<String, Object> getParams() {
    return _params;
  }

  /** @return the query name */
  public String getQueryKey() {
    return _queryKey;
  }

  /** @param argParams the parameters, or <code>null</code> for none */
  public void setParams(Map<String, Object> argParams) {
    _params = (argParams == null) ? new HashMap<>() : argParams;
  }

  /** @param argQueryKey the query */
  public void setQueryKey(IQueryKey<?> argQueryKey) {
    _queryKey = argQueryKey.getName();
  }

  @Override
  public String toString() {
    return "QueryRequest[" + _queryKey + ", " + _params + "]";
  }
}
