/*
 * Builds the JavaPOS service object for a registry entry by reflection. It reads the class name
 * from the entry's service-class property and loads that class. It prefers a public constructor
 * taking the wrapped entry and falls back to the public no-argument one. Any failure on the way
 * reaches the caller as a JposException with the no-service code.
 */
package dtv.hardware.service;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.loader.JposServiceInstance;
import jpos.loader.JposServiceInstanceFactory;

/**
 * JavaPOS service instance factory named in jpos.xml: creates the class given by the entry's
 * "serviceClass" property, through a constructor taking a {@link DtvJposEntry} when it has one,
 * otherwise through its no-argument constructor.
 */
public class ServiceInstanceFactory
    implements JposServiceInstanceFactory {

  /** {@inheritDoc} */
  @Override
  public JposServiceInstance createInstance(String argLogicalName, JposEntry argEntry)
      throws JposException {
    if (!argEntry.hasPropertyWithName(JposEntry.SERVICE_CLASS_PROP_NAME)) {
      throw new JposException(JposConst.JPOS_E_NOSERVICE,
          "The JposEntry for " + argLogicalName + " does not contain the 'serviceClass' property");
    }
    // String.valueOf lets a property value of any type be used as the class name text.
    String className = String.valueOf(argEntry.getPropertyValue(JposEntry.SERVICE_CLASS_PROP_NAME));
    try {
      Class<?> serviceClass = Class.forName(className);
      Object service;
      try {
        Constructor<?> ctor = serviceClass.getConstructor(DtvJposEntry.class);
        service = ctor.newInstance(DtvJposEntry.make(argEntry));
      }
      catch (NoSuchMethodException ex) {
        // getConstructor sees only public constructors, so a class whose DtvJposEntry constructor
        // is not public also falls through to this no-argument path.
        service = serviceClass.getConstructor().newInstance();
      }
      // A loaded class that does not implement JposServiceInstance fails this cast with
      // ClassCastException, which the general catch below reports.
      return (JposServiceInstance) service;
    }
    catch (InvocationTargetException ex) {
      // The exception thrown inside the service constructor is unwrapped and becomes the cause, so
      // the caller sees the service's own failure. A cause that is an Error stays wrapped in the
      // InvocationTargetException.
      throw new JposException(JposConst.JPOS_E_NOSERVICE,
          "Could not create service " + className + " for " + argLogicalName,
          (ex.getCause() instanceof Exception) ? (Exception) ex.getCause() : ex);
    }
    catch (Exception ex) {
      throw new JposException(JposConst.JPOS_E_NOSERVICE,
          "Could not create service " + className + " for " + argLogicalName, ex);
    }
  }
}
