package dtv.data2.access.impl;

import dtv.data2.access.datasource.DataSourceDescriptor;
import dtv.data2.access.impl.jdbc.JDBCDataSourceMgr;
import dtv.data2.access.impl.jdbc.JDBCPersistenceStrategy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.NoSuchBeanDefinitionException;

/**
 * Makes the persistence strategy of a data source from its strategy type.
 */
public class PersistenceStrategyFactory {

  private final Map<String, IPersistenceStrategy> _strategies = new ConcurrentHashMap<>();

  /**
   * Returns the strategy of a data source.
   * @param argDescriptor the data source
   * @param argNew <code>true</code> for a new strategy object, <code>false</code> for the one this
   *        factory keeps for the data source
   * @return the strategy
   * @throws NoSuchBeanDefinitionException if there is no strategy for the strategy type of the
   *         data source
   */
  public IPersistenceStrategy createStrategy(DataSourceDescriptor argDescriptor, boolean argNew) {
    if (argNew) {
      return makeStrategy(argDescriptor);
    }
    return _strategies.computeIfAbsent(argDescriptor.getName(), k -> makeStrategy(argDescriptor));
  }

  private static IPersistenceStrategy makeStrategy(DataSourceDescriptor argDescriptor) {
    if (JDBCDataSourceMgr.isJDBCDataSource(argDescriptor)) {
      return new JDBCPersistenceStrategy(argDescriptor);
    }
    throw new NoSuchBeanDefinitionException(argDescriptor.getStrategyType(),
        "no persistence strategy for data source [" + argDescriptor.getName() + "]");
  }
}
