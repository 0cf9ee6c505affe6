/*
 * Walks the current transaction's persistables bag and hands each data model in it to the injected
 * log builder. Each model then goes to one of two empty hooks, depending on whether an entry was
 * saved. Objects that are not data models are skipped, and the operation then returns a complete
 * response.
 */
package dtv.pos.framework.op;

import dtv.data2.access.IDataModel;
import dtv.data2.access.IPersistable;
import dtv.logbuilder.ILogBuilder;
import dtv.pos.common.TransactionHelper;
import dtv.pos.iframework.IPersistablesBag;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * Saves log entries for the data models among the transaction's persistables
 */
public class LogPersistablesOp extends Operation {
    
    @Inject private ILogBuilder _logBuilder;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPersistablesBag bag = TransactionHelper.getPersistables();
        IPersistable[] objects = bag.getObjects();
        for (IPersistable object : objects) {
            if (object instanceof IDataModel) {
                IDataModel dao = (IDataModel)object;
                // The boolean from saveLogEntry picks the hook. Subclasses override handleLogged
                // or handleNotLogged to react to each object.
                if (_logBuilder.saveLogEntry(dao)) {
                    handleLogged(argEvent, dao);
                } else {
                    handleNotLogged(argEvent, dao);
                }
            }
        }

        return HELPER.completeResponse();
    }
    
    /**
     * Subclass override
     */
    protected void handleLogged(IXstEvent argEvent, IDataModel argObject) {}
    
    /**
     * Subclass override
     */
    protected void handleNotLogged(IXstEvent argEvent, IDataModel argObject) {}
}
