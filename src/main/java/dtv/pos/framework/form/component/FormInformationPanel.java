package dtv.pos.framework.form.component;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.IEventConstraint;
import dtv.event.constraint.NameConstraint;
import dtv.pos.framework.ModeController;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.ui.IComponent;
import dtv.ui.context.ContextChangeEvent;
import dtv.ui.context.DefaultContextChangeListener;
import dtv.ui.context.IContextChangeListener;
import dtv.xst.dao.trn.IPosTransaction;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * A form panel showing information about the current transaction (for example a header or footer
 * of the transaction list) in an {@link InformationPanel}. It follows the changes of the
 * transaction, and stops following everything when the event of {@link #getCleanupConstraint()}
 * says it was replaced.
 *
 * @param <T> the type of the form model
 */
public abstract class FormInformationPanel<T extends IFormModel> extends FormPanel<T> {

    /**
     * The panel the information is shown in; its size follows its container (see
     * {@link #calculateSize(Container, Dimension)}).
     */
    public class InformationPanel extends JPanel {

        private static final long serialVersionUID = 1L;

        @Override
        public Dimension getPreferredSize() {
            Dimension size = super.getPreferredSize();
            calculateSize(getParent(), size);
            return size;
        }

        /**
         * Works out the size of the panel in its container; by default it takes the container's
         * width.
         *
         * @param argParent the container, or null
         * @param argSize the size, changed in place
         */
        protected void calculateSize(Container argParent, Dimension argSize) {
            if (argParent != null) {
                argSize.width = argParent.getWidth() - margins_.left - margins_.right;
            }
        }
    }

    private InformationPanel _informationPanel;

    private final EventHandler _transactionHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            newTransaction(_transactionScope.getTransaction());
        }
    };

    private final EventHandler _cleanupHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            cleanup();
        }
    };

    private final IContextChangeListener _contextListener = new IContextChangeListener() {
        @Override
        public void handleContextChange(ContextChangeEvent argEvent) {
            if (getInformationPanel() instanceof IComponent) {
                new DefaultContextChangeListener((IComponent) getInformationPanel()).handleContextChange(argEvent);
            }
        }
    };

    /**
     * Creates the panel: it shows its information panel and follows the transaction.
     */
    protected FormInformationPanel() {
        super();
        getDisplayComponent().add(getInformationPanel());
        _eventManager.registerEventHandler(_transactionHandler, _transactionScope.getEventSource(),
                new NameConstraint(TransactionScope.CURRENT_TRANSACTION));
        ModeController controller = _modeProvider.get();
        _eventManager.registerEventHandler(_cleanupHandler, controller.getStationModel(), getCleanupConstraint());
        if (isContextSensitive()) {
            controller.getContextManager().addContextChangeListener(_contextListener);
        }
    }

    /**
     * Creates the panel the information is shown in.
     *
     * @return the panel
     */
    protected abstract InformationPanel createInformationPanel();

    /**
     * Gets the constraint of the event that replaces this panel.
     *
     * @return the constraint
     */
    protected abstract IEventConstraint getCleanupConstraint();

    /**
     * Shows the information of a new current transaction.
     *
     * @param argTransaction the transaction, or null
     */
    protected abstract void newTransaction(IPosTransaction argTransaction);

    /**
     * Tells whether the panel takes the look of the current UI context.
     *
     * @return true to follow the UI context
     */
    protected boolean isContextSensitive() {
        return false;
    }

    /**
     * Gets the panel the information is shown in, creating it on first use.
     *
     * @return the panel
     */
    protected Container getInformationPanel() {
        if (_informationPanel == null) {
            _informationPanel = createInformationPanel();
        }
        return _informationPanel;
    }

    /**
     * Stops following the model, the transaction and the UI context.
     */
    protected void cleanup() {
        if (getModel() != null) {
            deregisterEventHandlers(getModel());
        }
        _eventManager.deregisterEventHandler(_transactionHandler, _transactionScope.getEventSource());
        _eventManager.deregisterEventHandler(_cleanupHandler, _modeProvider.get().getStationModel());
        _modeProvider.get().getContextManager().removeContextChangeListener(_contextListener);
    }
}
