/*
 * Shows the business date and the current wall-clock time side by side in a status cell, and keeps
 * that text current. The constructor sets the cell's renderers and hint and wires a swipe-right
 * gesture to the clock-in/out action. It then builds the two formatters, renders once, and
 * subscribes to four triggers: a one-minute Swing timer, training-mode context changes, locale
 * changes and "OPEN" task messages. Every trigger funnels into updateText, which rebuilds the
 * whole string, so the date comes from the business-date provider while the time always comes from
 * the system clock.
 */
package dtv.pos.ui.status;

import dtv.data2.ITrainingModeHelper;
import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormatter;
import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.i18n.event.ILocaleChangeListener;
import dtv.i18n.event.LocaleChangeEvent;
import dtv.pos.common.ActionKeyProvider;
import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.comm.MessageRouter;
import dtv.pos.framework.comm.constraint.TaskNameConstraint;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.framework.touch.rules.AccessResponsivenessRule;
import dtv.pos.framework.touch.rules.ValidateCurrentPromptResponsivenessRule;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.ui.ITouchResponsivenessRule;
import dtv.pos.ui.UIResponsivenessMgr;
import dtv.ui.IRenderer;
import dtv.ui.StringObjectPair;
import dtv.ui.context.ContextChangeEvent;
import dtv.ui.context.IContextChangeListener;
import dtv.ui.renderer.CuttingTextRenderer;
import dtv.ui.touch.SwipeAdapter;
import dtv.ui.touch.SwipeEvent;
import dtv.ui.touch.TouchHelper;
import dtv.util.DateUtils;
import dtv.util.message.IMessageListener;
import dtv.util.message.Message;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.Timer;

/**
 * Control which displays the {@link TransDateProvider#getDate current business date} and time.
 */
public class DateAndTimeStatusCell extends AbstractStatusCell implements
        IContextChangeListener, ILocaleChangeListener, ActionListener,
        IMessageListener {

    /**
     * Timer interval in milliseconds: 60,000 ms is one minute, so between ticks the displayed time
     * is not refreshed unless another trigger fires.
     */
    private static final int DELAY = 60000;
    /**
     * Foreground in this status cell when the cell has focus
     */
    protected static final IRenderer FOREGROUND_FOCUSED =
            new CuttingTextRenderer(Color.LIGHT_GRAY, AbstractStatusCell.FONT);
    /**
     * Formatter for the date
     */
    protected final IFormatter dateFormatter_;

    /**
     * Formatter for the time
     */
    protected final IFormatter timeFormatter_;

    /**
     * Action fired when the cell is swiped right.
     */
    private IXstAction swipedRightAction_;
    /**
     * Stores touch responsiveness rules for the action.
     */
    private List<ITouchResponsivenessRule> touchResponsivenessRules_ = new ArrayList<>();
    @Inject private IXstActionFactory _actionFactory;
    @Inject private Provider<IModeController> _modeProvider;
    @Inject private UIResponsivenessMgr _uiResponsivenessMgr;
    @Inject private LocaleManager _localeManager;
    @Inject private ActionKeyProvider _actionKeyProvider;
    /**
     * Source of the displayed date; it supplies the business date rather than today's calendar
     * date, so the two halves of the text can disagree.
     */
    @Inject protected TransDateProvider _transDateProvider;
    /**
     * Resolves localized resource keys, such as the accessibility hint set in the constructor.
     */
    @Inject protected FormattableFactory _formattables;

    /**
     * Create it and start the update timer.
     */
    public DateAndTimeStatusCell() {
        // Adds a no-op action listener to the cell.
        getCell().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent argE) {

            }
        });
        // The hint is resolved once here in the VIEW context; updateText never touches it, so a
        // later locale change does not re-localize it.
        getCell().setAccessibilityHint(_formattables
                .getSimpleFormattable("_currentTime")
                .toString(OutputContextType.VIEW));

        // Normal state uses the base foreground, while the disabled, rollover and pressed states
        // all share the light-gray renderer.
        getCell().getPropertySet().putAll(
                new StringObjectPair[]{
                        new StringObjectPair("foreground",
                                DEFAULT_FOREGROUND),
                        new StringObjectPair("foregroundDisabled",
                                FOREGROUND_FOCUSED),
                        new StringObjectPair(
                                "foregroundRollover",
                                FOREGROUND_FOCUSED),
                        new StringObjectPair(
                                "foregroundPressed",
                                FOREGROUND_FOCUSED)});

        String clockInOutActionKey = _actionKeyProvider.getTouchClockInOut();
        // The swipe action is resolved once from the configured clock-in/out key and reused for
        // every swipe.
        swipedRightAction_ = _actionFactory.getAction(clockInOutActionKey);
        // Rules are checked as a list: the current-prompt check first, then access rules derived
        // from the action's own visibility rules.
        touchResponsivenessRules_.add(new ValidateCurrentPromptResponsivenessRule());
        touchResponsivenessRules_.addAll(AccessResponsivenessRule.getRules(swipedRightAction_.getVisibilityRules()));

        getCell().setSwipeEnabled(true, false);
        getCell().getSwipable().addSwipeListener(new SwipeAdapter() {

            @Override
            public void swipedRight(SwipeEvent argEvent) {
                // Both the UI responsiveness manager and every touch rule must agree; if either
                // refuses, the swipe is silently ignored.
                if (_uiResponsivenessMgr.isResponsive(4369L)
                        && TouchHelper.isTouchResponsive(touchResponsivenessRules_,
                        getCell(), swipedRightAction_)) {
                    // The mode controller is fetched from the provider at swipe time, so the event
                    // goes to whichever mode is current then.
                    _modeProvider.get().getEventRouter().fireEvent(swipedRightAction_);
                }
            }
        });

        // Both final formatters must be assigned before the first updateText call below, because
        // it dereferences them.
        FormatterFactory ff = FormatterFactory.getInstance();
        dateFormatter_ = ff.getFormatter(FormatterType.DATE_MEDIUM);
        timeFormatter_ = ff.getFormatter(FormatterType.TIME_SHORT);

        // Initial render, so the cell is not blank until the first timer tick a minute later.
        updateText();

        // Update the time every minute
        new Timer(DELAY, this).start();

        // Update the date when mode changes
        _modeProvider.get().getContextManager().addContextChangeListener(this,
                ITrainingModeHelper.TRAINING_MODE_CONTEXT_CONSTRAINT);

        // Refreshes the text when the VIEW locale changes, so date and time are reformatted for
        // the new locale.
        _localeManager.addLocaleChangeListener(this,
                OutputContextType.VIEW);

        // Update the time when the workstation opens
        MessageRouter.getInstance().addMessageListener(this,
                new TaskNameConstraint("OPEN"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // Timer tick; the event itself is ignored and the whole text is rebuilt.
        updateText();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleContextChange(ContextChangeEvent event) {
        // Fires only for training-mode context changes, because of the constraint given at
        // registration.
        updateText();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleLocaleChange(LocaleChangeEvent event) {
        updateText();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleMessage(Message msg) {
        // Reached only for messages whose task name matches "OPEN"; the message content is not
        // used.
        updateText();
    }

    @Override
    protected StatusCellBorder getStatusCellBorder() {
        // A new top-only border each call, since the no-argument constructor fixes the insets to
        // the top edge and sets topOnly_.
        return new StatusCellBorder();
    }

    /**
     * Update the cell with the correct date and time
     */
    protected void updateText() {
        // Result is the medium-format business date, one space, then the short-format current
        // time; subclasses can override this method to change the layout.
        StringBuffer sb = new StringBuffer();
        sb.append(dateFormatter_.format(_transDateProvider.getDate(), OutputContextType.VIEW));
        sb.append(" ");
        sb.append(timeFormatter_.format(DateUtils.getNewDate(), OutputContextType.VIEW));
        // Replaces the entire cell text, so each call fully overwrites the previous value.
        getCell().setText(sb.toString());
    }
}
