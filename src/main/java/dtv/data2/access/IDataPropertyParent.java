package dtv.data2.access;

import java.util.List;

/**
 * A data object that carries extension properties.
 */
public interface IDataPropertyParent {

  /**
   * Returns the extension properties of this object.
   * @return the properties
   */
  List<IDataProperty> getProperties();
}
