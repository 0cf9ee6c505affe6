/*
 * Switches the station's signal lights between an ok color and a problem color, based on the
 * current transaction and on who is logged in. init registers a handler that tracks the current
 * retail or post-void transaction from the transaction scope, and registerEventListener adds a
 * handler that re-evaluates the color on transaction-modified events. When no associate is logged
 * in and the transaction has line items, the ok path runs the validation rules named by the
 * validations bean and shows the problem color if they fail. _currentColor caches the last color
 * written, so the hardware is only written on a change, and reInitializeLights writes that cached
 * color again. destroy deregisters the handlers that init and registerEventListener added.
 */
package dtv.hardware.lights;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.IEventConstraint;
import dtv.event.IEventSource;
import dtv.event.constraint.Constraints;
import dtv.event.constraint.NameConstraint;
import dtv.hardware.IHardwareMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.OpChainEventHelper;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.ValidationHelper;
import dtv.pos.framework.validation.ValidationRuleList;
import dtv.pos.framework.validation.ValidationRuleListFactory;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IPostVoidTransaction;
import dtv.xst.daocommon.ISystemUser;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <p>Manages the signal lights on a self-checkout station.
 */
public class SelfCheckoutLightsManager implements ILightsManager {
    /**
     * Matches only events named as the current transaction of the transaction scope.
     */
    private static final IEventConstraint currentTransConstraint_ = //
            Constraints.and(new NameConstraint(TransactionScope.CURRENT_TRANSACTION));
    private static final Logger LOG = //
            LogManager.getLogger(SelfCheckoutLightsManager.class);
    /**
     * The ok color is the device's primary color and the problem color is its custom1 color.
     */
    private static final IDtvLights.JposLightColor LIGHT_INDICATES_OK = IDtvLights.JposLightColor.LGT_COLOR_PRIMARY;
    private static final IDtvLights.JposLightColor LIGHT_INDICATES_PROBLEM = IDtvLights.JposLightColor.LGT_COLOR_CUSTOM1;

    @Inject
    private IHardwareMgr _hardwareMgr;
    @Inject
    private ValidationRuleListFactory _validationRulesFactory;
    @Inject
    private ValidationHelper _validationHelper;
    @Inject
    private TransactionScope _transactionScopeProvider;
    @Inject
    private EventManager _eventManager;
    @Inject
    private StationState _stationState;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * The rule list looked up by this name is used on each ok evaluation that reaches validation.
     */
    private String _validationsBean;
    /**
     * Holds the last current transaction seen by _transHandler, or null when that payload was
     * neither a retail nor a post-void transaction.
     */
    private IPosTransaction _transaction;
    /**
     * The last color written to the lights, or null before any write and after turnOffAllLights;
     * each color method compares against it to skip repeated hardware calls.
     */
    private IDtvLights.JposLightColor _currentColor;
    /** Sources that _transUpdateHandler was registered on through registerEventListener. */
    private final List<IEventSource> _updateSources = new ArrayList<>();

    private final EventHandler _transUpdateHandler = new EventHandler() {
        @Override
        protected void handle(Event argUpdateEvent) {
            // A modification can still end in the problem color, because the ok method re-runs
            // validation rather than forcing ok.
            changeLightsToIndicateOk();
        }
    };

    private final EventHandler _transHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            // Any other payload, including null, clears the transaction, so the ok path then skips
            // validation.
            if (argEvent.getPayload() instanceof IRetailTransaction
                    || argEvent.getPayload() instanceof IPostVoidTransaction) {
                _transaction = (IPosTransaction) argEvent.getPayload();
            } else {
                 _transaction = null;
            }
        }
    };

    @Override
    public void changeLightsToIndicateOk() {
        // Without lights present, the method returns before changing _currentColor.
        if (!_hardwareMgr.getLights().isPresent()) {
            LOG.debug("Ignoring the call to change the lights color since the lights are not configured!!!");
            return;
        }

        IDtvLights.JposLightColor color = LIGHT_INDICATES_OK;
        // Validation runs only in customer mode with at least one line item. Example: with an
        // associate logged in, or with an empty transaction, the color stays ok.
        if (!isAssociateLoggedIn() && _transaction != null
                && !_transaction.getRetailTransactionLineItems().isEmpty()) {
            ValidationRuleList rulesList = //
                    _validationRulesFactory.getRuleList(_validationsBean);
            // If the result list is not valid, the problem color is chosen; otherwise the color
            // stays ok.
            IValidationResultList results = _validationHelper.applyValidationRules(null, rulesList.getRules());
            if (results.isValid()) {
                color = LIGHT_INDICATES_OK;
            } else {
                color = LIGHT_INDICATES_PROBLEM;
            }
        }

        // While _currentColor is null, the first evaluation always writes a color.
        if (color != _currentColor) {
            _hardwareMgr.getLights().turnOnAll(color);
            _currentColor = color;
        }
    }

    @Override
    public void changeLightsToIndicateProblem() {
        changeLightsToIndicateProblem(false);
    }

    @Override
    public void destroy() {
        // Removes exactly what init and registerEventListener added. Clearing the list keeps a
        // second destroy call from deregistering the update sources again.
        _eventManager.deregisterEventHandler(_transHandler, _transactionScopeProvider.getEventSource());
        for (IEventSource source : _updateSources) {
            _eventManager.deregisterEventHandler(_transUpdateHandler, source);
        }
        _updateSources.clear();
    }

    @Override
    public void forciblyChangeLightsToIndicateProblem() {
        changeLightsToIndicateProblem(true);
    }

    @Override
    public String getValidationsBean() {
        return _validationsBean;
    }

    @Override
    public void init() {
        _eventManager.registerEventHandler(_transHandler, _transactionScopeProvider.getEventSource(),
                currentTransConstraint_);
    }

    @Override
    public void registerEventListener(IEventSource argEventSource) {
        _eventManager.registerEventHandler(_transUpdateHandler, argEventSource,
                OpChainEventHelper.getTransModifiedConstraint());
        // A source that is registered twice is listed twice, and destroy then deregisters it
        // twice.
        _updateSources.add(argEventSource);
    }

    @Override
    public void reInitializeLights() {
        // Writes the cached color again; if no color is cached, the lights are turned off instead.
        if (_currentColor != null) {
            _hardwareMgr.getLights().turnOnAll(_currentColor);
        } else {
            _hardwareMgr.getLights().turnOffAll();
        }
    }

    @Override
    public void setValidationsBean(String argValidationBean) {
        _validationsBean = argValidationBean;
    }

    @Override
    public void turnOffAllLights() {
        if (!_hardwareMgr.getLights().isPresent()) {
            LOG.debug("Ignoring the call to turn off the lights since the lights are not configured!!!");
            return;
        }

        _hardwareMgr.getLights().turnOffAll();
        // Clearing the cache makes the next color call write to the hardware even if it picks the
        // color shown before.
        _currentColor = null;
    }

    private void changeLightsToIndicateProblem(boolean argForce) {
        if (!_hardwareMgr.getLights().isPresent()) {
            LOG.debug("Ignoring the call to change the lights color since the lights are not configured!!!");
            return;
        }

        // An unforced call does nothing while an associate is logged in. A forced call sets the
        // problem color whoever is logged in. Either way, nothing is written if the problem color
        // is already showing.
        if ((argForce || !isAssociateLoggedIn()) && LIGHT_INDICATES_PROBLEM != _currentColor) {
            _hardwareMgr.getLights().turnOnAll(LIGHT_INDICATES_PROBLEM);
            _currentColor = LIGHT_INDICATES_PROBLEM;
        }
    }

    /**
     * Counts as an associate only a system user that is an employee whose ID differs from the
     * configured self-checkout employee ID. A non-employee user, or the self-checkout ID itself,
     * means customer mode.
     */
    private boolean isAssociateLoggedIn() {
        boolean associateLoggedIn = false;
        ISystemUser currentUser = _stationState.getSystemUser();
        if (currentUser instanceof IEmployee) {
            IEmployee employee = (IEmployee) currentUser;
            associateLoggedIn = !employee.getEmployeeId().equals(_sysConfig.getSelfCheckoutEmployeeId());
        }

        return associateLoggedIn;
    }

}
