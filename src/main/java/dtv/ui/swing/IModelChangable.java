package dtv.ui.swing;

import javax.swing.ListModel;

/**
 * Defines the methods needed to change the model of an editor. By putting the 'setModel' method here we can swap out
 * ListModel's in a view and keep the editor in sync automatically.
 * 
 */
public interface IModelChangable {

    void setEnabled(boolean b);

    /**
     * SearchableComboBoxEditor casts the model to ComboBoxModel, so it accepts only that type.
     */
    void setModel(ListModel model);

}
