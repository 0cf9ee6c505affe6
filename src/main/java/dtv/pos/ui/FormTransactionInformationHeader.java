/*
 * Shows a header strip above the transaction view that switches between a customer card and a logo
 * card, depending on whether the current retail transaction has a customer party. The card is
 * chosen once at construction from the transaction scope. It is chosen again on each
 * CURRENT_TRANSACTION event and whenever a customer is set on the current transaction, and every
 * switch goes through InformationPanel.showPanel. The customer card holds a hidden unassign button
 * that a right swipe slides in when the detach action's rules allow it. registerEventHandlers and
 * deregisterEventHandlers must stay paired, since each handler and listener added by one is
 * removed by the other.
 */
package dtv.pos.ui;

import dtv.event.Event;
import dtv.event.EventDescriptor;
import dtv.event.EventHandler;
import dtv.event.IEventConstraint;
import dtv.event.constraint.Constraints;
import dtv.event.constraint.NameConstraint;
import dtv.event.constraint.PayloadConstraint;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.form.component.FormInformationPanel;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.touch.rules.AccessResponsivenessRule;
import dtv.pos.framework.touch.rules.PopupNotShowingResponsivenessRule;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.form.FormLocationType;
import dtv.pos.iframework.ui.ITouchResponsivenessRule;
import dtv.pos.iframework.ui.IUIController;
import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.ui.component.PosFormPanel;
import dtv.pos.ui.plaf.component.TransactionViewHelper;
import dtv.ui.context.ContextChangeEvent;
import dtv.ui.context.DefaultContextChangeListener;
import dtv.ui.context.IContextChangeListener;
import dtv.ui.touch.SwipeAdapter;
import dtv.ui.touch.SwipeEvent;
import dtv.ui.touch.TouchHelper;
import dtv.ui.touch.animation.HiddenButton;
import dtv.ui.touch.animation.IHasHiddenButton;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.impl.RetailTransactionModel;
import dtv.xst.dao.trn.IPosTransaction;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.HierarchyBoundsAdapter;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.swing.Action;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class FormTransactionInformationHeader extends
        FormInformationPanel<IFormModel> {
    /**
     * Card names used both when adding cards with addInternal and when choosing one with
     * showPanel; the strings must match exactly or CardLayout.show finds no card.
     */
    protected static final String CUSTOMER_PANEL = "CUSTOMER_PANEL";
    protected static final String LOGO_PANEL = "LOGO_PANEL";

    /**
     * Static, so the banner image is fetched once for the class and shared by every LogoPanel.
     */
    private static final Image imgTransactionNoCustomer_ =
            UIRM.getImage("_imageTransactionNoCustomerBanner");

    /**
     * Fraction of the information panel's height given to the hidden button; a 100-pixel panel
     * gets a button round(0.72 * 100) = 72 pixels tall.
     */
    private static final double hiddenButtonHeightToPanelHeightRatio = 0.72;

    /**
     * Created in a field initializer, so it exists before the constructor body adds it as a card;
     * CustomerPanel's constructor reads the outer header's ID at that moment.
     */
    private CustomerPanel _customerPanel =
            new CustomerPanel();

    private LogoPanel _logoPanel = new LogoPanel();

    @Inject
    private IXstActionFactory _actionFactory;

    @Inject
    private FormattableFactory _ff;
    /**
     * Source on which _customerHandler is both registered and deregistered; the two calls must use
     * this same instance.
     */
    private EventDescriptor _customerEventSource = new EventDescriptor(
            "PrivilegedEventDescriptor");

    /**
     * Reacts to a customer being set on a transaction, ignoring events whose source is not the
     * scope's current transaction so another transaction cannot change this header. A null payload
     * means the customer was cleared and selects the logo card.
     */
    private EventHandler _customerHandler = new EventHandler() {
        @Override
        protected void handle(final Event argEvent) {
            dtv.ui.UIServices.invoke(() -> {
                if (argEvent.getSource() instanceof RetailTransactionModel &&
                        ((RetailTransactionModel) argEvent.getSource()).equals(_transactionScope
                                .getTransaction())) {
                    IParty customer = (IParty) argEvent.getPayload();
                    String panelName =
                            customer != null ? CUSTOMER_PANEL : LOGO_PANEL;
                    InformationPanel infoPanel =
                            (InformationPanel) getInformationPanel();
                    infoPanel.showPanel(panelName);
                }
            });
        }
    };

    /**
     * Matches only REPLACE_FORM_COMPONENT events whose payload is the transaction list area;
     * handed to the base class through getCleanupConstraint.
     */
    private static final IEventConstraint _cleanupConstraint = Constraints
            .and(new IEventConstraint[] {
                    IUIController.REPLACE_FORM_COMPONENT.toConstraint(),
                    new PayloadConstraint(
                            FormLocationType.TRANSACTION_LIST_AREA)});

    /**
     * Handles CURRENT_TRANSACTION events from the transaction scope, whose payload is the new
     * transaction, by choosing the card again through newTransaction.
     */
    private final EventHandler _newTransactionHandler =
            new EventHandler() {
                @Override
                protected void handle(Event argEvent) {
                    IPosTransaction transaction =
                            (IPosTransaction) argEvent.getPayload();
                    newTransaction(transaction);
                }
            };

    /**
     * Wraps _customerPanel in a new DefaultContextChangeListener on every event, so context
     * changes are applied to the customer card rather than to this header.
     */
    private final IContextChangeListener _customerPanelContextListener =
            new IContextChangeListener() {
                public void handleContextChange(ContextChangeEvent argEvent) {
                    new DefaultContextChangeListener(_customerPanel)
                            .handleContextChange(argEvent);
                }
            };

    /**
     * Customer card; it also receives every component added to InformationPanel through
     * add(Component, Object) and every layout set through InformationPanel.setLayout.
     */
    public class CustomerPanel extends PosFormPanel implements IHasHiddenButton {
        private static final long serialVersionUID = 1L;

        private HiddenButton _hiddenButton;

        /**
         * Where the hidden button rests once revealed, recomputed on each resize of the
         * information panel; it stays (0,0) until the first resize.
         */
        private Point _hiddenButtonLocation;

        private IXstAction _unassignCustomerAction = null;

        public CustomerPanel() {
            super(FormTransactionInformationHeader.this.getID());
            setOpaque(false);
            setFocusable(false);

            TouchAdapter touchAdapter = new TouchAdapter();
            addMouseListener(touchAdapter);
            addMouseMotionListener(touchAdapter);
            setSwipeEnabled(true);
            getSwipable().addSwipeListener(touchAdapter);

            _hiddenButton = createHiddenButton();

            add(_hiddenButton);
        }

        public HiddenButton getHiddenButton() {
            return _hiddenButton;
        }

        /**
         * Looks up the same CUSTOMER::DETACH action that createHiddenButton attaches as the
         * button's listener.
         */
        public Action getHiddenButtonAction() {
            return _actionFactory
                    .getAction("CUSTOMER::DETACH");
        }

        /**
         * Returns the revealed x position stored by the resize listener, or 0 if the information
         * panel has not been resized yet.
         */
        public int getHiddenButtonX() {
            return _hiddenButtonLocation.x;
        }

        @Override
        public void hiddenButtonPressed(ActionEvent argE) {
        }

        public void setHiddenButtonAction(Action argAction) {
        }

        /**
         * Moves the card horizontally only, keeping y at 0 and its current width and height.
         */
        public void setXCurrentPosition(int x) {
            setBounds(x, 0, getWidth(), getHeight());
        }

        /**
         * Unassigning is allowed only when the detach action's visibility rules and the no-popup
         * rule together report the touch as responsive; this relies on createHiddenButton having
         * already set _unassignCustomerAction.
         */
        protected boolean canUnassignCustomer() {
            List<ITouchResponsivenessRule> rules =
                    new ArrayList<ITouchResponsivenessRule>();
            rules.addAll(AccessResponsivenessRule.getRules(_unassignCustomerAction
                    .getVisibilityRules()));
            rules.add(new PopupNotShowingResponsivenessRule());
            return TouchHelper.isTouchResponsive(rules);
        }

        /**
         * Mouse and swipe listener for the card: presses and releases are re-dispatched to the
         * parent container so it still receives them, and only a right swipe acts here.
         */
        private class TouchAdapter extends SwipeAdapter {

            public TouchAdapter() {
            }

            public void mousePressed(MouseEvent argE) {
                // Just dispatch mouse events to parent
                ((Component) argE.getSource()).getParent().dispatchEvent(argE);
            }

            public void mouseReleased(MouseEvent argE) {
                // Just dispatch mouse events to parent
                ((Component) argE.getSource()).getParent().dispatchEvent(argE);
            }

            public void swipedRight(SwipeEvent argEvent) {
                // Only allow if the unassign customer action is enabled.
                if (canUnassignCustomer()) {
                    // Slides the button in from its starting spot just past the panel's right
                    // edge.
                    getHiddenButton().slideIn();
                }
            }
        }

        /**
         * Builds the unassign button with localized text and font and wires the detach action as
         * its listener. It keeps the button's size and position tied to the information panel's
         * size, and also sets _unassignCustomerAction, which canUnassignCustomer reads.
         */
        protected HiddenButton createHiddenButton() {
            HiddenButton hiddenButton = new HiddenButton();
            hiddenButton.setText(_ff.getSimpleFormattable("_removeCustomerButtonText")
                    .toString(OutputContextType.VIEW));
            hiddenButton
                    .setFont(IXstViewComponent.UIRM.getFont("_fontTransactionHeaderUnassignButton"));
            _unassignCustomerAction =
                    _actionFactory.getAction("CUSTOMER::DETACH");
            hiddenButton.addActionListener(_unassignCustomerAction);

            _hiddenButtonLocation = new Point();
            hiddenButton.addHierarchyBoundsListener(new HierarchyBoundsAdapter() {
                @Override
                public void ancestorResized(HierarchyEvent e) {
                    // Only resizes of the InformationPanel ancestor matter; resizes of any other
                    // ancestor are skipped.
                    if (e.getID() == HierarchyEvent.ANCESTOR_RESIZED &&
                            (e.getChanged() instanceof InformationPanel)) {
                        Component c = e.getChanged();

                        int x = 0;
                        int y = 0;
                        int width = 0;
                        int height = 0;

                        // Worked example for a 1000x100 information panel: height round(0.72 *
                        // 100) = 72, width round(2.9545454545454546 * 72) = 213, y round((100 -
                        // 72) / 2.0) = 14, which centres the button vertically.
                        height =
                                (int) Math.round(hiddenButtonHeightToPanelHeightRatio *
                                        c.getHeight());
                        width =
                                (int) Math.round((2.9545454545454546 * height));
                        // x equals the panel width, so the button starts just outside the right
                        // edge and stays out of view until it slides in.
                        x = c.getWidth();
                        y = (int) Math.round((c.getHeight() - height) / 2.0);
                        hiddenButton.setBounds(x, y, width, height);

                        // Resting spot once revealed, inset by the right margin; for the 1000-wide
                        // example with a right margin of 10 this is 1000 - 213 - 10 = 777.
                        _hiddenButtonLocation.x =
                                c.getWidth() - width - margins_.right;
                        _hiddenButtonLocation.y = y;
                    }
                }
            });

            return hiddenButton;
        }

    }

    /**
     * Card shown when the transaction has no customer.
     */
    public class LogoPanel extends JPanel {
        private static final long serialVersionUID = 1L;

        @Override
        protected void paintComponent(Graphics g) {
            // Draws the banner as a square whose side is the panel height, placed 15 pixels from
            // the left; a 60-pixel-tall panel gets a 60x60 image at (15, 0).
            g.drawImage(imgTransactionNoCustomer_, 15, 0, getHeight(),
                    getHeight(), null);
        }
    }

    /**
     * Card container for the header: its own CardLayout holds only what addInternal adds, while
     * add and setLayout calls are forwarded to the customer card.
     */
    public class InformationPanel extends
            FormInformationPanel<IFormModel>.InformationPanel {
        private static final long serialVersionUID = 1L;

        /**
         * Current height ratio; calculateSize resets it on every call from the transaction
         * parent's height.
         */
        private double heightToContainerHeightRatio_ = 0.11054421768707483;

        private final CardLayout _layout = new CardLayout();

        public InformationPanel() {
            // Calls super.setLayout because this class's own setLayout forwards to the customer
            // card and would leave the card layout unset.
            super.setLayout(_layout);
        }

        @Override
        public void add(Component argComp, Object argConstraints) {
            // _customerPanel is null until this header's field initializers run, so components
            // added before then are dropped; a null constraint is replaced by an empty string.
            if (_customerPanel != null) {
                _customerPanel.add(argComp, argConstraints == null ? ""
                        : argConstraints);
            }
        }

        public void addInternal(Component argComp, String argName) {
            super.add(argComp, argName);
        }

        @Override
        public void setLayout(LayoutManager argMgr) {
            if (_customerPanel != null) {
                _customerPanel.setLayout(argMgr);
            }
        }

        public void showPanel(String argName) {
            _layout.show(this, argName);
        }

        /**
         * Sizes the header from the transaction parent: full width, and a smaller height ratio for
         * parents taller than 510. A 600-high parent gives round(0.08503401360544217 * 600) = 51,
         * and a 400-high parent gives round(0.11054421768707483 * 400) = 44. With no transaction
         * parent the size is 0x0.
         */
        @Override
        protected void calculateSize(Container argParent,
                Dimension argSize) {
            Container c =
                    TransactionViewHelper.getMyTransactionParent(argParent);
            if (c != null) {
                argSize.width = c.getWidth();
                if (c.getHeight() > 510) {
                    heightToContainerHeightRatio_ = 0.08503401360544217;
                } else {
                    heightToContainerHeightRatio_ = 0.11054421768707483;
                }
                argSize.height =
                        (int) Math.round(heightToContainerHeightRatio_ * c.getHeight());
            } else {
                argSize.width = 0;
                argSize.height = 0;
            }
        }
    }

    /**
     * Adds both cards, then chooses the one matching the transaction already in scope, so the
     * header is correct before any event arrives.
     */
    public FormTransactionInformationHeader() {
        InformationPanel panel = (InformationPanel) getInformationPanel();
        panel.addInternal(_customerPanel, CUSTOMER_PANEL);
        panel.addInternal(_logoPanel, LOGO_PANEL);
        IPosTransaction trn = _transactionScope.getTransaction();
        newTransaction(trn);
    }

    @Override
    protected InformationPanel createInformationPanel() {
        return new InformationPanel();
    }

    /**
     * Undoes registerEventHandlers using the same handler, source and listener objects; passing a
     * different source instance would leave a handler registered.
     */
    @Override
    protected void deregisterEventHandlers(IFormModel argModel) {
        super.deregisterEventHandlers(argModel);
        _eventManager.deregisterEventHandler(_customerHandler, _customerEventSource);
        _eventManager.deregisterEventHandler(_newTransactionHandler, _transactionScope
                .getEventSource());
        ((IModeController) _modeProvider.get()).getContextManager()
                .removeContextChangeListener(_customerPanelContextListener);
    }

    @Override
    protected IEventConstraint getCleanupConstraint() {
        return _cleanupConstraint;
    }

    @Override
    protected boolean isContextSensitive() {
        return true;
    }

    /**
     * The customer card is chosen only for a retail transaction with a non-null customer party; a
     * null transaction, a non-retail one or one without a customer shows the logo.
     */
    @Override
    protected void newTransaction(IPosTransaction argTransaction) {
        dtv.ui.UIServices.invoke(() -> {
            boolean hasCustomer = (argTransaction instanceof IRetailTransaction &&
                    ((IRetailTransaction) argTransaction).getCustomerParty() != null);
            String panel = hasCustomer ? CUSTOMER_PANEL : LOGO_PANEL;
            InformationPanel infoPanel = (InformationPanel) getInformationPanel();
            infoPanel.showPanel(panel);
        });
    }

    /**
     * _customerHandler receives only SET_CUSTOMERPARTY events and _newTransactionHandler only
     * CURRENT_TRANSACTION events; the context listener is added to the mode controller's context
     * manager.
     */
    @Override
    protected void registerEventHandlers(IFormModel argModel) {
        super.registerEventHandlers(argModel);
        _eventManager.registerEventHandler(_customerHandler,
                _customerEventSource, IRetailTransaction.SET_CUSTOMERPARTY.toConstraint());
        _eventManager.registerEventHandler(_newTransactionHandler, _transactionScope
                .getEventSource(), new NameConstraint(TransactionScope.CURRENT_TRANSACTION));
        ((IModeController) _modeProvider.get()).getContextManager()
                .addContextChangeListener(_customerPanelContextListener);
    }
}
