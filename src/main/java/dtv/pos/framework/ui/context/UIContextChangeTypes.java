/*
 * Holds bit flags that name parts of a UI context change, to be combined with OR and tested with
 * AND.
 */
package dtv.pos.framework.ui.context;

public class UIContextChangeTypes {

    public static final long NOTIFY_LISTENERS = 1l << 0;
    public static final long SET_COMPONENT_STATES = 1l << 4;
    public static final long SET_MENU = 1l << 8;
    public static final long SET_LIST_MODEL = 1l << 12;

    public static final long VISUAL = SET_COMPONENT_STATES | NOTIFY_LISTENERS;
    public static final long FUNCTIONAL = SET_MENU | SET_LIST_MODEL;
    /**
     * All four base flags together: 1 | 16 | 256 | 4096 = 4369.
     */
    public static final long ALL = VISUAL | FUNCTIONAL;

    private UIContextChangeTypes() {
    }

}
