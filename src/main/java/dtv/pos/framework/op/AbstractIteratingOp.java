package dtv.pos.framework.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.IReversibleOp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A base class for operations that run a chain of other operations for a list of objects.
 * 
 * @param <T> - type of the objects.
 */
public abstract class AbstractIteratingOp<T> extends Operation implements IReversibleOp {

    private static final String PARAM_CHAIN_KEY = "CHAIN_KEY";
    private static final String PARAM_CHAIN_KEY2 = "ChainKey";
    private final IOpState processingState_ = new OpState("PROCESSING");
    private OpChainKey chainKey_;
    private Iterator<T> _objectIterator = null;
    private List<T> _processedObjects = new ArrayList<>();

    /**
     * Constructs a new <code>AbstractIteratingOp</code>.
     * 
     */
    public AbstractIteratingOp() {
        this.chainKey_ = null;
    }

    /**
     * {@inheritDoc}
     * 
     * @see dtv.pos.framework.op.Operation#handleOpExec(IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = HELPER.completeResponse();

        // A null op state marks a fresh run. The objects are fetched only here and the processed
        // list is reset. Later calls, including those after a stacked chain returns, keep walking
        // the same iterator.
        if(getOpState() == null) {
            List<T> objectsToProcess = getObjects(argEvent);
            _objectIterator = objectsToProcess.iterator();
            _processedObjects.clear();

            setOpState(processingState_);
        }

        // Once the iterator is used up, the initial complete response is returned and the
        // operation ends. An empty list therefore completes on the first call.
        if(_objectIterator.hasNext()) {
            T nextObject = _objectIterator.next();

            response = handleObject(argEvent, nextObject);
        }

        // Let subclasses react once the operation is complete
        if(response.getOpStatus().isComplete()) {
            handleCompleteState();
        }

        return response;
    }

    /**
     * {@inheritDoc}
     * 
     * @see dtv.pos.iframework.op.IReversibleOp#handleOpReverse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        IOpResponse response = HELPER.completeResponse();

        // Visits only the objects recorded in handleObject, in the order they were processed. Only
        // the last object's response is returned.
        for(T processedObject : _processedObjects) {
            response = handleObjectReverse(argEvent, processedObject);
        }

        // Clearing the state makes the next execution call getObjects again and start over.
        setOpState(null);

        return response;
    }

    /**
     * {@inheritDoc}
     * 
     * @see dtv.pos.framework.op.Operation#setParameter(java.lang.String, java.lang.String)
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // Either parameter name is accepted, with case ignored.
        if(PARAM_CHAIN_KEY.equalsIgnoreCase(argName) || PARAM_CHAIN_KEY2.equalsIgnoreCase(argName)) {
            chainKey_ = OpChainKey.valueOf(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Gets the key of the operation chain that will run for each object to process.
     * 
     * @return the key of an operation chain to run for each object
     */
    protected OpChainKey getChainKey(IXstEvent argEvent, T argObj) {
        // The default ignores the event and the object. Subclasses may override it to pick a chain
        // for each object.
        return chainKey_;
    }

    /**
     * Get the objects to be processed by this operation.
     * 
     * @param argEvent
     * @return
     */
    protected abstract List<T> getObjects(IXstEvent argEvent);

    /**
     * Performs custom handling upon completion of the operation.
     */
    protected void handleCompleteState() {
    }

    /**
     * Handles the processing of each object. Default implementation runs a chain of
     * operations for each object. Subclasses should override this method to provide its custom
     * implementation.
     * 
     * @param argEvent
     * @param argObj
     * @return
     */
    protected IOpResponse handleObject(IXstEvent argEvent, T argObj) {
        IOpResponse response = null;
        OpChainKey chainToRun = getChainKey(argEvent, argObj);

        if(chainToRun != null) {
            // Only objects that got a chain are recorded, so reversal never visits the skipped
            // ones.
            _processedObjects.add(argObj);
            response = HELPER.getWaitStackChainResponse(chainToRun, argEvent);
        }

        // With no chain key, the object is skipped and an incomplete response is returned, so the
        // operation does not end.
        return (response == null ? HELPER.incompleteResponse() : response);
    }

    /**
     * Handles the reversal of each object by this operation. Default implementation does nothing.
     * Subclasses should override this method to provide specific reversal instructions.
     * 
     * @param argEvent
     * @return
     */
    protected IOpResponse handleObjectReverse(IXstEvent argEvent, T argObj) {
        return HELPER.completeResponse();
    }
}
