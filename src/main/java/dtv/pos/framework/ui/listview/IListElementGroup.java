/*
 * Holds a list of elements of type T under a group id.
 */
package dtv.pos.framework.ui.listview;

import java.util.List;

/**
 * List Element Group interface.
 * 
 */
public interface IListElementGroup<T> {

    public String getGroupId();

    public List<T> getListElements();

}
