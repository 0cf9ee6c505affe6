/*
 * Keeps one bean per name in a single map, as a Spring scope, until a transaction-lifetime event
 * clears it. get builds a bean through the supplied factory on first request and returns the
 * cached instance afterwards. registerEventListener attaches a handler to an event source, and
 * each matching event calls clearTransactionScope, which hands every cached bean to the bean
 * factory's destruction post-processor and then empties the map. setBeanFactory and
 * setEventManager must run before clearing or registering, because both fields are used without
 * null checks.
 */
package dtv.pos.framework.scope;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.IEventSource;
import dtv.pos.framework.IHasFlowEventListener;
import dtv.pos.framework.OpChainEventHelper;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.config.DestructionAwareBeanPostProcessor;
import org.springframework.beans.factory.config.Scope;

/**
 * Bean scope that supports per-POS transaction scope.
 */
public class SpringTransactionScope implements Scope,
    IHasFlowEventListener, BeanFactoryAware {
  private static final Logger _logger = LogManager.getLogger(SpringTransactionScope.class);

  private EventManager _eventManager;
  private Map<String, Object> _springMap = new HashMap<>();
  private BeanFactory _beanFactory;

  /**
   * Runs clearTransactionScope for every event delivered to it; it is attached to sources by
   * registerEventListener.
   */
  private EventHandler _clearScopeHandler = new EventHandler() {
    @Override
    @SuppressWarnings("synthetic-access")
    protected void handle(Event argEvent) {
         clearTransactionScope();
    }
  };

  public void clearTransactionScope() {
    _logger.info("TransactionScope: clearing scope");
    // Looked up before taking the lock; Spring's getBean throws if no single bean of this type
    // exists, and in that case the map is left untouched.
    DestructionAwareBeanPostProcessor pp =
        _beanFactory.getBean(DestructionAwareBeanPostProcessor.class);
    synchronized (this) {
    for (Map.Entry<String, Object> entryBeingRemoved : _springMap.entrySet()) {
      String beanName = entryBeingRemoved.getKey();
      Object beanBeingRemoved = entryBeingRemoved.getValue();
      pp.postProcessBeforeDestruction(beanBeingRemoved, beanName);
    }
    // Emptied after the loop rather than entry by entry, since removing during iteration over
    // entrySet would throw ConcurrentModificationException; later get calls build fresh beans.
    _springMap.clear();
    }
  }

  /**
   * Returns the object in the scope entitled by name.
   *
   * @see org.springframework.beans.factory.config.Scope#get(java.lang.String,
   *      org.springframework.beans.factory.ObjectFactory)
   */
  @Override
  public synchronized Object get(String argName, ObjectFactory<?> argObjectFactory) {
    Object bean = _springMap.get(argName);
    // A null from the factory is stored but still reads as absent, so the factory is asked again
    // on the next call.
    if (bean == null) {
      bean = argObjectFactory.getObject();
      _springMap.put(argName, bean);
    }
    return bean;
  }

  /**
   * @see org.springframework.beans.factory.config.Scope#getConversationId()
   */
  @Override
  public String getConversationId() {
    return null;
  }

  /**
   * @see org.springframework.beans.factory.config.Scope#registerDestructionCallback(java.lang.String,
   *      java.lang.Runnable)
   */
  @Override
  public void registerDestructionCallback(String argName, Runnable argCallback) {
    // Not Implemented;
  }

  /**
   * @see dtv.pos.framework.IHasFlowEventListener#registerEventListener(dtv.event.IEventSource)
   */
  @Override
  public void registerEventListener(IEventSource argOcpDescriptor) {
    // The transaction-lifetime constraint ties the handler to transaction events from this source,
    // so the cache lives exactly as long as a transaction.
    _eventManager.registerEventHandler(_clearScopeHandler, argOcpDescriptor,
            OpChainEventHelper.getTransLifetimeConstraint());
  }

  /**
   * @see org.springframework.beans.factory.config.Scope#remove(java.lang.String)
   */
  @Override
  public Object remove(String argName) {
    // Returns null and leaves the bean cached; only clearTransactionScope discards beans here.
    return null;
  }

  /**
   * @see org.springframework.beans.factory.config.Scope#resolveContextualObject(java.lang.String)
   */
  @Override
  public Object resolveContextualObject(String argKey) {
    return null;
  }

  @Override
  public void setBeanFactory(BeanFactory argBeanFactory) throws BeansException {
    this._beanFactory = argBeanFactory;
  }

  /**
   * Injection setter for the event manager.
   *
   * @param argEventManager The event manager.
   */
  public void setEventManager(EventManager argEventManager) {
    _eventManager = argEventManager;
  }
}
