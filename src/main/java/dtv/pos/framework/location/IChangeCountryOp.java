package dtv.pos.framework.location;

import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Operation steps run when the operator changes country.
 */
public interface IChangeCountryOp {

    /**
     * After change country step
     * 
     * @param argEvt a IXstEvent object
     * @return the operation response
     */
    IOpResponse handleAfterChangeCountry(IXstEvent argEvt);

    /**
     * Change country step
     * 
     * @param argEvt a IXstEvent object
     * @return the operation response
     */
    IOpResponse handleChangeCountry(IXstEvent argEvt);

}
