/*
 * Exposes one JMX operation that builds a system chain action for the REPOLL chain and fires it on
 * the current mode controller's event router. It then returns a fixed confirmation message. The
 * returned text never reflects the chain's outcome.
 */
package dtv.pos.framework.appmanagement;

import dtv.jmx.AbstractDtvMBean;
import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.XstChainAction;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.iframework.IModeController;

import javax.inject.Inject;
import javax.inject.Provider;

@Deprecated
public class SendIpcMessageMBean extends AbstractDtvMBean {

    /**
     * Resolved on each repoll call, so the mode controller current at that time receives the
     * event.
     */
    @Inject
    private Provider<IModeController> _modeProvider;

    /**
     * Refresh/repolls the entire system
     *
     * @return response message confirming the request.
     */
    public String repoll() {
        XstChainAction runChainAction = new XstChainAction(XstChainActionType.SYSTEM, OpChainKey.valueOf("REPOLL"));
        _modeProvider.get().getEventRouter().fireEvent(runChainAction);
        return "Request to re-poll is queued up.  Check the messages for results.";
    }
}
