package dtv.pos.framework.op;

import dtv.i18n.IFormattable;
import dtv.pos.framework.op.req.ListPromptRequest;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Base class of the ops that let the user choose from a list: the answer event carries the chosen
 * item as its data. An empty list shows {@link #getEmptyListPromptKey()} instead, or ends the op
 * when there is none to show; a list of one
 * item is chosen at once unless {@link #showListIfOne()} says otherwise.
 */
public abstract class AbstractListPromptOp extends AbstractPromptOp {

    private static final long serialVersionUID = 1L;

    /**
     * {@inheritDoc} Shows the list.
     */
    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argMsgArgs) {
        Object[] items = getPromptList(argEvent);
        if ((items == null) || (items.length == 0)) {
            String emptyKey = getEmptyListPromptKey();
            return (emptyKey == null) ? HELPER.completeResponse()
                    : HELPER.getErrorResponse(_formattables.getSimpleFormattable(emptyKey));
        }
        if ((items.length == 1) && !showListIfOne()) {
            argEvent.setData(items[0]);
            return handlePromptResponse(argEvent);
        }
        return HELPER.getPromptResponse(new ListPromptRequest(argPromptKey, argMsgArgs, items,
                getSelectedIndices(items), displayAsFullScreen(), true));
    }

    /**
     * Gets the items to choose from.
     *
     * @param argEvent the event being handled
     * @return the items
     */
    protected abstract Object[] getPromptList(IXstEvent argEvent);

    /**
     * Gets the key of the prompt shown when there is nothing to choose from.
     *
     * @return the prompt key, or null to end the op with nothing shown
     */
    protected String getEmptyListPromptKey() {
        return null;
    }

    /**
     * Tells whether a list of one item is shown (true) or chosen at once (false).
     *
     * @return true to show a list of one item
     */
    protected boolean showListIfOne() {
        return true;
    }

    /**
     * Tells whether the list is shown over the whole screen.
     *
     * @return true for full screen
     */
    protected boolean displayAsFullScreen() {
        return false;
    }

    /**
     * Gets the indices of the items selected at first; none by default.
     *
     * @param argItems the items
     * @return the indices, {-1} for none
     */
    protected int[] getSelectedIndices(Object[] argItems) {
        return new int[] {-1};
    }
}
