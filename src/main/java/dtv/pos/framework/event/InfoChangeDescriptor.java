package dtv.pos.framework.event;

import dtv.event.EventEnum;
import dtv.event.IEventSource;

/**
 * An event source descriptor for announcing that the content of some info object (for example an
 * info tab) has changed, so views showing it reload.
 */
public class InfoChangeDescriptor implements IEventSource {

    private final EventEnum _contentChangedEvent = new EventEnum("contentChanged");

    /**
     * Gets the name of the event announcing changed content.
     *
     * @return the event name
     */
    public EventEnum getChangeEvent() {
        return _contentChangedEvent;
    }

    /**
     * Packs up which info object changed.
     *
     * @param argInfoId the id of the info object
     * @return the payload of the change event
     */
    public InfoChangePayload getPayload(String argInfoId) {
        return new InfoChangePayload(argInfoId);
    }

    /**
     * Tells which info object changed.
     */
    public static class InfoChangePayload {

        private final String _infoId;

        private InfoChangePayload(String argInfoId) {
            _infoId = argInfoId;
        }

        /**
         * Gets the id of the info object whose content changed.
         *
         * @return the id
         */
        public String getInfoId() {
            return _infoId;
        }
    }
}
