package dtv.xst.query.results;

import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.impl.DaoMapping;

/**
 * A query result row: an entry of the quick items tree with its base item.
 */
public class QuickItemQueryResult
    extends DefaultQueryResult {

  /** @return the itemId */
  public String getItemId() {
    return (String) DaoMapping.convert(get("itemId"), String.class);
  }

  /** @return the parentId */
  public String getParentId() {
    return (String) DaoMapping.convert(get("parentId"), String.class);
  }

  /** @return the sortOrder */
  public Integer getSortOrder() {
    return (Integer) DaoMapping.convert(get("sortOrder"), Integer.class);
  }

  /** @return the description */
  public String getDescription() {
    return (String) DaoMapping.convert(get("description"), String.class);
  }

  /** @return the imageUrl */
  public String getImageUrl() {
    return (String) DaoMapping.convert(get("imageUrl"), String.class);
  }

  /** @return the baseItemId */
  public String getBaseItemId() {
    return (String) DaoMapping.convert(get("baseItemId"), String.class);
  }

  /** @return the baseItemDescription */
  public String getBaseItemDescription() {
    return (String) DaoMapping.convert(get("baseItemDescription"), String.class);
  }

  /** @return the baseItemImageUrl */
  public String getBaseItemImageUrl() {
    return (String) DaoMapping.convert(get("baseItemImageUrl"), String.class);
  }
}
