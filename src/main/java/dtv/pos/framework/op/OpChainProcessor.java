package dtv.pos.framework.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.op.OpResponse.ChainDirective;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpChain;
import dtv.pos.iframework.op.IOpChainFactory;
import dtv.pos.iframework.op.IOpChainProcessor;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOperation;
import dtv.pos.iframework.op.IOperationImpl;
import dtv.pos.iframework.op.OpStatus;
import dtv.pos.iframework.op.req.IOpRequest;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Runs op chains. A started chain runs its ops in order, each with the current event, until an op
 * waits for the user (its UI requests are handed to the {@link IRequestDispatcher}); the next event
 * goes to that op. Chains can be stacked: the stacked chain runs first, then the chain under it goes
 * on. Not thread safe: one thread runs a processor.
 */
public class OpChainProcessor implements IOpChainProcessor {

    private static final Logger _logger = LogManager.getLogger(OpChainProcessor.class);

    /** Takes what the processor produces. */
    public interface IRequestDispatcher {

        /**
         * Handles the UI requests of an op's response.
         *
         * @param argRequests the requests, in order
         */
        void dispatchRequests(List<IOpRequest> argRequests);

        /**
         * Told when all running chains have ended.
         *
         * @param argCancelled true if they were cancelled, false if they ended normally
         */
        void chainsEnded(boolean argCancelled);
    }

    /** A chain being run and where it is. */
    private static final class ChainFrame {
        private final IOpChain _chain;
        private int _index = 0;
        private boolean _opStarted = false;
        private boolean _cancelOnNextEvent = false;

        private ChainFrame(IOpChain argChain) {
            _chain = argChain;
        }

        private IOperation currentOp() {
            List<IOperation> ops = _chain.getOperations();
            return (_index < ops.size()) ? ops.get(_index) : null;
        }

        private void nextOp() {
            _index++;
            _opStarted = false;
        }
    }

    private final IOpChainFactory _chainFactory;
    private final IRequestDispatcher _dispatcher;
    private final Deque<ChainFrame> _stack = new ArrayDeque<>();

    /**
     * Creates a processor.
     *
     * @param argChainFactory creates the chains
     * @param argDispatcher takes the UI requests
     */
    public OpChainProcessor(IOpChainFactory argChainFactory, IRequestDispatcher argDispatcher) {
        _chainFactory = argChainFactory;
        _dispatcher = argDispatcher;
    }

    /**
     * Tells whether any chain runs.
     *
     * @return true if a chain runs
     */
    public boolean isRunning() {
        return !_stack.isEmpty();
    }

    /**
     * Gets the op the engine runs now.
     *
     * @return the op, or null
     */
    public IOperation getCurrentOp() {
        ChainFrame top = _stack.peek();
        return (top == null) ? null : top.currentOp();
    }

    /**
     * Gets the keys of the running chains, the top one first.
     *
     * @return the keys
     */
    public List<OpChainKey> getRunningChainKeys() {
        List<OpChainKey> keys = new java.util.ArrayList<>();
        for (ChainFrame frame : _stack) {
            keys.add(frame._chain.getChainKey());
        }
        return keys;
    }

    /**
     * Ends the running chains and starts one of a key.
     *
     * @param argKey the chain
     * @param argEvent the event it starts with
     * @return false if no chain is configured under the key
     */
    public boolean startChain(OpChainKey argKey, IXstEvent argEvent) {
        IOpChain chain = _chainFactory.getOpChain(argKey);
        if (chain == null) {
            return false;
        }
        startChain(chain, argEvent);
        return true;
    }

    /**
     * Runs a chain of a key on top of the running chains.
     *
     * @param argKey the chain
     * @param argEvent the event it starts with
     * @return false if no chain is configured under the key
     */
    public boolean stackChain(OpChainKey argKey, IXstEvent argEvent) {
        IOpChain chain = _chainFactory.getOpChain(argKey);
        if (chain == null) {
            return false;
        }
        stackChain(chain, argEvent);
        return true;
    }

    /** {@inheritDoc} The running chains are cancelled first. */
    @Override
    public void startChain(IOpChain argChain, IXstEvent argEvent) {
        if (!_stack.isEmpty()) {
            _logger.info("chain {} replaces running chains {}", argChain.getChainKey(), getRunningChainKeys());
            _stack.clear();
        }
        _stack.push(new ChainFrame(argChain));
        run(argEvent);
    }

    /** {@inheritDoc} */
    @Override
    public void stackChain(IOpChain argChain, IXstEvent argEvent) {
        _stack.push(new ChainFrame(argChain));
        run(argEvent);
    }

    /** {@inheritDoc} The event goes to the op that waits for it. */
    @Override
    public void handleEvent(IXstEvent argEvent) {
        ChainFrame top = _stack.peek();
        if (top == null) {
            _logger.debug("no chain runs; event {} ignored", argEvent);
            return;
        }
        if (top._cancelOnNextEvent) {
            _logger.debug("error acknowledged; cancelling chains {}", getRunningChainKeys());
            cancel();
            return;
        }
        run(argEvent);
    }

    /**
     * Cancels all running chains.
     */
    public void cancel() {
        _stack.clear();
        _dispatcher.chainsEnded(true);
    }

    private void run(IXstEvent argEvent) {
        IXstEvent event = argEvent;
        while (true) {
            ChainFrame frame = _stack.peek();
            if (frame == null) {
                _dispatcher.chainsEnded(false);
                return;
            }
            IOperation op = frame.currentOp();
            if (op == null) {
                _logger.debug("chain {} complete", frame._chain.getChainKey());
                _stack.pop();
                continue;
            }
            if (!frame._opStarted) {
                boolean shouldRun = !(frame._chain instanceof OpChain) || ((OpChain) frame._chain).shouldRun(frame._index);
                if (!shouldRun || !isApplicable(op)) {
                    _logger.debug("op {} of chain {} does not apply", op, frame._chain.getChainKey());
                    frame.nextOp();
                    continue;
                }
                frame._opStarted = true;
            }
            IOpResponse response;
            try {
                _logger.debug("running op {} of chain {} with {}", op, frame._chain.getChainKey(), event);
                response = op.handleOpExec(event);
            }
            catch (RuntimeException ex) {
                _logger.error("op " + op + " of chain " + frame._chain.getChainKey() + " failed", ex);
                cancel();
                return;
            }
            if (response == null) {
                _logger.error("op {} gave no response; chains cancelled", op);
                cancel();
                return;
            }
            if (response.hasRequests()) {
                _dispatcher.dispatchRequests(response.getOpRequests());
            }
            OpStatus status = response.getOpStatus();
            ChainDirective directive = (response instanceof OpResponse)
                    ? ((OpResponse) response).getChainDirective() : ChainDirective.NONE;

            if (directive == ChainDirective.STACK_CHAIN || directive == ChainDirective.START_CHAIN) {
                OpResponse opResponse = (OpResponse) response;
                IOpChain chain = _chainFactory.getOpChain(opResponse.getChainKey());
                if (chain == null) {
                    _logger.error("op {} asked for chain {}, which is not configured; chains cancelled", op,
                            opResponse.getChainKey());
                    cancel();
                    return;
                }
                if (directive == ChainDirective.START_CHAIN) {
                    // the new chain takes the place of the current one; the chains below go on after it
                    _stack.remove(frame);
                }
                else if (status.isComplete()) {
                    frame.nextOp();
                }
                _stack.push(new ChainFrame(chain));
                if (opResponse.getChainEvent() != null) {
                    event = opResponse.getChainEvent();
                }
                continue;
            }
            if (directive == ChainDirective.END_CURRENT_CHAIN) {
                _stack.remove(frame);
                continue;
            }
            if (status.isError()) {
                if (response.hasRequests()) {
                    // the user is told about the error first; the next event cancels
                    frame._cancelOnNextEvent = true;
                }
                else {
                    cancel();
                }
                return;
            }
            if (status.isComplete()) {
                frame.nextOp();
                if (status.isHalt()) {
                    // the next op runs with the next event
                    return;
                }
                continue;
            }
            // not complete: the op waits for the next event
            return;
        }
    }

    private static boolean isApplicable(IOperation argOp) {
        if (argOp instanceof IOperationImpl) {
            IOperationImpl impl = (IOperationImpl) argOp;
            if (argOp instanceof Operation) {
                ((Operation) argOp).resetOp();
            }
            return impl.getApplicabilityState().isApplicable(impl);
        }
        return argOp.isOperationApplicable();
    }
}
