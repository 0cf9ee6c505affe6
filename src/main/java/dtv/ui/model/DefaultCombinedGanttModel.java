/*
 * Presents one object that acts as both a Gantt data model and a Gantt selection model by
 * forwarding each call to one of two delegates. Node, range, column-unit, name and start-object
 * calls go to delegate_, and selection calls go to selDelegate_. The delegates share no state and
 * are linked only by node positions: methods that take nodes turn each node into its index with
 * indexOf on the data side, then call the index-based selection method. Data changes are not
 * passed on to the selection, so stored indices mean whatever node sits at that position when they
 * are read. Data listeners and selection listeners are registered on different delegates and
 * receive separate events.
 */
package dtv.ui.model;

import dtv.ui.ComponentID;
import dtv.ui.event.IGanttDataListener;
import dtv.ui.event.IGanttSelectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A default implementation of a combined Gantt model.
 */
public class DefaultCombinedGanttModel implements ICombinedGanttModel<IGanttNode> {

    /**
     * Holds the nodes and timeline settings. It is never null, because the wrapping constructor
     * substitutes a new DtvGanttModel when given null.
     */
    private final IGanttModel<IGanttNode>    delegate_;
    /**
     * Always a new DtvGanttSelectionModel created here, so callers cannot supply their own
     * selection model; selection state belongs to this object alone.
     */
    private final IGanttSelectionModel       selDelegate_;

    /**
     * @see DtvGanttModel
     */
    public DefaultCombinedGanttModel() {
        // Each convenience constructor builds a DtvGanttModel and chains to the wrapping
        // constructor, which is the only place either field is assigned.
        this(new DtvGanttModel());
    }

    /**
     * @see DtvGanttModel#DtvGanttModel(ComponentID)
     */
    public DefaultCombinedGanttModel(ComponentID argId) {
        this(new DtvGanttModel(argId));
    }

    /**
     * @see DtvGanttModel#DtvGanttModel(ComponentID, IGanttNode[])
     */
    public DefaultCombinedGanttModel(ComponentID argId, IGanttNode[] argNodes) {
        this(new DtvGanttModel(argId, argNodes));
    }

    /**
     * @see DtvGanttModel#DtvGanttModel(ComponentID, List)
     */
    public DefaultCombinedGanttModel(ComponentID argId,
            List<IGanttNode> argNodes) {
        this(new DtvGanttModel(argId, argNodes));
    }

    /**
     * Wraps the given data model; a new {@link DtvGanttModel} is used when it is <code>null</code>.
     */
    public DefaultCombinedGanttModel(IGanttModel<IGanttNode> argDelegate) {
        // A null argument is replaced rather than rejected, so passing null gives an empty default
        // data model.
        delegate_ = argDelegate != null ? argDelegate : new DtvGanttModel();
        selDelegate_ = new DtvGanttSelectionModel();
    }

    /**
     * @see DtvGanttModel#DtvGanttModel(IGanttNode[])
     */
    public DefaultCombinedGanttModel(IGanttNode[] argNodes) {
        this(new DtvGanttModel(argNodes));
    }

    /**
     * @see DtvGanttModel#DtvGanttModel(List)
     */
    public DefaultCombinedGanttModel(List<IGanttNode> argNodes) {
        this(new DtvGanttModel(argNodes));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addGanttDataListener(IGanttDataListener argListener) {
        delegate_.addGanttDataListener(argListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addGanttSelectionListener(IGanttSelectionListener argListener) {
        selDelegate_.addGanttSelectionListener(argListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addNode(IGanttNode argNode) {
        delegate_.addNode(argNode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addNode(int argIndex, IGanttNode argNode) {
        delegate_.addNode(argIndex, argNode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addNodes(IGanttNode[] argNodes) {
        delegate_.addNodes(argNodes);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addNodes(int argIndex, IGanttNode[] argNodes) {
        delegate_.addNodes(argIndex, argNodes);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addNodes(int argIndex, List<? extends IGanttNode> argNodes) {
        delegate_.addNodes(argIndex, argNodes);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addNodes(List<? extends IGanttNode> argNodes) {
        delegate_.addNodes(argNodes);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addSelection(IGanttNode argNode) {
        // Selection is by position. The node is resolved to the index reported by indexOf on the
        // data delegate, and a node not in the model (index -1) is ignored without error.
        int index = indexOf(argNode);
        if (index >= 0) {
            // A one-element interval selects that single row; for example, a node at position 3
            // becomes addSelectionInterval(3, 3).
            this.addSelectionInterval(index, index);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addSelectionInterval(int argIndex0, int argIndex1) {
        selDelegate_.addSelectionInterval(argIndex0, argIndex1);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addSelections(List<? extends IGanttNode> argNodes) {
        // A null list means nothing to add. Each node is added on its own, so nodes that are not
        // found are skipped without affecting the rest.
        if (argNodes != null) {
            for (IGanttNode node : argNodes) {
                addSelection(node);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clear() {
        // Only the data is cleared; the selection delegate keeps its indices, so a caller that
        // also wants an empty selection must call clearSelection as well.
        delegate_.clear();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clearSelection() {
        selDelegate_.clearSelection();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getColumnUnits() {
        return delegate_.getColumnUnits();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ComponentID getComponentId() {
        return delegate_.getComponentId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getMaxSelectionIndex() {
        return selDelegate_.getMaxSelectionIndex();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getMinSelectionIndex() {
        return selDelegate_.getMinSelectionIndex();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getName() {
        return delegate_.getName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IGanttNode getNodeAt(int argIndex) {
        return delegate_.getNodeAt(argIndex);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<? extends IGanttNode> getNodes() {
        return delegate_.getNodes();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getRange() {
        return delegate_.getRange();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<IGanttNode> getSelectedNodes() {
        // Each selected index is mapped back to a node by position, in the order getSelections
        // returns them. Each index is passed to getNodeAt as it is, with no range check here.
        int[] indices = selDelegate_.getSelections();
        // Sized to the number of indices, because exactly one node is added per index.
        List<IGanttNode> selections = new ArrayList<IGanttNode>(indices.length);

        for (int indice : indices) {
            selections.add(delegate_.getNodeAt(indice));
        }

        return selections;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSelectionMode() {
        return selDelegate_.getSelectionMode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int[] getSelections() {
        return selDelegate_.getSelections();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSize() {
        return delegate_.getSize();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getStartObject() {
        return delegate_.getStartObject();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int indexOf(IGanttNode argNode) {
        return delegate_.indexOf(argNode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEmpty() {
        return delegate_.isEmpty();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSelectedIndex(int argIndex) {
        return selDelegate_.isSelectedIndex(argIndex);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSelectionEmpty() {
        return selDelegate_.isSelectionEmpty();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int lastIndexOf(IGanttNode argNode) {
        return delegate_.lastIndexOf(argNode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeGanttDataListener(IGanttDataListener argListener) {
        delegate_.removeGanttDataListener(argListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeGanttSelectionListener(IGanttSelectionListener argListener) {
        selDelegate_.removeGanttSelectionListener(argListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeNode(IGanttNode argNode) {
        delegate_.removeNode(argNode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeNode(int argIndex) {
        delegate_.removeNode(argIndex);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeSelection(IGanttNode argNode) {
        // Mirrors addSelection: the node becomes its position, and a node absent from the model
        // leaves the selection unchanged.
        int index = indexOf(argNode);
        if (index >= 0) {
            removeSelectionInterval(index, index);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeSelection(List<? extends IGanttNode> argNodes) {
        // A null list is a no-op. Each node is removed separately, so unknown nodes do not stop
        // the others.
        if (argNodes != null) {
            for (IGanttNode node : argNodes) {
                removeSelection(node);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeSelectionInterval(int argIndex0, int argIndex1) {
        selDelegate_.removeSelectionInterval(argIndex0, argIndex1);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void selectFirst() {
        // Choosing the first row is left to the selection delegate, while selectLast computes its
        // index from the data size, because only the data delegate knows how many nodes exist.
        selDelegate_.selectFirst();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void selectLast() {
        // The last index comes from the node count: with 5 nodes, lastIndex is 4 and the selection
        // becomes the single interval [4, 4], replacing any earlier selection. On an empty model
        // lastIndex is -1, and the selection delegate decides what that means.
        int lastIndex = this.getSize() - 1;
        this.setSelectionInterval(lastIndex, lastIndex);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setColumnUnits(long argColUnits) {
        delegate_.setColumnUnits(argColUnits);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setName(Object argName) {
        delegate_.setName(argName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setNode(int argIndex, IGanttNode argNode) {
        delegate_.setNode(argIndex, argNode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setNodes(IGanttNode[] argNodes) {
        delegate_.setNodes(argNodes);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setNodes(List<? extends IGanttNode> argNodes) {
        delegate_.setNodes(argNodes);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setRange(long argRange) {
        delegate_.setRange(argRange);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSelection(IGanttNode argNode) {
        // Clearing first makes this a replacement rather than an addition; if the node is not in
        // the model, the result is an empty selection.
        clearSelection();
        addSelection(argNode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSelectionInterval(int argIndex0, int argIndex1) {
        selDelegate_.setSelectionInterval(argIndex0, argIndex1);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSelectionMode(int argSelectionMode) {
        selDelegate_.setSelectionMode(argSelectionMode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSelections(int[] argIndices) {
        selDelegate_.setSelections(argIndices);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSelections(List<? extends IGanttNode> argNodes) {
        // Replaces the whole selection. A null list, or one whose nodes are all absent, leaves
        // nothing selected.
        clearSelection();
        addSelections(argNodes);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setStartObject(Object argStartObj) {
        delegate_.setStartObject(argStartObj);
    }

}
