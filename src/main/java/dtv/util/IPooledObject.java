package dtv.util;

/**
 * An object that may be kept in a pool and handed out again.
 */
public interface IPooledObject {
}
