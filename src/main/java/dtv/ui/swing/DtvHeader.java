package dtv.ui.swing;

import dtv.ui.model.IHeaderModel;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

/**
 * List that displays the column header value of a header model.
 * 
 */
public class DtvHeader extends JList<Object> {

    private static final long serialVersionUID = 1L;

    /**
     * A basic implementation of header mode.
     * 
     */
    private class RestrictedModel implements ListModel<Object> {

        /**
         * Does nothing due to to only one element. {@inheritDoc}
         * 
         * @see javax.swing.ListModel#addListDataListener(javax.swing.event.ListDataListener)
         */
        @Override
        public void addListDataListener(ListDataListener argListener) {
        }

        /**
         * {@inheritDoc}
         * 
         * @see javax.swing.ListModel#getElementAt(int)
         */
        @Override
        public Object getElementAt(int argIndex) {
            // The index is ignored; the single element is always the header value of column 0.
            return (getHeaderModel() != null) ? getHeaderModel().getColumnHeaderValue(0) : null;
        }

        /**
         * {@inheritDoc}
         * 
         * @see javax.swing.ListModel#getSize()
         */
        @Override
        public int getSize() {
            // One element with a header model, none without.
            return (getHeaderModel() != null) ? (1) : (0);
        }

        /**
         * Does nothing due to to only one element. {@inheritDoc}
         * 
         * @see javax.swing.ListModel#removeListDataListener(javax.swing.event.ListDataListener)
         */
        @Override
        public void removeListDataListener(ListDataListener argListener) {
        }

    }

    private IHeaderModel _headerModel;
    /**
     * JList never receives data events from this model; setHeaderModel triggers relayout and
     * repaint instead.
     */
    private final ListModel<Object> _restrictedModel;

    /**
     * Instantiates a header with no model.
     */
    public DtvHeader() {
        this(null);
    }

    /**
     * Instantiates a header out of the model.
     * 
     * @param argModel
     *            the model to initialize from
     */
    public DtvHeader(IHeaderModel argModel) {
        this._headerModel = argModel;
        this._restrictedModel = new RestrictedModel();

        // Disabled and unfocusable, so the header only displays its value and takes neither
        // selection nor focus.
        setOpaque(true);
        setFocusable(false);
        setEnabled(false);
    }

    /**
     * {@inheritDoc}
     * 
     * @see javax.swing.JList#getCellRenderer()
     */
    @Override
    public ListCellRenderer<Object> getCellRenderer() {
        // With a header model, cells are drawn by its default column header renderer; without one
        // the JList renderer is used.
        return (getHeaderModel() != null) ? (ListCellRenderer<Object>) getHeaderModel()
                .getDefaultColumnHeaderRenderer() : super.getCellRenderer();
    }

    /**
     * Gets the header model to initialize from.
     * 
     * @return the header model to initialize from
     */
    public IHeaderModel getHeaderModel() {
        return this._headerModel;
    }

    /**
     * {@inheritDoc}
     * 
     * @see javax.swing.JList#getModel()
     */
    @Override
    public ListModel<Object> getModel() {
        // Always returns the restricted model, whatever was passed to setModel.
        return this._restrictedModel;
    }

    /**
     * Sets the header model to initialize from.
     * 
     * @param argModel
     *            the header model to initialize from
     */
    public void setHeaderModel(IHeaderModel argModel) {
        // Only a different model object triggers relayout and repaint.
        if (argModel != getHeaderModel()) {
            this._headerModel = argModel;
            revalidate();
            repaint();
        }
    }

}
