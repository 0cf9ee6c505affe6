package dtv.pos.framework.comm;

import dtv.util.message.IMessageListener;
import dtv.util.message.Message;
import dtv.util.message.constraint.DetailMessageConstraint;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Routes controller messages (for example a register being opened) to the listeners whose
 * constraint accepts them.
 */
public final class MessageRouter {

    private static final Logger _logger = LogManager.getLogger(MessageRouter.class);
    private static final MessageRouter INSTANCE = new MessageRouter();

    /**
     * Gets the router.
     *
     * @return the router
     */
    public static MessageRouter getInstance() {
        return INSTANCE;
    }

    private final List<Registration> _registrations = new CopyOnWriteArrayList<>();

    private MessageRouter() {
    }

    /**
     * Registers a listener for the messages a constraint accepts.
     *
     * @param argListener the listener
     * @param argConstraint the constraint, or null for every message
     */
    public void addMessageListener(IMessageListener argListener, DetailMessageConstraint argConstraint) {
        _registrations.add(new Registration(argListener, argConstraint));
    }

    /**
     * Removes every registration of a listener.
     *
     * @param argListener the listener
     */
    public void removeMessageListener(IMessageListener argListener) {
        _registrations.removeIf(reg -> reg._listener == argListener);
    }

    /**
     * Hands a message to the listeners whose constraint accepts it.
     *
     * @param argMessage the message
     */
    public void routeMessage(Message argMessage) {
        for (Registration reg : _registrations) {
            if ((reg._constraint == null) || reg._constraint.accepts(argMessage)) {
                try {
                    reg._listener.handleMessage(argMessage);
                }
                catch (RuntimeException ex) {
                    _logger.error("listener " + reg._listener + " failed on " + argMessage, ex);
                }
            }
        }
    }

    private static final class Registration {
        private final IMessageListener _listener;
        private final DetailMessageConstraint _constraint;

        private Registration(IMessageListener argListener, DetailMessageConstraint argConstraint) {
            _listener = argListener;
            _constraint = argConstraint;
        }
    }
}
