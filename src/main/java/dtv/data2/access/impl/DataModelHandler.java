package dtv.data2.access.impl;

import dtv.data2.access.AbstractObjectId;
import dtv.data2.access.IDataProperty;
import dtv.data2.access.IObjectId;
import dtv.event.Event;
import dtv.event.EventEnum;
import dtv.event.EventManager;
import dtv.event.IEventSource;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The one data object implementation: it serves every data object interface from a
 * {@link DaoState}. A getter (<code>getX()</code>/<code>isX()</code>) reads property <code>x</code>
 * converted to the declared type, a setter (<code>setX(v)</code>) writes it, a list getter left
 * unset starts as an empty list, and default methods of the interface run as written. Extension
 * properties (<code>setStringProperty(code, v)</code>, <code>getStringProperty(code)</code>, and
 * the same for Decimal, Date and Boolean) are kept in the list property <code>properties</code>.
 * When the system property {@value #ENABLE_EVENTS} is <code>true</code>, a setter that changes a
 * property <code>x</code> for which the interface declares the event <code>SET_X</code> posts that
 * event for the object, with the new value as payload.
 */
public class DataModelHandler
    implements InvocationHandler {

  private static final Pattern EXTENSION_PROPERTY = Pattern.compile("(get|set)(String|Decimal|Date|Boolean)Property");
  private static final String PROPERTIES = "properties";
  static final String ENABLE_EVENTS = "dtv.data2.access.DataModel.enableEventPostingForChanges";

  private final DaoState _state;

  /**
   * Constructs a <code>DataModelHandler</code>.
   * @param argState the state behind the object
   */
  public DataModelHandler(DaoState argState) {
    _state = argState;
  }

  @Override
  public Object invoke(Object argProxy, Method argMethod, Object[] argArgs)
      throws Throwable {
    String name = argMethod.getName();
    int argCount = (argArgs == null) ? 0 : argArgs.length;

    if (argMethod.isDefault()) {
      return InvocationHandler.invokeDefault(argProxy, argMethod, argArgs);
    }
    switch (name) {
      case "equals":
        if (argCount == 1) {
          return argProxy == argArgs[0];
        }
        break;
      case "hashCode":
        if (argCount == 0) {
          return System.identityHashCode(argProxy);
        }
        break;
      case "toString":
        if (argCount == 0) {
          return _state.toString();
        }
        break;
      case "getDAO":
        return _state;
      case "isNew":
        return _state.isNew();
      case "getObjectId":
        return DaoMapping.makeId(_state);
      case "setObjectId":
        if (argArgs[0] != null) {
          ((IObjectId) argArgs[0]).getFieldValues().forEach(_state::set);
        }
        return null;
      default:
        break;
    }
    Matcher m = EXTENSION_PROPERTY.matcher(name);
    if (m.matches() && (argCount == (m.group(1).equals("set") ? 2 : 1))) {
      return extensionProperty(m.group(1).equals("set"), m.group(2).toUpperCase(Locale.ROOT), argArgs,
          argMethod.getReturnType());
    }
    if ((argCount == 0) && name.startsWith("get") && (name.length() > 3)) {
      return getProperty(name.substring(3), argMethod.getReturnType());
    }
    if ((argCount == 0) && name.startsWith("is") && (name.length() > 2)) {
      return getProperty(name.substring(2), argMethod.getReturnType());
    }
    if ((argCount == 1) && name.startsWith("set") && (name.length() > 3)) {
      Object value = (argArgs[0] instanceof AbstractObjectId) ? argArgs[0].toString() : argArgs[0];
      Object oldValue = _state.get(name.substring(3));
      _state.set(name.substring(3), value);
      EventEnum event = getChangeEvent(name.substring(3));
      if ((event != null) && !Objects.equals(oldValue, value)) {
        EventManager.getInstance().post(new Event((IEventSource) argProxy, event, argArgs[0]));
      }
      return null;
    }
    throw new IllegalStateException(argMethod + " is neither a property accessor nor a default method");
  }

  @SuppressWarnings("unchecked")
  private Object extensionProperty(boolean argSet, String argType, Object[] argArgs, Class<?> argReturnType) {
    String code = (String) argArgs[0];
    List<IDataProperty> properties = (List<IDataProperty>) getProperty(PROPERTIES, List.class);
    DataProperty property = null;
    for (IDataProperty p : properties) {
      if (p.getPropertyCode().equals(code) && (p instanceof DataProperty)) {
        property = (DataProperty) p;
      }
    }
    if (argSet) {
      if (property == null) {
        property = new DataProperty(code);
        properties.add(property);
      }
      property.setValue(argType, argArgs[1]);
      return null;
    }
    return (property == null) ? DaoMapping.convert(null, argReturnType)
        : DaoMapping.convert(property.getValue(), argReturnType);
  }

  /** Returns the event declared for a change of the property, or <code>null</code> if there is none
   * or changes are not posted. */
  private EventEnum getChangeEvent(String argProperty) {
    if (!Boolean.getBoolean(ENABLE_EVENTS)) {
      return null;
    }
    try {
      Object event = _state.getModelInterface().getField("SET_" + argProperty.toUpperCase(Locale.ROOT)).get(null);
      return (event instanceof EventEnum) ? (EventEnum) event : null;
    }
    catch (ReflectiveOperationException ex) {
      return null;
    }
  }

  private Object getProperty(String argProperty, Class<?> argType) {
    Object value = _state.get(argProperty);
    if ((value == null) && List.class.isAssignableFrom(argType)) {
      List<Object> list = new ArrayList<>();
      _state.set(argProperty, list);
      return list;
    }
    return DaoMapping.convert(value, argType);
  }
}
