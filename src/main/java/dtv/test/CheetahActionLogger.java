/*
 * Gathers, only when shouldLog() allows, the actions cached on the Cheetah bridge, any simple-form
 * fields and the list fields into one text block that is logged in a single info call.
 */
package dtv.test;

import dtv.pos.framework.action.ActionLogger;
import dtv.pos.framework.op.req.AbstractFormRequest;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.xstorem.ICheetahXstoreBridge;

import java.util.Collection;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Extends default ActionLogger with data from Cheetah.
 */
public class CheetahActionLogger extends ActionLogger {
    @Inject
    private ICheetahXstoreBridge _cheetahBridge;

    @Override
    public void logAllActions(String argFormKey) {
        if (shouldLog()) {
            StringBuilder sb = new StringBuilder("\n******CHEETAH BRIDGE ACTIONS******");

            Collection<IXstEvent> allEvents = _cheetahBridge.getData().getServerCachedEventsMap().values();
            // Keeps only cached events that are IXstAction instances, so other event types never
            // reach appendActions.
            Collection<IXstAction> xstActions = allEvents.stream().filter(e -> (e instanceof IXstAction))
                    .map(f -> (IXstAction) f).collect(Collectors.toList());

            appendActions(sb, "ACTIONS", xstActions);

            AbstractFormRequest formReq = _cheetahBridge.getData().retrieveFormRequestForSimpleForm();
            // Form fields are logged only when the bridge holds a simple-form request.
            if (formReq != null) {
                logFormFields(sb, formReq.getFormKey());
            }

            appendListFields(sb);

            _logger.info(sb);
        }
    }
}
