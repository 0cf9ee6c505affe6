package dtv.pos.framework.appmanagement.training;

import dtv.data2.access.datasource.DataSourceDescriptor;
import dtv.data2.access.datasource.DataSourceFactory;
import dtv.data2.access.impl.jdbc.JDBCDataSourceMgr;
import dtv.data2.access.status.StatusMgr;
import dtv.data2.ITrainingModeHelper;

import java.sql.Connection;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A helper class for getting information related to training mode.
 */
public final class TrainingModeHelper implements ITrainingModeHelper {
    public static final String SYSTEM_PROPERTY = TrainingModeHelper.class.getName();

    private static final Logger logger_ = LogManager.getLogger(TrainingModeHelper.class);

    private boolean _isInTrainingMode;

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isTrainingMode() {
        return _isInTrainingMode;
    }

    /**
     * Gets a value indicating whether the JDBC data source configured for the Training Mode is available.
     * This is only appropriate for Training Mode.
     * @return <code>true</code> if training mode is possible because the Training data source is online; <code>false</code> otherwise.
     * @see dtv.pos.iframework.assistance.ITrainingModeHelper#isTrainingMode()
     * @see ITrainingModeHelper#setTrainingMode(boolean)
     */
    public boolean isTrainingModeDataSourceOnline() {
        // The data source name comes from the system property and defaults to "Training" when the
        // property is not set.
        String dataSourceName = System.getProperty("dtv.pos.training.datasource", "Training");

        DataSourceDescriptor trainingDesc = DataSourceFactory.getInstance().getDataSourceDescriptor(dataSourceName);

        if (!trainingDesc.isEnabled()) {
            logger_.warn("Training data source [" + dataSourceName + "] is not enabled.");
            return false;
        }

        boolean online = StatusMgr.getInstance().isOnline(dataSourceName);
        // Only JDBC sources get a real connection probe; any other source relies on the status
        // manager's online flag alone.
        if (online && JDBCDataSourceMgr.isJDBCDataSource(trainingDesc)) {
            // Verify that a connection can actually be obtained.
            try {
                // The connection is closed at once. It only proves that one can be obtained, and a
                // null result still counts as online.
                Connection trainingConnection = JDBCDataSourceMgr.getInstance().getConnection(dataSourceName);
                if (trainingConnection != null) {
                    trainingConnection.close();
                }
            } catch (Exception ex) {
                // Any failure, including one thrown by close, marks the source offline instead of
                // being thrown to the caller.
                online = false;
            }
        }

        if (!online) {
            logger_.warn("Training data source [" + dataSourceName + "] is offline");
        }
        return online;
    }

    /**
     * {@inheritDoc}
     * @throws IllegalStateException If you try to set back in training mode when the DB is down.
     */
    @Override
    public void setTrainingMode(boolean argState) {
        // Only turning training mode on is checked, so it can always be turned off, even while the
        // data source is down.
        if (argState && !isTrainingModeDataSourceOnline()) {
            throw new IllegalStateException("Cannot enter training mode because the data source is offline or not enabled.");
        }
        _isInTrainingMode = argState;
    }
}
