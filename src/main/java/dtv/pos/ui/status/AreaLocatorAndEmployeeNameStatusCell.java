/*
 * Shows, in one status-bar cell, the logged-in operator's name together with the area text taken
 * from the UI context, and keeps both current. Login and logout events on the station model set or
 * clear the name, and context changes supply the area text. Each update runs through
 * UIServices.invoke, writes into the shared CellText, repaints and rebuilds the accessibility
 * hint. One renderer instance, FOREGROUND, paints every button state from that same CellText. A
 * click to the right of the name area asks the renderer to expand that area, and a two-second
 * timer contracts it again.
 */
package dtv.pos.ui.status;

import dtv.data2.ITrainingModeHelper;
import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.IEventAware;
import dtv.event.constraint.NameConstraint;
import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.context.UIContext;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.ui.StringObjectPair;
import dtv.ui.UIServices;
import dtv.ui.context.ContextChangeEvent;
import dtv.ui.context.ContextManager;
import dtv.ui.context.IContextChangeListener;
import dtv.util.StringUtils;
import dtv.xst.daocommon.ISystemUser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * Displays the current area and employee that is logged in.
 *
 */
public class AreaLocatorAndEmployeeNameStatusCell extends AbstractStatusCell implements IContextChangeListener {

    /**
     * Created lazily by getStatusCellBorder and reused on every later call.
     */
    private StatusCellBorder border_;
    /**
     * Last name passed to updateEmployeeNameText, written inside the UI-thread runnable; the
     * constructor's update and every logout set it to the empty string.
     */
    private String employeeNameText_ = null;

    @Inject
    protected FormattableFactory _formattables;
    @Inject
    private Provider<IModeController> _modeProvider;
    @Inject
    private EventManager _eventManager;
    /**
     * Holds the CellText returned by getCellText(), so the setters called in updateAreaLocatorText
     * and updateEmployeeNameText change what this renderer paints; the constructor installs this
     * one instance for the normal, disabled, rollover and pressed states.
     */
    private final AreaLocatorAndEmployeeNameForegroundRenderer FOREGROUND =
            new AreaLocatorAndEmployeeNameForegroundRenderer(COLOR_KANDTH, FONT, getCellText());

    private final IEventAware loginHandler_ = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            // The event payload must be an ISystemUser or the cast throws; the operator party is
            // formatted with the BASIC_NAME formatter for VIEW output before it becomes the cell
            // text.
            ISystemUser systemUser = (ISystemUser) argEvent.getBaseEvent().getPayload();
            updateEmployeeNameText(FormatterFactory.getInstance().getFormatter(FormatterType.BASIC_NAME)
                                                   .format(systemUser.getOperatorParty(), OutputContextType.VIEW));
        }
    };

    private final IEventAware logoutHandler_ = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            // An empty name also drops the employee part of the accessibility hint, because
            // setAccessibilityHint skips empty names.
            updateEmployeeNameText("");
        }
    };
    /**
     * Filled during FOREGROUND's initializer through getCellText(); it has no initializer of its
     * own, so that value survives, whereas an explicit "= null" here would run later and detach
     * text_ from the renderer's CellText.
     */
    private AreaLocatorAndEmployeeNameForegroundRenderer.CellText text_;

    /**
     * Constructor. Registers for login and logout events to update the employee name and for context
     * changes so it can listen for updates to the area locator.
     */
    public AreaLocatorAndEmployeeNameStatusCell() {
        IStationModel sm = _modeProvider.get().getStationModel();
        // Both handlers are bound to the station model and filtered by event name, so each sees
        // only LOGIN or only LOGOUT events.
        _eventManager.registerEventHandler(loginHandler_, sm, new NameConstraint(ISecurityMgr.LOGIN));
        _eventManager.registerEventHandler(logoutHandler_, sm, new NameConstraint(ISecurityMgr.LOGOUT));
        // Sets an empty name before any login, so the cell text and hint start in a defined state.
        updateEmployeeNameText("");
        getCell().addMouseListener(new EmployeeNameMouseListener());
        getCell().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent argE) {
            }
        });
        // Button properties are applied through UIServices.invoke; revalidate comes before repaint
        // so the layout reflects the left text position before the cell is drawn.
        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                getCell().setBorderPainted(true);
                getCell().getPropertySet().putAll(
                        new StringObjectPair[] {
                                new StringObjectPair("horizontalTextPosition",
                                        Integer.valueOf(SwingConstants.LEFT)),
                                new StringObjectPair("foreground", FOREGROUND),
                                new StringObjectPair("foregroundDisabled", FOREGROUND),
                                new StringObjectPair("foregroundRollover", FOREGROUND),
                                new StringObjectPair("foregroundPressed", FOREGROUND)
                        });
                getCell().revalidate();
                getCell().repaint();
            }
        });
        ContextManager cm = _modeProvider.get().getContextManager();
        // Registers once without a constraint and once with the training-mode context constraint,
        // so both kinds of context change reach handleContextChange.
        cm.addContextChangeListener(this);
        cm.addContextChangeListener(this, ITrainingModeHelper.TRAINING_MODE_CONTEXT_CONSTRAINT);
    }

    @Override
    public void handleContextChange(ContextChangeEvent argEvent) {
        // The new context must be a UIContext or the cast throws; a null context or a null text1
        // leaves the previous area text on screen.
        UIContext context = (UIContext) argEvent.getNewContext();
        if (context != null) {
            if (context.getText1() != null) {
                updateAreaLocatorText(context.getText1());
            }
        }
    }

    protected String getEmployeeNameText() {
        return employeeNameText_;
    }

    @Override
    protected StatusCellBorder getStatusCellBorder() {
        if (border_ == null) {
            border_ = new StatusCellBorder();
        }
        return border_;
    }

    /**
     * The area text is stored, the cell repainted and the hint rebuilt inside one UI-thread
     * runnable, so the hint always reflects the text just set.
     */
    protected void updateAreaLocatorText(final IFormattable areaLocatorText) {
        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                getCellText().setAreaLocatorText(areaLocatorText);
                getCell().repaint();
                setAccessibilityHint();
            }
        });
    }

    /**
     * Updates the renderer's CellText, the cached field and the button text before rebuilding the
     * hint, which reads the name back from CellText.
     */
    protected void updateEmployeeNameText(final String employeeNameText) {
        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                getCellText().setEmployeeNameText(employeeNameText);
                employeeNameText_ = employeeNameText;
                getCell().setText(employeeNameText);
                getCell().repaint();
                setAccessibilityHint();
            }
        });
    }

    private AreaLocatorAndEmployeeNameForegroundRenderer.CellText getCellText() {
        if (text_ == null) {
            text_ = new AreaLocatorAndEmployeeNameForegroundRenderer.CellText();
        }
        return text_;
    }

    /**
     * Example: area "Sale" set and name empty gives the "_screenName" label followed by "Sale,"; a
     * non-empty name adds the "_employee" label and a comma, but never the name itself.
     */
    private void setAccessibilityHint() {
        StringBuilder hint = new StringBuilder();
        if (getCellText().getAreaLocatorText() != null) {
            hint.append(_formattables.getSimpleFormattable("_screenName").toString(OutputContextType.VIEW))
                .append(getCellText().getAreaLocatorText().toString(OutputContextType.VIEW)).append(",");
        }
        if (!StringUtils.isEmpty(getCellText().getEmployeeNameText())) {
            hint.append(_formattables.getSimpleFormattable("_employee").toString(OutputContextType.VIEW)).append(",");
        }
        getCell().setAccessibilityHint(hint.toString());
    }

    private class EmployeeNameMouseListener implements MouseListener {

        /**
         * Fires once after 2000 ms: it contracts the name area, repaints and stops itself, so each
         * click that expands the area schedules one contraction.
         */
        Timer timer_ = new Timer(2000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent argE) {
                FOREGROUND.contractEmployeeNameCell();
                getCell().repaint();
                timer_.stop();
            }
        });

        @Override
        public void mouseClicked(MouseEvent argE) {
            // Only clicks whose x lies beyond the renderer's current name-area width act; clicks
            // at or left of that width are ignored.
            if (argE.getX() > FOREGROUND.getEmployeeNameCellWidth()) {
                FOREGROUND.expandEmployeeNameCell();
                getCell().repaint();
                timer_.start();
            }
        }

        @Override
        public void mouseEntered(MouseEvent argE) {
        }

        @Override
        public void mouseExited(MouseEvent argE) {
        }

        @Override
        public void mousePressed(MouseEvent argE) {
        }

        @Override
        public void mouseReleased(MouseEvent argE) {
        }
    }
}
