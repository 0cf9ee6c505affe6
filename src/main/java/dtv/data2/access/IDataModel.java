package dtv.data2.access;

/**
 * A data object: a record that the data layer loads and persists.
 */
public interface IDataModel
    extends IPersistable {

  /**
   * Returns the primary key of this object.
   * @return the object id
   */
  IObjectId getObjectId();

  /**
   * Sets the primary key of this object.
   * @param argObjectId the object id
   */
  void setObjectId(IObjectId argObjectId);

  /**
   * Tells whether this object has not been stored yet.
   * @return <code>true</code> if the object was never persisted
   */
  boolean isNew();
}
