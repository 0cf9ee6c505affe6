package dtv.pos.framework.ui.listview;

/**
 * Interface defining the behavior of a factory to produce instances of ICellDataHandler.
 */
public interface ICellDataHandlerFactory {

    /**
     * Get an instance of ICellDataHandler by name
     * 
     * @param argName the name of the handler
     * @return the cell data handler
     */
    public ICellDataHandler getCellDataHandler(String argName);

}
