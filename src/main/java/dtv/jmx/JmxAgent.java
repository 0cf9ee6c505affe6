package dtv.jmx;

import java.lang.management.ManagementFactory;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.NotificationListener;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.ReflectionException;

/**
 * Access to the platform MBean server for the program's management beans.
 */
public final class JmxAgent {

  /**
   * Adds a listener of the notifications of a registered MBean.
   *
   * @param argName the name of the MBean
   * @param argListener the listener
   * @throws InstanceNotFoundException if no MBean has that name
   */
  public static void addListener(ObjectName argName, NotificationListener argListener)
      throws InstanceNotFoundException {
    getServer().addNotificationListener(argName, argListener, null, null);
  }

  /**
   * Makes an object name.
   *
   * @param argName the name in JMX form (<code>domain:key=value</code>)
   * @return the object name
   * @throws MalformedObjectNameException if the name is not in JMX form
   */
  public static ObjectName getObjectName(String argName)
      throws MalformedObjectNameException {
    return new ObjectName(argName);
  }

  /**
   * Invokes an operation of a registered MBean.
   *
   * @param argName the name of the MBean
   * @param argOperation the operation
   * @param argParams the arguments
   * @param argSignature the class names of the parameters
   * @return the result of the operation
   * @throws InstanceNotFoundException if no MBean has that name
   * @throws MBeanException if the operation fails
   * @throws ReflectionException if the operation cannot be invoked
   */
  public static Object invoke(ObjectName argName, String argOperation, Object[] argParams, String[] argSignature)
      throws InstanceNotFoundException, MBeanException, ReflectionException {
    return getServer().invoke(argName, argOperation, argParams, argSignature);
  }

  /**
   * Registers an MBean.
   *
   * @param argBean the MBean
   * @param argName the name to register it under
   * @return the registered instance
   * @throws InstanceAlreadyExistsException if an MBean is registered under that name already
   * @throws MBeanRegistrationException if the MBean refuses to be registered
   * @throws NotCompliantMBeanException if the object is not an MBean
   */
  public static ObjectInstance registerMBean(Object argBean, ObjectName argName)
      throws InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException {
    return getServer().registerMBean(argBean, argName);
  }

  private static MBeanServer getServer() {
    return ManagementFactory.getPlatformMBeanServer();
  }

  private JmxAgent() {
  }
}
