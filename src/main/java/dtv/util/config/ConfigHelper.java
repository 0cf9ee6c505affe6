package dtv.util.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import dtv.util.config.locator.GlobalConfigFileBasedLocator;

/**
 * Reads an XML configuration file (named by {@link #getConfigFileName()}, ".xml" added) into
 * configuration objects. Each element becomes the object that
 * {@link #getConfigObject(String, String, String)} makes for its tag and "dtype" attribute: a
 * parent object ({@link AbstractParentConfig}) receives its attributes (as {@link StringConfig}s)
 * and its child elements through <code>setConfigObject</code>; a value object takes the text of
 * the element. The root element gives the root configuration object.
 * <p>
 * All the files of the name on the config path are read, the one that takes precedence last; the
 * children of a later file's root are added to the root of the first.
 *
 * @param <T> the type of the root configuration object
 */
public abstract class ConfigHelper<T> {

  private static final Logger _logger = LogManager.getLogger(ConfigHelper.class);

  /** The attribute that names the kind of configuration object of an element. */
  public static final String DTYPE_ATTRIBUTE = "dtype";

  private T _rootConfig;

  /**
   * Returns the root configuration object, or <code>null</code> before {@link #initialize()} or
   * when there is no file.
   */
  public T getRootConfig() {
    return _rootConfig;
  }

  /**
   * Reads the configuration files (again).
   *
   * @throws ConfigException when a file cannot be read or parsed
   */
  @SuppressWarnings("unchecked")
  public void initialize() {
    String fileName = getConfigFileName();
    List<IConfigSource> sources =
        new GlobalConfigFileBasedLocator(new String[] {".xml"}).getConfigSources(fileName);
    if (sources.isEmpty()) {
      _logger.warn("no configuration file " + fileName + ".xml on the config path");
    }
    IConfigObject root = null;
    for (IConfigSource source : sources) {
      root = parse(source, root);
    }
    if (root instanceof AbstractConfigObject) {
      ((AbstractConfigObject) root).setClean();
    }
    _rootConfig = (T) root;
  }

  /**
   * Returns the name of the configuration file, without ".xml".
   */
  protected abstract String getConfigFileName();

  /**
   * Makes the configuration object of an element. Subclasses make their own kinds and leave the
   * others to this method, which knows the dtypes "String", "Boolean", "PositiveInteger", "Class",
   * "Url" and "Parameter" (also the tag "Parameter"); an element without dtype gives a
   * {@link StringConfig}.
   *
   * @param argTagName the tag of the element
   * @param argDtype its "dtype" attribute, or <code>null</code>
   * @param argSourceDescription where the element is, for messages
   * @throws ConfigException for an unknown dtype
   */
  protected IConfigObject getConfigObject(String argTagName, String argDtype, String argSourceDescription) {
    if ((argDtype == null) || argDtype.isEmpty()) {
      return "Parameter".equalsIgnoreCase(argTagName) ? new ParameterConfig() : new StringConfig();
    }
    switch (argDtype.toLowerCase()) {
      case "string":
        return new StringConfig();
      case "boolean":
        return new BooleanConfig();
      case "positiveinteger":
        return new PositiveIntegerConfig();
      case "class":
        return new ClassConfig<Object>();
      case "url":
        return new UrlConfig();
      case "parameter":
        return new ParameterConfig();
      default:
        throw new ConfigException("unknown dtype [" + argDtype + "] of <" + argTagName + "> at " + argSourceDescription);
    }
  }

  private IConfigObject parse(IConfigSource argSource, IConfigObject argRoot) {
    Handler handler = new Handler(argSource.getFullLocation(), argRoot);
    try (InputStream in = argSource.getUrl().openStream()) {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setNamespaceAware(false);
      InputSource input = new InputSource(in);
      input.setSystemId(argSource.getFullLocation());
      factory.newSAXParser().parse(input, handler);
    }
    catch (IOException | SAXException | ParserConfigurationException ex) {
      throw new ConfigException("cannot read configuration " + argSource.getFullLocation(), ex);
    }
    return handler._root;
  }

  private static final class Frame {
    private final String _tag;
    private final IConfigObject _config;
    private final StringBuilder _text = new StringBuilder();

    Frame(String argTag, IConfigObject argConfig) {
      _tag = argTag;
      _config = argConfig;
    }
  }

  private final class Handler
      extends DefaultHandler {

    private final String _url;
    private final Deque<Frame> _stack = new ArrayDeque<>();
    private final IConfigObject _existingRoot;
    private IConfigObject _root;
    private Locator _locator;

    Handler(String argUrl, IConfigObject argExistingRoot) {
      _url = argUrl;
      _existingRoot = argExistingRoot;
      _root = argExistingRoot;
    }

    @Override
    public void characters(char[] argChars, int argStart, int argLength) {
      if (!_stack.isEmpty()) {
        _stack.peek()._text.append(argChars, argStart, argLength);
      }
    }

    @Override
    public void endElement(String argUri, String argLocalName, String argQName) {
      Frame frame = _stack.pop();
      IConfigObject config = frame._config;
      String text = frame._text.toString().trim();
      if (config instanceof AbstractValueConfig) {
        ((AbstractValueConfig<?>) config).setValue(text);
      }
      else if (config instanceof VariablePrimitiveConfig) {
        ((VariablePrimitiveConfig) config).setValue(text);
      }
      else if ((config instanceof ParameterConfig) && !text.isEmpty() && (((ParameterConfig) config).getValue() == null)) {
        StringConfig value = new StringConfig(text);
        value.setSourceInfo(config.getSourceUrl(), config.getSourceLineNumber());
        ((ParameterConfig) config).setConfigObject("value", value);
      }
      else if (!text.isEmpty()) {
        _logger.warn("text of <" + frame._tag + "> ignored at " + config.getSourceDescription());
      }
      if (config instanceof AbstractConfigObject) {
        ((AbstractConfigObject) config).setClean();
      }
      if (!_stack.isEmpty()) {
        addChild(_stack.peek(), frame._tag, config);
      }
      else if (_existingRoot == null) {
        _root = config;
      }
    }

    @Override
    public void setDocumentLocator(Locator argLocator) {
      _locator = argLocator;
    }

    @Override
    public void startElement(String argUri, String argLocalName, String argQName, Attributes argAttributes) {
      int line = (_locator == null) ? 0 : _locator.getLineNumber();
      if (_stack.isEmpty() && (_existingRoot != null)) {
        // the root of a later file: its children go to the root of the first
        _stack.push(new Frame(argQName, _existingRoot));
        return;
      }
      IConfigObject config = getConfigObject(argQName, argAttributes.getValue(DTYPE_ATTRIBUTE), _url + ":" + line);
      config.setSourceInfo(_url, line);
      Frame frame = new Frame(argQName, config);
      for (int i = 0; i < argAttributes.getLength(); i++ ) {
        String name = argAttributes.getQName(i);
        if (!DTYPE_ATTRIBUTE.equals(name)) {
          StringConfig value = new StringConfig(argAttributes.getValue(i));
          value.setSourceInfo(_url, line);
          value.setClean();
          addChild(frame, name, value);
        }
      }
      _stack.push(frame);
    }

    private void addChild(Frame argParent, String argKey, IConfigObject argChild) {
      if (argParent._config instanceof AbstractParentConfig) {
        ((AbstractParentConfig) argParent._config).setConfigObject(argKey, argChild);
      }
      else {
        _logger.warn("<" + argParent._tag + "> takes no [" + argKey + "] at " + argChild.getSourceDescription());
      }
    }
  }
}
