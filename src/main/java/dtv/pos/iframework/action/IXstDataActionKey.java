package dtv.pos.iframework.action;

/**
 * The key of a data action (an action that answers the current prompt or form, e.g. accept, cancel).
 */
public interface IXstDataActionKey extends IXstActionKey {
}
