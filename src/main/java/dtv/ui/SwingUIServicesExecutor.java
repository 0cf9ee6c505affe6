/*
 * Runs submitted work on the Swing event dispatch thread, holding it in a queue while the UI is
 * reported unresponsive. invoke either runs a task inline, when the EDT is already draining the
 * queue, or queues it and calls runNow. runNow drains the queue directly on the EDT, or from other
 * threads through invokeAndWait or invokeLater. handleResponsivenessChange updates the shared
 * responsive flag and drains held work once the UI becomes responsive. init registers this object
 * with the responsiveness manager and destroy removes it.
 */
package dtv.ui;

import dtv.pos.ui.UIResponsivenessMgr;
import dtv.pos.ui.event.IUIResponsivenessChangeListener;
import dtv.pos.ui.event.UIResponsivenessChangeEvent;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.swing.SwingUtilities;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SwingUIServicesExecutor implements IUIServicesExecutor, IUIResponsivenessChangeListener {

    private static final Logger LOG = LogManager.getLogger(SwingUIServicesExecutor.class);

    /**
     * Any thread may add work while the EDT polls, so a concurrent queue is used.
     */
    private final Queue<Runnable> _queuedWork = new ConcurrentLinkedQueue<>();
    /**
     * Starts true, so work submitted before any responsiveness event is dispatched at once.
     */
    private AtomicBoolean _uiResponsive = new AtomicBoolean(true);
    /**
     * True while runQueued is draining; blocks nested or concurrent drains.
     */
    private AtomicBoolean _queueProcessingUnderway = new AtomicBoolean(false);

    @Inject
    private UIResponsivenessMgr _uiResponsivenessMgr;

    @Override
    public void destroy() {
        _uiResponsivenessMgr.removeListener(this);
    }

    @Override
    public void handleResponsivenessChange(UIResponsivenessChangeEvent argEvent) {
        boolean isResponsive = argEvent.isResponsive();
        // Succeeds only on a real change of state, so two "responsive" events in a row drain the
        // queue once.
        if(_uiResponsive.compareAndSet(!isResponsive, isResponsive)) {
            //If the UI has become responsive then run all blocked work on EDT
            if(isResponsive) {
                runNow(true);
            }
        }
    }

    @Override
    public void init() {
        _uiResponsivenessMgr.addListener(this, 4096L, true);
    }

    @Override
    public void invoke(Runnable argRunnable, boolean tryImmediately, boolean wait) {
        boolean onEventDispatchThread = SwingUtilities.isEventDispatchThread();
        // Inside a drain on the EDT the task runs inline, so the caller sees it finish before
        // invoke returns instead of waiting behind the current task.
        if(onEventDispatchThread && tryImmediately && _queueProcessingUnderway.get()) {
            runWork(argRunnable);
        } else {
            _queuedWork.add(argRunnable);
            //Run everything on the event dispatch thread and block until all work has been run.
            if(onEventDispatchThread && tryImmediately || wait) {
                runNow(true);
            } else if(_uiResponsive.get()) {
                runNow(false);
            }
        }
    }

    private void runNow(boolean argSynchronous) {
        try {
            if(SwingUtilities.isEventDispatchThread()) {
                runQueued();
            } else if(argSynchronous) {
                SwingUtilities.invokeAndWait(() -> runQueued());
            } else {
                SwingUtilities.invokeLater(() -> runQueued());
            }
        } catch(Exception ex) {
            // Interruption or invocation failures from invokeAndWait are logged, not rethrown.
            LOG.catching(ex);
        }
    }

    private void runQueued() {
        //Don't double run work
        if(_queueProcessingUnderway.compareAndSet(false, true)) {
            try {
                Runnable runnable;
                while((runnable = _queuedWork.poll()) != null) {
                    runWork(runnable);
                }
            } finally {
                _queueProcessingUnderway.set(false);
            }
        }
    }

    private void runWork(Runnable runnable) {
        try {
            runnable.run();
        } catch(Throwable t) {
            LOG.catching(t);
        }
    }
}
