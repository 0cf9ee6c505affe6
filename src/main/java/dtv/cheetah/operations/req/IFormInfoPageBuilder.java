package dtv.cheetah.operations.req;

import com.micros_retail.xm.cheetah.data.InfoPage;

import dtv.pos.framework.op.req.AbstractFormRequest;

/**
 * Builds the info page that Cheetah shows in the message area in place of a prompt.
 */
public interface IFormInfoPageBuilder {

    /**
     * Converts an implementation of {@link AbstractFormRequest} to an equivalent {@link InfoPage}.
     *
     * @param argFormRequest The {@link AbstractFormRequest} to convert.
     */
    public InfoPage buildInfoPage(AbstractFormRequest argFormRequest);

}
