package dtv.pos.framework;

import dtv.event.EventEnum;
import dtv.event.IEventConstraint;
import dtv.event.constraint.Constraints;

/**
 * The events the op-chain engine posts from its event source (see
 * {@link dtv.pos.framework.IHasFlowEventListener}) and the constraints to listen for them.
 */
public class OpChainEventHelper {

    /** Posted when the running chains have all ended normally. */
    public static final EventEnum INV_OPS_COMPLETE = new EventEnum("INVOKED_OPS_COMPLETE");
    /** Posted when the running chains were cancelled (error or a newly started chain). */
    public static final EventEnum INV_OPS_CANCELLED = new EventEnum("INVOKED_OPS_CANCELLED");
    /** Posted when the chains have ended and no transaction is open any more. */
    public static final EventEnum TRANS_LIFETIME_END = new EventEnum("TRANSACTION_LIFETIME_END");
    /** Posted when the transaction of the station was changed by the running chains. */
    public static final EventEnum TRANS_MODIFIED = new EventEnum("TRANSACTION_MODIFIED");

    /** Matches the event posted when the running chains have ended normally. */
    public static final IEventConstraint _invOpsCompleteSignal = INV_OPS_COMPLETE.toConstraint();
    /** Matches the event posted when the running chains were cancelled. */
    public static final IEventConstraint _invOpsCancelledSignal = INV_OPS_CANCELLED.toConstraint();

    private static final IEventConstraint TRANS_LIFETIME_CONSTRAINT = TRANS_LIFETIME_END.toConstraint();
    private static final IEventConstraint TRANS_MODIFIED_CONSTRAINT =
            Constraints.or(TRANS_MODIFIED.toConstraint(), TRANS_LIFETIME_CONSTRAINT);

    private OpChainEventHelper() {
    }

    /**
     * Gets the constraint matching the end of a transaction's lifetime.
     *
     * @return the constraint
     */
    public static IEventConstraint getTransLifetimeConstraint() {
        return TRANS_LIFETIME_CONSTRAINT;
    }

    /**
     * Gets the constraint matching a change of the transaction, including the end of its lifetime.
     *
     * @return the constraint
     */
    public static IEventConstraint getTransModifiedConstraint() {
        return TRANS_MODIFIED_CONSTRAINT;
    }
}
