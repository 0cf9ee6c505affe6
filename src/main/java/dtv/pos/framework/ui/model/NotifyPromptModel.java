package dtv.pos.framework.ui.model;

import dtv.event.Event;
import dtv.event.EventDescriptor;
import dtv.event.EventEnum;
import dtv.event.EventManager;
import dtv.event.IEventSource;
import dtv.i18n.IFormattable;
import dtv.pos.framework.ui.prompt.IPrompt;
import dtv.pos.iframework.ui.model.INotifyPromptModel;

/**
 * The notification prompt the station shows, with the values of its message. Each change is
 * posted as a {@link #PROMPT_CHANGED} event from the model itself.
 */
public class NotifyPromptModel implements INotifyPromptModel, IEventSource {

    /** Name of the event posted when the prompt changes. */
    public static final EventEnum PROMPT_CHANGED = new EventEnum("PROMPT_CHANGED");

    private IPrompt _prompt;
    private IFormattable[] _promptArgs = new IFormattable[0];

    @Override
    public IPrompt getPrompt() {
        return _prompt;
    }

    @Override
    public IFormattable[] getPromptArgs() {
        return _promptArgs;
    }

    /**
     * Sets the prompt shown.
     *
     * @param argPrompt the prompt, or null for none
     * @param argPromptArgs the values of its message
     */
    public void setPrompt(IPrompt argPrompt, IFormattable[] argPromptArgs) {
        _prompt = argPrompt;
        _promptArgs = (argPromptArgs == null) ? new IFormattable[0] : argPromptArgs;
        EventManager.getInstance().post(new Event(this, PROMPT_CHANGED, argPrompt));
    }
}
