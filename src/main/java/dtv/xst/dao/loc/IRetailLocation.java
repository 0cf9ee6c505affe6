package dtv.xst.dao.loc;

import dtv.data2.access.IDataModel;

/**
 * The data object of a retail location (store).
 */
public interface IRetailLocation
    extends IDataModel {

  /** @return the country */
  String getCountry();

  /** @return the description */
  String getDescription();

  /** @return the store name */
  String getStoreName();

  /** @return the store nbr */
  String getStoreNbr();
}
