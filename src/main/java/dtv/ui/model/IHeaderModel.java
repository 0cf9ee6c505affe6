package dtv.ui.model;

import java.beans.PropertyChangeListener;

/**
 * Header state shared by list and table models. Each PROPERTY_ constant is the name of one header
 * property of this model, and PropertyChangeListeners are registered on the model itself.
 */
public interface IHeaderModel {

    /**
     * These strings are property names that listeners compare against, so their values must stay
     * unchanged. Column headers have a height property and row headers a width property.
     */
    static final String PROPERTY_COL_HEADER_DISPLAYED = "columnHeaderDisplayed";
    static final String PROPERTY_COL_HEADER_HEIGHT = "columnHeaderHeight";
    static final String PROPERTY_COL_HEADER_RENDERER = "columnHeaderRenderer";
    static final String PROPERTY_COL_HEADER_VALUE = "columnHeaderValue";
    static final String PROPERTY_DEFAULT_COL_HEADER_RENDERER = "defaultColumnHeaderRenderer";
    static final String PROPERTY_DEFAULT_ROW_HEADER_RENDERER = "defaultRowHeaderRenderer";
    static final String PROPERTY_ROW_HEADER_DISPLAYED = "rowHeaderDisplayed";
    static final String PROPERTY_ROW_HEADER_RENDERER = "rowHeaderRenderer";
    static final String PROPERTY_ROW_HEADER_VALUE = "rowHeaderValue";
    static final String PROPERTY_ROW_HEADER_WIDTH = "rowHeaderWidth";

    /**
     * Convenience method to add a <code>PropertyChangeListener</code>.
     * 
     * @param argListener the <code>PropertyChangeListener</code> to be added
     */
    void addPropertyChangeListener(PropertyChangeListener argListener);

    /**
     * Returns the value of the column header height.
     * 
     * @return the value of the column header height
     */
    int getColumnHeaderHeight();

    /**
     * Returns the column header renderer.
     * 
     * @return the column header renderer
     */
    Object getColumnHeaderRenderer(int argIndex);

    /**
     * Returns the column header value.
     * 
     * @return the column header value
     */
    Object getColumnHeaderValue(int argColumn);

    /**
     * Renderers are typed as Object, so callers cast them to the renderer type of the component
     * they draw.
     */
    Object getDefaultColumnHeaderRenderer();

    /**
     * Row counterpart of the default column header renderer.
     */
    Object getDefaultRowHeaderRenderer();

    /**
     * Returns the row header renderer.
     * 
     * @return the row header renderer
     */
    Object getRowHeaderRenderer(int argIndex);

    /**
     * Returns the row header value.
     * 
     * @return the row header value
     */
    Object getRowHeaderValue(int argIndex);

    /**
     * Returns the row header width.
     * 
     * @return the row header width
     */
    int getRowHeaderWidth();

    /**
     * Returns true if the column header is displayed.
     * 
     * @return true if the column header is displayed
     */
    boolean isColumnHeaderDisplayed();

    /**
     * Returns true if the row header is displayed.
     * 
     * @return true if the row header is displayed
     */
    boolean isRowHeaderDisplayed();

    /**
     * Convenience method to remove a <code>PropertyChangeListener</code>.
     * 
     * @param argListener the <code>PropertyChangeListener</code> to be removed
     */
    void removePropertyChangeListener(PropertyChangeListener argListener);

    /**
     * Indicates if the column header should be displayed.
     * 
     * @param argDisplay <code>true</code> to display the column header,
     *            <code>false</code> to hide it
     */
    void setColumnHeaderDisplayed(boolean argDisplay);

    /**
     * Sets the column header height.
     * 
     * @param argHeight the new height of the column header
     */
    void setColumnHeaderHeight(int argHeight);

    /**
     * Sets the column header renderer.
     * 
     * @param argCellRenderer the new cellRenderer
     */
    void setColumnHeaderRenderer(int argIndex, Object argCellRenderer);

    /**
     * Sets the column header value.
     * 
     * @param argColumn the index of the column
     * @param argValue the value of the column.
     */
    void setColumnHeaderValue(int argColumn, Object argValue);

    /**
     * Sets the default column header renderer.
     * 
     * @param argRenderer the default column header renderer
     */
    void setDefaultColumnHeaderRenderer(Object argRenderer);

    /**
     * Sets the default row header renderer.
     * 
     * @param argRenderer the default row header renderer
     */
    void setDefaultRowHeaderRenderer(Object argRenderer);

    /**
     * Indicates if the row header should be displayed.
     * 
     * @param argDisplay <code>true</code> to display the row header,
     *            <code>false</code> to hide it
     */
    void setRowHeaderDisplayed(boolean argDisplay);

    /**
     * Sets the row header renderer.
     * 
     * @param argCellRenderer the new cellRenderer
     */
    void setRowHeaderRenderer(int argIndex, Object argCellRenderer);

    /**
     * Sets the row header value.
     * 
     * @param argIndex the index of the row
     * @param argValue the value of the row
     */
    void setRowHeaderValue(int argIndex, Object argValue);

    /**
     * Sets the row header width.
     * 
     * @param argWidth the new width of the row header
     */
    void setRowHeaderWidth(int argWidth);

}
