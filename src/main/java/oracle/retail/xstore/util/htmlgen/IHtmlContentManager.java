package oracle.retail.xstore.util.htmlgen;

import com.micros_retail.xm.cheetah.data.HtmlContent;

/**
 * Gives the HTML content shown under a content key, e.g. the content of an information tab.
 */
public interface IHtmlContentManager {

  /**
   * Returns the HTML content of a key.
   *
   * @param argContentKey the content key
   * @return the content
   * @throws Exception if the content cannot be built
   */
  HtmlContent getHtmlContent(String argContentKey) throws Exception;
}
