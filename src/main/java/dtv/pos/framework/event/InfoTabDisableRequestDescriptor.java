package dtv.pos.framework.event;

import dtv.event.EventEnum;
import dtv.event.IEventSource;

/**
 * An event source descriptor for requesting that some UI object (tab) be disabled.
 */
public class InfoTabDisableRequestDescriptor implements IEventSource {
    /**
     * This is static, so every descriptor instance returns this same EventEnum object.
     */
    private static final EventEnum infoTabDisableRequestEvent = new EventEnum("infoTabDisableRequest");

    /*
     * Packs up information about the requested tab disabling.
     *
     * @param argInfoId the ID of the tab that should be disabled.
     */
    public  InfoTabDisableRequestPayload getPayload(String argInfoId) {
        return new InfoTabDisableRequestPayload(argInfoId);
    }


    /**
     * Gets the enum signifying that some tab should be disabled.
     * @return the enum signifying that some tab should be disabled.
     */
    public EventEnum getTabDisableEvent() {
        return infoTabDisableRequestEvent;
    }

    /**
     * Carries the ID of the tab to be disabled.
     */
    public class InfoTabDisableRequestPayload {
        /**
         * The payload is a non-static inner class, so each one keeps a reference to the descriptor
         * that made it. Creating one outside needs a descriptor instance.
         */
        private String _infoId;

        /**
         * Creates a new instance of InfoTabDisableRequestPayload with the specified
         * <code>infoId</code>.
         * @param argInfoId
         */
        public InfoTabDisableRequestPayload(String argInfoId) {
            _infoId = argInfoId;
        }

        /**
         * Gets the _infoId
         * @return the _infoId
         */
        public String getInfoId() {
            return _infoId;
        }
    }
}
