/*
 * Fails the preflight run when the data source used for training points at the same database as
 * another enabled data source. The training source name comes from the TrainingDbName parameter,
 * or "Training" if that parameter is absent. runCheck asks isTrainingDbUnique, which passes at
 * once when that source is missing or disabled. Otherwise it compares the source with every other
 * enabled descriptor through persistence strategies built by the injected factory. A conflict
 * yields a failed result that carries a translated message, which is also logged.
 */
package dtv.pos.framework.appmanagement.preflight.check;

import dtv.data2.access.datasource.DataSourceDescriptor;
import dtv.data2.access.datasource.DataSourceFactory;
import dtv.data2.access.impl.IPersistenceStrategy;
import dtv.data2.access.impl.PersistenceStrategyFactory;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;
import dtv.util.StringUtils;
import dtv.util.config.ParameterConfig;

import javax.inject.Inject;

import org.springframework.beans.factory.NoSuchBeanDefinitionException;

public class TrainingVersusProdCheck extends AbstractPreFlightCheck {

    private static final String DEFAULT_TRAINING_DB_NAME = "Training";
    private static final String PARAM_TRAINING_DB_NAME = "TrainingDbName";
    /**
     * Stays null until setParameter sees TrainingDbName; null or empty means the default name is
     * used.
     */
    private String _trainingDbName = null;

    @Inject
    private PersistenceStrategyFactory _persistenceStrategyFactory;

    @Inject
    private FormattableFactory _ff;

    @Override
    public IPreFlightCheckResult runCheck() {
        IPreFlightCheckResult result = null;
        // A result is only created on a conflict, so the null result at the end turns into a pass.
        if (!isTrainingDbUnique()) {
            IFormattable key = _ff.getTranslatable("_pfcTrainingVsProdOrgNotEqual");
            IFormattable error = _ff.getParameterizedFormattable(key);
            log(error.toString(OutputContextType.LOG));
            result = PreFlightCheckResult.getFailed(this, error);
        }

        return result == null ? PreFlightCheckResult.getPassed(this) : result;
    }

    @Override
    public void setParameter(ParameterConfig argValue) {
        if (PARAM_TRAINING_DB_NAME.equalsIgnoreCase(argValue.getName())) {
            // The parameter name is matched ignoring case and the value is trimmed, so a blank
            // value falls back to the default in getTrainingDbName.
            _trainingDbName = argValue.getValue().toString().trim();
        } else {
            super.setParameter(argValue);
        }
    }

    @SuppressWarnings({"WeakerAccess"})
    protected String getDefaultTrainingDbName() {
        return DEFAULT_TRAINING_DB_NAME;
    }

    @SuppressWarnings({"WeakerAccess"})
    protected DataSourceDescriptor getTrainingDbDescriptor() {
        String trainingDbName = getTrainingDbName();
        return DataSourceFactory.getInstance().getDataSourceDescriptor(trainingDbName);
    }

    @SuppressWarnings({"WeakerAccess", "SameReturnValue"})
    protected String getTrainingDbName() {
        // Example: with no parameter this returns "Training"; with the value " Train2 " it returns
        // "Train2".
        return StringUtils.isEmpty(_trainingDbName) ? getDefaultTrainingDbName() : _trainingDbName;
    }

    @SuppressWarnings({"WeakerAccess"})
    protected boolean isTrainingDbUnique() {
        boolean trainingDbUnique = false;
        DataSourceDescriptor trainingDbDesc = getTrainingDbDescriptor();

        // A training source that is not configured or is disabled cannot collide with anything, so
        // it counts as unique.
        if ((trainingDbDesc == null) || !trainingDbDesc.isEnabled()) {
            trainingDbUnique = true;
        } else if (isTrainingDbUnique(trainingDbDesc)) {
            trainingDbUnique = true;
        }

        return trainingDbUnique;
    }

    @SuppressWarnings({"WeakerAccess"})
    protected boolean isTrainingDbUnique(DataSourceDescriptor argTrainingDbDesc) {
        boolean trainingDbUnique = true;

        for (DataSourceDescriptor otherDbDesc : DataSourceFactory.getInstance().getDataSourceDescriptors()) {

            // Skips the training descriptor itself, matched by equals, and any disabled source.
            if (otherDbDesc.equals(argTrainingDbDesc) || !otherDbDesc.isEnabled()) {
                continue;
            }

            // A NoSuchBeanDefinitionException while building strategies is logged and that
            // descriptor is skipped, so it is not counted as a conflict.
            try {
                IPersistenceStrategy otherStrategy =
                        _persistenceStrategyFactory.createStrategy(otherDbDesc, true);
                IPersistenceStrategy trainingStrategy =
                        _persistenceStrategyFactory.createStrategy(argTrainingDbDesc, true);

                // Stops at the first source found to be equivalent, since one match is enough to
                // fail.
                if (otherStrategy.equivalentDataSources(trainingStrategy)) {
                    logger().error("Training profile [{}] targets the same database as non-Training profile [{}]!",
                                   argTrainingDbDesc,
                                   otherDbDesc);
                    trainingDbUnique = false;
                    break;
                }
            } catch (NoSuchBeanDefinitionException ex) {
                logger().error("CAUGHT EXCEPTION", ex);
            }
        }

        return trainingDbUnique;
    }

}
