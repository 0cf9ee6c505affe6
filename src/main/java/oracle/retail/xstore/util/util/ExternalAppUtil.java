package oracle.retail.xstore.util.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helpers for the data that external applications hand back in a URL.
 */
public final class ExternalAppUtil {

  private ExternalAppUtil() {}

  /**
   * Reads the parameters of a decoded URL query, e.g. "id=12&status=OK". A parameter without "="
   * gets an empty value; of repeated parameters the last one wins.
   *
   * @param argQuery the query, or null
   * @return the parameters by name, in query order; empty for a null or empty query
   */
  public static Map<String, String> extractParameters(String argQuery) {
    Map<String, String> parameters = new LinkedHashMap<>();
    if (argQuery == null || argQuery.isEmpty()) {
      return parameters;
    }
    for (String pair : argQuery.split("&")) {
      if (pair.isEmpty()) {
        continue;
      }
      int equals = pair.indexOf('=');
      if (equals < 0) {
        parameters.put(pair, "");
      }
      else {
        parameters.put(pair.substring(0, equals), pair.substring(equals + 1));
      }
    }
    return parameters;
  }
}
