/*
 * Hands hardware connectors from the websocket side to session-bound hardware managers, using a
 * client key shared by both sides. addPendingConnector parks each new connector in a static cache,
 * closing any connector it replaces. If a manager is already registered for that key, it detaches
 * that manager's connector and restarts the manager asynchronously. applyConnector runs on a
 * request thread: it polls the cache until a connector appears or the timeout passes, then stores
 * connector and manager in the current HTTP session and registers the manager under the key. The
 * session accessors work on the request bound to the calling thread.
 */
package dtv.cheetah.hardware.service;

import dtv.hardware.jposservice.connector.IHardwareConnector;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import javax.websocket.CloseReason;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * Holds references to {@link IHardwareConnector} instances. After creating the entity the {@link CheetahHSHardwareMgr}
 * picks the instance up by looking up the request session.
 */
public class CheetahHardwareServiceMgr
{
    /**
     * The logger category is CheetahHSHardwareMgr, so this class's output appears under that name.
     */
    private static final Logger LOG = LogManager.getLogger(CheetahHSHardwareMgr.class);
    private static final String SESSION_ATTRIBUTE_CONNECTOR = "HardwareServiceConnector";
    private static final String SESSION_ATTRIBUTE_HWMANAGER = "SessionHardwareMgr";

    /**
     * Connectors waiting to be claimed by applyConnector; each entry is removed when claimed,
     * replaced, or reported closed.
     */
    private static final Map<String, IHardwareConnector> CONNECTOR_CACHE = Collections
            .synchronizedMap(new HashMap<>());
    /**
     * Managers by key; weak keys let an entry disappear once nothing else references its key
     * string.
     */
    private static final Map<String, CheetahHSHardwareMgr> MANAGER_CACHE = Collections
            .synchronizedMap(new WeakHashMap<>());

    /**
     * Add a connector to be used for the next request by the given client.
     * 
     * @param argKey identifier for the client
     * @param argConnector the connector
     */
    public static void addPendingConnector(String argKey, IHardwareConnector argConnector)
    {
        LOG.debug(() -> "Adding connector '" + argConnector + "' with key '" + argKey + "'");
        // Keeps at most one pending connector per key; an unclaimed predecessor is closed if still
        // open.
        IHardwareConnector preExistingConnector = CONNECTOR_CACHE.remove(argKey);
        if (preExistingConnector != null)
        {
            LOG.warn(() -> "Replacing connector '" + preExistingConnector + "'[open:"
                    + preExistingConnector.isOpen() + "] for key '" + argKey
                    + "' with connector '" + argConnector + "'");
            if (preExistingConnector.isOpen())
            {
                preExistingConnector.close(CloseReason.CloseCodes.NORMAL_CLOSURE.getCode(),
                        "Client connector has been replaced.");
            }
        }

        // An active manager for this key means the hardware reconnected. Its current connector is
        // closed and detached, and the manager is restarted, presumably to pick up the connector
        // cached below.
        CheetahHSHardwareMgr mgr = MANAGER_CACHE.get(argKey);
        if (mgr != null)
        {
            IHardwareConnector connector = mgr.getConnector();
            if (connector != null)
            {
                LOG.warn(() -> "Replacing connector '" + connector + "'[open:" + connector.isOpen()
                        + "] for key '" + argKey + "' with connector '" + argConnector
                        + "' for an active session (hw reconnect??)");
                if (connector.isOpen())
                {
                    connector.close(CloseReason.CloseCodes.NORMAL_CLOSURE.getCode(),
                                    "Client connector has been replaced.");
                }
            }
            else
            {
                LOG.warn(() -> "Setting connector '" + argConnector + "' with key '" + argKey
                        + "' for an active session (hw reconnect??)");
            }
            mgr.setConnector(null);
            mgr.restartAsync();
        }
        else
        {
            LOG.info(() -> "There is currently no HardwareMgr assigned to key '" + argKey
                    + "' - hardware reinitialization is not triggered.");
        }
        // The new connector is cached last, after any replaced ones have been closed.
        CONNECTOR_CACHE.put(argKey, argConnector);
    }

    /**
     * Applies the previously cached and given connector to the given hardware manager.
     * 
     * @param argKey identifier for the client
     * @param argHardwareMgr the hardware manager
     * @param argTimeoutMs the maximum time in milliseconds to wait for a connector
     */
    public static void applyConnector(String argKey, CheetahHSHardwareMgr argHardwareMgr,
            long argTimeoutMs)
    {
        LOG.debug(() -> "Retrieving connector with key '" + argKey + "'");
        // Removing first means a different, older manager for the key (for example from an expired
        // session) is shut down and loses its connector; the same manager calling again is left
        // alone.
        CheetahHSHardwareMgr mgr = MANAGER_CACHE.remove(argKey);
        if (mgr != null && mgr != argHardwareMgr)
        {
            IHardwareConnector connector = mgr.getConnector();
            if (connector != null && connector.isOpen())
            {
                LOG.warn(() -> "Invalidating open connector '" + connector + " for manager '" + mgr
                        + " with key '" + argKey + "' (session timeout?).");
                connector.close(CloseReason.CloseCodes.NORMAL_CLOSURE.getCode(), "Client session has been replaced.");
            }
            LOG.warn(() -> "Replacing manager '" + mgr + "' for key '" + argKey + "' with manager '"
                    + argHardwareMgr + "' (session timeout?)");
            mgr.shutdown(false);
            mgr.setConnector(null);
        }

        IHardwareConnector connector = null;
        long startTime = System.currentTimeMillis();
        boolean isFirstIteration = true;
        // Each pass first tries the cache. On the first pass only, it falls back to the session's
        // existing connector if that is still open. It then sleeps 100 ms until the elapsed time
        // exceeds the timeout; a 1000 ms timeout gives roughly ten polls.
        while (connector == null)
        {
            connector = CONNECTOR_CACHE.remove(argKey);
            if (connector == null && isFirstIteration)
            {
                IHardwareConnector tmp = getHardwareConnector();
                if (tmp != null && tmp.isOpen())
                {
                    connector = tmp;
                }
                isFirstIteration = false;
            }
            if (connector != null)
            {
                continue;
            }
            long currentTime = System.currentTimeMillis();
            if (currentTime - startTime > argTimeoutMs)
            {
                break;
            }
            try
            {
                Thread.sleep(100L);
            }
            catch (InterruptedException ex)
            {
                LOG.catching(ex);
                // Restores the interrupt flag and returns without setting a connector or
                // registering the manager.
                Thread.currentThread().interrupt();
                return;
            }
        }
        if (connector != null)
        {
            IHardwareConnector logconnector = connector;
            LOG.debug(() -> "Waited " + (System.currentTimeMillis() - startTime) + " ms, got connector '"
                    + logconnector + "' for manager '" + argHardwareMgr + "'");
            // The manager receives the connector, and both are stored in the session, where
            // getHardwareConnector and getHardwareMgr find them later.
            argHardwareMgr.setConnector(connector);
            setHardwareConnector(connector);
            setHardwareMgr(argHardwareMgr);
        }
        else
        {
            // A timeout is only logged; the manager is still registered below, so a later
            // addPendingConnector for this key restarts it.
            LOG.error(() -> "Waited " + (System.currentTimeMillis() - startTime) + " ms, no connector for manager '"
                    + argHardwareMgr + "'");
        }

        MANAGER_CACHE.put(argKey, argHardwareMgr);
    }

    /**
     * Removes the active hardware manager from the actual session
     */
    public static void clearHardwareMgr()
    {
        // Clears only the manager attribute; the session's connector attribute stays.
        getCurrentAttributes().setAttribute(SESSION_ATTRIBUTE_HWMANAGER, null, RequestAttributes.SCOPE_SESSION);
    }

    /**
     * Returns the {@link IHardwareConnector} assigned to this request session.
     * 
     * @return a {@link IHardwareConnector}.
     */
    public static IHardwareConnector getHardwareConnector()
    {
        return (IHardwareConnector)getCurrentAttributes()
                .getAttribute(SESSION_ATTRIBUTE_CONNECTOR, RequestAttributes.SCOPE_SESSION);
    }

    /**
     * Returns the {@link CheetahHSHardwareMgr} created with the current HTTP session.
     * 
     * @return the {@link CheetahHSHardwareMgr}
     */
    public static CheetahHSHardwareMgr getHardwareMgr()
    {
        return (CheetahHSHardwareMgr)getCurrentAttributes()
                .getAttribute(SESSION_ATTRIBUTE_HWMANAGER, RequestAttributes.SCOPE_SESSION);
    }

    /**
     * Removes the pending connector of the given client after its websocket has been closed.
     * 
     * @param argKey identifier for the client
     */
    public static void removeClosedConnector(String argKey)
    {
        // Affects only a connector still waiting in the cache; one already handed to a manager is
        // untouched.
        IHardwareConnector connector = CONNECTOR_CACHE.remove(argKey);
        if (connector != null)
        {
            LOG.debug(() -> "Removing closed connector with key '" + argKey + "'");
        }
    }

    /**
     * Returns the attributes bound to the calling thread by RequestContextHolder; there are none
     * outside a request.
     */
    private static RequestAttributes getCurrentAttributes()
    {
        return RequestContextHolder.getRequestAttributes();
    }

    private static void setHardwareConnector(IHardwareConnector argHardwareConnector)
    {
        getCurrentAttributes().setAttribute(SESSION_ATTRIBUTE_CONNECTOR, argHardwareConnector,
                RequestAttributes.SCOPE_SESSION);
    }

    private static void setHardwareMgr(CheetahHSHardwareMgr argHardwareMgr)
    {
        getCurrentAttributes().setAttribute(SESSION_ATTRIBUTE_HWMANAGER, argHardwareMgr,
                RequestAttributes.SCOPE_SESSION);
    }
}
