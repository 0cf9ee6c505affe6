package dtv.pos.framework.form;

import dtv.pos.iframework.form.IEditModel;

/**
 * Edit model whose contents are shown in grid pages.
 */
public interface IGridEditModel extends IEditModel {

    /**
     * Returns the total number of grid pages for the form.
     * 
     * @return the count of pages
     */
    public int getGridPageCount();

    /**
     * Sets the current page on the form.
     * 
     * @param page
     *            the page number
     */
    public void setCurrentGridPage(int page);

    /**
     * Returns the page number for the form.
     * 
     * @return the page number of the current form view
     */
    public int getCurrentGridPage();
}
