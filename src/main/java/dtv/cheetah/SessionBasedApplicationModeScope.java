package dtv.cheetah;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.SessionScope;

/**
 * This is custom scope that assignes long living beans to a HTTP session. For a normal Web UI, there always is thread
 * with an active request and thus a session. In cases where another component accesses a bean in such a scope and there
 * is no current session (i.e. general background processing), this scape redirects to the global context.
 */
public class SessionBasedApplicationModeScope
    extends SessionScope
{
    private static final Logger _logger = LogManager.getLogger(SessionBasedApplicationModeScope.class);
    private final Object _mutex = new Object();
    private final Map<String, Object> _noSessionSpringMap = new HashMap<>();

    @Override
    public Object get(String argName, ObjectFactory argObjectFactory)
    {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        // When no request is bound to the thread, only "eventManager" and "localeManager" fall
        // back to the shared map. Every other bean name always goes through the normal session
        // scope.
        if ((attributes == null) && ("eventManager".equals(argName) || "localeManager".equals(argName)))
        {
            _logger.info("Retrieving bean '" + argName + "' from global context!");
            // The lookup and the create happen under one lock because the map is a plain HashMap.
            // This gives concurrent background threads exactly one instance per name.
            synchronized (_mutex)
            {
                Object bean = _noSessionSpringMap.get(argName);
                if (bean == null)
                {
                    bean = argObjectFactory.getObject();
                    _noSessionSpringMap.put(argName, bean);
                }
                return bean;
            }
        }
        return super.get(argName, argObjectFactory);
    }

    @Override
    public void registerDestructionCallback(String name, Runnable callback)
    {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        // With no request there is no session to attach the callback to, so it is dropped. Beans
        // held in the shared map are therefore never destroyed by this scope.
        if (attributes != null)
        {
            attributes.registerDestructionCallback(name, callback, getScope());
        }
    }
}
