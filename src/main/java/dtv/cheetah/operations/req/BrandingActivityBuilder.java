package dtv.cheetah.operations.req;

import com.micros_retail.xm.cheetah.data.Activity;
import com.micros_retail.xm.cheetah.data.LoginActivity;

import dtv.pos.framework.op.req.AbstractFormRequest;
import dtv.pos.iframework.IModeController;

/**
 * Builds an Activity for displaying a form over the branding screen.
 *
 * @see AbstractFormRequest
 */
public class BrandingActivityBuilder implements IFormActivityBuilder {

    private String _brandingImageKey;

    @Override
    public Activity buildActivity(AbstractFormRequest argFormRequest, IModeController argController) {
        LoginActivity brandingActivity = new LoginActivity();
        brandingActivity.setBrandingImageKey(_brandingImageKey);
        return brandingActivity;
    }

    /**
     * Sets the ImageKey for the image to be used as the background for the BrandingFormActivity
     * @param argImageKey The ImageKey
     */
    public void setBrandingImageKey(String argImageKey) {
        this._brandingImageKey = argImageKey;
    }
}
