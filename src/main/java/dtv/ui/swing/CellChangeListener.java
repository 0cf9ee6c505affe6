package dtv.ui.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Convenience listener class to simplify the multitude of change events.
 */
public class CellChangeListener implements DocumentListener, ChangeListener, ActionListener {

    @Override
    public void actionPerformed(ActionEvent argEvent) {
        // Action and change events carry no document, so only changed is called for them.
        changed();
    }

    /**
     * Override this method to react to any change event.
     */
    public void changed() {
    }

    @Override
    public void changedUpdate(DocumentEvent argEvent) {
        // Inserts, removals and attribute changes all go through the same pair of calls, so an
        // override needs the event to tell them apart.
        textChanged(argEvent);
        changed();
    }

    @Override
    public void insertUpdate(DocumentEvent argEvent) {
        textChanged(argEvent);
        changed();
    }

    @Override
    public void removeUpdate(DocumentEvent argEvent) {
        textChanged(argEvent);
        changed();
    }

    @Override
    public void stateChanged(ChangeEvent argEvent) {
        changed();
    }

    /**
     * Override this method to react to document changes only. It is called before
     * {@link #changed()} for every document event.
     */
    public void textChanged(DocumentEvent argEvent) {
    }
}
