/*
 * Combines a list data model, a list selection model and search-key access in one object by
 * forwarding to a data delegate and a separate selection delegate. Search calls go to the data
 * delegate itself, held a second time as searchDelegate_. Element-based selection calls turn each
 * element into its index through the data delegate, then use index-based calls on the selection
 * delegate. clear() resets both delegates. getSelectedElements leaves out selected indices that
 * lie past the current end of the data.
 */
package dtv.ui.model;

import dtv.ui.IDataAccessModifier;

import java.util.ArrayList;
import java.util.List;

/**
 * A default implementation of a combined list model based on the {@link DtvListModel} and {@link DtvListSelectionModel}.
 */
public class DefaultCombinedListModel<T> implements ICombinedListModel<T>, ISearchableModel {

    /**
     * Typed without a type argument, so elements come back as Object and are cast to T when read.
     */
    private final IListModel delegate_;
    private final IListSelectionModel selDelegate_;
    /**
     * Set to the same object as delegate_, which compiles only because IListModel is a subtype of
     * ISearchableModel; search keys therefore live in the data model.
     */
    private final ISearchableModel searchDelegate_;

    /**
     * @see DtvListModel
     */
    public DefaultCombinedListModel() {
        this(new DtvListModel());
    }

    /**
     * @see DtvListModel#DtvListModel(IDataAccessModifier)
     */
    public DefaultCombinedListModel(IDataAccessModifier argDataModifier) {
        this(new DtvListModel(argDataModifier));
    }

    /**
     * Wraps the given list model; a new {@link DtvListModel} is used when it is <code>null</code>.
     */
    public DefaultCombinedListModel(IListModel argDelegate) {
        // A null argument is replaced by an empty DtvListModel rather than rejected. The selection
        // model is always created here and cannot be supplied.
        delegate_ = argDelegate != null ? argDelegate : new DtvListModel();
        selDelegate_ = new DtvListSelectionModel();
        searchDelegate_ = delegate_;
    }

    /**
     * @see DtvListModel#DtvListModel(List)
     */
    public DefaultCombinedListModel(List<T> argElems) {
        this(new DtvListModel(argElems));
    }

    /**
     * @see DtvListModel#DtvListModel(List, IDataAccessModifier)
     */
    public DefaultCombinedListModel(List<T> argElems, IDataAccessModifier argDataModifier) {
        this(new DtvListModel(argElems, argDataModifier));
    }

    /**
     * @see DtvListModel#DtvListModel(Object[])
     */
    public DefaultCombinedListModel(T[] argElems) {
        this(new DtvListModel(argElems));
    }

    /**
     * @see DtvListModel#DtvListModel(Object[], IDataAccessModifier)
     */
    public DefaultCombinedListModel(T[] argElems, IDataAccessModifier argDataModifier) {
        this(new DtvListModel(argElems, argDataModifier));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addSelection(T argElem) {
        // An element not in the list (index -1) is ignored; otherwise that single position is
        // added to the selection.
        int index = delegate_.indexOf(argElem);
        if (index >= 0) {
            selDelegate_.addSelectionInterval(index, index);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addSelections(List<T> argElems) {
        if (argElems != null) {
            for (T t : argElems) {
                addSelection(t);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clear() {
        // Both delegates are reset, so no selected index outlives the removal of all elements.
        delegate_.clear();
        selDelegate_.clearSelection();
    }

    /**
     * Returns the internal model used to delegate some model calls.
     * 
     * @return List model.
     */
    @Override
    public IListModel getModel() {
        return delegate_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSearchKey(int argIndex) {
        return searchDelegate_.getSearchKey(argIndex);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<T> getSelectedElements() {
        int[] indices = selDelegate_.getSelections();
        List<T> selections = new ArrayList<T>(indices.length);

        // An empty model gives an empty list even when the selection still holds indices.
        if (!delegate_.isEmpty()) {
            for (int indice : indices) {
                // Indices at or beyond the size are skipped; for example, with 3 elements and
                // selections {1, 4}, only element 1 is returned.
                if (delegate_.getSize() > indice) {
                    // The cast to T is unchecked: an element of another type is not caught here
                    // but only where the caller uses it as T.
                    selections.add((T) delegate_.getElementAt(indice));
                }
            }
        }

        return selections;
    }

    /**
     * Returns the internal selection model used to delegate some selection model calls.
     * 
     * @return Selection model.
     */
    @Override
    public IListSelectionModel getSelectionModel() {
        return selDelegate_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeSelection(List<T> argElems) {
        if (argElems != null) {
            for (T t : argElems) {
                removeSelection(t);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeSelection(T argElem) {
        int index = delegate_.indexOf(argElem);
        if (index >= 0) {
            selDelegate_.removeSelectionInterval(index, index);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void selectLast() {
        // With 4 elements lastIndex is 3, and the selection is replaced by the single row 3. An
        // empty list gives -1, which is passed on unchanged.
        int lastIndex = delegate_.getSize() - 1;
        selDelegate_.setSelectionInterval(lastIndex, lastIndex);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSearchKey(int argIndex, String argKey) {
        searchDelegate_.setSearchKey(argIndex, argKey);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSelection(T argElem) {
        // Clearing first makes this a replacement; an element not in the list leaves nothing
        // selected.
        selDelegate_.clearSelection();
        this.addSelection(argElem);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSelections(List<T> argElems) {
        selDelegate_.clearSelection();
        addSelections(argElems);
    }

}
