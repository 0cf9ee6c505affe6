/*
 * Keeps a separate bean map per workstation key (organization, store, workstation) as a Spring
 * scope, choosing the map from a key held in an inheritable thread-local that the bind methods
 * set. A connecting client first gets a provisional binding with its own empty map; its handler
 * must then either promote that map to official, recording the client's websocket and the last
 * connected key, or destroy it, and a second call of either throws. get and remove use the
 * thread's key, fall back to the server's own key for names listed as non-workstation beans, and
 * prefer a provisional map over the official one. The shared static maps are guarded by the class
 * monitor.
 */
package dtv.pos.framework.scope;

import dtv.util.common.CommonConstants;

import java.beans.ConstructorProperties;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.jetty.websocket.api.Session;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.config.Scope;

/**
 * Bean scope that supports per-server-workstation bean instances.
 */
public class WorkstationScope implements Scope {
  private static final Logger LOG = LogManager.getLogger(WorkstationScope.class);
  /**
   * Parsed at class load; a missing or non-numeric property makes parseLong throw and class
   * initialization fail.
   */
  private static final long ORG_ID = Long.parseLong(System.getProperty("dtv.location.organizationId"));
  /**
   * Key of this server's own workstation, used for non-workstation beans and never given a
   * provisional map.
   */
  private static final WorkstationScopeKey SERVER_SCOPE_KEY;
  static {
    Long orgId = Long.parseLong(System.getProperty("dtv.location.organizationId"));
    SERVER_SCOPE_KEY = new WorkstationScopeKey(orgId, CommonConstants.getRetailLocationId(),
        CommonConstants.getWorkstationId());
  }

  /**
   * Inheritable, so threads started by a bound thread carry the same key.
   */
  private static final InheritableThreadLocal<WorkstationScopeKey> THREADLOCAL_WKSTN_SCOPE_KEY = new InheritableThreadLocal<>();
  private static final Map<WorkstationScopeKey, Session> WEBSOCKETS_BY_WORKSTATION = new HashMap<>();
  /**
   * Compared by reference, not equals: each provisional bind creates its own key object, so two
   * bindings for the same workstation hold separate maps, and a thread bound with an equal but
   * distinct key (for example via bindCurrentRequestThreadToScope) never sees them.
   */
  private static final IdentityHashMap<WorkstationScopeKey, Map<String, Object>> PROVISIONAL_BEANS = new IdentityHashMap<>();
  private static final Map<WorkstationScopeKey, Map<String, Object>> OFFICIAL_BEANS = new HashMap<>();
  private static final Set<String> SERVER_BEANS = new HashSet<>();
  /**
   * Incremented on each provisional or temporary bind; used only in log lines to tell bindings
   * apart.
   */
  private static int BINDING_COUNTER = 0;
  private static volatile WorkstationScopeKey LAST_CONNECTED_KEY;

  public static synchronized void bindCurrentRequestThreadToScope(HttpServletRequest argRequest) throws Exception {
    String storeIdStr = argRequest.getParameter("storeId");
    String wkstnIdStr = argRequest.getParameter("wkstnId");
    // For a query such as storeId=101&wkstnId=3 the thread is bound to key org:101:3; non-numeric
    // values make parseInt throw.
    if (storeIdStr != null && wkstnIdStr != null) {
      long orgId = Long.parseLong(System.getProperty("dtv.location.organizationId"));
      int storeId = Integer.parseInt(storeIdStr);
      int wkstnId = Integer.parseInt(wkstnIdStr);
      bindCurrentThreadToScope(new WorkstationScopeKey(orgId, storeId, wkstnId));
    } else {
      throw new Exception(
          "cannot bind current thread to WorkstationScope because HTTP request URL query does not contain storeId and/or wkstnId");
    }
  }

  public static synchronized void bindCurrentThreadToScope(WorkstationScopeKey argKey) {
    // Sets only the thread key; no provisional map is created, so beans resolve to the official
    // map.
    bindWSMsgThreadToScope(argKey);
  }

  public static synchronized TemporaryWorkstationScopeHandler bindCurrentThreadToTemporaryWorkstationScope(int argRetailLocationId, int argWorkstationId) {
    WorkstationScopeKey provisionalWSK = new WorkstationScopeKey(ORG_ID, argRetailLocationId, argWorkstationId);
    final int bindingId = ++BINDING_COUNTER;
    LOG.debug("{}:{} temporary provisional bind", provisionalWSK, bindingId);
    THREADLOCAL_WKSTN_SCOPE_KEY.set(provisionalWSK);
    // Checked after the thread-local is set, so when this throws the thread stays bound to the
    // server key.
    if (provisionalWSK.equals(SERVER_SCOPE_KEY)) {
      // should never happen
      throw new UnsupportedOperationException("newdesktop should never use a temporary provisional workstation scope");
    } else {
      PROVISIONAL_BEANS.put(provisionalWSK, new HashMap<String, Object>());
    }
    return new TemporaryWorkstationScopeHandler() {
      private boolean _destroyed = false;

      @Override
      public void destroy() {
        // A repeated destroy only logs a warning.
        if (_destroyed) {
          LOG.warn("{}:{} temporary provisional workstation scope was already destroyed!", provisionalWSK, bindingId);
          return;
        }
        _destroyed = true;
        LOG.debug("{}:{} temporary-provisional destroy", provisionalWSK, bindingId);
        synchronized (WorkstationScope.class) {
          // Identity removal drops only this binding's map, not that of another binding for the
          // same workstation.
          PROVISIONAL_BEANS.remove(provisionalWSK);
        }
      }

      @Override
      public WorkstationScopeKey getWorkstationScopeKey() {
        return provisionalWSK;
      }
    };
  }

  public static synchronized Session bindWSMsgThreadToScope(WorkstationScopeKey argKey) {
    THREADLOCAL_WKSTN_SCOPE_KEY.set(argKey);
    // Null until a provisional binding for this key has been promoted.
    return WEBSOCKETS_BY_WORKSTATION.get(argKey);
  }

  public static synchronized void destroyOfficialScope(WorkstationScopeKey argKey) {
    Session websocket = WEBSOCKETS_BY_WORKSTATION.get(argKey);
    String wshc = (websocket != null ? String.valueOf(websocket.hashCode()) : "(no websocket)");
    LOG.warn("{}, destroyOfficialScope, wshc={}", argKey, wshc);
    // Drops the bean map without destruction callbacks; the websocket entry is kept, so
    // bindWSMsgThreadToScope still returns it.
    OFFICIAL_BEANS.remove(argKey);
  }

  /** @return the workstation whose client connected last, if its scope still exists, else null */
  public static synchronized WorkstationScopeKey getLastConnectedKey() {
    // Before any promotion LAST_CONNECTED_KEY is null, and containsKey(null) is false, so null is
    // returned.
    return OFFICIAL_BEANS.containsKey(LAST_CONNECTED_KEY) ? LAST_CONNECTED_KEY : null;
  }

  public static WorkstationScopeKey getKeyFromCurrentThread() {
    return THREADLOCAL_WKSTN_SCOPE_KEY.get();
  }

  /**
   * Unlike get, creates nothing: throws when the key has no map and returns null when the map
   * lacks the name.
   */
  public static Object lookupBean(String argName) throws Exception {
    WorkstationScopeKey wsk = determineWorkstationScopeKey(argName);
    Map<WorkstationScopeKey, Map<String, Object>> beanspace = getAppropriateBeanspace(wsk);
    Map<String, Object> beansForWkstn = beanspace.get(wsk);
    if (beansForWkstn == null) {
      throw new Exception("No bean '" + argName + "' exists for " + wsk);
    }
    return beansForWkstn.get(argName);
  }

  public static synchronized ProvisionalWorkstationScopeHandler provisionallyBindThreadToScope(int argRetailLocationId, int argWorkstationId, Session argWebSocket) {
    WorkstationScopeKey provisionalWSK = new WorkstationScopeKey(ORG_ID, argRetailLocationId, argWorkstationId);
    final int bindingId = ++BINDING_COUNTER;
    LOG.debug("{}:{} provisional bind, wshc={}", provisionalWSK, bindingId, argWebSocket.hashCode());
    THREADLOCAL_WKSTN_SCOPE_KEY.set(provisionalWSK);
    // A provisional map for the server key would hide the server's official beans, so none is
    // added and get resolves to the official map.
    if (provisionalWSK.equals(SERVER_SCOPE_KEY)) {
      // do NOT overwrite server ws beans with provisional ones!
    } else {
      PROVISIONAL_BEANS.put(provisionalWSK, new HashMap<String, Object>());
    }
    return new ProvisionalWorkstationScopeHandler() {
      private boolean _handled = false;

      @Override
      public void destroy() {
        // Marks the binding handled first, so a destroy after promoteToOfficial throws.
        explodeIfAlreadyHandled();
        LOG.debug("{}:{} provisional destroy, wshc={}", provisionalWSK, bindingId, argWebSocket.hashCode());
        synchronized (WorkstationScope.class) {
          PROVISIONAL_BEANS.remove(provisionalWSK);
        }
      }

      @Override
      public WorkstationScopeKey getWorkstationScopeKey() {
        return provisionalWSK;
      }

      @Override
      public Session promoteToOfficial() {
        synchronized (WorkstationScope.class) {
          explodeIfAlreadyHandled();
          // Removed even when discarded below, so the provisional map never outlives the
          // promotion.
          Map<String, Object> removedProvisionalBeans = PROVISIONAL_BEANS.remove(provisionalWSK);
          // When an earlier connection already left official beans, those are kept and any beans
          // built during the provisional phase are dropped.
          if (!OFFICIAL_BEANS.containsKey(provisionalWSK)) {
            LOG.debug("{}:{} promote provisional to official, wshc={}", provisionalWSK, bindingId, argWebSocket.hashCode());
            OFFICIAL_BEANS.put(provisionalWSK, removedProvisionalBeans);
          } else {
            LOG.debug("{}:{} promote to official, abandon provisional, wshc={}", provisionalWSK, bindingId, argWebSocket.hashCode());
          }
          LAST_CONNECTED_KEY = provisionalWSK;
          // The websocket it replaces, if any, is returned so the caller can deal with the earlier
          // connection.
          Session replacedWebsocket = WEBSOCKETS_BY_WORKSTATION.put(provisionalWSK, argWebSocket);
          if (replacedWebsocket != null) {
            LOG.debug("{}:{} replaced websocket wshc={} WITH wshc={}", provisionalWSK, bindingId, replacedWebsocket.hashCode(), argWebSocket.hashCode());
          }
          return replacedWebsocket;
        }
      }

      private void explodeIfAlreadyHandled() {
        if (_handled) {
          throw new IllegalStateException("A ProvisionalBinding must be EITHER promoted OR destroyed; nothing else is legal.");
        } else {
          _handled = true;
        }
      }
    };
  }

  /**
   * The thread's key wins even for server bean names; the server key is used only when the thread
   * is unbound.
   */
  private static WorkstationScopeKey determineWorkstationScopeKey(String argName) {
    WorkstationScopeKey wsk = THREADLOCAL_WKSTN_SCOPE_KEY.get();
    if (wsk != null) {
      return wsk;
    } else if (SERVER_BEANS.contains(argName)) {
      return SERVER_SCOPE_KEY;
    } else {
      throw new IllegalStateException("Current thread '" + Thread.currentThread().getName() + "' is not bound to any WorkstationScopeKey.");
    }
  }

  /**
   * Both remaining branches give the official map, so a key with no map yet gets one there when
   * get creates it.
   */
  private static Map<WorkstationScopeKey, Map<String, Object>> getAppropriateBeanspace(WorkstationScopeKey argKey) {
    Map<WorkstationScopeKey, Map<String, Object>> beanspace = null;
    if (PROVISIONAL_BEANS.containsKey(argKey)) {
      beanspace = PROVISIONAL_BEANS;
    } else if (OFFICIAL_BEANS.containsKey(argKey)) {
      beanspace = OFFICIAL_BEANS;
    } else {
      beanspace = OFFICIAL_BEANS;
    }
    return beanspace;
  }

  public WorkstationScope() {
    // Empty constructor.
  }

  @ConstructorProperties("nonWorkstationBeans")
  public WorkstationScope(Set<String> argNonWorkstationBeans) {
    // SERVER_BEANS is static, so names from every constructed instance accumulate.
    SERVER_BEANS.addAll(argNonWorkstationBeans);
  }

  @Override
  public Object get(String argName, ObjectFactory<?> argObjectFactory) {
    // Resolved outside the lock; throws IllegalStateException for an unbound thread asking for a
    // workstation bean.
    WorkstationScopeKey wsk = determineWorkstationScopeKey(argName);
    LOG.trace("wsk {} GET {}", wsk, argName);
    synchronized (WorkstationScope.class) {
      Map<WorkstationScopeKey, Map<String, Object>> beanspace = getAppropriateBeanspace(wsk);
      // beanspace is correct for our WKSTN
      Map<String, Object> beansForWkstn = beanspace.get(wsk);
      if (beansForWkstn == null) {
        beansForWkstn = new HashMap<>();
        beanspace.put(wsk, beansForWkstn);
      }
      Object object = beansForWkstn.get(argName);
      // A null from the factory is stored but still reads as absent, so it is rebuilt on every
      // call.
      if (object == null) {
        object = argObjectFactory.getObject();
        beansForWkstn.put(argName, object);
      }
      return object;
    }
  }

  @Override
  public String getConversationId() {
    return null;
  }

  @Override
  public void registerDestructionCallback(String argName, Runnable argCallback) {
    // Not Implemented
  }

  @Override
  public Object remove(String argName) {
    WorkstationScopeKey wsk = determineWorkstationScopeKey(argName);
    synchronized (WorkstationScope.class) {
      Map<WorkstationScopeKey, Map<String, Object>> beanspace = getAppropriateBeanspace(wsk);
      Map<String, Object> beans = beanspace.get(wsk);
      if (beans == null) {
        // Returns null without creating a map when the key has none.
        return null;
      }
      return beans.remove(argName);
    }
  }

  @Override
  public Object resolveContextualObject(String argKey) {
    return null;
  }

  public interface ProvisionalWorkstationScopeHandler extends TemporaryWorkstationScopeHandler {
    Session promoteToOfficial();
  }

  public interface TemporaryWorkstationScopeHandler {
    void destroy();

    WorkstationScopeKey getWorkstationScopeKey();
  }

  /**
   * Value-equal on all three fields, which HashMap-keyed maps rely on; the private constructor
   * means keys are only made inside this class.
   */
  public static class WorkstationScopeKey {

    private final long _orgId;
    private final int _rtlLocId;
    private final int _workstationId;

    private WorkstationScopeKey(long argOrgId, int argRetailLocId, int argWorkstationId) {
      _orgId = argOrgId;
      _rtlLocId = argRetailLocId;
      _workstationId = argWorkstationId;
    }

    @Override
    public boolean equals(Object argObj) {
      if (this == argObj) {
        return true;
      }
      if (argObj == null) {
        return false;
      }
      if (getClass() != argObj.getClass()) {
        return false;
      }
      WorkstationScopeKey other = (WorkstationScopeKey) argObj;
      return _orgId == other._orgId && _rtlLocId == other._rtlLocId && _workstationId == other._workstationId;
    }

    @Override
    public int hashCode() {
      return Objects.hash(new Object[] { _orgId, _rtlLocId, _workstationId });
    }

    @Override
    public String toString() {
      // Produces, for example, 1:101:3, the form seen in log lines and exception messages.
      return _orgId + ":" + _rtlLocId + ":" + _workstationId;
    }
  }
}
