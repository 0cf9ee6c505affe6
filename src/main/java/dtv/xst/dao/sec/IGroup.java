package dtv.xst.dao.sec;

import dtv.data2.access.IDataModel;

/**
 * The data object of a security group.
 */
public interface IGroup
    extends IDataModel {

  /** @return the bitmap position */
  int getBitmapPosition();

  /** @return the group rank */
  int getGroupRank();
}
