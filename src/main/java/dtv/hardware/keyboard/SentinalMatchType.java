package dtv.hardware.keyboard;

/**
 * How a key relates to the sentinels of a key stream.
 */
public enum SentinalMatchType {
  /** The key completes the sentinel. */
  MATCH_COMPLETE,
  /** The key is part of the sentinel, which needs more keys. */
  MATCH_CONTINUE,
  /** The key does not belong to the sentinel. */
  NO_MATCH
}
