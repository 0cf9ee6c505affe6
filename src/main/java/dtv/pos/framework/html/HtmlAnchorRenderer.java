/*
 * Column renderer that adds nothing to its parent class.
 */
package dtv.pos.framework.html;

import dtv.pos.ui.plaf.component.PosPrettyListCellUI;

public class HtmlAnchorRenderer extends PosPrettyListCellUI.DefaultColumnRenderer {
}
