/*
 * Wraps Swing's DefaultCellEditor so that one CellChangeListener hears edits from whichever editor
 * component it was built with. addCellChangeListener picks the event source by the component's
 * type: a text field's document, so each insert, remove or change calls textChanged and then
 * changed; a combo box's action events; or a check box's change events. removeCellChangeListener
 * follows the same branches, so a listener should be removed using the same instance it was added
 * with.
 */
package dtv.ui.swing;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implementation of a cell editor. Implements the same interfaces as DefaultCellEditor, so refer to
 * the class for documentation.
 * 
 */
public class DtvCellEditor extends DefaultCellEditor {
    // ~Static Fields/Initializers ==============================================================

    /**
     * Serialization identifier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Log4j Logger
     */
    private static final Logger LOG = LogManager.getLogger(DtvCellEditor.class);

    // ~Constructors ============================================================================

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.DefaultCellEditor#DefaultCellEditor(javax.swing.JCheckBox)
     */
    @SuppressWarnings("javadoc")
    public DtvCellEditor(JCheckBox argCheckBox) {
        super(argCheckBox);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.DefaultCellEditor#DefaultCellEditor(javax.swing.JComboBox)
     */
    @SuppressWarnings("javadoc")
    public DtvCellEditor(JComboBox<?> argComboBox) {
        super(argComboBox);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.DefaultCellEditor#DefaultCellEditor(javax.swing.JTextField)
     */
    @SuppressWarnings("javadoc")
    public DtvCellEditor(JTextField textField) {
        super(textField);
    }

    /**
     * Add the specified listener to this editor.
     * 
     * @param argListener The listener
     */
    public void addCellChangeListener(CellChangeListener argListener) {
        // The text field branch listens on the document the field holds at this call; a document
        // swapped into the field later does not carry the listener.
        if (editorComponent instanceof JTextField) {
            ((JTextField) editorComponent).getDocument().addDocumentListener(argListener);
        } else if (editorComponent instanceof JComboBox<?>) {
            ((JComboBox<?>) editorComponent).addActionListener(argListener);
        } else if (editorComponent instanceof JCheckBox) {
            ((JCheckBox) editorComponent).addChangeListener(argListener);
        } else {
            // Any other component type, or no component, gets no listener; the warning names the
            // component's class or prints null.
            LOG.warn("NOT IMPLEMENTED FOR EDITOR COMPONENT " //$NON-NLS-1$
                    + ((editorComponent == null) ? null : editorComponent.getClass().getName()));
        }
    }

    /**
     * Remove the specified listener from this editor.
     * 
     * @param argListener The listener
     */
    public void removeCellChangeListener(CellChangeListener argListener) {
        // These branches mirror the add method, so the listener comes off the same source it was
        // put on, as long as the field's document has not been replaced in between.
        if (editorComponent instanceof JTextField) {
            ((JTextField) editorComponent).getDocument().removeDocumentListener(argListener);
        } else if (editorComponent instanceof JComboBox<?>) {
            ((JComboBox<?>) editorComponent).removeActionListener(argListener);
        } else if (editorComponent instanceof JCheckBox) {
            ((JCheckBox) editorComponent).removeChangeListener(argListener);
        } else {
            LOG.warn("NOT IMPLEMENTED FOR EDITOR COMPONENT " //$NON-NLS-1$
                    + ((editorComponent == null) ? null : editorComponent.getClass().getName()));
        }
    }
}
