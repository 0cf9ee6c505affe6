package com.micros_retail.xm.cheetah.api.cmd.req;

import com.micros_retail.xm.cheetah.api.cmd.CheetahCommand;
import com.micros_retail.xm.cheetah.data.Menu;

/**
 * Asks for the context menu reached by moving from a menu option.
 */
public class GetContextMenu extends CheetahCommand {

  /** the id of the screen the client shows */
  public int clientScreenId;
  /** the id of the request, returned with the response */
  public int reqId;
  /** the key of the menu option moved from */
  public String menuId;
  /** the direction of the move */
  public Menu.ContextMenuTraversalDirection direction;

}
