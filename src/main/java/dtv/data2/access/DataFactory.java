package dtv.data2.access;

import dtv.data2.access.datasource.DataSourceDescriptor;
import dtv.data2.access.datasource.DataSourceFactory;
import dtv.data2.access.exception.ForcedOfflineException;
import dtv.data2.access.exception.PersistenceException;
import dtv.data2.access.impl.*;
import dtv.data2.access.impl.jdbc.JDBCDataAccess;
import dtv.data2.access.pm.PmStrategyInfo;
import dtv.data2.access.pm.PmTypeHelper;
import dtv.data2.access.query.NamedQueryMgr;
import dtv.data2.access.query.QueryRequest;
import dtv.data2.access.status.StatusMgr;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.*;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The entry point of the data layer: makes data objects, loads them by id or by named query and
 * persists them. Every data object interface is served by one implementation (see
 * {@link DaoMapping}); the work runs on the first reachable data source of the persistence manager
 * (PM) type, DEFAULT unless one is given.
 */
public final class DataFactory {

  private static final Logger _logger = LogManager.getLogger(DataFactory.class);
  private static final PmTypeHelper PM_TYPES = new PmTypeHelper();
  private static final PersistenceStrategyFactory STRATEGIES = new PersistenceStrategyFactory();
  private static final String ORGANIZATION_PARAM = "argOrganizationId";

  private DataFactory() {
  }

  /**
   * Makes a new data object.
   * @param argInterface the data object interface
   * @param <T> the interface type
   * @return the object, not stored yet
   */
  public static <T> T createObject(Class<T> argInterface) {
    return DaoMapping.newModel(argInterface, new DaoState(argInterface, true, false));
  }

  /**
   * Makes a new data object with the given id.
   * @param argId the id
   * @param argInterface the data object interface
   * @param <T> the interface type
   * @return the object, not stored yet
   */
  public static <T> T createObject(IObjectId argId, Class<T> argInterface) {
    DaoState state = new DaoState(argInterface, true, false);
    argId.getFieldValues().forEach(state::set);
    return DaoMapping.newModel(argInterface, state);
  }

  /**
   * Makes a data object that is never stored.
   * @param argInterface the data object interface
   * @param <T> the interface type
   * @return the object
   */
  public static <T> T createTransientObject(Class<T> argInterface) {
    return DaoMapping.newModel(argInterface, new DaoState(argInterface, true, true));
  }

  /**
   * Loads a data object by id.
   * @param argId the id
   * @param <T> the data object type
   * @return the object
   * @throws ObjectNotFoundException if there is none
   * @throws DataSourceUnavailableException if no data source can be reached
   */
  public static <T extends IDataModel> T getObjectById(IObjectId argId) {
    return getObjectById(argId, null);
  }

  /**
   * Loads a data object by id from the data sources of a PM type.
   * @param argId the id
   * @param argPmType the PM type, or <code>null</code> for DEFAULT
   * @param <T> the data object type
   * @return the object
   * @throws ObjectNotFoundException if there is none
   * @throws DataSourceUnavailableException if no data source can be reached
   */
  @SuppressWarnings("unchecked")
  public static <T extends IDataModel> T getObjectById(IObjectId argId, String argPmType) {
    Class<?> iface = DaoMapping.getModelInterface(argId);
    Map<String, Object> row = withDataSource(argPmType,
        conn -> JDBCDataAccess.load(conn, DaoMapping.getTableName(iface), argId.getFieldValues()));
    if (row == null) {
      throw new ObjectNotFoundException("no " + iface.getSimpleName() + " with id " + argId);
    }
    return (T) toModel(iface, row);
  }

  /**
   * Loads a data object by id.
   * @param argId the id
   * @param <T> the data object type
   * @return the object, or <code>null</code> if there is none
   */
  public static <T extends IDataModel> T getObjectByIdNoThrow(IObjectId argId) {
    try {
      return getObjectById(argId, null);
    }
    catch (ObjectNotFoundException ex) {
      return null;
    }
  }

  /**
   * Runs a named query.
   * @param argKey the query
   * @param argParams the parameters, or <code>null</code>
   * @param <T> the result type
   * @return the results; empty when the query changes data rather than reading it
   * @throws ObjectNotFoundException if the query reads no rows
   */
  public static <T> IQueryResultList<T> getObjectByQuery(IQueryKey<T> argKey, Map<String, Object> argParams) {
    return getObjectByQuery(argKey, argParams, null);
  }

  /**
   * Runs a named query on the data sources of a PM type.
   * @param argKey the query
   * @param argParams the parameters, or <code>null</code>
   * @param argPmType the PM type, or <code>null</code> for the one the query names
   * @param <T> the result type
   * @return the results; empty when the query changes data rather than reading it
   * @throws ObjectNotFoundException if the query reads no rows
   */
  @SuppressWarnings("unchecked")
  public static <T> IQueryResultList<T> getObjectByQuery(IQueryKey<T> argKey, Map<String, Object> argParams,
      String argPmType) {
    String name = argKey.getName();
    List<String> statements = NamedQueryMgr.getInstance().getStatements(name);
    Map<String, Object> params = withDefaults(argParams);
    String pmType = (argPmType != null) ? argPmType : PM_TYPES.getPMTypeByQueryKey(name, params);
    List<Map<String, Object>> rows = withDataSource(pmType, conn -> JDBCDataAccess.run(conn, statements, params));
    QueryResultList<T> results = new QueryResultList<>();
    if (rows == null) {
      return results;
    }
    if (rows.isEmpty()) {
      throw new ObjectNotFoundException("query " + name + " found nothing");
    }
    Class<?> resultClass = NamedQueryMgr.getInstance().getResultClass(name);
    if (resultClass == null) {
      resultClass = argKey.getResultClass();
    }
    for (Map<String, Object> row : rows) {
      results.add((T) toResult(resultClass, row));
    }
    return results;
  }

  /**
   * Runs a named query.
   * @param argKey the query
   * @param argParams the parameters, or <code>null</code>
   * @param <T> the result type
   * @return the results, empty if the query finds nothing
   */
  public static <T> IQueryResultList<T> getObjectByQueryNoThrow(IQueryKey<T> argKey, Map<String, Object> argParams) {
    try {
      return getObjectByQuery(argKey, argParams, null);
    }
    catch (ObjectNotFoundException ex) {
      return new QueryResultList<>();
    }
  }

  /**
   * Persists a data object, a {@link QueryRequest} or a list of them, in one transaction.
   * @param argPersistable what to persist
   * @return the argument, once persisted
   * @throws PersistenceException if it cannot be persisted
   */
  public static Object makePersistent(Object argPersistable) {
    return makePersistent(argPersistable, null);
  }

  /**
   * Persists a data object, a {@link QueryRequest} or a list of them, in one transaction on the
   * data sources of a PM type.
   * @param argPersistable what to persist
   * @param argPmType the PM type, or <code>null</code> for DEFAULT
   * @return the argument, once persisted
   * @throws PersistenceException if it cannot be persisted
   */
  public static Object makePersistent(Object argPersistable, String argPmType) {
    List<Object> items = new ArrayList<>();
    if (argPersistable instanceof Collection) {
      items.addAll((Collection<?>) argPersistable);
    }
    else if (argPersistable != null) {
      items.add(argPersistable);
    }
    if (items.isEmpty()) {
      return argPersistable;
    }
    List<DaoState> stored = new ArrayList<>();
    withDataSource(argPmType, conn -> {
      for (Object item : items) {
        if (item instanceof QueryRequest) {
          QueryRequest request = (QueryRequest) item;
          JDBCDataAccess.run(conn, NamedQueryMgr.getInstance().getStatements(request.getQueryKey()),
              withDefaults(request.getParams()));
          continue;
        }
        DaoState state = DaoMapping.getState(item);
        if (state == null) {
          throw new PersistenceException("cannot persist " + item, null);
        }
        if (state.isTransient()) {
          throw new PersistenceException("a transient object cannot be persisted: " + item, null);
        }
        JDBCDataAccess.save(conn, state);
        stored.add(state);
      }
      return null;
    });
    stored.forEach(DaoState::setStored);
    return argPersistable;
  }

  private static Object toModel(Class<?> argInterface, Map<String, Object> argRow) {
    DaoState state = new DaoState(argInterface, false, false);
    argRow.forEach(state::set);
    return DaoMapping.newModel(argInterface, state);
  }

  private static Object toResult(Class<?> argClass, Map<String, Object> argRow) {
    if ((argClass == null) || (argClass == Object.class) || (argClass == IQueryResult.class)
        || (argClass == IGenericQueryResult.class)) {
      argClass = DefaultQueryResult.class;
    }
    if (argClass.isInterface() && IDataModel.class.isAssignableFrom(argClass)) {
      return toModel(argClass, argRow);
    }
    if (DefaultQueryResult.class.isAssignableFrom(argClass)) {
      try {
        DefaultQueryResult result = (DefaultQueryResult) argClass.getDeclaredConstructor().newInstance();
        argRow.forEach(result::set);
        return result;
      }
      catch (ReflectiveOperationException ex) {
        throw new IllegalStateException("cannot make a " + argClass.getName(), ex);
      }
    }
    if (argRow.size() == 1) {
      return DaoMapping.convert(argRow.values().iterator().next(), argClass);
    }
    throw new IllegalStateException("cannot map a query row to " + argClass.getName());
  }

  private static Map<String, Object> withDefaults(Map<String, Object> argParams) {
    Map<String, Object> params = (argParams == null) ? new HashMap<>() : new HashMap<>(argParams);
    String org = System.getProperty("dtv.location.organizationId");
    if (!params.containsKey(ORGANIZATION_PARAM) && (org != null)) {
      params.put(ORGANIZATION_PARAM, Long.valueOf(org.trim()));
    }
    return params;
  }

  private static <R> R withDataSource(String argPmType, SqlWork<R> argWork) {
    String pmType = (argPmType == null) ? PmTypeHelper.DEFAULT_PM_TYPE : argPmType;
    Throwable lastFailure = null;
    for (PmStrategyInfo info : PM_TYPES.getPersistenceStrategies(pmType)) {
      String name = info.getDataSourceName();
      if (StatusMgr.getInstance().getOfflineCause(name) instanceof ForcedOfflineException) {
        continue;
      }
      DataSourceDescriptor desc = DataSourceFactory.getInstance().getDataSourceDescriptor(name);
      Connection conn;
      try {
        conn = STRATEGIES.createStrategy(desc, false).getConnection();
      }
      catch (SQLException ex) {
        StatusMgr.getInstance().setOffline(name, ex);
        lastFailure = ex;
        continue;
      }
      StatusMgr.getInstance().setOnline(name);
      try (Connection c = conn) {
        try {
          R result = argWork.run(c);
          c.commit();
          return result;
        }
        catch (SQLException | RuntimeException ex) {
          c.rollback();
          throw ex;
        }
      }
      catch (SQLException ex) {
        throw new PersistenceException("data access failed on data source [" + name + "]", ex);
      }
    }
    _logger.warn("no data source of PM type [{}] is available", pmType);
    throw new DataSourceUnavailableException("no data source of PM type [" + pmType + "] is available",
        lastFailure);
  }

  /** Work done on one connection. */
  @FunctionalInterface
  private interface SqlWork<R> {
    R run(Connection argConn)
        throws SQLException;
  }
}
