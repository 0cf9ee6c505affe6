package dtv.cheetah.operations.req;

import com.micros_retail.xm.cheetah.data.Activity;

import dtv.pos.framework.op.req.AbstractFormRequest;
import dtv.pos.iframework.IModeController;

/**
 * Provides a method to convert a form with the location type {@link dtv.pos.iframework.form.FormLocationType#TRANSACTION_LIST_AREA}
 * to an {@link Activity}.
 */
public interface IFormActivityBuilder {

    /**
     * Converts an implementation of {@link AbstractFormRequest} to an equivalent {@link Activity}.
     *
     * @param argFormRequest The {@link AbstractFormRequest} to convert.
     * @param  argController mode controller.
     *
     */
    public Activity buildActivity(AbstractFormRequest argFormRequest, IModeController argController);
}
