package dtv.pos.framework.keycommands;

import java.awt.KeyboardFocusManager;
import java.awt.Window;

/**
 * Describes the state of the Swing focus system: which window is active and which component owns
 * the focus.
 */
public final class FocusDebugger {

    private FocusDebugger() {
    }

    /**
     * Appends the focus state.
     *
     * @param argSb where the description goes
     */
    public static void execute(StringBuffer argSb) {
        KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        argSb.append("<p>focus manager: ").append(kfm.getClass().getName()).append("</p>");
        Window active = kfm.getActiveWindow();
        argSb.append("<p>active window: ").append(active == null ? "none" : describe(active)).append("</p>");
        Window focused = kfm.getFocusedWindow();
        argSb.append("<p>focused window: ").append(focused == null ? "none" : describe(focused)).append("</p>");
        argSb.append("<p>focus owner: ").append(kfm.getFocusOwner() == null ? "none" : describe(kfm.getFocusOwner()))
                .append("</p>");
        argSb.append("<p>permanent focus owner: ")
                .append(kfm.getPermanentFocusOwner() == null ? "none" : describe(kfm.getPermanentFocusOwner()))
                .append("</p>");
    }

    private static String describe(java.awt.Component argComponent) {
        return argComponent.getClass().getName() + " name=" + argComponent.getName() + " showing="
                + argComponent.isShowing();
    }
}
