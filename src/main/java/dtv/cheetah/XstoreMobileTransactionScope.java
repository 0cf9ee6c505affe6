/*
 * Gives the mobile transaction scope its own event source, an EventDescriptor built around this
 * scope, which getEventSource returns in place of the inherited one.
 */
package dtv.cheetah;

import dtv.event.EventDescriptor;
import dtv.event.IEventSource;
import dtv.pos.framework.scope.XstoreTransactionScope;

public class XstoreMobileTransactionScope extends XstoreTransactionScope {

    private IEventSource _eventDescriptor;

    public XstoreMobileTransactionScope() {
         _eventDescriptor = new EventDescriptor(this);
    }

    @Override
    public IEventSource getEventSource() {
        return _eventDescriptor;
    }
}
