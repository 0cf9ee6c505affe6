package dtv.data2.access.pm;

import dtv.data2.ITrainingModeHelper;
import dtv.data2.access.datasource.DataSourceDescriptor;
import dtv.data2.access.datasource.DataSourceFactory;
import dtv.data2.access.query.NamedQueryMgr;

import java.io.IOException;
import java.io.InputStream;
import java.util.*;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Resolves persistence manager (PM) types to the data sources they use. The classpath resource
 * <code>data2/pmtypes.properties</code> maps each PM type to a comma-separated list of data source
 * names, tried in order; a query names its PM type in its definition (DEFAULT when it names none).
 * While the station is in training mode every PM type but LIVE uses the data sources of the
 * TRAINING type; LIVE is the data of the store itself (its devices and employees).
 */
public class PmTypeHelper {

  /** The PM type of objects and queries that name none. */
  public static final String DEFAULT_PM_TYPE = "DEFAULT";
  /** The PM type all work goes to while the station is in training mode. */
  public static final String TRAINING_PM_TYPE = "TRAINING";
  /** The PM type of the store's own data, which training mode does not redirect. */
  public static final String LIVE_PM_TYPE = "LIVE";

  private static final Logger _logger = LogManager.getLogger(PmTypeHelper.class);
  private static final String RESOURCE = "data2/pmtypes.properties";
  private static final Properties PM_TYPES = load();
  /** The program's training-mode helper, set when the Spring bean of this class is made. */
  private static volatile ITrainingModeHelper _trainingModeHelper;

  private static Properties load() {
    Properties props = new Properties();
    try (InputStream in = PmTypeHelper.class.getClassLoader().getResourceAsStream(RESOURCE)) {
      if (in == null) {
        _logger.error("PM type configuration {} not found", RESOURCE);
      }
      else {
        props.load(in);
      }
    }
    catch (IOException ex) {
      _logger.error("cannot read the PM type configuration", ex);
    }
    return props;
  }

  /**
   * Sets the training-mode helper that all PM type lookups (also those of the data factory) consult.
   * @param argTrainingModeHelper the program's training-mode helper
   */
  @Inject
  public void setTrainingModeHelper(ITrainingModeHelper argTrainingModeHelper) {
    _trainingModeHelper = argTrainingModeHelper;
  }

  /**
   * Returns the PM type a query runs under.
   * @param argQueryKey the query name
   * @param argParams the query parameters
   * @return the PM type
   */
  public String getPMTypeByQueryKey(String argQueryKey, Map<String, Object> argParams) {
    String pmType = NamedQueryMgr.getInstance().getPmType(argQueryKey);
    return (pmType == null) ? DEFAULT_PM_TYPE : pmType;
  }

  /**
   * Returns the enabled data sources of a PM type, in the order they are tried.
   * @param argPmType the PM type
   * @return the data sources; empty when the PM type is unknown or none is enabled
   */
  public List<PmStrategyInfo> getPersistenceStrategies(String argPmType) {
    List<PmStrategyInfo> result = new ArrayList<>();
    ITrainingModeHelper training = _trainingModeHelper;
    String pmType = ((training != null) && training.isTrainingMode() && !LIVE_PM_TYPE.equals(argPmType))
        ? TRAINING_PM_TYPE : argPmType;
    String names = PM_TYPES.getProperty((pmType == null) ? DEFAULT_PM_TYPE : pmType);
    if (names == null) {
      _logger.warn("unknown PM type [{}]", argPmType);
      return result;
    }
    for (String name : names.split(",")) {
      name = name.trim();
      DataSourceDescriptor desc = DataSourceFactory.getInstance().getDataSourceDescriptor(name);
      if ((desc != null) && desc.isEnabled()) {
        result.add(new PmStrategyInfo(argPmType, name));
      }
    }
    return result;
  }
}
