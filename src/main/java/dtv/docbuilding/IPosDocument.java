package dtv.docbuilding;

/**
 * A document built for the POS: a receipt, a report or a log entry.
 */
public interface IPosDocument {
}
