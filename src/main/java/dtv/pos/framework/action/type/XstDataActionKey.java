package dtv.pos.framework.action.type;

import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataActionKey;

/**
 * The keys of the data actions: the answers a user gives on a prompt or form.
 */
public enum XstDataActionKey implements IXstDataActionKey {
    ACCEPT,
    CANCEL,
    YES,
    NO,
    ABORT_CHANGES,
    BACK,
    CONTINUE,
    DELETE,
    EDIT,
    EXIT,
    FORWARD,
    LIST_ALL,
    NEW,
    NEXT,
    PRIOR,
    SAVE,
    SEARCH,
    SELECT,
    SELECT_ALL;

    /**
     * {@inheritDoc} The data action key of that name, or null.
     */
    @Override
    public IXstActionKey get(String argKey) {
        for (XstDataActionKey key : values()) {
            if (key.name().equalsIgnoreCase(argKey)) {
                return key;
            }
        }
        return null;
    }
}
