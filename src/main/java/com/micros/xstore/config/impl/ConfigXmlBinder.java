package com.micros.xstore.config.impl;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads configuration XML into the plain configuration model. Attributes and child elements are
 * matched to the fields of a model class by name, ignoring letter case and the underscores around
 * field names; a list field takes every child element named after the field or after its singular
 * form (a field {@code columns} takes {@code Column} elements). The text of an element fills its
 * {@code value} field when no attribute or child of that name is given. Fields without a matching
 * attribute or child keep their initial value.
 */
public final class ConfigXmlBinder {

  private static final String LINE_KEY = "configLine";
  private static final String COLUMN_KEY = "configColumn";

  private ConfigXmlBinder() {}

  /**
   * Parses a configuration file, remembering the line and column of each element.
   *
   * @param argUrl the file to parse
   * @return the root element
   * @throws ConfigLoadingException if the file cannot be read or is not well-formed XML
   */
  public static Element parse(URL argUrl) {
    try (InputStream in = argUrl.openStream()) {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setNamespaceAware(true);
      factory.newSAXParser().parse(in, new DomBuildingHandler(doc));
      return doc.getDocumentElement();
    }
    catch (IOException | ParserConfigurationException | SAXException ex) {
      throw new ConfigLoadingException("Could not read the configuration file " + argUrl, ex);
    }
  }

  /**
   * Creates an object of the given model class and fills it from an element.
   *
   * @param argElement the element to read
   * @param argType the model class
   * @param argFile the name of the file the element comes from
   * @return the filled object
   */
  public static <T> T bind(Element argElement, Class<T> argType, String argFile) {
    try {
      T result = argType.getDeclaredConstructor().newInstance();
      fill(result, argElement, argFile);
      return result;
    }
    catch (ConfigLoadingException ex) {
      throw ex;
    }
    catch (ReflectiveOperationException | RuntimeException ex) {
      throw new ConfigLoadingException("Could not read <" + argElement.getTagName() + "> at "
          + describe(argElement, argFile) + " as " + argType.getSimpleName(), ex);
    }
  }

  /**
   * Returns the key of a configuration object: its {@code name}, else its {@code key}, else its
   * {@code id} field; a plain value (text, number, constant) is its own key.
   *
   * @param argObject the configuration object
   * @return the key, or null if the object has none of these fields or the field is not set
   */
  public static String getKey(Object argObject) {
    if (argObject instanceof CharSequence || argObject instanceof Number || argObject instanceof Enum
        || argObject instanceof ConfigValue) {
      // a plain value is its own key
      return argObject.toString();
    }
    for (String candidate : new String[] {"name", "key", "id"}) {
      for (Field field : getFields(argObject.getClass())) {
        if (candidate.equals(propertyName(field))) {
          Object value = read(field, argObject);
          return value == null ? null : value.toString();
        }
      }
    }
    return null;
  }

  /**
   * Returns the instance fields of a model class and its superclasses, up to {@link Object}.
   *
   * @param argType the model class
   * @return the fields, the class's own first
   */
  public static List<Field> getFields(Class<?> argType) {
    List<Field> fields = new ArrayList<>();
    for (Class<?> c = argType; c != null && c != Object.class; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields()) {
        if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
          field.setAccessible(true);
          fields.add(field);
        }
      }
    }
    return fields;
  }

  /**
   * Returns the item class of a list field.
   *
   * @param argField a field of type {@code List<X>}
   * @return X
   */
  public static Class<?> getListItemType(Field argField) {
    if (argField.getGenericType() instanceof ParameterizedType) {
      java.lang.reflect.Type arg =
          ((ParameterizedType) argField.getGenericType()).getActualTypeArguments()[0];
      if (arg instanceof Class) {
        return (Class<?>) arg;
      }
    }
    return String.class;
  }

  static Object read(Field argField, Object argTarget) {
    try {
      return argField.get(argTarget);
    }
    catch (IllegalAccessException ex) {
      throw new ConfigLoadingException("Cannot read " + argField, ex);
    }
  }

  private static void fill(Object argTarget, Element argElement, String argFile)
      throws ReflectiveOperationException {

    if (argTarget instanceof LocatableObject) {
      ((LocatableObject) argTarget).setLocation(argFile, (Integer) argElement.getUserData(LINE_KEY),
          (Integer) argElement.getUserData(COLUMN_KEY));
    }
    for (Field field : getFields(argTarget.getClass())) {
      if (field.getDeclaringClass() == LocatableObject.class) {
        continue;
      }
      String name = propertyName(field);

      if (Collection.class.isAssignableFrom(field.getType())) {
        Class<?> itemType = getListItemType(field);
        String singular = singular(name);
        List<Object> items = new ArrayList<>();
        for (Node n = argElement.getFirstChild(); n != null; n = n.getNextSibling()) {
          if (n instanceof Element && (matches((Element) n, name) || matches((Element) n, singular))) {
            items.add(convert((Element) n, itemType, argFile));
          }
        }
        field.set(argTarget, items);
        continue;
      }

      Object value = null;
      String attribute = findAttribute(argElement, name);
      if (attribute != null) {
        value = convertText(attribute, field.getType());
      }
      else {
        Element child = findChild(argElement, name);
        if (child != null) {
          value = convert(child, field.getType(), argFile);
        }
        else if ("value".equals(name) && !ownText(argElement).isEmpty()) {
          value = convertText(ownText(argElement), field.getType());
        }
      }
      if (value != null) {
        field.set(argTarget, value);
      }
    }
  }

  private static Object convert(Element argElement, Class<?> argType, String argFile) {
    if (isSimple(argType)) {
      return convertText(ownText(argElement), argType);
    }
    return bind(argElement, argType, argFile);
  }

  private static boolean isSimple(Class<?> argType) {
    return argType.isPrimitive() || argType == String.class || argType.isEnum()
        || Number.class.isAssignableFrom(argType) || argType == Boolean.class || argType == Class.class
        || findFromValue(argType) != null;
  }

  private static Object convertText(String argText, Class<?> argType) {
    String text = argText.trim();
    if (argType == String.class || argType == Object.class) {
      return text;
    }
    if (text.isEmpty()) {
      return null;
    }
    if (argType == Boolean.class || argType == boolean.class) {
      return Boolean.valueOf(text);
    }
    if (argType == Integer.class || argType == int.class) {
      return Integer.valueOf(text);
    }
    if (argType == Long.class || argType == long.class) {
      return Long.valueOf(text);
    }
    if (argType == Float.class || argType == float.class) {
      return Float.valueOf(text);
    }
    if (argType == Double.class || argType == double.class) {
      return Double.valueOf(text);
    }
    if (argType == BigDecimal.class) {
      return new BigDecimal(text);
    }
    if (argType == Class.class) {
      try {
        return Class.forName(text, true, Thread.currentThread().getContextClassLoader());
      }
      catch (ClassNotFoundException ex) {
        throw new ConfigLoadingException("The class [" + text + "] does not exist", ex);
      }
    }
    Method fromValue = findFromValue(argType);
    if (fromValue != null) {
      try {
        return fromValue.invoke(null, text);
      }
      catch (ReflectiveOperationException ex) {
        throw new ConfigLoadingException("[" + text + "] is not a valid " + argType.getSimpleName(), ex);
      }
    }
    if (argType.isEnum()) {
      String constant = text.replace('-', '_').replace(' ', '_');
      for (Object c : argType.getEnumConstants()) {
        if (((Enum<?>) c).name().equalsIgnoreCase(constant)) {
          return c;
        }
      }
      throw new ConfigLoadingException("[" + text + "] is not a valid " + argType.getSimpleName());
    }
    throw new ConfigLoadingException("Cannot read text into a " + argType.getName());
  }

  private static Method findFromValue(Class<?> argType) {
    try {
      Method m = argType.getMethod("fromValue", String.class);
      return Modifier.isStatic(m.getModifiers()) && argType.isAssignableFrom(m.getReturnType()) ? m : null;
    }
    catch (NoSuchMethodException ex) {
      return null;
    }
  }

  private static String propertyName(Field argField) {
    String name = argField.getName();
    int start = 0;
    int end = name.length();
    while (start < end && name.charAt(start) == '_') {
      start++;
    }
    while (end > start && name.charAt(end - 1) == '_') {
      end--;
    }
    return name.substring(start, end);
  }

  private static String singular(String argName) {
    if (argName.endsWith("ies")) {
      return argName.substring(0, argName.length() - 3) + "y";
    }
    if (argName.endsWith("s")) {
      return argName.substring(0, argName.length() - 1);
    }
    return argName;
  }

  private static boolean matches(Element argElement, String argName) {
    return nameMatches(argElement.getTagName(), argName);
  }

  private static boolean nameMatches(String argXmlName, String argName) {
    // "class" cannot be a field name, so a "clazz" field takes it
    return argXmlName.equalsIgnoreCase(argName) || ("clazz".equals(argName) && "class".equalsIgnoreCase(argXmlName));
  }

  private static String findAttribute(Element argElement, String argName) {
    for (int i = 0; i < argElement.getAttributes().getLength(); i++) {
      Node attribute = argElement.getAttributes().item(i);
      if (nameMatches(attribute.getNodeName(), argName)) {
        return attribute.getNodeValue();
      }
    }
    return null;
  }

  private static Element findChild(Element argElement, String argName) {
    for (Node n = argElement.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element && matches((Element) n, argName)) {
        return (Element) n;
      }
    }
    return null;
  }

  private static String ownText(Element argElement) {
    StringBuilder text = new StringBuilder();
    for (Node n = argElement.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
        text.append(n.getNodeValue());
      }
    }
    return text.toString().trim();
  }

  private static String describe(Element argElement, String argFile) {
    return argFile + ", line " + argElement.getUserData(LINE_KEY) + ", column "
        + argElement.getUserData(COLUMN_KEY);
  }

  /** Builds a DOM tree from SAX events, recording the position of each element. */
  private static class DomBuildingHandler
      extends DefaultHandler {

    private final Document _doc;
    private final Deque<Node> _open = new ArrayDeque<>();
    private final StringBuilder _text = new StringBuilder();
    private Locator _locator;

    DomBuildingHandler(Document argDoc) {
      _doc = argDoc;
      _open.push(argDoc);
    }

    @Override
    public void setDocumentLocator(Locator argLocator) {
      _locator = argLocator;
    }

    @Override
    public void startElement(String argUri, String argLocalName, String argQName, Attributes argAttributes) {
      flushText();
      Element element = _doc.createElement(argLocalName.isEmpty() ? argQName : argLocalName);
      for (int i = 0; i < argAttributes.getLength(); i++) {
        String name = argAttributes.getLocalName(i).isEmpty() ? argAttributes.getQName(i) : argAttributes.getLocalName(i);
        element.setAttribute(name, argAttributes.getValue(i));
      }
      if (_locator != null) {
        element.setUserData(LINE_KEY, _locator.getLineNumber(), null);
        element.setUserData(COLUMN_KEY, _locator.getColumnNumber(), null);
      }
      _open.peek().appendChild(element);
      _open.push(element);
    }

    @Override
    public void endElement(String argUri, String argLocalName, String argQName) {
      flushText();
      _open.pop();
    }

    @Override
    public void characters(char[] argChars, int argStart, int argLength) {
      _text.append(argChars, argStart, argLength);
    }

    private void flushText() {
      if (_text.length() > 0 && _open.peek() instanceof Element) {
        _open.peek().appendChild(_doc.createTextNode(_text.toString()));
      }
      _text.setLength(0);
    }
  }
}
