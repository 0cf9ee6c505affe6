/*
 * Templates are loaded once in the constructor and shared by every call. Each request looks up the
 * template of the document type, fills its fields by reading bean properties of the source, and
 * returns a receipt whose only element is the resulting text.
 */
package dtv.hardware.rcptbuilding;

import dtv.docbuilding.IDocElement;
import dtv.docbuilding.ITextElement;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.text.StringSubstitutor;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Builds receipts from the document definitions of resource <code>rcpt/RcptConfig.xml</code>: each
 * entry is the text of one document type, whose <code>${property}</code> fields (nested as
 * <code>${a.b}</code>) are filled from the properties of the object the receipt shows.
 */
public class RcptBuilder
    implements IRcptBuilder {

  private static final Logger _logger = LogManager.getLogger(RcptBuilder.class);
  private static final String CONFIG = "rcpt/RcptConfig.xml";

  private final Properties _definitions = new Properties();

  /** Reads the document definitions. */
  public RcptBuilder() {
    // The path is resolved from the classpath root through the class loader; try-with-resources
    // closes the stream.
    try (InputStream in = RcptBuilder.class.getClassLoader().getResourceAsStream(CONFIG)) {
      if (in != null) {
        _definitions.loadFromXML(in);
      }
      else {
        // A missing resource is not fatal: the builder then has no definitions, and getRcpt
        // returns null for every type.
        _logger.warn("no receipt definitions found at {}", CONFIG);
      }
    }
    catch (IOException ex) {
      throw new IllegalStateException("cannot read " + CONFIG, ex);
    }
  }

  @Override
  public IRcpt getRcpt(Object argSource, String argDocumentType) {
    // A null type is checked first because a properties lookup rejects a null key.
    String template = (argDocumentType == null) ? null : _definitions.getProperty(argDocumentType);
    if ((template == null) || (argSource == null)) {
      return null;
    }
    BeanWrapperImpl source = new BeanWrapperImpl(argSource);
    // Leading and trailing whitespace of the XML entry is stripped before substitution.
    String text = new StringSubstitutor(field -> {
      // Returning an empty string rather than null makes the substitutor replace the field. A null
      // lookup would leave the ${...} text in the receipt, so an unreadable or null property
      // prints nothing.
      Object value = source.isReadableProperty(field) ? source.getPropertyValue(field) : null;
      return (value == null) ? "" : value.toString();
    }).replace(template.strip());
    // The text is fixed when the receipt is built; later changes to the source do not show.
    ITextElement element = () -> text;
    IDocElement[] elements = {element};
    return new IRcpt() {
      @Override
      public String getDocumentId() {
        return argDocumentType;
      }

      @Override
      public IDocElement[] getElements() {
        // Each call returns a copy of the array, so a caller that changes it cannot alter the
        // receipt.
        return elements.clone();
      }
    };
  }
}
