package dtv.util;

/**
 * A code (reason code, type code ...) that a user can pick from a list.
 */
public interface ICodeInterface {
}
