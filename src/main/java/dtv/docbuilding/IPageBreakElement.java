package dtv.docbuilding;

/**
 * A page break in a document.
 */
public interface IPageBreakElement
    extends IDocElement {
}
