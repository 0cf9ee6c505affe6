package dtv.pos.framework.ui.listview;

import com.micros.xstore.config.listview.BasicListViewType;

import dtv.pos.iframework.ui.IXstViewComponent;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;

/**
 * View elements generate component data for associated list view columns.
 * 
 * @param <T> a subtype of {@link BasicListViewType}, the type of the list view config that will be used to configure the
 *        view element
 */
public interface IViewElement<T extends BasicListViewType> extends IXstViewComponent {

    /**
     * The handler name that can be passed to ICellDataHandlerFactory.getCellDataHandler.
     */
    public static final String DEFAULT_CELL_DATA_HANDLER_NAME = "defaultCellDataHandler";
    
    /**
     * There is one initialize variant for each kind of Swing host: a list, a table or a tree. Each
     * takes that host's rendering state.
     */
    public void initialize(JList<?> argList, Object argModel, int argIndex, boolean argIsSelected,
            boolean argHasFocus);

    public void initialize(JTable argTable, Object argModel, int argRow, int argColumn, boolean argIsSelected,
            boolean argHasFocus);

    public void initialize(JTree argTree, Object argModel, int argRow, boolean argIsSelected, boolean argIsExpanded,
            boolean argIsLeaf, boolean argHasFocus);

    /**
     * This variant takes only the model, with no host component or selection state.
     */
    public void initialize(Object argModel);

    /**
     * Sets the {@link BasicListViewType} to use for rendering the list view component.
     * 
     * @param argConfig
     */
    public void setConfig(T argConfig);
    
    /**
     * Gets whether icon element is enabled.
     * 
     * @return true if icon element is enabled
     */
    public boolean isElementIconEnabled();
}
