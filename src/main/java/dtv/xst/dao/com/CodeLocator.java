package dtv.xst.dao.com;

import dtv.data2.access.*;
import dtv.data2.access.impl.DaoMapping;

import java.util.*;

/**
 * Looks up code values: the codes of a code category (query CODE_VALUES), and all codes of a
 * code table (query <code>TABLE_ALL</code>, TABLE being the table of the code type).
 */
public final class CodeLocator {

  private static final IQueryKey<ICodeValue> CODE_VALUES = new QueryKey<>("CODE_VALUES", ICodeValue.class);

  private CodeLocator() {
  }

  /**
   * Returns the code values of a category, in sort order.
   * @param argOrganizationId the organization id
   * @param argCategory the category
   * @return the code values; empty if there are none
   */
  public static List<? extends ICodeValue> getCodeValues(Long argOrganizationId, String argCategory) {
    Map<String, Object> params = new HashMap<>();
    params.put("argOrganizationId", argOrganizationId);
    params.put("argCategory", argCategory);
    return DataFactory.getObjectByQueryNoThrow(CODE_VALUES, params);
  }

  /**
   * Returns all codes of a code type.
   * @param argIdClass the id class of the code type
   * @return the codes; empty if there are none
   */
  public static List<?> getCodes(Class<? extends IObjectId> argIdClass) {
    IObjectId id;
    try {
      id = argIdClass.getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException ex) {
      throw new IllegalArgumentException("cannot make a " + argIdClass.getName(), ex);
    }
    Class<?> iface = DaoMapping.getModelInterface(id);
    IQueryKey<?> key = new QueryKey<>(DaoMapping.getTableName(iface) + "_ALL", iface);
    return DataFactory.getObjectByQueryNoThrow(key, new HashMap<>());
  }
}
