package dtv.pos.iframework.op;

import dtv.pos.iframework.op.req.IOpRequest;

import java.util.List;

/**
 * Provides responses out of an operation to indicate the next operation, cancellation of an on-going
 * operation or completion of the chain.
 */
public interface IOpResponse {

    /**
     * Appends the passed {@link IOpRequest} to the operation requests the operation chain will
     * execute.
     *
     * @param argRequest the operation to be executed
     *
     */
    public void appendOpRequest(IOpRequest argRequest);

    /**
     * Derives a new IOpResponse with the new status. Subclasses will override this method. It must
     * return the same type of IOpResponse.
     *
     * @param argStatus the status of the new response.
     * @return new IOpResponse of the same type with the argStatus.
     */
    public IOpResponse derive(OpStatus argStatus);

    /**
     * Returns the operation requests in FIFO priority order.
     *
     * @return the operation requests
     */
    public List<IOpRequest> getOpRequests();

    /**
     * return the operation status
     *
     * @return operation status
     */
    public OpStatus getOpStatus();

    /**
     * Prepend the passed {@link IOpRequest} to the operation requests the operation chain will
     * execute.
     *
     * @param argRequest the operation to be executed
     *
     */
    public void insertOpRequest(IOpRequest argRequest);

    /**
     * Returns whether this response holds any operation requests
     *
     * @return boolean - true if there are operation requests
     */
    public boolean hasRequests();
}
