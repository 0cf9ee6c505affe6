package dtv.pos.framework.action;

import dtv.pos.framework.ModeController;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.ui.IMenuItem;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.ui.model.ICombinedListModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Logs what the user can do on the current screen (the actions, the fields of the form shown and
 * the rows of the list shown) to the "ACTION_LOG" logger, for example to script tests against.
 */
public class ActionLogger {

    /** The logger written to. */
    protected static final Logger _logger = LogManager.getLogger("ACTION_LOG");

    /**
     * Logs the actions of the current menu, the fields of a form and the rows of the current list.
     *
     * @param argFormKey the form shown, or null
     */
    public void logAllActions(String argFormKey) {
        if (!shouldLog()) {
            return;
        }
        StringBuilder sb = new StringBuilder("\n******ACTIONS******");
        IStationModel station = getStationModel();
        if (station != null) {
            List<IXstAction> actions = new ArrayList<>();
            collectMenuActions(station.getMenuModel().getCurrentMenu(), actions);
            appendActions(sb, "MENU", actions);
        }
        if (argFormKey != null) {
            logFormFields(sb, argFormKey);
        }
        appendListFields(sb);
        _logger.info(sb);
    }

    /**
     * Tells whether anything is logged.
     *
     * @return true if the logger takes info messages
     */
    protected boolean shouldLog() {
        return _logger.isInfoEnabled();
    }

    /**
     * Appends a titled list of actions: key, name and whether each is enabled and visible.
     *
     * @param argSb where the text goes
     * @param argTitle the title
     * @param argActions the actions
     */
    protected void appendActions(StringBuilder argSb, String argTitle, Collection<IXstAction> argActions) {
        argSb.append("\n--").append(argTitle).append("--");
        for (IXstAction action : argActions) {
            argSb.append("\n  ").append(action.getActionKey()).append(" \"").append(action.getActionName())
                    .append("\" enabled=").append(action.isEnabled()).append(" visible=").append(action.isVisible());
        }
    }

    /**
     * Appends the fields of a form with their values.
     *
     * @param argSb where the text goes
     * @param argFormKey the form
     */
    protected void logFormFields(StringBuilder argSb, String argFormKey) {
        IStationModel station = getStationModel();
        IFormModel form = (station == null) ? null : station.getFormModel(argFormKey);
        IEditModel model = (form == null) ? null : form.getEditModel();
        argSb.append("\n--FORM ").append(argFormKey).append("--");
        if (model == null) {
            return;
        }
        for (String key : model.getFieldKeys()) {
            argSb.append("\n  ").append(key).append(" = ").append(model.getValue(key))
                    .append(model.isReadOnly(key) ? " (read only)" : "");
        }
    }

    /**
     * Appends the rows of the list the station shows.
     *
     * @param argSb where the text goes
     */
    protected void appendListFields(StringBuilder argSb) {
        IStationModel station = getStationModel();
        ICombinedListModel<?> list = (station == null) ? null : station.getCurrentListModel();
        argSb.append("\n--LIST--");
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.getModel().getSize(); i++) {
            argSb.append("\n  [").append(i).append("] ").append(list.getModel().getElementAt(i));
        }
    }

    private static IStationModel getStationModel() {
        ModeController controller = ModeController.getCurrent();
        return (controller == null) ? null : controller.getStationModel();
    }

    private static void collectMenuActions(IMenuItem argItem, List<IXstAction> argActions) {
        if (argItem == null) {
            return;
        }
        if (argItem.getAction() != null) {
            argActions.add(argItem.getAction());
        }
        if (argItem.getChildren() != null) {
            for (IMenuItem child : argItem.getChildren()) {
                collectMenuActions(child, argActions);
            }
        }
    }
}
