package dtv.pos.framework.op.req;

import dtv.i18n.IFormattable;

/**
 * Asks the UI to show a prompt with a list to choose from.
 */
public class ListPromptRequest extends PromptRequest {

    private static final long serialVersionUID = 1L;

    private final Object[] _listItems;
    private final int[] _selectedIndices;
    private final boolean _displayFullScreen;
    private final boolean _implicitAccept;

    /**
     * Creates a list prompt request.
     *
     * @param argPromptKey the key of the prompt
     * @param argPromptArgs the values of the prompt's message
     * @param argListItems the items to choose from
     * @param argSelectedIndices the indices of the items selected at first ({-1} for none)
     * @param argDisplayFullScreen true to show the list over the whole screen
     * @param argImplicitAccept true if choosing an item accepts the prompt
     */
    public ListPromptRequest(String argPromptKey, IFormattable[] argPromptArgs, Object[] argListItems,
            int[] argSelectedIndices, boolean argDisplayFullScreen, boolean argImplicitAccept) {
        super(argPromptKey, argPromptArgs);
        _listItems = (argListItems == null) ? new Object[0] : argListItems;
        _selectedIndices = (argSelectedIndices == null) ? new int[] {-1} : argSelectedIndices;
        _displayFullScreen = argDisplayFullScreen;
        _implicitAccept = argImplicitAccept;
    }

    /**
     * Gets the items to choose from.
     *
     * @return the items
     */
    public Object[] getListItems() {
        return _listItems;
    }

    /**
     * Gets the indices of the items selected at first.
     *
     * @return the indices; {-1} for none
     */
    public int[] getSelectedIndices() {
        return _selectedIndices;
    }

    /**
     * Tells whether the list is shown over the whole screen.
     *
     * @return true for full screen
     */
    public boolean isDisplayFullScreen() {
        return _displayFullScreen;
    }

    /**
     * Tells whether choosing an item accepts the prompt.
     *
     * @return true if a choice accepts the prompt
     */
    public boolean isImplicitAccept() {
        return _implicitAccept;
    }
}
