package dtv.pos.framework.html;

/**
 * An interface for getting a {@link IHtmlContentBuilder}.
 */
public interface ContentBuilderLocator {

    /**
     * A method for retrieving a {@link IHtmlContentBuilder}.
     * @param argContentId - The id of the content builder to retrieve
     * @return The{@link IHtmlContentBuilder} with the specified id.
     */
    IHtmlContentBuilder getContentBuilder(String argContentId);
}
