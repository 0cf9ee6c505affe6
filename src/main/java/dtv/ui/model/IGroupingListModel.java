package dtv.ui.model;

import dtv.ui.swing.lists.grouping.IGroupItem;

import java.util.ArrayList;

/**
 * The definition of a model that is used by a list of list items.
 */
public interface IGroupingListModel<H, G> {

    /**
     * Retrieves the list of groups in the model.
     * 
     * @return the groups in the model
     */
    ArrayList<G> getGroups();

    /**
     * Retrieves the value of the list header.
     * 
     * @return the list header
     */
    H getHeader();

    /**
     * One selected item for the whole model, typed as IGroupItem rather than as the group type G.
     */
    IGroupItem getSelectedItem();

    /**
     * Sets the rendering information for the group header.
     */
    void setGroupHeaderRenderer(String argRendererId);

    /**
     * Sets the rendering information for the group items.
     * 
     * @param argRendererId the rendering component identifier
     */
    void setGroupItemRenderer(String argRendererId);

    /**
     * Sets the rendering information for the list header.
     */
    void setListHeaderRenderer(String argRendererId);

    /**
     * Replaces the single selected item; the type matches getSelectedItem.
     */
    void setSelectedItem(IGroupItem argModel);

}
