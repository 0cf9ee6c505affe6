package dtv.pos.framework.systemcycle;

/**
 * The kinds of entries in the state journal of a store or register.
 */
public enum StateJournalType {
    /** The business date. */
    BUSINESS_DATE,
    /** The open/closed state of a register. */
    WKSTN_STATE,
    /** The open/closed state of a store. */
    RETAIL_LOCATION_STATE;
}
