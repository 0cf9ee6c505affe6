package dtv.util;

/**
 * Something that is set up with named parameters from its configuration.
 */
public interface IHasParameters {
}
