package dtv.pos.framework.ui.view;

import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.ui.IXstViewComponent;

import java.awt.GridLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A view showing a row of buttons, one for each of the first {@link #getButtonCount()} actions it
 * is given; the remaining cells stay empty.
 */
public class ActionButtonView implements IXstViewComponent {

    /** The panel holding the buttons. */
    protected final JPanel view_;

    /**
     * Creates the view.
     */
    public ActionButtonView() {
        view_ = new JPanel(new GridLayout(1, getButtonCount(), 2, 2));
        view_.setOpaque(false);
    }

    /**
     * Gets the number of buttons the view shows.
     *
     * @return the number of buttons
     */
    protected int getButtonCount() {
        return 4;
    }

    /**
     * Shows buttons for actions.
     *
     * @param argActions the actions, in order
     */
    public void setActions(List<? extends IXstAction> argActions) {
        view_.removeAll();
        int count = getButtonCount();
        for (int i = 0; i < count; i++) {
            if ((argActions != null) && (i < argActions.size()) && (argActions.get(i) != null)) {
                view_.add(new JButton(argActions.get(i)));
            }
            else {
                JPanel empty = new JPanel();
                empty.setOpaque(false);
                view_.add(empty);
            }
        }
        view_.revalidate();
        view_.repaint();
    }

    /** {@inheritDoc} */
    @Override
    public JComponent getDisplayComponent() {
        return view_;
    }

    /** {@inheritDoc} */
    @Override
    public JComponent getFocusComponent() {
        return view_;
    }
}
