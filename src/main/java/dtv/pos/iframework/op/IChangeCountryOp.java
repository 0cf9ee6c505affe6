package dtv.pos.iframework.op;

import dtv.pos.iframework.event.IXstEvent;

/**
 * Interfaces for Operations that respond to a change country event prior to, and following country
 * changes.
 *
 */
public interface IChangeCountryOp {

    /**
     * Handle change country prior to active country being updated.
     *
     * @param argEvent
     * @return
     */
    public IOpResponse handleChangeCountry(IXstEvent argEvent);

    /**
     * Handle change country after active country being updated.
     *
     * @param argEvent
     * @return
     */
    public IOpResponse handleAfterChangeCountry(IXstEvent argEvent);
}
