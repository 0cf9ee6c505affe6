package dtv.event;

import static org.junit.jupiter.api.Assertions.*;

import dtv.pos.framework.ApplicationData;
import dtv.pos.framework.OpChainEventHelper;
import dtv.pos.framework.scope.ApplicationModeScope;
import dtv.pos.framework.scope.SpringTransactionScope;
import dtv.pos.iframework.IModeController;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.InitDestroyAnnotationBeanPostProcessor;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;

/**
 * Events posted through the {@link EventManager} reach the program's own listeners: the
 * application-mode scope follows the mode changes the mode controller posts, and a transaction
 * scope is cleared when the transaction of its own mode controller ends.
 */
public class EventManagerTest {

  private static final EventManager EVENTS = EventManager.getInstance();

  @Test
  public void modeScopeFollowsModeChangesEvenWhenAnotherHandlerFails() {
    // a handler registered before the scope's that fails on everything it receives
    IEventAware failing = argEvent -> {
      throw new IllegalStateException("failing handler");
    };
    EVENTS.registerEventHandler(failing, IModeController.APPLICATION_MODE_DESCRIPTOR);
    try {
      ApplicationModeScope scope = new ApplicationModeScope();
      scope.setEventManager(EVENTS);
      scope.init();

      postModeEvent(IModeController.APPLICATION_MODE_DESCRIPTOR, IModeController.CHANGE_MODE, "REGISTER");
      Object registerBean = scope.get("bean", Object::new);

      // another event of the same source does not satisfy the scope's constraint
      postModeEvent(IModeController.APPLICATION_MODE_DESCRIPTOR, new EventEnum("OTHER"), "TRAINING");
      assertSame(registerBean, scope.get("bean", Object::new));

      // a mode change posted for a descriptor below the scope's reaches it
      EventDescriptor narrower =
          new EventDescriptor(IModeController.APPLICATION_MODE_DESCRIPTOR + ".Sub", new Object());
      postModeEvent(narrower, IModeController.CHANGE_MODE, "TRAINING");
      assertNotSame(registerBean, scope.get("bean", Object::new));

      // back in the first mode, the scope gives that mode's bean again
      postModeEvent(IModeController.APPLICATION_MODE_DESCRIPTOR, IModeController.CHANGE_MODE, "REGISTER");
      assertSame(registerBean, scope.get("bean", Object::new));
    }
    finally {
      EVENTS.deregisterEventHandler(failing, IModeController.APPLICATION_MODE_DESCRIPTOR);
    }
  }

  @Test
  public void transactionEndClearsOnlyTheScopeOfItsModeController() {
    // each mode controller posts its flow events for a descriptor it owns
    EventDescriptor controllerA = new EventDescriptor(new Object());
    EventDescriptor controllerB = new EventDescriptor(new Object());
    SpringTransactionScope scopeA = newTransactionScope(controllerA);
    SpringTransactionScope scopeB = newTransactionScope(controllerB);
    Object beanA = scopeA.get("trans", Object::new);
    Object beanB = scopeB.get("trans", Object::new);

    EVENTS.post(new Event(controllerA, OpChainEventHelper.TRANS_MODIFIED, null));
    assertSame(beanA, scopeA.get("trans", Object::new), "a modified transaction is not ended");

    EVENTS.post(new Event(controllerA, OpChainEventHelper.TRANS_LIFETIME_END, null));
    assertNotSame(beanA, scopeA.get("trans", Object::new), "scope of the ending transaction not cleared");
    assertSame(beanB, scopeB.get("trans", Object::new), "another station's transaction scope was cleared");
  }

  private static SpringTransactionScope newTransactionScope(IEventSource argDescriptor) {
    DefaultListableBeanFactory beanFactory = new DefaultListableBeanFactory();
    beanFactory.registerSingleton("destruction", new InitDestroyAnnotationBeanPostProcessor());
    SpringTransactionScope scope = new SpringTransactionScope();
    scope.setBeanFactory(beanFactory);
    scope.setEventManager(EVENTS);
    scope.registerEventListener(argDescriptor);
    return scope;
  }

  private static void postModeEvent(IEventSource argSource, EventEnum argName, String argMode) {
    EVENTS.post(new Event(argSource, argName, new ApplicationData(argMode, null, null)));
  }
}
