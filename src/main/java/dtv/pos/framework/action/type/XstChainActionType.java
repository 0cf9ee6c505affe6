package dtv.pos.framework.action.type;

/**
 * How a chain action runs its chain.
 */
public enum XstChainActionType {
    /** End the running chains and start the chain. */
    START,
    /** Run the chain on top of the running chains and come back to them afterwards. */
    STACK,
    /** Start the chain if nothing runs, else stack it. */
    DEFAULT,
    /** A chain the system starts (not the user); it is started like {@link #START}. */
    SYSTEM;
}
