/*
 * Fails when replication is active but its configured data source is not usable. Unless the
 * injected replication strategy is the no-replication strategy, it reads the data source name from
 * the replication queue configuration and looks up its descriptor. A missing descriptor, or one
 * that is disabled or not marked high availability, produces a parameterized failure message
 * naming that data source.
 */
package dtv.pos.framework.appmanagement.preflight.check;

import dtv.data2.access.datasource.DataSourceDescriptor;
import dtv.data2.access.datasource.DataSourceFactory;
import dtv.data2.replication.IReplicationStrategy;
import dtv.data2.replication.NoReplicationStrategy;
import dtv.data2.replication.dtximpl.config.DtxReplicationConfigHelper;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;

import javax.inject.Inject;

/**
 * Checks the data source used by replication. When replication is active and the data source is
 * unknown, disabled or not marked for high availability, this check fails.
 *
 */
public class ReplicationDataSourcePreFlightCheck extends AbstractPreFlightCheck {

    @Inject private FormattableFactory _ff;
    @SuppressWarnings("javadoc")
    @Inject private IReplicationStrategy _replicationStrategy;

    /**
     * {@inheritDoc}
     */
    @Override
    public IPreFlightCheckResult runCheck() {
        IPreFlightCheckResult result = null;
        // With the no-replication strategy nothing is looked up and the check passes.
        if (!(_replicationStrategy instanceof NoReplicationStrategy)) {
            final String replicationName = DtxReplicationConfigHelper.getReplicationQueueConfig().getDataSource();
            DataSourceFactory factory = DataSourceFactory.getInstance();
            DataSourceDescriptor desc = factory.getDataSourceDescriptor(replicationName);
            // One failure branch covers three cases; the message key separates only a missing
            // descriptor from one that exists but is disabled or not high availability.
            if (desc == null || !desc.isEnabled() || !desc.isHighAvailability()) {
                // The name is wrapped as a literal so the message shows it as configured, without
                // translation.
                IFormattable[] args = { _ff.getLiteral(replicationName) };
                IFormattable key = _ff.getTranslatable(desc == null
                        ? "_pfcNoReplicationTarget"
                        : "_pfcBadReplicationTarget");
                result = PreFlightCheckResult.getFailed(this,
                        _ff.getParameterizedFormattable(key, args));
            }
        }
        // result is set only on failure, so null here means passed.
        return result == null ? PreFlightCheckResult.getPassed(this) : result;
    }

}
