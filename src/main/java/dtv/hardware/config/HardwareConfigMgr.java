/*
 * Reads an XML hardware configuration from the classpath once and exposes it through
 * IHardwareConfig, with every query delegating to one HardwareRootConfig. getInstance builds the
 * instance lazily under the class lock, and reload clears it so the next getInstance parses the
 * resource again. load walks the root element's direct children. Each Device element becomes a
 * DeviceConfig via readDevice, and any other element's trimmed text is stored under its tag name.
 * A missing resource or a parse error is logged rather than thrown, so the root keeps only what
 * was set before it.
 */
package dtv.hardware.config;

import dtv.docbuilding.DefaultPrinterTargetInfo;
import dtv.docbuilding.IPrinterTargetInfo;
import dtv.hardware.IHardwareConfig;
import dtv.hardware.IHardwareFamilyTypeMgr;
import dtv.hardware.types.HardwareType;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.util.config.StringConfig;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Loads the hardware configuration from the classpath resource named by the system property
 * <code>dtv.hardware.config</code> (default <code>HardwareConfig.xml</code>):
 *
 * <pre>
 * &lt;HardwareConfig&gt;
 *   &lt;PlaySounds&gt;true&lt;/PlaySounds&gt;
 *   &lt;Device family="Scanner" use="MAIN_SCANNER" name="SwingScanner" enabled="true" impl="..."&gt;
 *     &lt;Setting name="dtvSomething" value="..."/&gt;
 *   &lt;/Device&gt;
 * &lt;/HardwareConfig&gt;
 * </pre>
 */
public final class HardwareConfigMgr
    implements IHardwareConfig {

  private static final Logger _logger = LogManager.getLogger(HardwareConfigMgr.class);
  private static final String RESOURCE_PROPERTY = "dtv.hardware.config";
  private static final String DEFAULT_RESOURCE = "HardwareConfig.xml";

  private static HardwareConfigMgr _instance;

  /**
   * Gets the hardware configuration, loading it on first use.
   *
   * @return the configuration
   */
  public static synchronized IHardwareConfig getInstance() {
    if (_instance == null) {
      // The system property is read only on first use, so changing it later has no effect until
      // reload is called.
      _instance = new HardwareConfigMgr(System.getProperty(RESOURCE_PROPERTY, DEFAULT_RESOURCE));
    }
    return _instance;
  }

  /** Drops the loaded configuration, so the next getInstance reads it again. */
  public static synchronized void reload() {
    // Callers that already hold the old instance keep using it.
    _instance = null;
  }

  private final HardwareRootConfig _root = new HardwareRootConfig();

  private HardwareConfigMgr(String argResource) {
    load(argResource);
  }

  /** {@inheritDoc} */
  @Override
  public DeviceConfig[] getEntries(String argFamily) {
    return _root.getEntries(argFamily);
  }

  /** {@inheritDoc} */
  @Override
  public boolean getForceCashDrawerClose() {
    return _root.getForceDrawerClose();
  }

  /** {@inheritDoc} */
  @Override
  public HardwareRootConfig getHardwareRoot() {
    return _root;
  }

  /** {@inheritDoc} */
  @Override
  public Class<?> getImplementationClass(HardwareType<?> argType, IHardwareFamilyTypeMgr argFamilyLookup) {
    return _root.getImplementationClass(argType, argFamilyLookup);
  }

  /** {@inheritDoc} */
  @Override
  public IPrinterTargetInfo getPrintTargetFromRemote() {
    // The wrapped target may be null when PrintTargetFromRemote is unset, empty or "null".
    return new DefaultPrinterTargetInfo(_root.getPrintTargetFromRemote(), null);
  }

  /** {@inheritDoc} */
  @Override
  public boolean getShowPrinterDialog() {
    return _root.getShowPrinterDialog();
  }

  /** {@inheritDoc} */
  @Override
  public boolean isCustomerControlledDevice(IHardwareType argType) {
    return _root.isCustomerControlledDevice(argType);
  }

  private void load(String argResource) {
    // The context class loader is tried first and this class's own loader second.
    URL url = Thread.currentThread().getContextClassLoader().getResource(argResource);
    if (url == null) {
      url = HardwareConfigMgr.class.getClassLoader().getResource(argResource);
    }
    if (url == null) {
      _logger.warn("no hardware configuration {} on the classpath; no devices are configured", argResource);
      return;
    }
    try (InputStream in = url.openStream()) {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Any document that declares a DOCTYPE fails to parse and ends in the catch block below.
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      Document doc = factory.newDocumentBuilder().parse(in);
      NodeList children = doc.getDocumentElement().getChildNodes();
      // Only direct children of the root are visited here.
      for (int i = 0; i < children.getLength(); i++ ) {
        Node node = children.item(i);
        if (!(node instanceof Element)) {
          continue;
        }
        Element element = (Element) node;
        if ("Device".equals(element.getTagName())) {
          // The key is unused for devices, because the root matches them by family and use, so a
          // later Device with the same family and use replaces the earlier one.
          _root.setConfigObject("", readDevice(element, url.toString()));
        }
        else {
          // For example, <PlaySounds> true </PlaySounds> is stored as "true" under "PlaySounds".
          StringConfig value = new StringConfig(element.getTextContent().trim());
          // DOM gives no line positions, so 0 is recorded.
          value.setSourceInfo(url.toString(), 0);
          _root.setConfigObject(element.getTagName(), value);
        }
      }
      // Marks the loaded state clean, so only later setConfigObject calls mark the root dirty.
      _root.setClean();
      _logger.info("hardware configuration loaded from {}", url);
    }
    catch (Exception ex) {
      _logger.error("hardware configuration {} could not be read", url, ex);
    }
  }

  private static DeviceConfig readDevice(Element argElement, String argSource) {
    DeviceConfig device = new DeviceConfig(argElement.getAttribute("family"), argElement.getAttribute("use"),
        argElement.getAttribute("name"));
    device.setSourceInfo(argSource, 0);
    // Without the attribute, the DeviceConfig keeps its own enabled default.
    if (argElement.hasAttribute("enabled")) {
      device.setEnabled(Boolean.parseBoolean(argElement.getAttribute("enabled")));
    }
    for (String key : new String[] {DeviceConfig.IMPL_KEY, DeviceConfig.JPOS_KEY, DeviceConfig.CUSTOMER_CONTROLLED_KEY}) {
      if (argElement.hasAttribute(key)) {
        device.setConfigObject(key, new StringConfig(argElement.getAttribute(key)));
      }
    }
    // getElementsByTagName searches all descendants, not just direct children, and an absent name
    // or value attribute comes back as an empty string.
    NodeList settings = argElement.getElementsByTagName("Setting");
    for (int i = 0; i < settings.getLength(); i++ ) {
      Element setting = (Element) settings.item(i);
      device.setConfigObject(setting.getAttribute("name"), new StringConfig(setting.getAttribute("value")));
    }
    device.setClean();
    return device;
  }
}
