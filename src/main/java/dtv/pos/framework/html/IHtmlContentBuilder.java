package dtv.pos.framework.html;

import com.micros_retail.xm.cheetah.data.HtmlContent;

/**
 * A builder for HTML content.
 */
public interface IHtmlContentBuilder {
    /**
     * Returns a {@link HtmlContent} for this builder.
     * @return Generated {@link HtmlContent}
     */
    HtmlContent buildHtmlContent() throws Exception;

    /**
     * Returns a {@link HtmlContent} for this builder for the given elementId.
     *
     * @param argElementId The ElementId to build the HTML content for
     * @return Generated {@link HtmlContent}
     *
     */
    default HtmlContent buildHtmlContent(String argElementId) throws Exception {
        // The element ID is ignored by default, and the whole content is built exactly as by the
        // no-argument form.
        return buildHtmlContent();
    }
}
