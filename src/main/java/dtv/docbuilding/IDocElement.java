package dtv.docbuilding;

/**
 * One element of a built document.
 */
public interface IDocElement {
}
