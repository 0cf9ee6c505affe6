package dtv.pos.framework.ui.config;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads which prompts the second display shows from the class path resource
 * {@value #CONFIG_RESOURCE}, if the program ships one:
 *
 * <pre>
 * &lt;SecondaryPrompts&gt;
 *   &lt;Prompt key="PROMPT_KEY" location="COMPONENT_NAME" enabled="true"/&gt;
 * &lt;/SecondaryPrompts&gt;
 * </pre>
 */
public final class SecondaryPromptConfigHelper {

    private static final Logger _logger = LogManager.getLogger(SecondaryPromptConfigHelper.class);

    /** The resource the configuration is read from. */
    public static final String CONFIG_RESOURCE = "/SecondaryPromptConfig.xml";

    private static SecondaryPromptSetConfig _config;

    private SecondaryPromptConfigHelper() {
    }

    /**
     * Gets the configuration, reading it on first use.
     *
     * @return the configuration (empty if none is shipped)
     */
    public static synchronized SecondaryPromptSetConfig getConfig() {
        if (_config == null) {
            _config = load();
        }
        return _config;
    }

    private static SecondaryPromptSetConfig load() {
        SecondaryPromptSetConfig config = new SecondaryPromptSetConfig();
        URL url = SecondaryPromptConfigHelper.class.getResource(CONFIG_RESOURCE);
        if (url == null) {
            _logger.info("{} not found; no prompt is shown on the second display", CONFIG_RESOURCE);
            return config;
        }
        try (InputStream in = url.openStream()) {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc = dbf.newDocumentBuilder().parse(in);
            NodeList nodes = doc.getDocumentElement().getElementsByTagName("Prompt");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element elem = (Element) nodes.item(i);
                config.add(new SecondaryPromptConfig(elem.getAttribute("key"), elem.getAttribute("location"),
                        !"false".equalsIgnoreCase(elem.getAttribute("enabled"))));
            }
        }
        catch (IOException | ParserConfigurationException | SAXException ex) {
            throw new IllegalStateException("cannot read " + url, ex);
        }
        return config;
    }
}
