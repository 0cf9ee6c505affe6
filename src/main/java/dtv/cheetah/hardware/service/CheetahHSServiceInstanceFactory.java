/*
 * Creates JPOS service instances and, when a service class can take a connector, hands it a proxy
 * to the workstation-scoped CheetahHS connector. createInstance requires the entry's serviceClass
 * property, wraps the entry in a DtvJposEntry, loads the named class and tries its (DtvJposEntry,
 * IHardwareConnector) constructor. The connector passed in is an anonymous IHardwareConnector
 * whose every method delegates to a bean looked up from WorkstationScope when the method runs. If
 * the class has no such constructor, creation falls back to the inherited factory; other failures
 * become JposException code 104.
 */
package dtv.cheetah.hardware.service;

import dtv.hardware.AbstractDtvJposDevice;
import dtv.hardware.jposservice.connection.IMessageListener;
import dtv.hardware.jposservice.connector.IHardwareConnector;
import dtv.hardware.jposservice.protocol.Message;
import dtv.hardware.service.DtvJposEntry;
import dtv.hardware.service.ServiceInstanceFactory;
import dtv.pos.framework.scope.WorkstationScope;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import jpos.JposException;
import jpos.config.JposEntry;
import jpos.loader.JposServiceInstance;

public class CheetahHSServiceInstanceFactory extends ServiceInstanceFactory {
    /**
     * Returns null only when the class lacks a public (DtvJposEntry, IHardwareConnector)
     * constructor, which createInstance reads as the signal to fall back; exceptions thrown by the
     * constructor itself propagate to the caller.
     */
    private static JposServiceInstance createProxyInstanceFromEntryCtor(
                Class<?> serviceClass, DtvJposEntry argEntry)
                          throws IllegalArgumentException,
                          InstantiationException, IllegalAccessException,
                          InvocationTargetException {
        try {
            Constructor<?> ctor = serviceClass.getConstructor(
                        DtvJposEntry.class, IHardwareConnector.class);
            return (JposServiceInstance) ctor.newInstance(
                        argEntry,
                        createWkstnScopeProxyHardwareConnector());
        }
        catch(NoSuchMethodException e) {
            // ignore - means we use super class
            return null;
        }
    }

    /**
     * Creates a connector that delegates to the workstation-scoped CheetahHS connector bean.
     */
    private static IHardwareConnector createWkstnScopeProxyHardwareConnector() {
        // Each method resolves the connector through getConnector at call time, so building this
        // proxy does no bean lookup, and a lookup failure shows up only when a method is first
        // used.
        return new IHardwareConnector() {
            private CheetahHSConnector _connector = null;

            public boolean close(int argReasonCode, String argReasonMessage) {
                return getConnector().close(argReasonCode, argReasonMessage);
            }

            public long getDefaultRequestTimeoutMs() {
               return getConnector().getDefaultRequestTimeoutMs();
            }

            public String getName() {
                return getConnector().getName();
            }

            public boolean isClosed() {
                return getConnector().isClosed();
            }

            public boolean isOpen() {
                return getConnector().isOpen();
            }

            public void registerMessageListener(String argMessageSubject,
                        IMessageListener argListener) {
                getConnector().registerMessageListener(argMessageSubject,
                            argListener);
            }

            public boolean sendMessage(Message argPayload) {
                return getConnector().sendMessage(argPayload);
            }

            public Message sendRequest(Message argMessage)
                          throws InterruptedException {
               return getConnector().sendRequest(argMessage);
            }

            public Message sendRequest(Message argMessage, long argTimeoutMs)
                          throws InterruptedException {
               return getConnector().sendRequest(argMessage,
                           argTimeoutMs);
            }

            public void setDefaultRequestTimeoutMs(
                          long argDefaultRequestTimeoutMs) {
               getConnector().setDefaultRequestTimeoutMs(
                           argDefaultRequestTimeoutMs);
            }

            public void unregisterMessageListener(IMessageListener argListener) {
                getConnector().unregisterMessageListener(argListener);
            }

            public void unregisterMessageListener(String argMessageSubject,
                        IMessageListener argListener) {
                getConnector().unregisterMessageListener(argMessageSubject,
                            argListener);
            }


            // Looks up the bean by the id cheetahHSConnector; any failure inside the try,
            // including a ClassCastException when the bean is not a CheetahHSConnector, is
            // rethrown unchecked so it fits the IHardwareConnector signatures.
            private synchronized CheetahHSConnector getConnector() {
                if (_connector == null) {
                    String cheetahHSConnectorBeanId = "cheetahHSConnector";
                    try {
                        return (CheetahHSConnector) WorkstationScope
                                    .lookupBean(cheetahHSConnectorBeanId);
                    }
                    catch(Exception e) {
                        throw new RuntimeException(e.getMessage(), e);
                    }
                }
                else {
                    return _connector;
                }
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JposServiceInstance createInstance(String logicalName,
                JposEntry argEntry) throws JposException {
        final String serviceClassProp = "serviceClass";
        // Checked before any reflection, so a missing property gives JposException 104 with this
        // specific message rather than the generic one from the catch below.
        if (!argEntry.hasPropertyWithName(serviceClassProp)) {
            throw new JposException(104,
                        "The JposEntry does not contain the 'serviceClass' property");
        }
        DtvJposEntry entry = DtvJposEntry.make(argEntry);
        try {
            String serviceClassName = entry.get("serviceClass",
                        (String) null);
            // Class.forName needs a fully qualified name; a null or unknown name throws here and
            // is wrapped by the catch below.
            Class<?> serviceClass = Class.forName(serviceClassName);
            JposServiceInstance serviceInstance = createProxyInstanceFromEntryCtor(
                        serviceClass, entry);
            // A null result means no matching constructor. Control then leaves the try and reaches
            // super.createInstance, which receives the original argEntry rather than the
            // DtvJposEntry wrapper.
            if (serviceInstance != null) {
                return serviceInstance;
            }
        }
        catch(Throwable e) {
            throw AbstractDtvJposDevice.toJposException(104,
                        "Could not create the service instance!", e);
        }
        return super.createInstance(logicalName, argEntry);
    }
}
