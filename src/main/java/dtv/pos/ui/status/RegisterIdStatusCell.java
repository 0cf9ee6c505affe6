/*
 * Runs a toggle status cell that shows the workstation id and reflects whether the workstation is
 * open. The state is fetched from SystemCycleHelper on first use and cached in a static field
 * shared by all instances. After that, it is replaced only by workstation-open-change events,
 * which also refresh the cell. Clicking runs the open-register action, but only while its touch
 * rules currently pass. A mouse listener refreshes the cell on enter/exit and press/release, and
 * locale changes refresh the text.
 */
package dtv.pos.ui.status;

import dtv.event.Event;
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
import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.framework.systemcycle.WorkstationStateType;
import dtv.pos.framework.touch.rules.AccessResponsivenessRule;
import dtv.pos.framework.touch.rules.ValidateCurrentPromptResponsivenessRule;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.ui.ITouchResponsivenessRule;
import dtv.ui.touch.TouchHelper;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Status Cell for displaying the workstation id and whether or not it is open.
 */
public class RegisterIdStatusCell extends AbstractToggleStatusCell
        implements ILocaleChangeListener {

    /**
     * Resource key for the display text; the workstation id is passed to it as its single
     * argument.
     */
    private static final String TEXT_KEY = "_statusWorkstationId";

    /**
     * Static, so every instance shares one cached state; null means it has not been fetched yet.
     */
    private static WorkstationStateType _WORKSTATION_STATE = null;

    @Inject private IXstActionFactory _actionFactory;
    @Inject private SystemCycleHelper _systemCycleHelper;
    @Inject private EventManager _eventManager;
    @Inject private StationState _stationState;
    @Inject private LocaleManager _localeManager;
    @Inject private ActionKeyProvider _actionKeyProvider;
    @Inject private FormattableFactory _formattables;

    private EventHandler _handler;
    // action to fire when the user clicks this cell
    private IXstAction _touchAction;

    /**
     * Stores responsiveness rules.
     */
    private List<ITouchResponsivenessRule> _touchResponsivenessRules = new ArrayList<ITouchResponsivenessRule>();

    /**
     * Create it and subscribe for workstation state changes.
     */
    public RegisterIdStatusCell() {
        // The open-register action is resolved once, by its configured key, and checked against
        // the rules below on every use.
        String openRegisterActionKey = _actionKeyProvider.getTouchOpenRegister();
        _touchAction = _actionFactory.getAction(openRegisterActionKey);
        _touchResponsivenessRules.add(new ValidateCurrentPromptResponsivenessRule());
        // Rule order: the current-prompt check first, then access rules derived from the action's
        // visibility rules.
        _touchResponsivenessRules.addAll(AccessResponsivenessRule.getRules(_touchAction.getVisibilityRules()));

        // Responsiveness is re-checked at click time through getTouchAction; a click while any
        // rule fails does nothing. The forwarded event keeps the original source and id and uses
        // paramString as its command.
        getCell().addActionListener(e -> {
            if (getTouchAction() != null) {
                getTouchAction().actionPerformed(new ActionEvent(e.getSource(), e.getID(), e.paramString()));
            }
        });
        getCell().addMouseListener(new MouseAdapter() {

            // Guard flags, so repeated enter or press events trigger only one refresh each.
            private boolean _pressed;
            private boolean _entered;

            @Override
            public void mouseEntered(MouseEvent argE) {
                // Entering counts only while the action is currently available.
                if (!_entered && hasAction()) {
                    _entered = true;
                    updateCell();
                }
            }

            @Override
            public void mouseExited(MouseEvent argE) {
                // Exit resets the flag whenever it was set, even if the action has since become
                // unavailable, so the state cannot stick.
                if (_entered) {
                    _entered = false;
                    updateCell();
                }
            }

            @Override
            public void mousePressed(MouseEvent argE) {
                // A press counts only while the action is available; the matching release always
                // clears it.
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

            // Re-evaluates every touch rule on each call rather than caching the result.
            protected boolean hasAction() {
                return getTouchAction() != null;
            }
        });
        // Initialize the cell.
        updateCell();
    }

    /**{@inheritDoc}*/
    @Override
    public void handleLocaleChange(LocaleChangeEvent event) {
        // Re-renders the cell so the display text is formatted for the new locale.
        updateCell();
    }

    /**{@inheritDoc}*/
    @Override
    protected IFormattable getDisplayText() {
        // For example, workstation id 3 is wrapped as a literal and substituted into the localized
        // workstation-id text.
        return _formattables.getSimpleFormattable(TEXT_KEY,
                new IFormattable[] {_formattables.getLiteral(Integer.valueOf(_stationState.getWorkstationId()))});
    }

    /**{@inheritDoc}*/
    @Override
    protected int getStatusState() {
        // Only the first call across all instances queries the helper; later calls use the cache
        // until an event replaces it.
        if (_WORKSTATION_STATE == null) {
            _WORKSTATION_STATE = _systemCycleHelper
                    .getWorkStationState(
                            _stationState.getRetailLocationId(),
                            _stationState.getWorkstationId());
        }
        // Only OPEN returns 0; any other state, including null, returns 2. Each call also updates
        // the accessibility hint to match as a side effect.
        if (WorkstationStateType.OPEN.equals(_WORKSTATION_STATE)) {
            getCell().setAccessibilityHint(
                    _formattables.getSimpleFormattable("_registerStatusOpen").toString(
                            OutputContextType.VIEW));
            return 0;
        } else {
            getCell().setAccessibilityHint(
                    _formattables.getSimpleFormattable("_registerStatusClosed").toString(
                            OutputContextType.VIEW));
            return 2;
        }
    }

    /**
     * Returns the touch action if the cell is currently touch responsive, otherwise null.
     */
    protected IXstAction getTouchAction() {
        // Returns the action only when every touch rule passes for this cell; otherwise null,
        // which disables click handling and hover/press tracking.
        if (TouchHelper.isTouchResponsive(_touchResponsivenessRules, getCell(), _touchAction)) {
            return _touchAction;
        }
        return null;
    }

    /** {@inheritDoc} */
    @Override
    protected void registerForNotifications() {
        // Locale changes in the VIEW context reach handleLocaleChange.
        _localeManager.addLocaleChangeListener(this, OutputContextType.VIEW);
        _handler = new EventHandler() {
            @Override
            protected void handle(Event argEvent) {
                // The event payload is cast to the state type and overwrites the shared cache
                // before the refresh.
                _WORKSTATION_STATE = (WorkstationStateType) argEvent.getPayload();
                updateCell();
            }
        };
        EventManager em = _eventManager;
        // Only events named WORKSTATION_OPEN_CHANGE from the system cycle helper reach this
        // handler.
        em.registerEventHandler(_handler, _systemCycleHelper,
                new NameConstraint(SystemCycleHelper.WORKSTATION_OPEN_CHANGE));
    }
}
