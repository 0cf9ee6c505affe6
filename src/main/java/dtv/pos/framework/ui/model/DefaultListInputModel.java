package dtv.pos.framework.ui.model;

import dtv.ui.model.DefaultCombinedListModel;

import java.util.List;

/**
 * The value of a form field that lets the user pick from a list: the list's elements together with
 * the selection.
 */
public class DefaultListInputModel extends DefaultCombinedListModel<Object> {

    /**
     * Creates an empty list.
     */
    public DefaultListInputModel() {
        super();
    }

    /**
     * Creates a list of elements.
     *
     * @param argElements the elements
     */
    public DefaultListInputModel(List<Object> argElements) {
        super(argElements);
    }
}
