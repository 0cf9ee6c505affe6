/*
 * Gathers the data action keys that forms use as static constants. Each key is obtained once, at
 * class load, by passing XstDataActionKey.valueOf the same text as the constant's name.
 */
package dtv.pos.framework.form;

import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.iframework.action.IXstDataActionKey;

/**
 * Data action key constants used by forms.
 */
public class FormConstants {

    /**
     * The class holds only static constants, so no instance of it is needed.
     */
    private FormConstants() {
        // defeat instantiation
    }

    /**
     * Each key is resolved from its string alone. Changing a string here changes which key the
     * constant stands for even if the constant's name stays the same, so keep the name and the
     * string in step.
     */
    public static final IXstDataActionKey ABORT_CHANGES = XstDataActionKey.valueOf("ABORT_CHANGES");
    public static final IXstDataActionKey BACK = XstDataActionKey.valueOf("BACK");
    public static final IXstDataActionKey CONTINUE = XstDataActionKey.valueOf("CONTINUE");
    public static final IXstDataActionKey EDIT = XstDataActionKey.valueOf("EDIT");
    public static final IXstDataActionKey EXIT = XstDataActionKey.valueOf("EXIT");
    public static final IXstDataActionKey FORWARD = XstDataActionKey.valueOf("FORWARD");
    public static final IXstDataActionKey LIST_ALL = XstDataActionKey.valueOf("LIST_ALL");
    public static final IXstDataActionKey NEW = XstDataActionKey.valueOf("NEW");
    public static final IXstDataActionKey DELETE = XstDataActionKey.valueOf("DELETE");
    public static final IXstDataActionKey NEXT = XstDataActionKey.valueOf("NEXT");
    public static final IXstDataActionKey PRIOR = XstDataActionKey.valueOf("PRIOR");
    public static final IXstDataActionKey SAVE = XstDataActionKey.valueOf("SAVE");
    public static final IXstDataActionKey SEARCH = XstDataActionKey.valueOf("SEARCH");
    public static final IXstDataActionKey SELECT = XstDataActionKey.valueOf("SELECT");
    public static final IXstDataActionKey SELECT_ALL = XstDataActionKey.valueOf("SELECT_ALL");

}
