package dtv.pos.framework.ui.listview.config;

import com.micros.xstore.config.listview.ListViewElementType;
import com.micros.xstore.config.listview.ListViewHeaderType;

import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.framework.ui.listview.IListViewRule;
import dtv.pos.framework.ui.listview.IViewElement;

/**
 * Factory for the control classes used to make up the list view.
 */
public interface IViewElementRendererFactory {

    /**
     * Returns the cell data handler.
     *
     * @param argHandlerName Name used to access the handler.
     * @return The specified cell data handler.
     */
    ICellDataHandler getCellDataHandler(String argHandlerName);

    /**
     * Returns the view renderer.
     *
     * @param argType Type used to identify the renderer.
     * @return The view renderer.
     */
    IViewElement<ListViewElementType> getListViewElement(String argType);

    /**
     * Returns the header renderer.
     *
     * @param argType Type used to identify the renderer.
     * @return The header renderer.
     */
    IViewElement<ListViewHeaderType> getListViewHeader(String argType);

    /**
     * Returns the rule used to determine correct view based on context information.
     *
     * @param argRuleName Name used to access the rule returned.
     * @return Rule used to determined the correct view based on context information.
     */
    IListViewRule getListViewRule(String argRuleName);
}
