/*
 * Loads the Application elements of a class path XML resource into an ordered map of
 * ApplicationData on the first lookup, then answers lookups of enabled applications by key.
 * getApplicationData goes through the synchronized getApplications, which calls load once and
 * caches its map in the single shared instance. A missing resource leaves an empty map, while an
 * unreadable or malformed one throws IllegalStateException.
 */
package dtv.pos.framework.appmanagement;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.ApplicationData;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads the applications a station can run from the class path resource
 * {@value #CONFIG_RESOURCE}:
 *
 * <pre>
 * &lt;Applications&gt;
 *   &lt;Application key="KEY" enabled="true" startChain="CHAIN" defaultChain="CHAIN"/&gt;
 * &lt;/Applications&gt;
 * </pre>
 */
public final class ApplicationConfigHelper {

    private static final Logger _logger = LogManager.getLogger(ApplicationConfigHelper.class);

    /** The resource the applications are read from. */
    public static final String CONFIG_RESOURCE = "/ApplicationConfig.xml";

    private static final ApplicationConfigHelper INSTANCE = new ApplicationConfigHelper();

    /**
     * Gets the helper.
     *
     * @return the helper
     */
    public static ApplicationConfigHelper getInstance() {
        return INSTANCE;
    }

    private Map<String, ApplicationData> _applications;

    private ApplicationConfigHelper() {
    }

    /**
     * Gets an enabled application by its key.
     *
     * @param argKey the key of the application
     * @return the application, or null if no enabled application has that key
     */
    public ApplicationData getApplicationData(String argKey) {
        // A null key returns null without loading anything. Other keys are trimmed, so " POS "
        // finds "POS".
        ApplicationData data = (argKey == null) ? null : getApplications().get(argKey.trim());
        if (data == null) {
            _logger.error("no enabled application '{}' in {}", argKey, CONFIG_RESOURCE);
        }
        return data;
    }

    /**
     * Synchronized so that concurrent first lookups run load only once.
     */
    private synchronized Map<String, ApplicationData> getApplications() {
        if (_applications == null) {
            // If load throws, the field stays null and the next lookup tries again. The empty map
            // returned for a missing resource is kept for good.
            _applications = load();
        }
        return _applications;
    }

    private static Map<String, ApplicationData> load() {
        Map<String, ApplicationData> apps = new LinkedHashMap<>();
        URL url = ApplicationConfigHelper.class.getResource(CONFIG_RESOURCE);
        if (url == null) {
            _logger.error("application configuration {} not found", CONFIG_RESOURCE);
            return apps;
        }
        try (InputStream in = url.openStream()) {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Rejects documents that declare a DOCTYPE, so no DTD or external entity is read.
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc = dbf.newDocumentBuilder().parse(in);
            // Finds Application elements at any depth below the root, in document order.
            NodeList nodes = doc.getDocumentElement().getElementsByTagName("Application");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element elem = (Element) nodes.item(i);
                String enabled = elem.getAttribute("enabled");
                // A missing or empty enabled attribute counts as enabled. Any other value except
                // "true" (in any case) skips the entry, so "yes" disables it.
                if (!enabled.isEmpty() && !Boolean.parseBoolean(enabled)) {
                    continue;
                }
                String key = elem.getAttribute("key").trim();
                // A repeated key replaces the earlier entry's data but keeps the earlier entry's
                // position in the map.
                apps.put(key, new ApplicationData(key, OpChainKey.valueOf(elem.getAttribute("startChain").trim()),
                        OpChainKey.valueOf(elem.getAttribute("defaultChain").trim())));
            }
        }
        catch (IOException | ParserConfigurationException | SAXException ex) {
            throw new IllegalStateException("cannot read application configuration " + url, ex);
        }
        return apps;
    }
}
