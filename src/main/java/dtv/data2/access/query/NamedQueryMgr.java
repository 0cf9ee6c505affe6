package dtv.data2.access.query;

import java.io.IOException;
import java.io.InputStream;
import java.util.*;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The named queries shipped with the program, read from the classpath resource
 * <code>data2/queries.xml</code> (a properties file in XML form). The entry NAME holds the SQL:
 * one or more statements, each ended by ';' at the end of a line, with parameters written
 * <code>:argName</code>. NAME.result names the class of the results, NAME.pmType the persistence
 * manager type the query runs under.
 */
public final class NamedQueryMgr {

  private static final Logger _logger = LogManager.getLogger(NamedQueryMgr.class);
  private static final String RESOURCE = "data2/queries.xml";
  private static final NamedQueryMgr INSTANCE = new NamedQueryMgr();

  private final Properties _queries = new Properties();

  private NamedQueryMgr() {
    try (InputStream in = NamedQueryMgr.class.getClassLoader().getResourceAsStream(RESOURCE)) {
      if (in == null) {
        _logger.error("named query resource {} not found", RESOURCE);
      }
      else {
        _queries.loadFromXML(in);
      }
    }
    catch (IOException ex) {
      _logger.error("cannot read the named queries", ex);
    }
  }

  /** @return the named query manager */
  public static NamedQueryMgr getInstance() {
    return INSTANCE;
  }

  /**
   * Returns the PM type a query runs under.
   * @param argName the query name
   * @return the PM type, or <code>null</code> if the query names none
   */
  public String getPmType(String argName) {
    return _queries.getProperty(argName + ".pmType");
  }

  /**
   * Returns the class of the results of a query.
   * @param argName the query name
   * @return the class, or <code>null</code> if the query names none
   * @throws IllegalStateException if the named class does not exist
   */
  public Class<?> getResultClass(String argName) {
    String name = _queries.getProperty(argName + ".result");
    if (name == null) {
      return null;
    }
    try {
      return Class.forName(name.trim());
    }
    catch (ClassNotFoundException ex) {
      throw new IllegalStateException("result class of query " + argName + " not found", ex);
    }
  }

  /**
   * Returns the statements of a query.
   * @param argName the query name
   * @return the statements, in order
   * @throws IllegalArgumentException if no query has that name
   */
  public List<String> getStatements(String argName) {
    String sql = _queries.getProperty(argName);
    if (sql == null) {
      throw new IllegalArgumentException("unknown query [" + argName + "]");
    }
    List<String> statements = new ArrayList<>();
    StringBuilder sb = new StringBuilder();
    for (String line : sql.split("\n")) {
      sb.append(line).append('\n');
      if (line.trim().endsWith(";")) {
        statements.add(sb.substring(0, sb.lastIndexOf(";")).trim());
        sb.setLength(0);
      }
    }
    if (!sb.toString().trim().isEmpty()) {
      statements.add(sb.toString().trim());
    }
    return statements;
  }
}
