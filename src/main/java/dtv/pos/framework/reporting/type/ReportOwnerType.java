package dtv.pos.framework.reporting.type;

/**
 * Enum representing allowable report owners
 *
 */
public enum ReportOwnerType {
    /**
     * Declaration order fixes each constant's ordinal; reordering changes ordinal() values.
     */
    CHAIN,
    RETAIL_LOCATION,
    EMPLOYEE,
    OTHER
}
