/*
 * Looks up form field handlers by name through an injected factory. When the factory throws
 * NoSuchBeanDefinitionException for an unknown name, it returns the handler registered as
 * "default" instead.
 */
package dtv.pos.framework.form;

import javax.inject.Inject;

import org.springframework.beans.factory.NoSuchBeanDefinitionException;

public class FieldHandlerRegistry {
    /**
     * Filled by field injection, so the factory stays null until the container injects it, and any
     * lookup made before then throws NullPointerException.
     */
    @Inject
    private FieldHandlerFactory _fieldHandlerFactory;

    /**
     * Constructor.
     */
    public FieldHandlerRegistry() {
        super();
    }

    public IFormFieldHandler getDefaultFieldHandler() {
        return _fieldHandlerFactory.getHandler("default");
    }

    public IFormFieldHandler getFieldHandler(String handlerName) {
        IFormFieldHandler handler = null;

        try {
            handler = _fieldHandlerFactory.getHandler(handlerName);
        }
        catch (NoSuchBeanDefinitionException ex) {
            // unknown handler names fall back to the default handler
            handler = getDefaultFieldHandler();
        }

        return handler;
    }

}
