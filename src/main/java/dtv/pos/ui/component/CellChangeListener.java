/*
 * Funnels Swing document, change and action events into one changed() callback for subclasses to
 * override. Document events go first to textChanged with the event and then to changed(); change
 * and action events skip textChanged. Both hooks do nothing here.
 */
package dtv.pos.ui.component;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CellChangeListener implements DocumentListener, ChangeListener, ActionListener {

    public CellChangeListener() {
        super();
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        changed();
    }

    /**
     * Runs after every kind of event this listener receives; override it to react to any edit
     * regardless of source.
     */
    public void changed() {

    }

    @Override
    public void changedUpdate(DocumentEvent documentEvent) {
        textChanged(documentEvent);
        changed();
    }

    @Override
    public void insertUpdate(DocumentEvent documentEvent) {
        textChanged(documentEvent);
        changed();
    }

    @Override
    public void removeUpdate(DocumentEvent documentEvent) {
        textChanged(documentEvent);
        changed();
    }

    @Override
    public void stateChanged(ChangeEvent changeEvent) {
        changed();
    }

    /**
     * Called only for document edits, and always before changed(), so an override can inspect the
     * event first.
     */
    public void textChanged(DocumentEvent documentEvent) {

    }
}
