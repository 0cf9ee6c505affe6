/*
 * Shows the quick-launch entries as a Swing keypad in which each exec in the quick-launch
 * configuration becomes a button that runs that executable. The constructor injects the fields and
 * then builds a table grid sized by the config's width and height, filling cells left to right and
 * wrapping to the next row. Each button is kept in buttons_, which getActionComponents returns to
 * the keypad base, and registerActions runs once all the buttons have been added.
 */
package dtv.pos.framework.info.quicklaunch;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.action.XstExecAction;
import dtv.pos.framework.ui.config.ExecConfig;
import dtv.pos.framework.ui.view.AbstractKeypad;
import dtv.pos.iframework.action.IXstAction;
import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.IComponent;
import dtv.ui.StringObjectPair;
import dtv.ui.layout.TableLayout;
import dtv.ui.swing.DtvButton;
import dtv.ui.swing.DtvPanel;
import dtv.util.temp.InjectionHammer;

import java.awt.Image;
import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;
import javax.swing.JButton;
import javax.swing.JComponent;

public class QuickLaunchView extends AbstractKeypad {

    private static final ComponentID BUTTON_ID = DtvButton.BTN_WINDOWS_LIKE_ID;

    /**
     * This list is filled by addButton in config order.
     */
    private final Collection<JComponent> buttons_ = new ArrayList<JComponent>();

    @Inject private FormattableFactory _ff;

    public QuickLaunchView() {
        super();
        // Fields are injected first; the layout and buttons are then built from the config as loaded then.
        InjectionHammer.forceAtInjectProcessing(this);
        initUI();
    }

    @Override
    protected JComponent createView() {
        DtvPanel view = new DtvPanel(DtvPanel.TRANSPARENT_ID);
        return view;
    }

    @Override
    protected Collection<JComponent> getActionComponents() {
        return buttons_;
    }

    private void addButton(IXstAction argAction, String argConstraints, String argIconKey,
            IFormattable argTextKey) {
        // The text is set only when a key is given, and setting it casts to JButton, so the
        // created button has to be one.
        JComponent button = createButton(BUTTON_ID, argAction, null);
        if (argTextKey != null) {
            ((JButton) button).setText(argTextKey.toString(OutputContextType.VIEW));
        }
        // An icon key whose image is not found leaves the button without an image property.
        if (button instanceof IComponent && argIconKey != null) {
            ComponentPropertySet set = ((IComponent) button).getPropertySet();
            Image img = UIRM.getImage(argIconKey);
            if (img != null) {
                set.put(new StringObjectPair("image", img));
            }
        }
        buttons_.add(button);
        getView().add(button, argConstraints);
    }


    private IXstAction createExecAction(ExecConfig argConfig) {
        XstExecAction action = new XstExecAction(argConfig.getMonitor());
        // The configured directory serves as both the executable's location and its working
        // directory.
        action.setExecutableDir(argConfig.getDirectory());
        action.setWorkingDir(argConfig.getDirectory());
        action.setExecutable(argConfig.getExecutable());
        action.setParameters(argConfig.getParameterConfigs());
        return action;
    }

    private void initUI() {
        QuickLaunchConfigHelper helper = QuickLaunchConfigHelper.getHelper();
        helper.initialize();
        QuickLaunchConfig rootConfig = helper.getRootConfig();
        int width = rootConfig.getWidth();
        int height = rootConfig.getHeight();

        TableLayout layout = new TableLayout(width, height);
        layout.setGaps(1, 1, 1, 1);
        layout.setVerticalStretch(true);

        getView().setLayout(layout);

        int xPos = 0, yPos = 0;

        for (ExecConfig config : rootConfig.getExecConfigs()) {
            // Each button takes one cell at column xPos, row yPos. With width 4, the fifth exec
            // wraps to cell 0, 1.
            String constraints = xPos + ", " + yPos + ", 1, 1";
            IXstAction action = createExecAction(config);

            IFormattable textKey = null;
            // Execs without text get no label, and any text is looked up as a translatable key.
            if (config.getText() != null) {
                textKey = _ff.getTranslatable(config.getText());
            }
            addButton(action, constraints, config.getIcon(), textKey);
            if (++xPos == width) {
                xPos = 0;
                yPos++;
            }
        }
        // This runs after the loop, once every button is in buttons_ and on the view.
        registerActions();
    }
}
