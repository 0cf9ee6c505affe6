/*
 * A DefaultCellEditor for a check box, combo box or text field that lets a CellChangeListener be
 * attached to or detached from the editor component. The listener is registered on whichever event
 * source matches the editor: the text field's document, the combo box's action events or the check
 * box's change events. Any other editor type, or a null one, is only logged as a warning.
 */
package dtv.pos.ui.component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PosCellEditor extends DefaultCellEditor {

    private static final long serialVersionUID = 1L;
    private static final Logger logger_ = LogManager.getLogger(PosCellEditor.class);

    public PosCellEditor(JCheckBox checkBox) {
        super(checkBox);
    }

    public PosCellEditor(JComboBox comboBox) {
        super(comboBox);
    }

    public PosCellEditor(JTextField textField) {
        super(textField);
    }

    /**
     * A text field is hooked at its document, so each inserted or removed character reaches the
     * listener. That document is the one held at call time, so if the field later gets a new
     * document, the listener stays on the old one.
     */
    public void addCellChangeListener(CellChangeListener l) {
        if (editorComponent instanceof JTextField) {
            ((JTextField) editorComponent).getDocument().addDocumentListener(l);
        } else if (editorComponent instanceof JComboBox) {
            ((JComboBox) editorComponent).addActionListener(l);
        } else if (editorComponent instanceof JCheckBox) {
            ((JCheckBox) editorComponent).addChangeListener(l);
        } else {
            logger_.warn("NOT IMPLEMENTED FOR EDITOR COMPONENT " + (editorComponent == null ? null : editorComponent.getClass().getName()));
        }
    }

    /**
     * The type checks run in the same order as in addCellChangeListener, so the listener is
     * removed from the same source it was added to, as long as the editor component is unchanged.
     */
    public void removeCellChangeListener(CellChangeListener l) {
        if (editorComponent instanceof JTextField) {
            ((JTextField) editorComponent).getDocument().removeDocumentListener(l);
        } else if (editorComponent instanceof JComboBox) {
            ((JComboBox) editorComponent).removeActionListener(l);
        } else if (editorComponent instanceof JCheckBox) {
            ((JCheckBox) editorComponent).removeChangeListener(l);
        } else {
            logger_.warn("NOT IMPLEMENTED FOR EDITOR COMPONENT " + (editorComponent == null ? null : editorComponent.getClass().getName()));
        }
    }
}
