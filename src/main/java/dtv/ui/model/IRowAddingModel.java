package dtv.ui.model;

/**
 * Model interface that facilitates the use of TableModels that support adding rows.
 */
public interface IRowAddingModel {

    /**
     * Adds a row to the end of the model.
     * 
     * @see #isRowAddingAllowed()
     */
    void addRow();

    /**
     * Returns true if this model allows the user to add rows to the model (true
     * should be returned if the model is "unbounded").
     * 
     * @return true if the model allows the user to add rows to the model.
     */
    boolean isRowAddingAllowed();

}
