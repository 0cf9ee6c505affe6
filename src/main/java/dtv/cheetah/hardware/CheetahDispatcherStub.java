/*
 * Satisfies the POS key event dispatcher interface with no behavior: every add, remove, route and
 * timeout call is ignored, and no key event is handled.
 */
package dtv.cheetah.hardware;

import dtv.hardware.keyboard.IEventNotificationListener;
import dtv.hardware.keyboard.IKeyStreamHandler;
import dtv.hardware.keyboard.IPosKeyEventDispatcher;
import dtv.pos.iframework.event.IXstEvent;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

public class CheetahDispatcherStub implements IPosKeyEventDispatcher {

    /**
     * Private, and nothing in this class calls it, so no instance is created by this code.
     */
    private CheetahDispatcherStub() {
    }

    @Override
    public void addEventNotificationListener(IEventNotificationListener argListener) {
    }

    @Override
    public void addKeyEventDispatcher(KeyEventDispatcher argKeyEventDispatcher) {
    }

    @Override
    public void addKeyStreamHandler(IKeyStreamHandler argKeyStreamHandler) {
    }

    /**
     * Returns false for every key event, reporting it as not handled.
     */
    public boolean dispatchKeyEvent(KeyEvent argE) {
        return false;
    }

    @Override
    public void removeEventNotificationListener(IEventNotificationListener argListener) {
    }

    public void removeKeyEventDispatcher(KeyEventDispatcher argKeyEventDispatcher) {
    }

    public void removeKeyStreamHandler(IKeyStreamHandler argKeyStreamHandler) {
    }

    public void routeEvent(IXstEvent argEvent) {
    }

    public void streamTimeout() {
    }
}
