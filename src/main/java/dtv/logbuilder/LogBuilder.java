package dtv.logbuilder;

import dtv.data2.access.IDataModel;
import dtv.data2.access.IObjectId;
import dtv.logbuilder.model.ILoggableModel;
import dtv.logbuilder.writers.ILogEntryWriter;
import dtv.logbuilder.writers.LogEntryWriterFactory;
import dtv.util.TypeSafeMapKey;
import dtv.xst.dao.trn.IPosTransaction;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Writes log entries as XML. An entry holds the properties of the logged object: each simple
 * property becomes an element holding its value, and each property holding data models or log
 * models, or a collection of them, becomes an element holding theirs. The entry's root element
 * names the type of the object, the action and whether the entry was made in training mode.
 * <p>
 * Data models are written to the configured destinations. Each destination is a map of writer
 * settings by name: "WriterImpl" names the writer class, "Header" and "Footer" the text around the
 * entry (an XML declaration and a POSLog element by default); other settings are handed to the
 * writer as they are.
 */
public abstract class LogBuilder
    implements ILogBuilder {

  private static final Logger _logger = LogManager.getLogger(LogBuilder.class);

  private static final String DEFAULT_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<POSLog>";
  private static final String DEFAULT_FOOTER = "\n</POSLog>";
  private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";

  private final List<Map<TypeSafeMapKey<?>, Object>> _destinations = new ArrayList<>();

  /**
   * Returns whether entries are made in training mode.
   *
   * @return true in training mode
   */
  public abstract boolean isTrainingMode();

  /**
   * Sets the log destinations of data models.
   *
   * @param argDestinations the writer settings of each destination, by setting name
   * @throws ClassNotFoundException if a destination names a writer class that does not exist
   */
  public void setDestinations(List<Map<String, String>> argDestinations)
      throws ClassNotFoundException {
    _destinations.clear();
    int index = 0;
    for (Map<String, String> destination : argDestinations) {
      Map<TypeSafeMapKey<?>, Object> settings = new HashMap<>();
      for (Map.Entry<String, String> setting : destination.entrySet()) {
        if (WRITER_IMPL.getName().equals(setting.getKey())) {
          settings.put(WRITER_IMPL, Class.forName(setting.getValue().trim()));
        }
        else {
          settings.put(new TypeSafeMapKey<>(setting.getKey(), String.class), setting.getValue());
        }
      }
      settings.putIfAbsent(CONFIG_SOURCE, getClass().getSimpleName() + " destination " + index++);
      _destinations.add(settings);
    }
  }

  /** {@inheritDoc} */
  @Override
  public boolean saveLogEntry(IDataModel argModel) {
    if (_destinations.isEmpty()) {
      _logger.debug("No log destination is configured; nothing is logged for {}", argModel);
      return false;
    }
    boolean saved = true;
    for (Map<TypeSafeMapKey<?>, Object> destination : _destinations) {
      saved &= write(argModel, argModel.getObjectId(), destination);
    }
    return saved;
  }

  /** {@inheritDoc} */
  @Override
  public boolean saveLogEntry(IPosTransaction argTransaction, Map<TypeSafeMapKey<?>, Object> argSettings) {
    return write(argTransaction, argTransaction.getObjectId(), argSettings);
  }

  /**
   * Builds the text of the log entry of an object.
   *
   * @param argModel the logged object
   * @return the entry as XML
   */
  protected String buildEntry(Object argModel) {
    StringBuilder xml = new StringBuilder(1024);
    String action = (argModel instanceof IDataModel) ? (((IDataModel) argModel).isNew() ? "Add" : "Update")
        : (argModel instanceof ILoggableModel) ? ((ILoggableModel) argModel).getAction() : null;
    xml.append("\n<Entry type=\"").append(typeName(argModel)).append('"');
    if (action != null) {
      xml.append(" action=\"").append(StringEscapeUtils.escapeXml10(action)).append('"');
    }
    xml.append(" trainingMode=\"").append(isTrainingMode()).append("\">");
    appendProperties(xml, argModel, Collections.newSetFromMap(new IdentityHashMap<>()), "  ");
    xml.append("\n</Entry>");
    return xml.toString();
  }

  private boolean write(Object argModel, IObjectId argId, Map<TypeSafeMapKey<?>, Object> argSettings) {
    Map<TypeSafeMapKey<?>, Object> settings = new HashMap<>(argSettings);
    settings.putIfAbsent(ENTRY_ID, typeName(argModel) + "-"
        + ((argId != null) ? argId.toString().replace("::", "_") : UUID.randomUUID().toString()));
    settings.putIfAbsent(HEADER, DEFAULT_HEADER);
    settings.putIfAbsent(FOOTER, DEFAULT_FOOTER);
    settings.putIfAbsent(CONFIG_SOURCE, getClass().getSimpleName());
    try {
      ILogEntryWriter writer = LogEntryWriterFactory.getWriter(settings);
      try {
        writer.write(buildEntry(argModel));
      }
      finally {
        writer.close();
      }
      return true;
    }
    catch (IOException | RuntimeException ex) {
      _logger.error("Could not write the log entry " + ENTRY_ID.retrieve(settings) + " ("
          + CONFIG_SOURCE.retrieve(settings) + ")", ex);
      return false;
    }
  }

  private void appendProperties(StringBuilder argXml, Object argModel, Set<Object> argVisited, String argIndent) {
    if (!argVisited.add(argModel)) {
      return;
    }
    PropertyDescriptor[] properties;
    try {
      properties = Introspector.getBeanInfo(argModel.getClass(), Object.class).getPropertyDescriptors();
    }
    catch (IntrospectionException ex) {
      _logger.warn("Cannot read the properties of " + argModel.getClass(), ex);
      return;
    }
    for (PropertyDescriptor property : properties) {
      Method getter = property.getReadMethod();
      if (getter == null) {
        continue;
      }
      Object value;
      try {
        value = getter.invoke(argModel);
      }
      catch (ReflectiveOperationException | RuntimeException ex) {
        _logger.debug("Property {} of {} cannot be read: {}", property.getName(), argModel.getClass(), ex.toString());
        continue;
      }
      if (value == null) {
        continue;
      }
      String name = Character.toUpperCase(property.getName().charAt(0)) + property.getName().substring(1);
      if (isModel(value)) {
        appendModel(argXml, name, value, argVisited, argIndent);
      }
      else if (value instanceof Collection) {
        List<Object> models = new ArrayList<>();
        for (Object item : (Collection<?>) value) {
          if (isModel(item)) {
            models.add(item);
          }
        }
        if (!models.isEmpty()) {
          argXml.append('\n').append(argIndent).append('<').append(name).append('>');
          for (Object item : models) {
            appendModel(argXml, typeName(item), item, argVisited, argIndent + "  ");
          }
          argXml.append('\n').append(argIndent).append("</").append(name).append('>');
        }
      }
      else if (isSimple(value)) {
        argXml.append('\n').append(argIndent).append('<').append(name).append('>')
            .append(StringEscapeUtils.escapeXml10(format(value))).append("</").append(name).append('>');
      }
    }
  }

  private void appendModel(StringBuilder argXml, String argName, Object argModel, Set<Object> argVisited,
      String argIndent) {
    if (argVisited.contains(argModel)) {
      return;
    }
    argXml.append('\n').append(argIndent).append('<').append(argName).append('>');
    appendProperties(argXml, argModel, argVisited, argIndent + "  ");
    argXml.append('\n').append(argIndent).append("</").append(argName).append('>');
  }

  private static boolean isModel(Object argValue) {
    return (argValue instanceof IDataModel) || (argValue instanceof ILoggableModel);
  }

  private static boolean isSimple(Object argValue) {
    return (argValue instanceof CharSequence) || (argValue instanceof Number) || (argValue instanceof Boolean)
        || (argValue instanceof Character) || (argValue instanceof Date) || (argValue instanceof Enum)
        || (argValue instanceof IObjectId);
  }

  private static String format(Object argValue) {
    if (argValue instanceof Date) {
      return new SimpleDateFormat(DATE_FORMAT).format((Date) argValue);
    }
    return argValue.toString();
  }

  /** The simple name of the object's type, without the "I" of an interface or the "Model" of an implementation. */
  private static String typeName(Object argModel) {
    Class<?> type = argModel.getClass();
    for (Class<?> iface : type.getInterfaces()) {
      if (IDataModel.class.isAssignableFrom(iface) && iface != IDataModel.class) {
        type = iface;
        break;
      }
    }
    String name = type.getSimpleName();
    if (type.isInterface() && name.length() > 1 && name.charAt(0) == 'I' && Character.isUpperCase(name.charAt(1))) {
      name = name.substring(1);
    }
    if (name.endsWith("Model") && name.length() > "Model".length()) {
      name = name.substring(0, name.length() - "Model".length());
    }
    return name.isEmpty() ? "Entry" : name;
  }
}
