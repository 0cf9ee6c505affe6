package dtv.pos.framework.scope;

import dtv.event.EventDescriptor;
import dtv.event.IEventSource;

/**
 * The transaction scope of a station; its events are posted from a source named after this class.
 */
public class XstoreTransactionScope extends TransactionScope {

    private static final IEventSource EVENT_SOURCE = new EventDescriptor(XstoreTransactionScope.class);

    /** {@inheritDoc} */
    @Override
    public IEventSource getEventSource() {
        return EVENT_SOURCE;
    }
}
