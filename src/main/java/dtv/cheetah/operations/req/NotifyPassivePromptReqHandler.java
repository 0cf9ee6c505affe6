/*
 * Shows a prompt as a passive notification and moves on without waiting for a reply. The prompt's
 * message becomes the summary of a notification added to the screen, with its severity and display
 * time set. The prompt's first action is then fired at once, to the given listener or, when there
 * is none, through the mode controller's event router.
 */
package dtv.cheetah.operations.req;

import com.micros_retail.xm.cheetah.data.Notification;
import com.micros_retail.xm.cheetah.data.NotificationSeverity;
import com.micros_retail.xm.cheetah.data.Screen;

import dtv.i18n.OutputContextType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.logging.ProcessLogger;
import dtv.pos.framework.op.req.PromptRequest;
import dtv.pos.framework.ui.prompt.IPrompt;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.op.req.IPromptReqHandler;
import dtv.pos.iframework.xstorem.ICheetahXstoreBridge;

import javax.inject.Inject;

/**
 * {@link IPromptReqHandler} implementation for the case where we want to show a prompt but
 * can simply move on without waiting for an answer.
 */
public class NotifyPassivePromptReqHandler implements IPromptReqHandler {

    @Inject
    private ICheetahXstoreBridge _cheetahXstoreBridge;
    @Inject
    private ProcessLogger _flowLogger;
    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public void handleRequest(IOpRequest argRequest, IXstEventListener argListener,
            IModeController argModeController) {

        PromptRequest promptRequest = (PromptRequest) argRequest;
        Screen screen = _cheetahXstoreBridge.getData().getScreen();
        IPrompt prompt = promptRequest.getPrompt();

        _flowLogger.info("Prompt", prompt.getPromptKey(), prompt, null, null);

        String promptText = prompt.getMessage(promptRequest.getPromptArgs()).toString(OutputContextType.VIEW);

        Notification notification = new Notification();
        if (prompt.getSeverity() != null) {
            // Severity is mapped by its value string through NotificationSeverity.valueOf, which
            // throws IllegalArgumentException when no constant has that exact name.
            notification.setSeverity(NotificationSeverity.valueOf(prompt.getSeverity().value()));
        }
        else {
            notification.setSeverity(NotificationSeverity.info);
        }

        notification.setSummary(promptText);
        // Display time comes from the self-checkout passive notification setting in system config.
        notification.setDurationSeconds(_sysConfig.getSelfCheckoutPassiveNotificationSeconds());

        screen.getNotifications().add(notification);

        // The prompt must have at least one action; an empty list throws IndexOutOfBoundsException
        // here, after the notification has already been added.
        IXstAction actionToFire = promptRequest.getPrompt().getActions().get(0);

        // Fire the prompt's first action right away instead of waiting for an answer
        if (argListener != null) {
            argListener.handleXstEvent(actionToFire);
        }
        else {
            argModeController.getEventRouter().fireEvent(actionToFire);
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean isPopupHandler() {
        // Reports that this handler does not show a popup.
        return false;
    }
}
