package dtv.pos.framework.ui.view;

import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.ui.ComponentID;
import dtv.ui.swing.DtvButton;

import java.util.Collection;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Base class of the views made of a pad of buttons: subclasses build the view and its buttons;
 * this class creates the buttons and binds the key strokes of their actions to the view.
 */
public abstract class AbstractKeypad implements IXstViewComponent {

    private JComponent _view;

    /**
     * Creates the component the buttons are placed in.
     *
     * @return the view
     */
    protected abstract JComponent createView();

    /**
     * Gets the buttons of the pad.
     *
     * @return the buttons
     */
    protected abstract Collection<JComponent> getActionComponents();

    /**
     * Gets the component the buttons are placed in, creating it on first use.
     *
     * @return the view
     */
    protected JComponent getView() {
        if (_view == null) {
            _view = createView();
        }
        return _view;
    }

    /**
     * Creates a button for an action.
     *
     * @param argId the id the look of the button is configured by
     * @param argAction the action
     * @param argText the text of the button, or null for the action's name
     * @return the button
     */
    protected JComponent createButton(ComponentID argId, IXstAction argAction, String argText) {
        DtvButton button = new DtvButton(argId, argAction);
        if (argText != null) {
            button.setText(argText);
        }
        return button;
    }

    /**
     * Binds the key stroke of each button's action to the view, so the key performs the action
     * while the view's window has the focus.
     */
    protected void registerActions() {
        InputMap inputMap = getView().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        for (JComponent component : getActionComponents()) {
            if (!(component instanceof AbstractButton)) {
                continue;
            }
            Action action = ((AbstractButton) component).getAction();
            KeyStroke keyStroke = (action instanceof IXstAction) ? ((IXstAction) action).getKeyStroke() : null;
            if (keyStroke != null) {
                inputMap.put(keyStroke, action);
                getView().getActionMap().put(action, action);
            }
        }
    }

    @Override
    public JComponent getDisplayComponent() {
        return getView();
    }

    @Override
    public JComponent getFocusComponent() {
        return getView();
    }
}
