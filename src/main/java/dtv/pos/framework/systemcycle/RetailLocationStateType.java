package dtv.pos.framework.systemcycle;

/**
 * The states of a store.
 */
public enum RetailLocationStateType {
    OPEN,
    CLOSED;

    /**
     * Gets the name of the state.
     *
     * @return the name
     */
    public String getName() {
        return name();
    }

    /**
     * Gets the state of a name.
     *
     * @param argName the name (case is ignored)
     * @return the state, or null
     */
    public static RetailLocationStateType forName(String argName) {
        for (RetailLocationStateType type : values()) {
            if (type.name().equalsIgnoreCase(argName)) {
                return type;
            }
        }
        return null;
    }
}
