/*
 * Keeps a separate bean map for each application mode and serves beans from the map of the mode
 * most recently announced by a mode-change event. After setEventManager, init registers the
 * handler, which looks up or creates the map for the event's ApplicationData payload and makes it
 * current. get then returns the bean cached in the current map, creating and caching it through
 * the factory on first request.
 */
package dtv.pos.framework.scope;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.pos.framework.ApplicationData;
import dtv.pos.iframework.IModeController;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.config.Scope;

/**
 * Global Spring scope implementation that holds beans for only the current application mode.
 *
 *
 */
public class ApplicationModeScope implements Scope {

    private EventManager _eventManager;

    /**
     * Mode payloads act as HashMap keys, so returning to an earlier mode reuses the beans already
     * created for it.
     */
    private Map<ApplicationData, Map<String, Object>> _modeBasedStorageReceptacle =
        new HashMap<ApplicationData, Map<String, Object>>();

    /**
     * Starts as an empty map outside the receptacle, so beans requested before any mode change are
     * cached only here.
     */
    private Map<String, Object> _currentStorage = new HashMap<String, Object>();

    private EventHandler        _modeChangeHandler =
        new EventHandler() {

            @Override
            protected void handle(Event argEvent) {
                ApplicationData modeData = (ApplicationData)argEvent.getPayload();
                Map<String, Object> modeStorage = _modeBasedStorageReceptacle.get(modeData);
                if (modeStorage == null) {
                    modeStorage = new HashMap<String, Object>();
                    _modeBasedStorageReceptacle.put(modeData, modeStorage);
                }
                // Only the reference switches; beans of the previous mode stay in its map for
                // later reuse.
                _currentStorage = modeStorage;
            }
        };

    public Object get(String argName, ObjectFactory<?> argObjectFactory) {
        Object object = null;
        if (_currentStorage == null) {
            return object;
        }
        else {
            object = _currentStorage.get(argName);
            if (object == null) {
                object = argObjectFactory.getObject();
                _currentStorage.put(argName, object);
            }
        }
        return object;
    }

    public String getConversationId() {
        return null;
    }

    public void init() {
        _eventManager.registerEventHandler(_modeChangeHandler,
            IModeController.APPLICATION_MODE_DESCRIPTOR, IModeController.CHANGE_MODE_CONSTRAINT);

    }

    public void registerDestructionCallback(String argName, Runnable argCallback) {
        // Not implemented
    }

    /**
     * Returns null and leaves any cached bean in place.
     */
    public Object remove(String argName) {
        return null;
    }

    public Object resolveContextualObject(String argKey) {
        return null;
    }

    public void setEventManager(EventManager argEventManager) {
        _eventManager = argEventManager;
    }
}
