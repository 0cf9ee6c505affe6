package dtv.pos.ui.component;

import dtv.pos.ui.plaf.component.PosComponentUIType;

/**
 * A pretty label that draws one cell of a POS table.
 */
@SuppressWarnings("serial")
public class PosPrettyTableCell extends PosPrettyLabel {

  /**
   * Returns the table-cell UI class id.
   */
  @Override
  public String getUIClassID() {
    return PosComponentUIType.PRETTY_TABLE_CELL.toString();
  }
}
