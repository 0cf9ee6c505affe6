package dtv.xst.dao.com;

import dtv.data2.access.IDataModel;

/**
 * The data object of a code value of a code category.
 */
public interface ICodeValue
    extends IDataModel {

  /** @return the code */
  String getCode();

  /** @return the description */
  String getDescription();
}
