/*
 * A Spring scope that resolves beans according to training mode and caches nothing itself. On each
 * get it asks the ITrainingModeHelper bean whether training mode is on; if so, it fetches the bean
 * named "training" plus the capitalized requested name, otherwise it falls back to the normal
 * factory. Spring supplies the factory through setBeanFactory before get is called.
 */
package dtv.pos.framework.scope;

import dtv.data2.ITrainingModeHelper;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.config.Scope;

/**
 * Spring bean scope that automatically switches to "training mode" beans.
 * <p/>
 * If "training mode" is in effect, then a request to get bean "myFoo" actually gets
 * "trainingMyFoo", falling back to "myFoo" if no such bean is configured.
 *
 *
 */
public class MaybeTrainingModeScope implements Scope, BeanFactoryAware {

    private static final Logger _logger = LogManager.getLogger(MaybeTrainingModeScope.class);

    private BeanFactory _beanFactory;


    public Object get(String argName, ObjectFactory<?> argObjectFactory) {
        // Fetched on every request, so a change of training mode affects the next lookup.
        ITrainingModeHelper trainingModeHelper =
            _beanFactory.getBean(ITrainingModeHelper.class);

        Object impl = null;
        if (trainingModeHelper.isTrainingMode()) {
            try {
                // For example "myFoo" becomes "MyFoo" and then "trainingMyFoo"; an empty name
                // throws StringIndexOutOfBoundsException, which the catch below does not handle.
                String argBeanName = argName.substring(0,1).toUpperCase() + argName.substring(1);
                argBeanName = "training" + argBeanName;
                impl = _beanFactory.getBean(argBeanName);
            }
            catch (BeansException ex) {
                impl = argObjectFactory.getObject();
                _logger.warn("There is no Spring-configured training-mode impl for '"
                    + argName + "'; instead using non-training-mode impl '"
                    + impl.getClass().getName() + "'");
            }
        }
        else {
            impl = argObjectFactory.getObject();
        }
        return impl;
    }

    @Override
    public String getConversationId() {
        return null;
    }

    @Override
    public void registerDestructionCallback(String argName, Runnable argCallback) {
        // Not implemented
    }

    @Override
    public Object remove(String argName) {
        // Beans cannot be removed from this scope.
        throw new UnsupportedOperationException();
    }

    @Override
    public Object resolveContextualObject(String argKey) {
        return null;
    }

    @Override
    public void setBeanFactory(BeanFactory argBeanFactory) throws BeansException {
        _beanFactory = argBeanFactory;
    }
}
