package dtv.docbuilding;

/**
 * Creates the elements of a document while it is built.
 */
public interface IDocElementFactory {
}
