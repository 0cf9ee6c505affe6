/*
 * Builds a long-text version of a text prompt. After the parent handler fills the prompt, it flags
 * it as long text and copies any text field properties from the request onto the prompt's text
 * field. It also sets an icon key when one can be read.
 */
package dtv.cheetah.operations.req;

import com.micros_retail.xm.cheetah.data.TextPrompt;
import com.micros_retail.xm.cheetah.data.field.TextField;
import com.micros_retail.xm.cheetah.data.field.TextInputRestrictions;

import dtv.cheetah.Util;
import dtv.pos.framework.op.req.PromptRequest;
import dtv.pos.framework.ui.prompt.DataFieldProperties;
import dtv.pos.iframework.IModeController;

public class LongTextPromptReqHandler extends AbstractTextPromptReqHandler {

    /** {@inheritDoc} */
    @Override
    protected void handlePrompt(TextPrompt argChPrompt, PromptRequest argPromptRequest, IModeController argController) {
        // Runs the parent handling first, so the settings below are applied after it.
        super.handlePrompt(argChPrompt, argPromptRequest, argController);

        argChPrompt.setIsLongText(true);

        // Apply the prompt's text field properties, when provided
        DataFieldProperties dataFldProps = argPromptRequest.getPrompt().getTextPromptProperties();

        if (dataFldProps != null) {
            TextField textField = argChPrompt.getTextField();

            textField.setEnabled(!dataFldProps.isEntryDisabled());

            TextInputRestrictions inpRestrs = Util.getInstance().createTextInputRestrictions(dataFldProps);
            
            textField.setInputRestrictions(inpRestrs);
   
            Object data = dataFldProps.getDefaultValue();
            // The default value is cast, so a default that is not a String throws
            // ClassCastException, while a null default gives a null field value.
            String strVal = (String) data;
            
            textField.setValue(strVal);
        }

        // The icon is optional; any failure obtaining it is ignored
        try {
            String iconKey = argPromptRequest.getPrompt().getIcon().getDescription();

            argChPrompt.setIconKey(iconKey);
        }
        catch (Exception e) {
        }
    }
}
