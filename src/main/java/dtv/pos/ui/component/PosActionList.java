/*
 * A DtvList that reports its own UI class ID and holds to single selection. Any selection mode
 * passed in is replaced by SINGLE_SELECTION, and installing a new selection model resets the mode
 * right afterwards. The constructors only forward to DtvList.
 */
package dtv.pos.ui.component;

import dtv.pos.ui.plaf.component.PosComponentUIType;
import dtv.ui.ComponentID;
import dtv.ui.model.ICombinedListModel;
import dtv.ui.model.IListModel;
import dtv.ui.swing.DtvList;

import javax.swing.ListSelectionModel;

public class PosActionList<E> extends DtvList<E> {

    private static final long serialVersionUID = 1L;

    public PosActionList() {
    }

    public PosActionList(ComponentID argId) {
        super(argId);
    }

    public PosActionList(ComponentID argId, ICombinedListModel<?> argModel) {
        super(argId, argModel);
    }

    public PosActionList(ComponentID argId, IListModel argModel) {
        super(argId, argModel);
    }

    public PosActionList(ICombinedListModel<?> argModel) {
        super(argModel);
    }

    public PosActionList(IListModel argModel) {
        super(argModel);
    }

    @Override
    public String getUIClassID() {
        return PosComponentUIType.ACTION_LIST.toString();
    }

    /**
     * The argument is ignored; for example, passing MULTIPLE_INTERVAL_SELECTION still leaves the
     * list in SINGLE_SELECTION.
     */
    @Override
    public void setSelectionMode(int argSelectionMode) {
        // Force this List to be single-selection only.
        super.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * A newly installed model may carry its own mode, so the mode is forced again afterwards
     * through the override above.
     */
    @Override
    public void setSelectionModel(ListSelectionModel model) {
        super.setSelectionModel(model);

        // Force this List to be single-selection only.
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    protected void initUI() {
        // This list should never have the focus, so it is not focus-traversable.
        setFocusable(false);

        // Allow only single selection.
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
}
