/*
 * Pretty-prints XML text by copying it through a JAXP transformer with indentation turned on, and
 * collects the result in memory.
 */
package dtv.util;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * XML helpers.
 */
public final class XmlUtils {

  /**
   * Returns the XML document indented for reading.
   *
   * @throws IllegalArgumentException when the text is not well-formed XML
   */
  public static String getBeautifiedXml(String argXml) {
    try {
      TransformerFactory factory = TransformerFactory.newInstance();
      // A transformer made without a stylesheet copies the input unchanged, so only the layout of
      // the output differs.
      Transformer transformer = factory.newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      // The JDK's built-in transformer reads this key and indents each nesting level by two
      // spaces.
      transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      StringWriter out = new StringWriter();
      transformer.transform(new StreamSource(new StringReader(argXml)), new StreamResult(out));
      return out.toString();
    }
    catch (TransformerException ex) {
      // Parse errors arrive as TransformerException and are rethrown unchecked, keeping the cause.
      throw new IllegalArgumentException("not well-formed XML", ex);
    }
  }

  private XmlUtils() {}
}
