/*
 * Builds the Cheetah text prompt from an Xstore prompt request once the superclass has done its
 * shared setup. Modal prompts clear the station's current menu, while non-modal ones take their
 * auto-focus flag from system config. A viewable touch action is carried over. When the data field
 * has a display format, it sets the text field's enabled state, input restrictions and default
 * value.
 */
package dtv.cheetah.operations.req;

import com.micros_retail.xm.cheetah.data.Action;
import com.micros_retail.xm.cheetah.data.TextPrompt;
import com.micros_retail.xm.cheetah.data.field.TextField;
import com.micros_retail.xm.cheetah.data.field.TextInputRestrictions;

import dtv.cheetah.CheetahActionsAssortment;
import dtv.cheetah.Util;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.req.PromptRequest;
import dtv.pos.framework.ui.model.DefaultMenuModel;
import dtv.pos.framework.ui.prompt.DataFieldProperties;
import dtv.pos.framework.ui.prompt.IPrompt;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.IXstAction;

import javax.inject.Inject;

public class TextPromptReqHandler extends AbstractTextPromptReqHandler {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected void handlePrompt(TextPrompt chPrompt, PromptRequest promptRequest, IModeController controller) {

        // Runs the shared setup first, so the settings below are applied on top of whatever it put
        // on chPrompt.
        super.handlePrompt(chPrompt, promptRequest, controller);

        // Only an explicit true counts as modal; false or null takes the non-modal branch.
        if (Boolean.TRUE.equals(promptRequest.getPrompt().isModal())) {
            controller.getStationModel().getMenuModel().setCurrentMenu(DefaultMenuModel.EMPTY_MENU);
        }
        else {
            chPrompt.setForceAutoFocus(_sysConfig.autoFocusNonModalPrompt());
        }

        chPrompt.setIsLongText(false);

        IPrompt xstorePrompt = promptRequest.getPrompt();

        // Action
        if (xstorePrompt.getTouchAction() != null) {
            IXstAction xstAction = xstorePrompt.getTouchAction();
            // A hidden action is dropped entirely. A visible one is registered in the bridge's
            // server cached events map, and the returned key links the Cheetah action back to the
            // Xstore action.
            if (xstAction.evaluateVisibility().isViewable()) {
                String chActionKey = _cheetahXstoreBridge.getData().putPromptActionInServerCachedEventsMap(xstAction);
                Action chAction = CheetahActionsAssortment.buildCheetahActionFromXstAction(chActionKey, xstAction);
                chPrompt.setTouchAction(chAction);
            }
        }

        // DataField properties
        DataFieldProperties dataFieldProperties = xstorePrompt.getTextPromptProperties();
        // Without a display format type, the text field keeps what the superclass gave it.
        if (dataFieldProperties != null && dataFieldProperties.getDisplayFormatType() != null) {
            TextField textField = chPrompt.getTextField();
            textField.setEnabled(!dataFieldProperties.isEntryDisabled());

            TextInputRestrictions inpRestrs = Util.getInstance().createTextInputRestrictions(dataFieldProperties);
            textField.setInputRestrictions(inpRestrs);

            Object data = dataFieldProperties.getDefaultValue();
            // The default value is turned into text using the restrictions built just above, which
            // is why they are created first.
            String strVal = Util.getInstance().formatOrSerializeObject(data, dataFieldProperties, inpRestrs);
            textField.setValue(strVal);
        }
    }
}
