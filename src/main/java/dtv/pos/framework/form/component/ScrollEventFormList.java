package dtv.pos.framework.form.component;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.BoundedRangeModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * A form list that tells its listeners when the user scrolls to its end, so more rows can be
 * loaded.
 */
public class ScrollEventFormList extends JScrollPane {

    private static final long serialVersionUID = 1L;

    /** Told when the list is scrolled to its end. */
    public interface IScrollEndListener {
        /**
         * The list was scrolled to its end.
         *
         * @param argList the list
         */
        void scrolledToEnd(ScrollEventFormList argList);
    }

    private final JList<Object> _list = new JList<>();
    private final List<IScrollEndListener> _listeners = new CopyOnWriteArrayList<>();

    /**
     * Creates the list.
     */
    public ScrollEventFormList() {
        setViewportView(_list);
        getVerticalScrollBar().getModel().addChangeListener(argEvent -> {
            BoundedRangeModel model = (BoundedRangeModel) argEvent.getSource();
            if (!model.getValueIsAdjusting() && (model.getValue() + model.getExtent() >= model.getMaximum())) {
                for (IScrollEndListener listener : _listeners) {
                    listener.scrolledToEnd(this);
                }
            }
        });
    }

    /** @return the list shown */
    public JList<Object> getList() {
        return _list;
    }

    /** @param argListener told when the list is scrolled to its end */
    public void addScrollEndListener(IScrollEndListener argListener) {
        _listeners.add(argListener);
    }

    /** @param argListener no longer told */
    public void removeScrollEndListener(IScrollEndListener argListener) {
        _listeners.remove(argListener);
    }
}
