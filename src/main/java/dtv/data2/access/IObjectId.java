package dtv.data2.access;

import java.io.Serializable;
import java.util.Map;

/**
 * The primary key of a data object.
 */
public interface IObjectId
    extends Serializable {

  /**
   * Returns the key fields of this id by property name, in key order.
   * @return the key values; a field not set maps to <code>null</code>
   */
  Map<String, Object> getFieldValues();
}
