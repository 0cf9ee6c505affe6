package dtv.pos.ui.event;

import java.util.EventListener;

/**
 * <p>The listener contract for UI components that need to know about UI responsiveness.</p>
 */
public interface IUIResponsivenessChangeListener extends EventListener {

    /**
     * <p>Invoked when there's a change in the UI responsiveness.</p>
     *
     * @param argEvent the associated responsiveness event information
     */
    void handleResponsivenessChange(UIResponsivenessChangeEvent argEvent);
}
