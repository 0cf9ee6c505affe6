package dtv.pos.framework.op;

import dtv.data2.access.IObjectId;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.ICodeInterface;
import dtv.xst.dao.com.CodeLocator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An abstract list prompt operation that prompts with the codes of a given code id class.
 * Sub-classes must implement <code>setSelectedCode(ICodeInterface)</code>.
 */
public abstract class AbstractPromptCodeOp extends AbstractListPromptOp {
    private static final Logger logger_ = LogManager.getLogger(AbstractPromptCodeOp.class);
    protected final Class<? extends IObjectId> codeIdClass_;

    /**
     * Constructor that accepts a Code interface 
     *
     * @param argCodeIdClass the ICodeId to use in returning Code interfaces
     */
    protected AbstractPromptCodeOp(Class<? extends IObjectId> argCodeIdClass) {
        super();

        codeIdClass_ = argCodeIdClass;
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractListPromptOp#handlePromptResponse(
     * dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        Object data = argEvent.getData();
        
        // Any other data, null included, completes the op without calling setSelectedCode, so the
        // selection is left unchanged.
        if (data != null && data instanceof ICodeInterface) {
            setSelectedCode((ICodeInterface) data);
        }
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        // This key is returned for the empty-list case, which is reached when no codes exist for
        // the class.
        return "CODE_NOT_FOUND";
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractListPromptOp#getPromptList(
     * dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        logger_.info("Enter/Exit method - getPromptList(argCmd, argEvent)");
        // The list holds exactly the codes found for the class given to the constructor, in the
        // order CodeLocator returns them.
        return CodeLocator.getCodes(codeIdClass_).toArray();
    }

    /**
     * Sets the <code>ICodeInterface</code> as the selected code. Subclasses must implement
     * this to perform whatever necessary for updating their appropriate settings.
     * 
     * @param argCode ICodeInterface
     */
    protected abstract void setSelectedCode(ICodeInterface argCode);
}
