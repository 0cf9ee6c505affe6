package dtv.pos.framework.ui.model;

import dtv.event.Eventor;
import dtv.event.IEventSource;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.framework.event.InfoChangeRequestDescriptor;

import javax.inject.Inject;

/**
 * Helper class for POS components that owns the setting of the current information tab of
 * information panel.
 */
public class InfoTabHelper implements IEventSource {

    @Inject
    private InfoChangeRequestDescriptor _changeDescriptor;

    /**
     * Sets the provided the tab of the info panel to the updated position.
     * @param argRequestedTab The requested tab
     */
    public void setTabUpdated(String argRequestedTab) {
        // A new eventor is built on every call around the injected descriptor. The payload for the
        // requested tab is posted under the descriptor's change event.
        Eventor eventor = new DefaultEventor(_changeDescriptor);
        InfoChangeRequestDescriptor.InfoChangeRequestPayload payload = _changeDescriptor.getPayload(argRequestedTab);

        eventor.post(_changeDescriptor.getChangeEvent(), payload);
    }

}
