package dtv.ui;

import dtv.util.ObjectUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This is the UIManager that is used to manage interactions between Swing UI delegates and property maps.
 *
 */
public final class DtvUIManager {

  /**
   * Every property accepted so far, per component ID. getPropertySet reads from this map, and put
   * decides through it whether a value is accepted.
   */
  private static final ComponentPropertySetMap propertySetMap_ = new ComponentPropertySetMap();
  /**
   * Flat list of UI class ID then delegate class name, repeated. This key, value, key, value
   * layout is what UIDefaults.putDefaults expects.
   */
  private static final Collection<String> delegates_ = new ArrayList<String>();
  /**
   * Flat key, value list in the same alternating layout. Each key has the form "idName||property".
   */
  private static final Collection<Object> componentProperties_ = new ArrayList<Object>();
  private static final String DELIMITER = "||";
  private static final Logger logger_ = LogManager.getLogger(DtvUIManager.class);

  /**
   * The definition is read and the two lists are filled only once. Without this flag, every
   * look-and-feel change would append the same pairs again.
   */
  private static boolean initialized_ = false;

  static {
    // Hook the Swing UIManager to watch for property changes and react to those changes...
    UIManager.addPropertyChangeListener(new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent event) {
          // Every look-and-feel change pushes the delegates and properties back into the defaults
          // of the new look and feel.
          if ("lookAndFeel".equals(event.getPropertyName())) {
            update();
          }
        }
    });
  }

  /**
   * Get a set of properties for the provided component ID.  A <code>ComponentPropertySet</code> is the map of
   * name/value pairs that define a component.
   *
   * @param id ID of the component to provide a property set for.
   *
   * @return Property set defined for this component or <code>null</code> if no mapping has been defined for this
   * component.
   *
   * @see IComponent
   */
  public static ComponentPropertySet getPropertySet(ComponentID id) {
    return propertySetMap_.getPropertySet(id);
  }

  /**
   * Initialize the look and feel UI defaults for various components.
   *
   * @see dtv.ui.IUIDefinition
   */
  public static void install() {
    logger_.debug("Installing DTV UI Manager.");

    // Perform this update.
    update();
  }

  /**
   * Add or update a specific mapping of a component ID to a specific set of properties which define that component's
   * properties.
   *
   * @param id
   * @param properties
   */
  public static void putPropertySet(ComponentID id, ComponentPropertySet properties) {
    // The public path sends each accepted property straight to UIManager as well as to the map.
    putPropertySet(id, properties, true);
  }

  /**
   * Update the UIManager UIDefaults.
   *
   * @see javax.swing.UIDefaults
   * @see dtv.ui.IUIDefinition UIDefinition to retrieve a  map mapping UI components to propert maps.
   *
   */
  static void update() {
    // Only the first call loads the definition. Later calls just push the stored pairs again.
    if (!initialized_) {
      // Retrieve the UIDefinition and store the property<->component mappings.
      IUIDefinition uiDefinition = getUIDefinition();

      UIDelegateDefinition[] delegateDefinitions = uiDefinition.getUIDelegateDefinitions();

      if (delegateDefinitions != null) {
        for (UIDelegateDefinition delegateDefinition : delegateDefinitions) {
          putDelegateMapping(delegateDefinition);
        }
      }

      // Retrieve the specific properties for a given component and add that property set to the map of defined property
      // sets...
      ComponentPropertySetMap componentUIDefinitionMap = uiDefinition.getComponentUIDefinitionMap();

      if (componentUIDefinitionMap != null) {
        ComponentID[] ids = componentUIDefinitionMap.getIDs();

        for (ComponentID id : ids) {
          ComponentPropertySet propertySet = componentUIDefinitionMap.getPropertySet(id);

          putComponentPropertyMapping(id, propertySet);
        }
      }

      initialized_ = true;
    }

    // This runs on every call, including the first, after the lists have been filled.
    UIDefaults defaults = UIManager.getDefaults();

    // Initialize the defaults for each of the components.
    initClassDefaults(defaults);
    initComponentDefaults(defaults);
  }

  // convert a component id and a named property to a property key that can be used by
  // the uimanager.  the new key is of the form componentID||nameOfProperty
  private static String convertToString(ComponentID id, Object property) {
    // With no ID or no property there is no key, so null is returned.
    if ((id == null) || (property == null)) {
      return null;
    }

    // For example, an ID named "Button" with the property "background" gives "Button||background".
    return id.getIDName() + DELIMITER + property;
  }

  // convert a component id and stringobjectpair (which represents a name/value
  // pair) to a property key that can be used by the uimanager.  The key is made
  // of the form componentID||namePart where namePart is specified by the
  // stringObjectPair.
  private static String convertToString(ComponentID id, StringObjectPair propertyValue) {
    if (propertyValue == null) {
      return null;
    }

    return convertToString(id, (Object) propertyValue.getKey());
  }

  // convenience method to convert the internal component property collection
  // and the delegate collection to ones that can be used to add default values
  // to the uimanager.
  private static Object[] getComponentPropertyMappings() {
    return componentProperties_.toArray();
  }

  private static Object[] getDelegateMappings() {
    return delegates_.toArray();
  }

  // retrieves the UIDefinition that is to be used for this runtime.  the specific
  // instantiated uidefinition can be controlled by the system property uiDefinition.
  private static IUIDefinition getUIDefinition() {
    // The system property uiDefinition selects the definition class, and
    // "dtv.ui.def.DtvUIDefinition" is used when it is not set.
    String uiDefinitionClassName = System.getProperty("uiDefinition", "dtv.ui.def.DtvUIDefinition");

    if (logger_.isDebugEnabled()) {
      logger_.debug("UI Definition class name = [" + uiDefinitionClassName + "].");
    }

    // asSubclass throws ClassCastException if the named class does not implement IUIDefinition.
    Class<? extends IUIDefinition> uiDefinitionClass = ObjectUtils.getClass(uiDefinitionClassName)
      .asSubclass(IUIDefinition.class);

    return (IUIDefinition) ObjectUtils.createInstance(uiDefinitionClass);
  }

  /**
   * Initialize the UIManager with the swing component delegates.
   *
   */
  private static void initClassDefaults(UIDefaults defaults) {
    // putDefaults reads the array as alternating key and value entries.
    defaults.putDefaults(getDelegateMappings());
  }

  /**
   * Initialize the UIManager defaults for each of the components.
   *
   */
  private static void initComponentDefaults(UIDefaults defaults) {
    defaults.putDefaults(getComponentPropertyMappings());
  }

  // helper method to add a particular property value triplet (componentID,
  // ||propertyName, and the value itself).  the commit update flag is to determine
  // whether or not to update the uimanager with this new information...
  private static void put(ComponentID id, StringObjectPair propertyValue, boolean commitUpdates) {
    // A false result means the map rejected the value, and it is then never pushed to UIManager.
    boolean valueUpdated = propertySetMap_.put(id, propertyValue);

    if (logger_.isDebugEnabled()) {
      logger_.debug("Attempting to update mapping for id = [" + id + "] with [" + propertyValue
          + "].  New value rejected? = [" + !valueUpdated + "].");
    }

    // Update the Swing UIManager if the component property mapping was
    // accepted and the flag was set to commit updates.
    if (valueUpdated && commitUpdates) {
      String propertyKey = convertToString(id, propertyValue);
      Object value = propertyValue.getValue();

      if (logger_.isDebugEnabled()) {
        logger_.debug("Updating Swing UIManager with key::value = [" + propertyKey + "::" + value + "].");
      }

      // This is reached only on the public putPropertySet path. During loading, commitUpdates is
      // false.
      UIManager.put(propertyKey, value);
    }
  }

  private static void putComponentPropertyMapping(ComponentID id, ComponentPropertySet propertySet) {
    if (propertySet != null) {
      StringObjectPair[] propertyValues = propertySet.getAll();

      if (propertyValues != null) {
        // Store the data that will be used to update UIManager's default mappings.
        for (StringObjectPair propertyValue : propertyValues) {
          // The key is added before its value. The pair order must hold for putDefaults.
          componentProperties_.add(convertToString(id, propertyValue));
          componentProperties_.add(propertyValue.getValue());
        }
      }

      // Add or update the mapping collection mapping each of the component IDs to a set of properties.
      putPropertySet(id, propertySet, false);
    }
  }

  private static void putDelegateMapping(UIDelegateDefinition definition) {
    String uiClassID = definition.getUIClassID();
    String delegateClassName = definition.getUIDelegateClassName();

    if (logger_.isDebugEnabled()) {
      logger_.debug("Adding UI class ID::delegate class name mapping = [" + uiClassID + "::" + delegateClassName
          + "].");
    }

    // Class ID first, then delegate name, so each pair stays in key, value order.
    delegates_.add(uiClassID);
    delegates_.add(delegateClassName);
  }

  /**
   * Nothing is stored when propertySet is null or holds no values.
   */
  private static void putPropertySet(ComponentID id, ComponentPropertySet propertySet, boolean commitUpdates) {
    if (propertySet != null) {
      StringObjectPair[] propertyValues = propertySet.getAll();

      if (propertyValues != null) {
        // Add each property value to the property set map.
        for (StringObjectPair propertyValue : propertyValues) {
          put(id, propertyValue, commitUpdates);
        }
      }
    }
  }

  /**
   * Prevents instantiation. All state and methods are static.
   */
  private DtvUIManager() {
    super();
  }
}
