package dtv.pos.framework.ui.model;

import dtv.event.Event;
import dtv.event.EventEnum;
import dtv.event.EventManager;
import dtv.event.IEventSource;
import dtv.i18n.IFormattable;
import dtv.pos.iframework.IModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The information messages shown in the station's message area. Each change is posted as a
 * {@link #MESSAGES_CHANGED} event from the model itself.
 */
public class MessageModel implements IModel, IEventSource {

    /** Name of the event posted when the messages change. */
    public static final EventEnum MESSAGES_CHANGED = new EventEnum("MESSAGES_CHANGED");

    private final List<IFormattable> _messages = new ArrayList<>();

    /** @return the messages, oldest first */
    public synchronized List<IFormattable> getMessages() {
        return Collections.unmodifiableList(new ArrayList<>(_messages));
    }

    /**
     * Adds a message unless it is shown already.
     *
     * @param argMessage the message
     * @return true if the messages changed
     */
    public boolean addMessage(IFormattable argMessage) {
        synchronized (this) {
            if ((argMessage == null) || _messages.contains(argMessage)) {
                return false;
            }
            _messages.add(argMessage);
        }
        EventManager.getInstance().post(new Event(this, MESSAGES_CHANGED, argMessage));
        return true;
    }

    /**
     * Removes all messages.
     *
     * @return true if there were any
     */
    public boolean clearMessages() {
        synchronized (this) {
            if (_messages.isEmpty()) {
                return false;
            }
            _messages.clear();
        }
        EventManager.getInstance().post(new Event(this, MESSAGES_CHANGED, null));
        return true;
    }
}
