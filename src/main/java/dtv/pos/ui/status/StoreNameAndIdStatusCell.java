/*
 * Shows the station's store name and retail location id in a status cell, or a system error text
 * when the environment reports an error. It also picks a status state and accessibility hint from
 * the store's open state. Store state and the error flag arrive through the two event handlers set
 * up in registerForNotifications, and each handler stores its payload and calls updateCell. A
 * click runs whichever action getTouchAction picks at that moment, and a right swipe fires a
 * dashboard action when the responsiveness checks allow it.
 */
package dtv.pos.ui.status;

import dtv.event.Event;
import dtv.event.EventDescriptor;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.constraint.NameConstraint;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.i18n.event.ILocaleChangeListener;
import dtv.i18n.event.LocaleChangeEvent;
import dtv.pos.common.ActionKeyProvider;
import dtv.pos.common.LocationFactory;
import dtv.pos.environment.EnvironmentSystemErrorStatus;
import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.comm.EnvironmentErrorStatusService;
import dtv.pos.framework.systemcycle.RetailLocationStateType;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.framework.touch.rules.AccessResponsivenessRule;
import dtv.pos.framework.touch.rules.ValidateCurrentPromptResponsivenessRule;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.ui.ITouchResponsivenessRule;
import dtv.pos.ui.UIResponsivenessMgr;
import dtv.ui.touch.SwipeAdapter;
import dtv.ui.touch.SwipeEvent;
import dtv.ui.touch.TouchHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Status cell showing the store name and id, colored by the store's open state or a system error.
 */
public class StoreNameAndIdStatusCell extends AbstractToggleStatusCell implements
        ILocaleChangeListener {

    private static final String TEXT_KEY = "_statusStoreNameAndId";
    /**
     * Static, so the last known store state is shared by every instance of this class; it stays
     * null until getStatusState fetches it or an open-change event sets it.
     */
    private static RetailLocationStateType _STORE_STATE;
    private EventHandler _handler;

    private EventHandler _errorStatusEventHandler;
    private StatusCellBorder _border;

    private final IXstAction _viewDashboardAction;
    private final IXstAction _viewDashboardNoLoginAction;
    private final IXstAction _openStoreAction;
    private final IXstAction _bringEnvironmentToFront;

    /**
     * Each rule list starts with a current-prompt check followed by the access rules derived from
     * the matching action's visibility rules; TouchHelper evaluates the list against the cell and
     * its action.
     */
    private final List<ITouchResponsivenessRule> _viewDashboardRules = new ArrayList<>();
    private final List<ITouchResponsivenessRule> _viewDashboardNoLoginRules = new ArrayList<>();
    private final List<ITouchResponsivenessRule> _openStoreRules = new ArrayList<>();

    /**
     * Set from the payload of environment error status events; while true it overrides the display
     * text, the status state and the touch action.
     */
    private final AtomicBoolean _errorState = new AtomicBoolean(false);

    @Inject
    private IXstActionFactory _actionFactory;
    @Inject
    private Provider<IModeController> _modeProvider;
    @Inject
    private UIResponsivenessMgr _uiResponsivenessMgr;
    @Inject
    private SystemCycleHelper _systemCycleHelper;
    @Inject
    private EventManager _eventManager;
    @Inject
    private StationState _stationState;
    @Inject
    private LocaleManager _localeManager;
    @Inject
    private ActionKeyProvider _actionKeyProvider;
    @Inject
    private FormattableFactory _formattables;

    /**
     * Constructor for <code>StoreNameAndIdStatusCell</code>
     */
    public StoreNameAndIdStatusCell() {
        String viewDashboardActionKey = _actionKeyProvider.getTouchViewDashboard();

        _viewDashboardAction = _actionFactory.getAction(viewDashboardActionKey);
        _viewDashboardRules.add(new ValidateCurrentPromptResponsivenessRule());
        _viewDashboardRules.addAll(AccessResponsivenessRule.getRules(_viewDashboardAction.getVisibilityRules()));

        String viewDashboardNoLoginActionKey = _actionKeyProvider.getTouchViewDashboardNoLogin();
        _viewDashboardNoLoginAction = _actionFactory.getAction(viewDashboardNoLoginActionKey);
        _viewDashboardNoLoginRules.add(new ValidateCurrentPromptResponsivenessRule());
        _viewDashboardNoLoginRules.addAll(AccessResponsivenessRule.getRules(_viewDashboardNoLoginAction.getVisibilityRules()));

        String openStoreActionKey = _actionKeyProvider.getTouchOpenStore();
        _openStoreAction = _actionFactory.getAction(openStoreActionKey);
        _openStoreRules.add(new ValidateCurrentPromptResponsivenessRule());
        _openStoreRules.addAll(AccessResponsivenessRule.getRules(_openStoreAction.getVisibilityRules()));

        _bringEnvironmentToFront = _actionFactory.getAction(_actionKeyProvider.getTouchBringEnvironmentToFront());

        // A click asks getTouchAction at that moment rather than using a cached action, so an
        // error or store state change takes effect on the next click; nothing happens when it
        // returns null. The event is rebuilt with the original source and id, using paramString as
        // its command.
        getCell().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent argE) {
                if (getTouchAction() != null) {
                    getTouchAction().actionPerformed(new ActionEvent(argE.getSource(), argE
                            .getID(), argE.paramString()));
                }
            }
        });

        getCell().setSwipeEnabled(true, false);
        getCell().getSwipable().addSwipeListener(new SwipeAdapter() {
            @Override
            public void swipedRight(SwipeEvent argEvent) {
                IModeController modeCon = _modeProvider.get();

                // The dashboard action is tried first, and the no-login variant only when the
                // first one's rules reject the touch; if neither passes, the swipe is ignored.
                if (_uiResponsivenessMgr.isResponsive(4369L)) {
                    if (TouchHelper.isTouchResponsive(_viewDashboardRules, getCell(),
                            _viewDashboardAction)) {
                        modeCon.getEventRouter().fireEvent(_viewDashboardAction);
                    } else if (TouchHelper.isTouchResponsive(_viewDashboardNoLoginRules,
                            getCell(), _viewDashboardNoLoginAction)) {
                        modeCon.getEventRouter().fireEvent(_viewDashboardNoLoginAction);
                    }
                }
            }
        });

        // The pressed and entered flags only turn on when a touch action exists, and each change
        // calls updateCell once, so repeated enter or press events do not refresh the cell again.
        getCell().addMouseListener(new MouseAdapter() {
            private boolean _pressed;
            private boolean _entered;

            @Override
            public void mouseEntered(MouseEvent argE) {
                if (!_entered && hasAction()) {
                    _entered = true;
                    updateCell();
                }
            }

            @Override
            public void mouseExited(MouseEvent argE) {
                if (_entered) {
                    _entered = false;
                    updateCell();
                }
            }

            @Override
            public void mousePressed(MouseEvent argE) {
                if (!_pressed && hasAction()) {
                    _pressed = true;
                    updateCell();
                }
            }

            @Override
            public void mouseReleased(MouseEvent argE) {
                if (_pressed) {
                    _pressed = false;
                    updateCell();
                }
            }

            protected boolean hasAction() {
                return getTouchAction() != null;
            }
        });
        updateCell();
    }

    @Override
    public void handleLocaleChange(LocaleChangeEvent event) {
        // Rebuilds the cell so the translated text and accessibility hints follow the new locale.
        updateCell();
    }

    @Override
    protected IFormattable getDisplayText() {
        // The error text replaces the store name entirely, and the store lookup is skipped while
        // the flag is set.
        if (_errorState.get()) {
            return _formattables.getSimpleFormattable("_systemError");
        }

        int retailLocationId = _stationState.getRetailLocationId();
        String storeName = LocationFactory.getInstance().getStoreById(retailLocationId).getStoreName();
        // The name and id go in as literal arguments to the translated pattern; for store id 101
        // the second argument is the Integer 101, and the pattern decides how it is shown.
        IFormattable text = _formattables.getSimpleFormattable(TEXT_KEY,
                new IFormattable[]{_formattables.getLiteral(storeName),
                                   _formattables.getLiteral(Integer.valueOf(retailLocationId))});
        return text;
    }

    @Override
    protected StatusCellBorder getStatusCellBorder() {
        // Created once on first use and reused afterwards.
        if (_border == null) {
            _border = new StatusCellBorder(6, false);
        }
        return _border;
    }

    @Override
    protected int getStatusState() {
        // An error gives 1 with a caution hint, whatever the store state is.
        if (_errorState.get()) {
            getCell().setAccessibilityHint(_formattables.getSimpleFormattable("_storeStatusCaution").toString(OutputContextType.VIEW));
            return 1;
        } else {
            // The store state is only pulled from the system cycle helper when nothing is known
            // yet; after that only the open-change event handler replaces it.
            if (_STORE_STATE == null) {
                _STORE_STATE = _systemCycleHelper.getRetailLocationState();
            }

            if (RetailLocationStateType.OPEN.equals(_STORE_STATE)) {
                getCell().setAccessibilityHint(_formattables.getSimpleFormattable("_storeStatusOpen").toString(OutputContextType.VIEW));
            }
            else {
                getCell().setAccessibilityHint(_formattables.getSimpleFormattable("_storeStatusClosed").toString(OutputContextType.VIEW));
            }

            // Only OPEN gives 0; any other value, including a null state from the helper, gives 2,
            // which matches the closed hint set above.
            return RetailLocationStateType.OPEN.equals(_STORE_STATE) ? 0 : 2;
        }
    }

    protected IXstAction getTouchAction() {
        // An error forces the bring-environment-to-front action; otherwise the open-store action
        // is offered only when its rule list passes for this cell, and null means the cell has no
        // touch action.
        if (_errorState.get()) {
            return _bringEnvironmentToFront;
        }

        if (TouchHelper.isTouchResponsive(_openStoreRules, getCell(), _openStoreAction)) {
            return _openStoreAction;
        }

        return null;
    }

    @Override
    protected void registerForNotifications() {
        _localeManager.addLocaleChangeListener(this, OutputContextType.VIEW);
        _handler = new EventHandler() {
            @Override
            protected void handle(Event argEvent) {
                // The payload is cast to RetailLocationStateType and written to the static field,
                // so every instance sees the new state, but only this instance's cell is refreshed
                // here.
                _STORE_STATE = (RetailLocationStateType)argEvent.getPayload();
                updateCell();
            }
        };
        _errorStatusEventHandler = new EventHandler() {
            @Override
            protected void handle(Event argEvent) {
                // The previous value returned by getAndSet is discarded; only the new error flag
                // matters.
                _errorState.getAndSet(((EnvironmentSystemErrorStatus)argEvent.getPayload()).isError());
                updateCell();
            }
        };
        // Store state events are filtered to the open-change name from the system cycle helper,
        // while error status events are matched by a descriptor for the service class.
        _eventManager.registerEventHandler(_handler, _systemCycleHelper, new NameConstraint(
                SystemCycleHelper.RETAIL_LOCATION_OPEN_CHANGE));
        _eventManager.registerEventHandler(_errorStatusEventHandler, new EventDescriptor(
                EnvironmentErrorStatusService.class));
    }
}
