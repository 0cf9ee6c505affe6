/*
 * Renders the station's current menu as nested HTML lists: execute finds the current
 * ModeController and its station model, then append walks the menu tree recursively, writing one
 * list item per entry with its action and a nested list for its children.
 */
package dtv.pos.framework.keycommands;

import dtv.pos.framework.ModeController;
import dtv.pos.iframework.ui.IMenuItem;

/**
 * Describes the menu the station offers: the current menu and its entries.
 */
public class MenuDebugger {

    /**
     * Appends the current menu.
     *
     * @param argSb where the description goes
     */
    public void execute(StringBuilder argSb) {
        ModeController controller = ModeController.getCurrent();
        // Without a controller or station model, only a single paragraph is written.
        if ((controller == null) || (controller.getStationModel() == null)) {
            argSb.append("<p>no station model</p>");
            return;
        }
        IMenuItem menu = controller.getStationModel().getMenuModel().getCurrentMenu();
        argSb.append("<p>current menu:</p><ul>");
        append(argSb, menu, 0);
        argSb.append("</ul>");
    }

    private static void append(StringBuilder argSb, IMenuItem argItem, int argDepth) {
        // Null items and items deeper than 16 levels are skipped, so a menu tree that loops back
        // on itself still ends.
        if ((argItem == null) || (argDepth > 16)) {
            return;
        }
        argSb.append("<li>").append(argItem.getMenuTitle());
        if (argItem.getAction() != null) {
            argSb.append(" <tt>").append(argItem.getAction()).append("</tt>");
        }
        // Leaves get no empty nested list.
        if ((argItem.getChildren() != null) && !argItem.getChildren().isEmpty()) {
            argSb.append("<ul>");
            for (IMenuItem child : argItem.getChildren()) {
                append(argSb, child, argDepth + 1);
            }
            argSb.append("</ul>");
        }
        argSb.append("</li>");
    }
}
