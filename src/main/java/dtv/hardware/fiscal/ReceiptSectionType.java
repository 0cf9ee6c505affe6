package dtv.hardware.fiscal;

/**
 * The sections of a fiscal printer document, which decide how its lines are printed.
 */
public enum ReceiptSectionType {
  /** Outside a fiscal receipt: printed as a non-fiscal document. */
  SEC_RCPT_NON_FISCAL,
  /** The header of a fiscal receipt. */
  SEC_RCPT_FISCAL_HEADER,
  /** The item lines of a fiscal receipt. */
  SEC_RCPT_FISCAL_ITEM,
  /** The footer of a fiscal receipt (after the total). */
  SEC_RCPT_FISCAL_FOOTER
}
