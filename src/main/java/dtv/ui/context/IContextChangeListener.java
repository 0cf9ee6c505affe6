package dtv.ui.context;

import java.util.EventListener;

/**
 * Called by ContextManager after each context change and once on registration when a current
 * context exists.
 */
public interface IContextChangeListener extends EventListener {

    /**
     * Invoked when it is time to handle a context change.
     * 
     * @param event The context notification event.
     */
    void handleContextChange(ContextChangeEvent event);

}
