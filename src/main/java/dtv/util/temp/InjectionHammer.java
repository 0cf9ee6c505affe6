package dtv.util.temp;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.AutowiredAnnotationBeanPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.event.ContextClosedEvent;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;

/**
 * Fills the <code>@Inject</code> (and <code>@Autowired</code>) fields and methods of objects that
 * Spring did not create (Swing components, views, models ...) from the program's running Spring
 * context.
 * <p>
 * The context is the one that {@link #setApplicationContext(ConfigurableApplicationContext)} was
 * given (the {@link ContextInitializer} gives it when the context is set up), else the root web
 * application context of the running web application; where neither runs (a Swing program of the
 * UI library), a context of the beans that the UI library needs.
 */
public final class InjectionHammer {

  private static final Logger _logger = LogManager.getLogger(InjectionHammer.class);

  /** The beans of the UI library where no server runs. */
  private static final String STANDALONE_CONFIG = "classpath:dtv/ui/standalone-ui.xml";

  private static volatile ConfigurableApplicationContext _context;
  private static ConfigurableApplicationContext _standaloneContext;
  private static AutowiredAnnotationBeanPostProcessor _processor;
  private static ConfigurableListableBeanFactory _processorFactory;

  /**
   * Injects the dependencies of the object from the running Spring context.
   *
   * @param argTarget the object whose <code>@Inject</code> members are filled
   * @throws IllegalStateException when no Spring context is running
   */
  public static void forceAtInjectProcessing(Object argTarget) {
    ConfigurableListableBeanFactory beanFactory = getBeanFactory();
    if (beanFactory == null) {
      throw new IllegalStateException("no running Spring context to inject " + argTarget.getClass().getName());
    }
    getProcessor(beanFactory).processInjection(argTarget);
  }

  /**
   * Sets the Spring context to inject from; <code>null</code> goes back to the root web
   * application context.
   */
  public static void setApplicationContext(ConfigurableApplicationContext argContext) {
    _context = argContext;
  }

  /**
   * Returns the processor that injects from the bean factory, kept while the factory stays the
   * same so that it remembers what it found out about the injected classes.
   */
  private static synchronized AutowiredAnnotationBeanPostProcessor getProcessor(
      ConfigurableListableBeanFactory argBeanFactory) {

    if ((_processor == null) || (_processorFactory != argBeanFactory)) {
      AutowiredAnnotationBeanPostProcessor processor = new AutowiredAnnotationBeanPostProcessor();
      processor.setBeanFactory(argBeanFactory);
      _processor = processor;
      _processorFactory = argBeanFactory;
    }
    return _processor;
  }

  private static ConfigurableListableBeanFactory getBeanFactory() {
    ConfigurableApplicationContext context = _context;
    if (context == null) {
      WebApplicationContext webContext = ContextLoader.getCurrentWebApplicationContext();
      if (webContext instanceof ConfigurableApplicationContext) {
        context = (ConfigurableApplicationContext) webContext;
      }
      else if (webContext == null) {
        context = getStandaloneContext();
      }
    }
    if (context == null) {
      return null;
    }
    try {
      return context.getBeanFactory();
    }
    catch (IllegalStateException ex) {
      // the context has not been refreshed yet or was closed
      _logger.warn("Spring context " + context.getDisplayName() + " cannot inject now", ex);
      return null;
    }
  }

  /**
   * Returns the context of a Swing program that runs the UI library outside the server
   * ({@value #STANDALONE_CONFIG}), made on first use.
   */
  private static synchronized ConfigurableApplicationContext getStandaloneContext() {
    if (_standaloneContext == null) {
      _logger.info("no server runs: injecting from {}", STANDALONE_CONFIG);
      _standaloneContext = new GenericXmlApplicationContext(STANDALONE_CONFIG);
    }
    return _standaloneContext;
  }

  /**
   * Makes the context that it sets up the one that {@link InjectionHammer} injects from, for the
   * time it is running. Named in web.xml as <code>contextInitializerClasses</code> (or called by a
   * program that makes its own context).
   */
  public static class ContextInitializer
      implements ApplicationContextInitializer<ConfigurableApplicationContext> {

    @Override
    public void initialize(ConfigurableApplicationContext argContext) {
      argContext.addApplicationListener(argEvent -> {
        if (argEvent instanceof ContextRefreshedEvent) {
          setApplicationContext(argContext);
        }
        else if ((argEvent instanceof ContextClosedEvent) && (_context == argContext)) {
          setApplicationContext(null);
        }
      });
      setApplicationContext(argContext);
    }
  }

  private InjectionHammer() {}
}
