/*
 * Loads input rules from an XML resource found through the class loader and keeps them as an array
 * of InputTypeDef in file order. getInputTypes returns nothing until initialize has run, and each
 * call to initialize rebuilds the array from scratch. A rule element that cannot be turned into an
 * InputTypeDef is logged and skipped, while a failure to read or parse the resource leaves no
 * rules.
 */
package dtv.hardware.inputrules.config;

import dtv.hardware.inputrules.InputTypeDef;
import dtv.pos.iframework.event.IXstEvent;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the input rules from the classpath resource named by the system property
 * <code>dtv.hardware.inputrules</code> (default <code>InputRules.xml</code>), in the order they
 * are tried:
 *
 * <pre>
 * &lt;InputRules&gt;
 *   &lt;Rule name="ITEM" type="ITEM" pattern="\d{8,14}" event="dtv.hardware.events.ItemScanEvent"
 *         input="dtv.pos.iframework.hardware.Barcode" additionalMatches="SKU,UPC"/&gt;
 * &lt;/InputRules&gt;
 * </pre>
 */
public class InputConfigHelper {

  private static final Logger _logger = LogManager.getLogger(InputConfigHelper.class);
  private static final String RESOURCE_PROPERTY = "dtv.hardware.inputrules";
  private static final String DEFAULT_RESOURCE = "InputRules.xml";

  /**
   * Stays empty until initialize runs; getInputTypes hands out a copy, so callers cannot change
   * the order in which rules are tried.
   */
  private InputTypeDef[] _inputTypes = new InputTypeDef[0];

  /** @return the input rules in the order they are tried */
  public InputTypeDef[] getInputTypes() {
    return _inputTypes.clone();
  }

  /** Reads the input rules; without a rules resource there are none. */
  public void initialize() {
    String resource = System.getProperty(RESOURCE_PROPERTY, DEFAULT_RESOURCE);
    URL url = InputConfigHelper.class.getClassLoader().getResource(resource);
    if (url == null) {
      _logger.info("no input rules resource {}; input is translated by its kind only", resource);
      _inputTypes = new InputTypeDef[0];
      return;
    }
    List<InputTypeDef> rules = new ArrayList<>();
    try (InputStream in = url.openStream()) {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // The parser rejects any document that declares a DOCTYPE; a parser without this feature
      // makes setFeature throw, and the outer catch then leaves no rules.
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      Document doc = factory.newDocumentBuilder().parse(in);
      // Rule elements are found at any depth in document order, which becomes the order the rules
      // are tried in.
      NodeList nodes = doc.getDocumentElement().getElementsByTagName("Rule");
      for (int i = 0; i < nodes.getLength(); i++ ) {
        Element rule = (Element) nodes.item(i);
        try {
          rules.add(readRule(rule, url + " rule " + (i + 1)));
        }
        catch (Exception ex) {
          _logger.error("input rule {} in {} is invalid and ignored", rule.getAttribute("name"), url, ex);
        }
      }
    }
    catch (Exception ex) {
      _logger.error("input rules {} could not be read", url, ex);
    }
    _inputTypes = rules.toArray(new InputTypeDef[rules.size()]);
  }

  private static InputTypeDef readRule(Element argRule, String argSource)
      throws ClassNotFoundException {
    // DOM reads a missing attribute as an empty string, so an absent pattern gives a rule that
    // matches any text, and an absent input list gives one that applies to every input kind.
    String pattern = argRule.getAttribute("pattern");
    List<Class<?>> inputClasses = new ArrayList<>();
    for (String name : split(argRule.getAttribute("input"))) {
      inputClasses.add(Class.forName(name));
    }
    // asSubclass throws ClassCastException when the class is not an IXstEvent; that case and an
    // unknown class name both end in the per-rule catch, which skips only this rule.
    Class<? extends IXstEvent> eventClass = Class.forName(argRule.getAttribute("event")).asSubclass(IXstEvent.class);
    return new InputTypeDef(argRule.getAttribute("name"), argRule.getAttribute("type"),
        pattern.isEmpty() ? null : Pattern.compile(pattern), inputClasses.toArray(new Class<?>[0]), eventClass,
        split(argRule.getAttribute("additionalMatches")), argSource);
  }

  /**
   * Splits a comma list, trims the parts and drops blank ones: " SKU, ,UPC" gives SKU and UPC, and
   * an empty attribute gives an empty array.
   */
  private static String[] split(String argList) {
    List<String> result = new ArrayList<>();
    for (String part : argList.split(",")) {
      if (!part.trim().isEmpty()) {
        result.add(part.trim());
      }
    }
    return result.toArray(new String[result.size()]);
  }
}
