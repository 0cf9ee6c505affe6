package dtv.pos.framework.comm;

import dtv.util.message.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * Notifies the Controller state machine to trigger a NOTASK event.
 * 
 */
public class NoTaskMessage extends Message {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor which takes a message source.
     * 
     * @param argSource
     *            the message source
     */
    public NoTaskMessage(Object argSource) {
        // createNoTaskMap is static because it must run before the superclass constructor, as an
        // argument to super.
        super(argSource, createNoTaskMap());
    }

    /**
     * A map that marks the message as having no task, so the Controller state machine takes the NOTASK
     * transition.
     * 
     * @return noTaskMap - the notask map
     */
    private static Map<String, String> createNoTaskMap() {
        Map<String, String> noTaskMap = new HashMap<String, String>();
        // "task" is the same detail key TaskNameConstraint reads, so a TaskNameConstraint for
        // "NONE" accepts this message.
        noTaskMap.put("task", "NONE");
        return noTaskMap;
    }

}
