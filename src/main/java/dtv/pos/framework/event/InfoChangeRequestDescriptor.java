package dtv.pos.framework.event;

import dtv.event.EventEnum;
import dtv.event.IEventSource;

/**
 * An event source descriptor for requesting that some UI object switch its content.
 */
public class InfoChangeRequestDescriptor implements IEventSource {
    /**
     * This field is per instance, not static, so each descriptor builds its own EventEnum. The
     * tab-disable descriptor instead shares one static EventEnum.
     */
    private final EventEnum              contentChangedEvent = new EventEnum("contentChangeRequested");

    /**
     * Gets the enum signifying that at some object should change its content.
     * @return the enum signifying that at some object should change its content.
     */
    public EventEnum getChangeEvent() {
        return contentChangedEvent;
    }

    /**
     * Packs up information about the requested content change.
     * @param argInfoId the ID of the object that should change its content.
     * @return the payload packing details of the requested content change.
     */
    public InfoChangeRequestPayload getPayload(String argInfoId) {
        // No check is made on the ID, so null is accepted. Each call returns a new payload.
        return new InfoChangeRequestPayload(argInfoId);
    }

    /**
     * Packs up information about the requested content change.
     */
    public static class InfoChangeRequestPayload {
        private String _infoId;

        /*
         * Constructor for InfoChangeRequestPayload.
         *
         * @param argInfoId the ID of the object that should change its content.
         */
        private InfoChangeRequestPayload(String argInfoId) {
            _infoId = argInfoId;
        }

        /**
         * Gets the ID of the object whose displayed content is to be changed.
         * @return the ID of the object whose displayed content is to be changed.
         */
        public String getInfoId() {
            return _infoId;
        }
    }

}
