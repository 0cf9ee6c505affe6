package dtv.pos.iframework.action;

import java.io.Serializable;

/**
 * The key that identifies an action.
 */
public interface IXstActionKey extends Serializable {

  /**
   * Gets the key of the same kind registered under a name.
   *
   * @param argKey the name of the key
   * @return the key for the name
   */
  IXstActionKey get(String argKey);
}
