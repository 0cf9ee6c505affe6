package dtv.pos.ui.status;

import dtv.data2.access.status.IOfflineCountListener;
import dtv.data2.access.status.StatusMgr;
import dtv.pos.framework.appmanagement.training.TrainingModeHelper;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;

import java.util.Map;

import javax.inject.Inject;

public class DatabaseStatusCell extends AbstractToggleStatusCell implements IOfflineCountListener {

    private final IFormattable OFFLINE_STATUS_TEXT;
    private final IFormattable ONLINE_STATUS_TEXT;

    @Inject
    private TrainingModeHelper _trainingModeHelper;
    @Inject
    private FormattableFactory _formattables;

    /**
     * Instantiates this object. Registers an action listener responsible for showing the data source
     * status details when the status cell is clicked or selected.
     */
    public DatabaseStatusCell() {
        OFFLINE_STATUS_TEXT = _formattables.getSimpleFormattable("_statusOffline");
        ONLINE_STATUS_TEXT = _formattables.getSimpleFormattable("_statusOnline");

        getCell().setAccessibilityHint(
                _formattables.getSimpleFormattable("_datasourceStatus").toString(OutputContextType.VIEW));

        // Details are gathered on a new daemon thread. The click handler returns at once, and the
        // thread cannot keep the JVM alive.
        getCell().addActionListener((argE) -> {
            Thread t = new Thread(new DatasourceStatusDetailController());
            t.setDaemon(true);
            t.start();
        });

        updateCell();
    }

    @Override
    public void notifyNewCount(Map<String, Integer> argOfflineCountMap) {
        updateCell();
    }

    @Override
    protected IFormattable getDisplayText() {
        // Both non-zero states, 1 and 2, show the same offline text.
        if (getStatusState() != 0) {
            return OFFLINE_STATUS_TEXT;
        } else {
            return ONLINE_STATUS_TEXT;
        }
    }

    /**
     * Returns 0 (online) when nothing is offline apart from forced-offline data sources, or when in
     * training mode with the training data source online. Otherwise returns 2 in training mode or when
     * a LAN data source is offline, and 1 in all other cases.
     */
    @Override
    protected int getStatusState() {
        StatusMgr sm = StatusMgr.getInstance();
        int offlineCount = sm.getOfflineCount();
        if (offlineCount == 0) {
            return 0;
        }

        // Forced-offline sources alone count as online. For example, 3 offline of which 3 are
        // forced gives 0.
        if (offlineCount - sm.getForcedOfflineCount() == 0) {
            return 0;
        }

        // This is checked before the LAN count, so in training mode only the training data source
        // decides between 0 and 2.
        if (_trainingModeHelper.isTrainingMode()) {
            return (_trainingModeHelper.isTrainingModeDataSourceOnline() ? 0 : 2);
        }

        if (sm.getOfflineCount("LAN") > 0) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    protected void registerForNotifications() {
        // Every offline count change triggers updateCell through notifyNewCount.
        StatusMgr.getInstance().registerOfflineCountListener(this);
    }
}
