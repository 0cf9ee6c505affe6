package dtv.xst.dao.com;

import dtv.data2.access.IDataModel;

/**
 * The data object of a button of a configured button grid.
 */
public interface IButtonGrid
    extends IDataModel {

  /** @return the child id */
  String getChildId();

  /** @return the column id */
  int getColumnId();

  /** @return the component id */
  String getComponentId();

  /** @return the data */
  String getData();

  /** @return the grid id */
  String getGridId();

  /** @return the height span */
  int getHeightSpan();

  /** @return the key name */
  String getKeyName();

  /** @return the row id */
  int getRowId();

  /** @return the sort order */
  Integer getSortOrder();

  /** @return the text */
  String getText();

  /** @return the width span */
  int getWidthSpan();
}
