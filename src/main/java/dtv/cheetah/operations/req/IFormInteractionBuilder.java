package dtv.cheetah.operations.req;

import com.micros_retail.xm.cheetah.data.Interaction;

import dtv.pos.framework.op.req.AbstractFormRequest;

public interface IFormInteractionBuilder<I extends Interaction> {

    /**
     * Converts an implementation of {@link AbstractFormRequest} to an equivalent {@link Interaction}.
     *
     * @param argFormRequest The form request that needs to be converted into an interaction.
     * @return an interaction that represents the same data as the given argument.
     */
    public I buildInteraction(AbstractFormRequest argFormRequest);
}
