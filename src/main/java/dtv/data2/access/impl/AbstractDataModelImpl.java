package dtv.data2.access.impl;

import dtv.data2.access.IObjectId;

/**
 * Base of the model classes that stand for one data object type in code (as opposed to the data
 * objects {@link dtv.data2.access.DataFactory} makes): it keeps the object state and id the same
 * way.
 */
public abstract class AbstractDataModelImpl
    implements IDataModelImpl {

  private final DaoState _state;

  /**
   * Constructs a new (not stored) model.
   * @param argInterface the data object interface the model stands for
   */
  protected AbstractDataModelImpl(Class<?> argInterface) {
    _state = new DaoState(argInterface, true, false);
  }

  @Override
  public Object getDAO() {
    return _state;
  }

  @Override
  public IObjectId getObjectId() {
    return DaoMapping.makeId(_state);
  }

  @Override
  public boolean isNew() {
    return _state.isNew();
  }

  @Override
  public void setObjectId(IObjectId argObjectId) {
    if (argObjectId != null) {
      argObjectId.getFieldValues().forEach(_state::set);
    }
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "[" + getObjectId() + "]";
  }
}
