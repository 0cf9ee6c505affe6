package dtv.pos.framework.systemcycle;

/**
 * The states of a register.
 */
public enum WorkstationStateType {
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
    public static WorkstationStateType forName(String argName) {
        for (WorkstationStateType type : values()) {
            if (type.name().equalsIgnoreCase(argName)) {
                return type;
            }
        }
        return null;
    }
}
