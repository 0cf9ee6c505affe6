package dtv.pos.iframework.op;

/**
 * The ways a chain can be traversed.
 */
public enum TraversalStrategyType {
  /** The operations run one after the other, in order. */
  SEQUENTIAL,
  /** The operations run in order; when one is reversed, the chain steps back to the one before it. */
  REVERSIBLE;
}
