package dtv.pos.framework.op.req;

import dtv.pos.framework.form.FormAssembler;
import dtv.pos.framework.form.config.FormViewConfigHelper;
import dtv.pos.iframework.op.req.IOpReqHandler;

import javax.inject.Inject;

/**
 * Base class of the handlers of form requests: gives them the configured form views and the
 * assembler of configurable forms.
 */
public abstract class AbstractFormReqHandler implements IOpReqHandler {

    /** The configured (fixed layout) form views. */
    @Inject
    protected FormViewConfigHelper _formConfigHelper;

    /** Assembles the configurable forms. */
    @Inject
    protected FormAssembler _formAssembler;
}
